/*
 * Displays a brand's logo, name and introduction, all handed in as String extras on the launching
 * Intent. setContentView inflates the layout and copies the "brandHead", "brandName" and
 * "brandIntro" extras into fields. initData then makes the left header area close the screen and
 * pushes the three values into the bound views, with brandHead loaded into the centre image
 * through GlideHelper.
 */
package com.fenvinex.tutu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.base.BaseActivity;

public class MallGoodsBrandIntroActivity extends BaseActivity {
    @BindView(R.id.layout_left)
    LinearLayout mLayoutLeft;
    @BindView(R.id.image_center)
    ImageView mImageCenter;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_brand_intro)
    TextView mTvBrandIntro;
    /**
     * These "" defaults do not survive: setContentView overwrites all three with getStringExtra,
     * which returns null for any extra the Intent lacks.
     */
    private String brandHead = "";
    private String brandName = "";
    private String brandIntro = "";
    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_mall_brand_intro);
        // initData reads these fields, so they must be filled before it runs.
        brandHead = getIntent().getStringExtra("brandHead");
        brandName = getIntent().getStringExtra("brandName");
        brandIntro = getIntent().getStringExtra("brandIntro");
        return true;
    }

    @Override
    public void bindView() {

    }

    @Override
    public void initData() {
        // The left header layout serves as the back control and simply finishes the activity.
        mLayoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GlideHelper.with(context, brandHead, 0)
                .into(mImageCenter);

        mTitle.setText(brandName);
        mTvBrandIntro.setText(brandIntro);
    }

}
