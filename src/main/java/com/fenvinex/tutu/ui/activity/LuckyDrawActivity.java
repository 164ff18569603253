/*
 * Opens the server's lucky-draw page in a WebView that is built in code and placed inside
 * ll_lucky_draw. bindView creates and attaches the WebView, and initData loads the URL, which
 * reads it back. Back navigation steps through the page's history first, and onDestroy detaches
 * and destroys the view.
 */
package com.fenvinex.tutu.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.network.ApiService;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

/**
 * 积分抽奖：在页面中用WebView打开服务器的抽奖页（带上当前用户的token）。
 */
public class LuckyDrawActivity extends BaseActivity {
    @BindView(R.id.ll_lucky_draw)
    LinearLayout llLuckyDraw;

    private WebView webView;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_lucky_draw);
        return true;
    }

    @Override
    public void bindView() {
        // Created in code rather than in the layout, so onDestroy can detach and destroy it.
        webView = new WebView(this);
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled so the page's scripts and storage work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页面内的跳转仍在本WebView中打开
        webView.setWebViewClient(new WebViewClient());
        llLuckyDraw.addView(webView);
    }

    @Override
    public void initData() {
        title.setText("积分抽奖");
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 服务器地址与ApiServiceFactory相同：系统属性tutu.baseUrl，默认ApiService.BASE_URL
        String baseUrl = System.getProperty("tutu.baseUrl", ApiService.BASE_URL);
        // Worked case: with base B and a stored token T, the URL is B + LUCKY_DRAW + "?token=T".
        // Without a stored token it ends in "?token=".
        webView.loadUrl(baseUrl + ApiService.LUCKY_DRAW + "?token=" + SharedPreferencesUtil.getString(context, "token", ""));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page's own history, and the page closes only when there is
        // none left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Detached from its parent before destroy. The field is then set to null so
            // onBackPressed's null check skips it.
            llLuckyDraw.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
