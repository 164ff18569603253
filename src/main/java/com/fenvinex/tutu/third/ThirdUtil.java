/*
 * Starts WeChat, QQ and Weibo authorization and sharing for a host Activity. A QQ or Weibo login
 * or bind first sets the binding flag. The SDK callback then hands the openId and access token to
 * fetchProfile. fetchProfile queries the provider's user-info endpoint with OkHttp and fills the
 * name, avatar, province and city fields. Next it posts authorized to the main thread, which
 * records openId and type and calls the bind or login callback. WeChat requests only go out
 * through MyApplication.mWxApi; their results are not handled in this class. The host must forward
 * onActivityResult to getLoginListener for QQ and to getSsoHandler for Weibo.
 */
package com.fenvinex.tutu.third;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fenvinex.tutu.MyApplication;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 第三方登录、绑定和分享：微信、QQ、微博。
 * QQ/微博授权成功后取昵称、头像和地区，再把 openId 和类型交给 LoginForThird(登录) 或 BindForThird(绑定)。
 * 微信授权的结果由 WXEntryActivity 按 transaction 处理。
 */
public class ThirdUtil {

    // 第三方类型，和服务器约定：1 微信，2 QQ，3 微博
    private static final String TYPE_QQ = "2";
    /**
     * Passed as the type to authorized after a Weibo authorization, and later returned by
     * getCurrentRegisterType.
     */
    private static final String TYPE_WB = "3";

    /**
     * Used both to create the Tencent instance and as oauth_consumer_key in the QQ profile
     * request, so both must stay the same value.
     */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    // 微信分享的 transaction，WXEntryActivity 按它区分分享结果
    private static final String WX_SHARE = "tutu_wx_share";
    /**
     * Kept different from WX_SHARE so a timeline share result can be told apart from a chat share
     * result.
     */
    private static final String WX_SHARE_TIMELINE = "tutu_wx_share_Timeline";

    // 分享缩略图边长(px)，微信要求缩略图小于 32K
    private static final int THUMB_SIZE = 120;

    // 最近一次 QQ/微博授权得到的 openId
    private static String openId = "";

    /**
     * The SDK login and share screens are launched from activity. Toasts, the package manager and
     * Tencent.createInstance use context.
     */
    private final Activity activity;
    private final Context context;
    /**
     * Bound to the main looper so OkHttp callbacks, which arrive on a background thread, can hand
     * authorized back to the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily by tencent() on the first QQ login, bind or share.
     */
    private Tencent mTencent;
    /**
     * Replaced on every Weibo authorization; it is null until the first one.
     */
    private SsoHandler mSsoHandler;
    /**
     * Either callback may be unset; authorized then drops the result without any message.
     */
    private LoginForThird loginForThird;
    private BindForThird bindForThird;

    // true 绑定，false 登录
    private boolean binding;
    // QQ 回调对应的是授权(true)还是分享(false)
    private boolean qqAuthorizing;

    /**
     * Type of the last completed QQ or Weibo authorization; it stays empty until the first one.
     */
    private String currentRegisterType = "";
    /**
     * These four profile fields are cleared at the start of each fetchProfile and filled by its
     * parser. They only hold the new user's data once the login or bind callback has run.
     */
    private String headUrl = "";
    private String name = "";
    private String recProv = "";
    private String recCity = "";

    public ThirdUtil(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void setLoginForThird(LoginForThird loginForThird) {
        this.loginForThird = loginForThird;
    }

    public void setBindForThird(BindForThird bindForThird) {
        this.bindForThird = bindForThird;
    }

    /**
     * Static, so it returns the openId from the last authorization made by any ThirdUtil instance.
     */
    public static String getOpenId() {
        return openId;
    }

    public String getCurrentRegisterType() {
        return currentRegisterType;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public String getRecProv() {
        return recProv;
    }

    public String getRecCity() {
        return recCity;
    }

    /**
     * QQ 登录、绑定和分享的回调，页面的 onActivityResult 也交给它
     */
    public IUiListener getLoginListener() {
        // One listener serves QQ login, bind and both share kinds. qqAuthorizing tells it which
        // kind of result is arriving.
        return qqListener;
    }

    /**
     * 微博授权开始后才有，页面的 onActivityResult 交给它
     */
    public SsoHandler getSsoHandler() {
        return mSsoHandler;
    }

    //==================== 微信 ====================

    /**
     * 微信登录或绑定，tag 作为 transaction，WXEntryActivity 按它决定回到哪个页面
     */
    public void loginOrBindWX(String tag) {
        // The snsapi_userinfo scope requests access to the user's profile, not only the openId.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The tag is sent as both state and transaction, so whichever field the result handler
        // reads carries it back.
        req.state = tag;
        req.transaction = tag;
        sendToWX(req);
    }

    public void shareToWXSceneSession(String title, String content, String url, String picUrl) {
        // Session scene sends to a chat; the timeline variant below differs only in scene and
        // transaction.
        shareToWX(SendMessageToWX.Req.WXSceneSession, WX_SHARE, title, content, url);
    }

    public void shareToWXSceneTimeline(String title, String content, String url, String picUrl) {
        shareToWX(SendMessageToWX.Req.WXSceneTimeline, WX_SHARE_TIMELINE, title, content, url);
    }

    // 分享网页，缩略图用应用图标(微信只收本地图片数据)
    private void shareToWX(int scene, String tag, String title, String content, String url) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        // appIcon returns null when the app has no icon, and the message is then sent without a
        // thumbnail.
        Bitmap thumb = appIcon();
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = tag;
        req.message = msg;
        req.scene = scene;
        sendToWX(req);
    }

    private void sendToWX(com.tencent.mm.opensdk.modelbase.BaseReq req) {
        // 没装微信时 sendReq 返回 false
        if (MyApplication.mWxApi == null || !MyApplication.mWxApi.sendReq(req)) {
            showToast("请先安装微信客户端");
        }
    }

    //==================== QQ ====================

    public void loginQQ() {
        // The flag must be set before authorizing, because the success and failure callbacks read
        // it afterwards.
        binding = false;
        authorizeQQ();
    }

    public void bindQQ() {
        binding = true;
        authorizeQQ();
    }

    private void authorizeQQ() {
        // Marks the next qqListener result as an authorization, so onComplete parses it instead of
        // reporting a share.
        qqAuthorizing = true;
        tencent().login(activity, "all", qqListener);
    }

    public void shareToQQ(String title, String summary, String targetUrl, String imageUrl) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, appName());
        // Cleared so that a result arriving on the shared listener is reported as a share.
        qqAuthorizing = false;
        tencent().shareToQQ(activity, params, qqListener);
    }

    public void shareToQZone(String title, String summary, String targetUrl, String imageUrl) {
        Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        ArrayList<String> images = new ArrayList<>();
        images.add(imageUrl);
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
        qqAuthorizing = false;
        tencent().shareToQzone(activity, params, qqListener);
    }

    /**
     * Creates the Tencent instance on first use and reuses it for all later QQ calls.
     */
    private Tencent tencent() {
        if (mTencent == null) {
            mTencent = Tencent.createInstance(QQ_APP_ID, context);
        }
        return mTencent;
    }

    private final IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // A share result carries nothing that needs parsing, so it only shows a toast.
            if (!qqAuthorizing) {
                showToast("分享成功");
                return;
            }
            qqAuthorizing = false;
            // A response that is not a JSONObject is treated as empty, so openid comes back empty
            // and the failure toast is shown.
            JSONObject json = response instanceof JSONObject ? (JSONObject) response : new JSONObject();
            final String id = json.optString("openid");
            String token = json.optString("access_token");
            if (id.isEmpty()) {
                showToast("QQ授权失败");
                return;
            }
            // The QQ Graph profile request needs the access token, the app id and the openid
            // together.
            String url = "https://graph.qq.com/user/get_user_info?access_token=" + token
                    + "&oauth_consumer_key=" + QQ_APP_ID + "&openid=" + id;
            fetchProfile(url, new ProfileParser() {
                @Override
                public void parse(JSONObject user) {
                    // These are the keys read from the QQ user-info response; any missing key
                    // leaves its field as an empty string.
                    name = user.optString("nickname");
                    headUrl = user.optString("figureurl_qq_2");
                    recProv = user.optString("province");
                    recCity = user.optString("city");
                }
            }, TYPE_QQ, id);
        }

        @Override
        public void onError(UiError e) {
            // The message depends on both flags; for example, a failed bind shows "QQ绑定失败："
            // followed by the SDK's message.
            String action = qqAuthorizing ? (binding ? "QQ绑定失败：" : "QQ登录失败：") : "QQ分享失败：";
            qqAuthorizing = false;
            showToast(action + e.errorMessage);
        }

        @Override
        public void onCancel() {
            // The toast is chosen before the flag is reset, so it still describes the operation
            // that was cancelled.
            showToast(qqAuthorizing ? "已取消QQ授权" : "已取消分享");
            qqAuthorizing = false;
        }
    };

    //==================== 微博 ====================

    public void loginWB() {
        binding = false;
        authorizeWB();
    }

    public void bindWB() {
        binding = true;
        authorizeWB();
    }

    private void authorizeWB() {
        // The SSO handler is kept in a field because the host page must pass its onActivityResult
        // through getSsoHandler.
        mSsoHandler = new SsoHandler(activity);
        mSsoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken token) {
                // The Weibo uid is used as the openId for login and binding.
                final String uid = token.getUid();
                String url = "https://api.weibo.com/2/users/show.json?access_token=" + token.getToken()
                        + "&uid=" + uid;
                fetchProfile(url, new ProfileParser() {
                    @Override
                    public void parse(JSONObject user) {
                        name = user.optString("screen_name");
                        headUrl = user.optString("avatar_large");
                        // location 形如 "北京 海淀区"
                        String[] location = user.optString("location").split(" ");
                        // Worked cases: "北京 海淀区" gives 北京 and 海淀区, and "北京" alone gives 北京 and an
                        // empty city. A missing location gives an empty province, because
                        // splitting "" returns one empty element.
                        recProv = location[0];
                        recCity = location.length > 1 ? location[1] : "";
                    }
                }, TYPE_WB, uid);
            }

            @Override
            public void cancel() {
                showToast("已取消微博授权");
            }

            @Override
            public void onFailure(WbConnectErrorMessage errorMessage) {
                // binding still holds the mode chosen by loginWB or bindWB, so the message names
                // the right operation.
                showToast((binding ? "微博绑定失败：" : "微博登录失败：") + errorMessage.getErrorMessage());
            }
        });
    }

    /**
     * 分享到微博：文字 + 网页(缩略图用应用图标)，结果回到页面的 WbShareCallback
     */
    public void shareToWB(String title, String content, String url, String picUrl, WbShareHandler shareHandler) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        // The text repeats title, content and url with spaces between them, so they can be seen
        // even if the web card is not shown.
        textObject.text = title + " " + content + " " + url;
        message.textObject = textObject;

        WebpageObject webpage = new WebpageObject();
        // Each share gets a fresh GUID as the webpage object's identifier.
        webpage.identify = Utility.generateGUID();
        webpage.title = title;
        webpage.description = content;
        webpage.actionUrl = url;
        webpage.defaultText = title;
        webpage.setThumbImage(appIcon());
        message.mediaObject = webpage;

        shareHandler.shareMessage(message, false);
    }

    //==================== 公共 ====================

    private interface ProfileParser {
        /**
         * Called on OkHttp's background thread, and it writes straight into the profile fields.
         */
        void parse(JSONObject user);
    }

    /**
     * 取第三方用户资料(取不到时资料留空)，然后在主线程登录或绑定
     */
    private void fetchProfile(String url, final ProfileParser parser, final String type, final String id) {
        // Cleared first so that a failed or unparseable fetch leaves the fields empty rather than
        // holding the previous user's profile.
        name = "";
        headUrl = "";
        recProv = "";
        recCity = "";
        // A new client is built for each fetch, and the call runs asynchronously.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        authorized(type, id);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // If the body is not valid JSON, the parser never runs and the fields stay
                    // empty. An IOException while reading the body leaves this method before the
                    // post below, so no callback runs.
                    parser.parse(new JSONObject(response.body().string()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Posted to the main thread so the login or bind callback runs on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        authorized(type, id);
                    }
                });
            }
        });
    }

    private void authorized(String type, String id) {
        // Both values are stored before the callback, so the callback can read them through
        // getOpenId and getCurrentRegisterType.
        openId = id;
        currentRegisterType = type;
        if (binding) {
            if (bindForThird != null) {
                bindForThird.bindingThird(id, type);
            }
        } else if (loginForThird != null) {
            loginForThird.thirdLogin(id, type);
        }
    }

    private String appName() {
        // The app's label from the package manager, used as the app name in QQ shares.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    // 应用图标画成 THUMB_SIZE 见方的位图
    private Bitmap appIcon() {
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        if (icon == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds make the drawable scale to fill the whole THUMB_SIZE square, whatever its own
        // size.
        icon.setBounds(0, 0, THUMB_SIZE, THUMB_SIZE);
        icon.draw(canvas);
        return bitmap;
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
