/*
 * Shows only the mall goods details layout, with no data, listeners or logic of its own.
 */
package com.fenvinex.tutu.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenvinex.tutu.R;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_goods_details);
    }
}
