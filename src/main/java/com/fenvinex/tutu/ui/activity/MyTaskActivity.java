/*
 * Shows the user's newcomer, daily and weekly tasks, and lets each unfinished task start its
 * action: binding a WeChat, QQ or Weibo account, opening MainActivity or ContactsActivity, or
 * sharing a download link through a ShareDialog. initData picks the first request from the launch
 * intent. An openId goes straight to bindingThird, and a WeChat login code first passes through
 * getWXopenId; with neither, only getMyTasks runs. A successful bind response leads to getMyTasks,
 * which marks entries of the fixed newTasks list as done by position and redraws the adapter.
 * onActivityResult hands login results back to the QQ and Weibo SDK handlers.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.fenvinex.tutu.MyApplication;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.BindingThirdBean;
import com.fenvinex.tutu.jsonbean.GetMyTasksBean;
import com.fenvinex.tutu.mode.MyTasksBean;
import com.fenvinex.tutu.mode.ShareItemBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.third.BindForThird;
import com.fenvinex.tutu.third.ThirdUtil;
import com.fenvinex.tutu.ui.adapter.MyTaskBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.view.ShareDialog;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Implements BindForThird so this activity can be handed to loginUtil through setBindForThird.
 */
public class MyTaskActivity extends BaseActivity implements BindForThird {



    @BindView(R.id.lv_task_new)
    ListView lvTaskNew;

    private MyTaskBaseAdapter newAdapter;



    /**
     * Fixed, ordered task list built in initAdapterDatas. getMyTasks maps server task ids to
     * positions in it, so reordering or inserting entries changes which rows get marked done.
     */
    private ArrayList<MyTasksBean> newTasks;


    /**
     * Weibo share handler, registered once during content setup and passed to shareToWB when the
     * Weibo share option is picked.
     */
    private WbShareHandler shareHandler;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_my_task);
        shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();
        return true;
    }

    /**
     * Created in bindView and used for all bind, share and SDK-result handling. onActivityResult
     * dereferences it, so it must exist before any login result returns.
     */
    private ThirdUtil loginUtil;

    @Override
    public void bindView() {
        loginUtil = new ThirdUtil(activity,context);
    }


    @Override
    public void initData() {
        title.setText("我的任务");
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTaskActivity.this.finish();
            }
        });

        // The list must exist before getMyTasks or the adapter touch it; initAdapterDatas fills it
        // below.
        newTasks    =new ArrayList<>();

        String wxLoginCode = getIntent().getStringExtra("wxLoginCode");

        String openId = getIntent().getStringExtra("openId");

        // The launch intent decides the first request. A non-empty openId is bound directly with
        // type "1". Otherwise a WeChat login code is first exchanged for an openid. With neither,
        // only the task states are loaded.
        if (!TextUtils.isEmpty(openId)){
            bindingThird(openId,"1");
        }else if (!TextUtils.isEmpty(wxLoginCode)){
            getWXopenId(wxLoginCode);
        }else {
            getMyTasks();
        }

        // The requests above are asynchronous, and their callbacks index newTasks and use
        // newAdapter; the next lines fill that list and create that adapter.
        initAdapterDatas();

        newAdapter= new MyTaskBaseAdapter(context, newTasks);
        lvTaskNew.setAdapter(newAdapter);
    }

    private void initAdapterDatas() {

        lvTaskNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows already done do nothing. The switch keys on the task name, so names without
                // a case, such as the three headers and the registration task, are ignored as
                // well.
                if (!newAdapter.getTaskDatas().get(position).isDone()) {
                    switch (newAdapter.getTaskDatas().get(position).getName()) {
                        case "绑定微信":
                            // Starts the WeChat bind flow with a fixed state string.
                            loginUtil.loginOrBindWX("tutu_wx_binding-1");
                            break;
                        case "绑定QQ":
                            loginUtil.bindQQ();
                            // Registers this activity as the callback on loginUtil after starting
                            // the QQ bind.
                            loginUtil.setBindForThird(MyTaskActivity.this);
                            break;
                        case "绑定微博":
                            loginUtil.bindWB();
                            loginUtil.setBindForThird(MyTaskActivity.this);
                            break;
                        // This task opens MainActivity with a "tabs" extra of 0; the two post
                        // tasks below use 2.
                        case "首次支付": {
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("tabs", 0);
                            startActivity(intent);
                        }
                        break;

                        case "加精帖":
                        case "每日发帖": {
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("tabs", 2);
                            startActivity(intent);
                        }

                        break;
                        case "分享朋友圈": {

                            // Item order matters: onShareItemClick receives the position in this
                            // list, so 0 is QQ friends and 4 is Weibo.
                            List<ShareItemBean> shareInfos =new ArrayList<>();

                            ShareItemBean s_qq =new ShareItemBean(R.drawable.bind_share_task_qq_ico,"QQ好友");
                            ShareItemBean s_qqzone =new ShareItemBean(R.drawable.bind_share_task_qqzone_ico,"QQ空间");
                            ShareItemBean s_wechat =new ShareItemBean(R.drawable.bind_share_task_wechat_ico,"微信好友");
                            ShareItemBean s_moments =new ShareItemBean(R.drawable.bind_share_task_moments_ico,"微信朋友圈");
                            ShareItemBean s_weibo =new ShareItemBean(R.drawable.bind_share_task_weibo_ico,"新浪微博");

                            shareInfos.add(s_qq);
                            shareInfos.add(s_qqzone);
                            shareInfos.add(s_wechat);
                            shareInfos.add(s_moments);
                            shareInfos.add(s_weibo);

                            ShareDialog dialog_share = new ShareDialog(activity,shareInfos) {
                                @Override
                                public void onShareItemClick(int position) {

                                    // Every option shares the same title, empty summary, download
                                    // link and icon URL. Only the target channel differs, and
                                    // Weibo also needs shareHandler.
                                    switch (position){

                                        case  0:{
                                            Log.i("taskshare",position+" QQ好友share");
                                            loginUtil.shareToQQ("涂特","","http://download.example/app/downloadApp.do","http://static.example/ic_launcher.png");
                                        }
                                        break;

                                        case  1:{
                                            Log.i("taskshare",position+" QQ空间share");
                                            loginUtil.shareToQZone("涂特","","http://download.example/app/downloadApp.do","http://static.example/ic_launcher.png");
                                        }
                                        break;

                                        case  2:{
                                            Log.i("taskshare",position+" 微信好友share");
                                            loginUtil.shareToWXSceneSession("涂特","","http://download.example/app/downloadApp.do","http://static.example/ic_launcher.png");
                                        }
                                        break;
                                        case  3:{
                                            Log.i("taskshare",position+" 朋友圈share");
                                            loginUtil.shareToWXSceneTimeline("涂特","","http://download.example/app/downloadApp.do","http://static.example/ic_launcher.png");
                                        }
                                        break;

                                        case  4:{
                                            Log.i("taskshare",position+" 微博share");
                                            loginUtil.shareToWB("涂特","","http://download.example/app/downloadApp.do","http://static.example/ic_launcher.png",shareHandler);
                                        }

                                        break;


                                        default:

                                            break;

                                    }
                                }
                            };

                            dialog_share.showDialog();


                        }
                        break;
                        // The recommendation task opens ContactsActivity.
                        case "推荐奖励": {
                            Intent intent = new Intent(context, ContactsActivity.class);
                            startActivity(intent);
                        }
                        break;

                    }
                }
            }
        });


          /*
            任务列表初始化
         */

        MyTasksBean b0 = new MyTasksBean(true,"0","新手任务","",0,false);  //新手任务头条
        // Rows are positions. The first constructor argument is true only for the three header
        // rows. The newcomer header is at 0, and its tasks at 1 to 5 match the server's new-task
        // ids one to one.
        newTasks.add(b0);
        MyTasksBean b1 = new MyTasksBean(false,"1","注册成功","注册成功送100积分", R.drawable.task_register_ico,false);  //注册成功
        newTasks.add(b1);
        MyTasksBean b2 = new MyTasksBean(false,"2","绑定微信","绑定微信送50积分", R.drawable.task_wechat_ico,false);  //绑定微信
        newTasks.add(b2);
        MyTasksBean b3 = new MyTasksBean(false,"3","绑定微博","绑定微博送50积分", R.drawable.task_weibo_ico,false);  //绑定微博
        newTasks.add(b3);
        MyTasksBean b4 = new MyTasksBean(false,"4","绑定QQ","绑定QQ送50积分", R.drawable.task_qq_ico,false); //绑定QQ
        newTasks.add(b4);
        MyTasksBean b5 = new MyTasksBean(false,"5","首次支付","首次支付成功送200积分", R.drawable.task_first_pay_ico,false);  //首次支付
        newTasks.add(b5);


        // The daily header sits at 6, so daily rows 7 to 9 equal server day-task ids 1 to 3 plus
        // 6.
        MyTasksBean b10 = new MyTasksBean(true,"0","每日任务","",0,false);  //每日任务头条
        newTasks.add(b10);

        MyTasksBean b11 = new MyTasksBean(false,"1","加精帖","成为精选送50积分", R.drawable.ic_jiajin,false);  //成为精选
        newTasks.add(b11);
        MyTasksBean b12 = new MyTasksBean(false,"2","每日发帖","在论坛发帖送50积分", R.drawable.task_push_ico,false);  //每日发帖
        newTasks.add(b12);
        MyTasksBean b13 = new MyTasksBean(false,"3","推荐奖励","推荐一位送100积分", R.drawable.task_recommond_ico,false);  //推荐奖励
        newTasks.add(b13);


        // The weekly header at 10 pushes the share task to 11, which is why getMyTasks adds 7
        // rather than 6 for day-task id 4.
        MyTasksBean b20 = new MyTasksBean(true,"0","每周任务","",0,false);  //每周任务头条
        newTasks.add(b20);
        MyTasksBean b21 = new MyTasksBean(false,"1","分享朋友圈","每天分享朋友圈送10积分", R.drawable.task_share_ico,false); //分享朋友圈
        newTasks.add(b21);

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Feeds the result to the Tencent SDK with loginUtil's listener so a QQ login or bind can
        // complete. The Weibo SSO handler is null-checked because it may not have been created.
        Tencent.onActivityResultData(requestCode,resultCode,data,loginUtil.getLoginListener());
        if(loginUtil.getSsoHandler() != null){
            loginUtil.getSsoHandler().authorizeCallBack(requestCode,resultCode,data);
        }
    }



    /**
     * Sends the stored token, the third-party openId and a type code to the bind API. Code "1"
     * shows a success toast, and any other code shows the server's message. Either way, getMyTasks
     * then reloads the task states.
     */
    @Override
    public void bindingThird(String openId, String type) {

        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("openId",openId);
        param.put("type",type);

        ApiServiceFactory.getInstance().bindingThird(param, new Subscriber<BindingThirdBean>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BindingThirdBean body) {


                if (body.getCode().equals("1")) {
                    showToast("绑定成功");
                }else {
                    showToast(body.getMsg());
                }

                getMyTasks();


            }
        });


    }



    /**
     * Loads which tasks the user has finished and flags the matching rows of newTasks as done.
     * Nothing is reset here, so rows not reported keep their current flag.
     */
    public void getMyTasks(){

        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));

        ApiServiceFactory.getInstance().getMyTasks(param, new Subscriber<GetMyTasksBean>() {

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onNext(GetMyTasksBean body) {

                if (body.getCode().equals("1")) {

                    // New-task ids are used directly as list positions: id 2 marks row 2, the
                    // WeChat binding task.
                    for (int i=0;i<body.getData().getNewTasks().size();i++){
                        newTasks.get(body.getData().getNewTasks().get(i)).setDone(true);
                    }

                    for (int i=0;i<body.getData().getDayTasks().size();i++){

                        // Day-task ids are offset past the header rows. Ids 1 to 3 become rows 7
                        // to 9, so id 1 maps to 7, the featured-post task. Id 4 skips the weekly
                        // header at 10 and lands on row 11, the share task.
                        if(body.getData().getDayTasks().get(i)==4){
                            newTasks.get(body.getData().getDayTasks().get(i) + 7).setDone(true);
                        }else {
                            newTasks.get(body.getData().getDayTasks().get(i)+6).setDone(true);
                        }


                    }

                    // Hands the same list back and redraws it so the done flags show.
                    newAdapter.setTaskDatas(newTasks);
                    newAdapter.notifyDataSetChanged();
                }
            }
        });

    }



    /**
     * 用微信登录code换取openId并绑定
     */
    void getWXopenId(String wxLoginCode) {

        // Builds the WeChat OAuth access_token request from the app id, the app secret and the
        // login code, with grant type authorization_code.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + MyApplication.WEIXINAPPID + "&secret=" + MyApplication.WEIXINAPP_Secret + "&code=" + wxLoginCode + "&grant_type=authorization_code";

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        // Runs asynchronously. Network failures are only logged, so in that case no bind and no
        // task reload happen.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    // The body is read once as a string. A missing "openid" key throws
                    // JSONException, which is logged and skips the bind.
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    bindingThird(jsonObject.getString("openid"),"1");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
