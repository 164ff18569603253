// Stand-in for the ZXing-based QR scanner screen, not the library: there is no camera here, so it says so and finishes without a result.
package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(getApplicationContext(), "此设备无法使用相机扫码", Toast.LENGTH_SHORT).show();
        // no scan, so never the 0xa1 result with "qr_scan_result"
        setResult(RESULT_CANCELED);
        finish();
    }
}
