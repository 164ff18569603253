/*
 * Shows the signed-in user's QR code image and head image, fetched once in initData. The request
 * sends the stored token with an empty user id. A response whose code is not "1" closes the screen
 * with a toast. Completion and network errors are ignored, so a failed request leaves both images
 * unset and the screen open. No progress dialog is shown at any point.
 */
package com.fenvinex.tutu.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.UserInfomationBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import rx.Subscriber;

public class MyQRCodeActivity extends BaseActivity {


    @BindView(R.id.iv_my_qrcode)
    ImageView mIvMyQrcode;
    @BindView(R.id.iv_ico)
    ImageView mIvIco;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_my_qrcode);
        return true;
    }

    @Override
    public void bindView() {

    }

    @Override
    public void initData() {
        title.setText("我的二维码");
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The id argument is an empty string rather than the stored id, so the token is the only
        // value taken from preferences.
        ApiServiceFactory.getInstance().getForumUserDateil(SharedPreferencesUtil.getString(context, "token", ""),
                "", new Subscriber<UserInfomationBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserInfomationBean body) {
                        if (body.getCode().equals("1")) {
                            // The QR code URL is used exactly as returned, while the head path is
                            // joined to the media host prefix. Neither load sets an error image.
                            GlideHelper.with(context, body.getData().getCodeUrl())
                                    .into(mIvMyQrcode);
                            GlideHelper.with(context, "http://media-bucket.example/" + body.getData().getUserHead(),0)
                                    .into(mIvIco);
                        } else {
                            finish();
                            showToast("访问错误");
                        }
                    }
                });
    }
}
