/*
 * Shows a paged list of the users the logged-in user follows, or of their followers, chosen by the
 * isCon extra. Pull-to-refresh and load-more in the XListView both go through
 * GetUserConcernedFens. That method sends the token, page and isCon, and uses isLoadMore so only
 * one request runs at a time. Each response sets count and page, which decide whether load-more
 * stays enabled. Tapping a user in the adapter calls clickToUserInfo, which opens that user's
 * profile.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetUserConcernedFensBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.adapter.UserConcernedFensBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.view.XListView;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rx.Subscriber;

public class UserConcernedFensActivity extends BaseActivity implements UserConcernedFensBaseAdapter.userinfoListener {
    @BindView(R.id.lv_contacts)
    XListView lvContacts;
    private UserConcernedFensBaseAdapter adapter;
    private int page = 1;
    private int count;
    /**
     * The time of the last refresh; it stays 0 until the first refresh.
     */
    private long preTime;
    boolean isLoadMore;
    /**
     * Read from the intent with a default of 0. A value of 1 gives the follow title, and anything
     * else gives the follower title; the same value is sent to the server.
     */
    private int isCon;
    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_user_concerned_fens);
        isCon= getIntent().getIntExtra("isCon",0);
        return true;
    }

    @Override
    public void bindView() {

    }

    @Override
    public void initData() {
        if(isCon==1){
            title.setText("关注");
        }else{
            title.setText("粉丝");
        }
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new UserConcernedFensBaseAdapter(context);
        lvContacts.setPullRefreshEnable(true);
        lvContacts.setPullLoadEnable(true);
        lvContacts.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The list shows the previous refresh's time, so the first refresh shows no time.
                if (preTime != 0) {
                    lvContacts.setRefreshTime(refreshData(preTime));
                }
                // Recorded after display, so each refresh shows when the one before it happened.
                preTime = System.currentTimeMillis();
                page = 1;
                GetUserConcernedFens();
            }

            private String refreshData(long preTime) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(preTime);
                return dateFormat.format(date);
            }

            @Override
            public void onLoadMore() {
                // count is compared with page as a page total: with count 2 and page 2, loading
                // stops and is switched off.
                if (page >= count) {
                    lvContacts.stopLoadMore();
                    lvContacts.stopRefresh(true);
                    lvContacts.setPullLoadEnable(false);
                    showToast("没有更多了");
                } else {
                    page++;
                    GetUserConcernedFens();
                }
            }
        });
        lvContacts.setAdapter(adapter);
        adapter.setUserinfoListener(this);
        // Loads page 1 on entry, since page starts at 1.
        GetUserConcernedFens();
    }

    public void GetUserConcernedFens() {
        // A call made while a request is running sends nothing.
        if (!isLoadMore) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("token", SharedPreferencesUtil.getString(context, "token", ""));
            hashMap.put("page", "" + page);
            hashMap.put("isCon", "" + isCon);
            ApiServiceFactory.getInstance().getUserConcernedFens(hashMap, new Subscriber<GetUserConcernedFensBean>() {
                @Override
                public void onCompleted() {
                    dismissProgressDialog();
                    lvContacts.stopLoadMore();
                    lvContacts.stopRefresh(true);
                    isLoadMore = false;
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    lvContacts.stopLoadMore();
                    lvContacts.stopRefresh(true);
                    isLoadMore = false;
                    // A failed next page is asked for again on the next load-more.
                    if (page > 1) {
                        page--;
                    }
                    showToast("加载失败");
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog();
                    // Set when the request starts, and cleared in both onCompleted and onError.
                    isLoadMore = true;
                }

                @Override
                public void onNext(GetUserConcernedFensBean body) {
                    // Only code "1" with data is used; any other response leaves the list, page
                    // and count as they were.
                    if (body.getCode().equals("1") && body.getData() != null) {
                        count = body.getData().getCount();
                        // Uses the page number the server returns, so a later load-more steps on
                        // from it.
                        page = body.getData().getPage();
                        if (page == 1) {
                            adapter.setList(body.getData().getList());
                        } else {
                            adapter.addList(body.getData().getList());
                        }
                        // Load-more is switched on again whenever more pages remain, which undoes
                        // the switch-off in onLoadMore after a refresh.
                        if (page >= count) {
                            lvContacts.setPullLoadEnable(false);
                        } else {
                            lvContacts.setPullLoadEnable(true);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void clickToUserInfo(String userId) {
        Intent intent = new Intent(activity, UserInfomationActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }
}
