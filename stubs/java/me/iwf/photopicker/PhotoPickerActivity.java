// Stand-in for the PhotoPicker library's picker screen, not the library: forwards to the system picker and turns the chosen images into local file paths.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends Activity {

    private static final int PICK = 1;

    private int maxCount;
    private boolean crop;
    private ArrayList<String> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        crop = getIntent().getBooleanExtra(PhotoPicker.EXTRA_CROP, false);
        photos = getIntent().getStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS);
        if (photos == null) {
            photos = new ArrayList<>();
        }
        if (savedInstanceState != null) {
            return;
        }
        // Unlike the library's own grid, where photos already chosen can be unticked, this stub
        // cannot drop earlier picks, so when they already fill the limit it hands the same list
        // back at once without opening a picker.
        if (photos.size() >= maxCount) {
            Toast.makeText(getApplicationContext(), "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
            finishWith(photos);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount - photos.size() > 1);
        try {
            startActivityForResult(pick, PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "没有可以选择图片的应用", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<String> result = new ArrayList<>(photos);
        for (Uri uri : uris) {
            if (result.size() >= maxCount) {
                break;
            }
            String path = toPath(uri);
            if (path != null && !result.contains(path)) {
                result.add(path);
            }
        }
        if (result.size() == photos.size()) {
            // nothing new was chosen
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        finishWith(result);
    }

    private void finishWith(ArrayList<String> result) {
        Intent data = new Intent();
        if (crop) {
            data.putExtra(PhotoPicker.EXTRA_CROP_PATH, result.isEmpty() ? "" : result.get(0));
        } else {
            data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, result);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /** A file uri gives its path; other content is copied into the cache so callers get a real file. */
    private String toPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getCacheDir(), "photopicker");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            close(in);
            close(os);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
