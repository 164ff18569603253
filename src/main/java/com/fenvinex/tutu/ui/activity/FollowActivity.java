/*
 * Lists the users the current user follows and lets them search that list by name, page by page.
 * initData wires the search key listener, pull-to-refresh and load-more, builds the adapter over
 * resultDatas, and loads page 1 with an empty sort. Every path funnels into getUserConcerneds.
 * When it is not loading more, it empties the shared list and then appends each successful
 * response, while the page and isLoadMore fields decide whether results replace or extend the
 * rows. Tapping a row comes back through clickToUserInfo and opens that user's profile.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetUserConcernedsBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.adapter.FollowBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.view.XListView;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import rx.Subscriber;

/**
 * Implements the adapter's userinfoListener so row taps in FollowBaseAdapter reach
 * clickToUserInfo.
 */
public class FollowActivity extends BaseActivity implements FollowBaseAdapter.userinfoListener {

    @BindView(R.id.et_follow_search)
    EditText etFollowSearch;
    @BindView(R.id.tv_follow_cancel)
    TextView tvFollowCancel;
    @BindView(R.id.ll_follow_search)
    LinearLayout llFollowSearch;
    @BindView(R.id.lv_follow)
    XListView lvFollow;
    @BindView(R.id.rl_base_title)
    RelativeLayout rlBaseTitle;
    /**
     * Backing list shared with the adapter. It is cleared at the start of each replacing request
     * and appended to in onNext.
     */
    private ArrayList<GetUserConcernedsBean.DataBean.ListBean> resultDatas;
    private FollowBaseAdapter adapter;
    /**
     * Next page to request, starting at 1. It is incremented on load-more and stepped back when
     * that load fails.
     */
    private int page = 1;
    /**
     * Time of the previous pull-to-refresh in milliseconds. It stays 0 until the first refresh, so
     * the first refresh shows no earlier time.
     */
    private long preTime;
    /**
     * True when the latest request should append rather than replace the list; passed on to
     * getUserConcerneds.
     */
    private boolean isLoadMore;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.layout_my_message_follow);
        return true;
    }

    @Override
    public void bindView() {

    }

    @Override
    public void initData() {
        // The title bar stays hidden until a non-empty search is submitted.
        rlBaseTitle.setVisibility(View.GONE);
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("搜索结果");
        // Only ENTER key-down acts, so the matching key-up does not start a second search.
        // Returning false still lets the EditText handle the key itself.
        etFollowSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                    // A non-empty query switches to results mode: title shown, bar recoloured,
                    // cancel hidden. An empty query restores the initial look and requests
                    // nothing.
                    if (!etFollowSearch.getText().toString().equals("")) {
                        rlBaseTitle.setVisibility(View.VISIBLE);
                        llFollowSearch.setBackgroundColor(getResources().getColor(R.color.search_bg));
                        etFollowSearch.setBackground(getResources().getDrawable(R.drawable.search_edit_style_white));
                        tvFollowCancel.setVisibility(View.GONE);
                        // A new search starts again from page 1 with an emptied list.
                        page = 1;
                        isLoadMore = false;
                        getUserConcerneds(etFollowSearch.getText().toString(),isLoadMore,page);
                        // Runs right after getUserConcerneds has cleared the list, so the old rows
                        // disappear before the response arrives.
                        adapter.notifyDataSetChanged();
                    } else {
                        rlBaseTitle.setVisibility(View.GONE);
                        llFollowSearch.setBackgroundColor(getResources().getColor(R.color.textColor_white));
                        etFollowSearch.setBackground(getResources().getDrawable(R.drawable.search_edit_style));
                        tvFollowCancel.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });


        // List and adapter must exist before the getUserConcerneds call at the end of initData,
        // which clears and fills this list.
        resultDatas = new ArrayList<>();
        adapter = new FollowBaseAdapter(resultDatas, context);
        lvFollow.setPullRefreshEnable(true);
        lvFollow.setPullLoadEnable(true);
        lvFollow.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The label shows when the previous refresh happened, because preTime is
                // overwritten only after it is displayed.
                if (preTime != 0) {
                    lvFollow.setRefreshTime(refreshData(preTime));
                }
                preTime = System.currentTimeMillis();
                page = 1;
                isLoadMore = false;
                getUserConcerneds(etFollowSearch.getText().toString()
                        ,isLoadMore,page);
            }

            private String refreshData(long time) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                return sdf.format(new Date(time));
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request. If page 3 fails, onError sets page back to 2, so
                // the next load-more asks for 3 again.
                page++;
                isLoadMore = true;
                getUserConcerneds(etFollowSearch.getText().toString(),isLoadMore,page);
            }
        });
        lvFollow.setAdapter(adapter);
        adapter.setUserinfoListener(this);
        lvFollow.setEmptyView(null);
        // First load uses an empty sort string and page 1, before any search text is typed.
        getUserConcerneds("",false,1);
    }


    @OnClick(R.id.tv_follow_cancel)
    public void onViewClicked() {
        finish();
    }

    /**
     * 通过name搜索关注的人 sort
     */

    public void getUserConcerneds(String sort,boolean isLoadMore,int page) {
        // Clearing happens before the request is sent, so the rows vanish at once and onNext
        // refills them from the response. The page and isLoadMore parameters shadow the fields of
        // the same name.
        if(!isLoadMore){
            resultDatas.clear();
        }
        HashMap<String, String> param = new HashMap<String, String>();
        // Token is read from shared preferences with "" passed as the default.
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("sort", sort);
        param.put("page", page+"");
        // The subscriber gets onStart, then onNext for each body, then onCompleted or onError.
        // Both endings dismiss the dialog opened in onStart and stop the list's refresh and
        // load-more indicators.
        ApiServiceFactory.getInstance().getUserConcerneds(param, new Subscriber<GetUserConcernedsBean>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
                lvFollow.stopLoadMore();
                lvFollow.stopRefresh(true);
                // Hands the list to the adapter again once the stream ends, after onNext has
                // already set it.
                adapter.setList(resultDatas);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                lvFollow.stopLoadMore();
                lvFollow.stopRefresh(true);
                // A failed load-more asks for the same page next time.
                if (isLoadMore) {
                    // Uses the page argument rather than the field, so the field ends up one below
                    // the page that failed.
                    FollowActivity.this.page = page - 1;
                }
                showToast("加载失败");
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onNext(GetUserConcernedsBean body) {
                // Only code "1" adds rows. Any other code leaves the list unchanged, which is
                // empty after a replacing request, and shows no message.
                if (body.getCode().equals("1")) {
                    resultDatas.addAll(body.getData().getList());
                    adapter.setList(resultDatas);
                }
            }
        });
    }

    @Override
    public void clickToUserInfo(String userId) {
        Intent intent=new Intent(activity, UserInfomationActivity.class);
        intent.putExtra("userId",userId);
        startActivity(intent);
    }
}
