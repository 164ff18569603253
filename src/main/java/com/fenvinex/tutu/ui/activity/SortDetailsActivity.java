/*
 * Shows one city's products, with a header that describes the city and a footer that shows the
 * loading state. getCity loads the cities of the province passed in the intent and picks the city
 * whose name matches currentCityName, or else the first city. It then fills the header and tvLoc
 * and asks getProductList for page 1. Pull-to-refresh, scrolling to the end, a city picked in the
 * popup (ClickArea) and a keyword returned by the search screen all come back to getProductList.
 * The fields page, count, isPullLoad and isLoadMore are shared by these paths: isLoadMore stops a
 * second request while one is running, and page compared with count decides whether another page
 * exists.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetCityListBean;
import com.fenvinex.tutu.jsonbean.GetProductListBean;
import com.fenvinex.tutu.mode.CityBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.adapter.AreaRecyclerViewAdapter;
import com.fenvinex.tutu.ui.adapter.SortDetailsListViewBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.view.BasePopupWindow;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;

/**
 * 描述：//商品栏详情
 */

public class SortDetailsActivity extends BaseActivity implements AreaRecyclerViewAdapter.ClickAreaListener {

    @BindView(R.id.tv_loc)
    TextView tvLoc;
    @BindView(R.id.ll_searchBar)
    LinearLayout ll_searchBar;
    @BindView(R.id.et_searchBarEdit)
    EditText etSearchBarEdit;
    @BindView(R.id.lv_goods)
    ListView lvGoods;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds every product page loaded so far; page 1 replaces its list and later pages are
     * appended to it.
     */
    private SortDetailsListViewBaseAdapter adapter;
    private BasePopupWindow popupWindow;
    /**
     * Filled only by getCity's onNext and never cleared; popup positions index into it in the same
     * order.
     */
    private ArrayList<CityBean> citys;
    ImageView ivProvinceImg;
    TextView tvProvince;
    TextView tvProvinceIntro;
    /**
     * The count reported by the server, compared directly with page, so it works as the number of
     * pages: with count 3, page 3 is the last.
     */
    private int count;
    private boolean isLoadMore;//解决未加载完显示上滑加载更多的情况
    private boolean isPullLoad;//判断有没有更多数据 以及是否可以显示上滑加载更多
    private String provinceId = "";//省份id
    private String currentCityName = "";
    private String sort = "";//关键字搜索
    /**
     * Added as a second list header only when page 1 comes back empty, so a header count above 1
     * means it is showing.
     */
    View notDate;
    private int page = 1;
    /**
     * The footer whose text shows whether more can be loaded, a load is running, or nothing is
     * left; it is removed while notDate is shown.
     */
    TextView notMoreData;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_sort_details);
        // Both extras are read before any request, because getCity sends provinceId and uses
        // currentCityName to pick the starting city.
        provinceId = getIntent().getStringExtra("provinceId");
        currentCityName = getIntent().getStringExtra("currentCityName");
        return true;
    }

    @Override
    public void bindView() {
        // The introduce layout is the first list header; the checks on getHeaderViewsCount in
        // getProductList rely on it always being there.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sort_details_introduce, null);
        notMoreData = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_notmoredata, null);
        notDate = LayoutInflater.from(context).inflate(R.layout.layout_search_empty, null);
        tvProvince = (TextView) view.findViewById(R.id.tv_province);
        tvProvinceIntro = (TextView) view.findViewById(R.id.tv_province_intro);
        ivProvinceImg = (ImageView) view.findViewById(R.id.iv_province_img);
        lvGoods.addHeaderView(view);
        lvGoods.addFooterView(notMoreData);
        lvGoods.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only acts when scrolling stops, so one fling to the end asks for at most one
                // more page.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Once header and footer are attached, the list's count includes them, so the
                    // last position is the footer row.
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        //加载更多功能的代码
                        if (isPullLoad) {
                            // Example: count 3 and page 3 means nothing is left, so loading is
                            // switched off and no request is sent.
                            if (page >= count) {
                                isPullLoad = false;
                                showToast("没有更多了");
                            } else {
                                page++;
                                getProductList();
                            }
                        }
                    }
                    // The back-to-top button appears only after more than three pages are loaded
                    // and is hidden again once page falls back to 3 or less.
                    if (page > 3) ivTop.setVisibility(View.VISIBLE);
                    else ivTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from page 1. If a request is already running, getProductList only stops
                // the spinner and sends nothing.
                page = 1;
                getProductList();
            }
        });
    }

    @Override
    public void initData() {
        // The request is asynchronous, so citys is created on the next line before any callback
        // can add to it.
        getCity();
        citys = new ArrayList<CityBean>();

        // The margins are raw pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 5, 15, 0);
        tvLoc.setLayoutParams(lp);

        etSearchBarEdit.setHint("请输入区");
        Drawable nav_up = getResources().getDrawable(R.drawable.search);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        adapter = new SortDetailsListViewBaseAdapter(context);
        lvGoods.setAdapter(adapter);
        etSearchBarEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the touch's down event opens it, so one tap opens one search screen.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Intent mIntent = new Intent(activity, SearchHistoryActivity.class);
                    mIntent.putExtra("type", 3);
                    startActivityForResult(mIntent, 3);
                }
                // Returning false lets the touch still reach the EditText itself.
                return false;
            }
        });
    }

    /**
     * Sends the token, provinceId and the current sort keyword. Each city is appended in onNext,
     * and the starting city is chosen once the stream completes in onCompleted.
     */
    public void getCity() {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("provinceId", provinceId);
        param.put("sort", sort);
        ApiServiceFactory.getInstance().getCityList(param, new Subscriber<GetCityListBean>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
                // Example: with cities A, B, C and currentCityName "B", num ends at 1. With no
                // match it stays 0, the first city. If several cities match, the last one wins.
                int num = 0;
                for (int i = 0; i < citys.size(); i++) {
                    if (currentCityName.equals(citys.get(i).getName())) {
                        num = i;
                    }
                }
                // An empty city list leaves the header blank and sends no product request.
                if (citys.size() > 0) {
                    String locName = citys.get(num).getName();
                    if ("".equals(locName))
                        tvLoc.setText("无");
                    else
                        tvLoc.setText(citys.get(num).getName());
                    tvProvince.setText(citys.get(num).getName());
                    // Storing the chosen name means product requests use a real city name even
                    // when the intent's name matched none.
                    currentCityName = citys.get(num).getName();
                    tvProvinceIntro.setText(citys.get(num).getIntro());
                    // A city without a picture hides the image view instead of loading an empty
                    // path.
                    if (TextUtils.isEmpty(citys.get(num).getPic())) {
                        ivProvinceImg.setVisibility(View.GONE);
                    } else {
                        ivProvinceImg.setVisibility(View.VISIBLE);
                        GlideHelper.with(SortDetailsActivity.this.context, citys.get(num).getPic())
                                .fitCenter()
                                .into(ivProvinceImg);
                    }
                    // 查询
                    page = 1;
                    getProductList();
                }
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
            public void onNext(GetCityListBean body) {
                // Only code "1" counts as success; any other code leaves citys unchanged, so
                // onCompleted finds nothing new to show.
                if (body.getCode().equals("1")) {
                    for (int i = 0; i < body.getData().getList().size(); i++) {
                        // The stored pic is the server's relative path with the image host
                        // prepended; a city without a picture keeps an empty pic.
                        String pic = body.getData().getList().get(i).getPic();
                        CityBean b = new CityBean(body.getData().getList().get(i).getId(), body.getData().getList().get(i).getName(),
                                TextUtils.isEmpty(pic) ? "" : "http://eage-tutu.oss-cn-beijing.aliyuncs.com/" + pic, body.getData().getList().get(i).getIntro());
                        citys.add(b);
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_loc, R.id.iv_top})
    public void onViewClicked(View view) {
        // tv_loc opens the city picker and iv_top scrolls the list back to its first row.
        switch (view.getId()) {
            case R.id.tv_loc:
                ArrayList<String> datas = new ArrayList<>();
                for (int i = 0; i < citys.size(); i++) {
                    String city = citys.get(i).getName();
                    datas.add(city);
                }
                // With no cities loaded, tapping the location does nothing.
                if (datas.size() > 0) {
                    popupWindow = new BasePopupWindow(this, datas);
                    popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setContentView(LayoutInflater.from(this).inflate(R.layout.layout_sort_details_city_dialog, null));
                    // Registers this activity so the popup's choice arrives in ClickArea with the
                    // tapped city's name and position.
                    popupWindow.setListener(SortDetailsActivity.this);
                    popupWindow.darkBelow(ll_searchBar);
                    popupWindow.showAsDropDown(etSearchBarEdit);
                }
                break;
            case R.id.iv_top:
                lvGoods.smoothScrollToPosition(0, 0);
                break;
        }
    }

    public void getProductList() {
        // A first-page request resets the footer text and allows loading more before the server
        // says otherwise.
        if (page == 1) {
            notMoreData.setText("上滑加载更多");
            isPullLoad = true;
        }
        // While a request is running, another call sends nothing. For page 1 it still stops the
        // refresh spinner so pull-to-refresh does not hang.
        if (isLoadMore) {
            if (page == 1) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } else {
            HashMap<String, String> param = new HashMap<>();
            // The product request is keyed by city name, page and keyword, and sends no token.
            param.put("cityName", currentCityName);
            param.put("page", "" + page);
            param.put("sort", sort);
            ApiServiceFactory.getInstance().getProductList(param, new Subscriber<GetProductListBean>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog();
                    // Set here, before the request goes out, and cleared in both onCompleted and
                    // onError, so exactly one of them releases the guard.
                    isLoadMore = true;
                    // Only the load-more text turns into the loading text, so a no-more-data
                    // footer keeps its text.
                    if (notMoreData.getText().equals("上滑加载更多")) {
                        notMoreData.setText("加载中...");
                    }
                }

                @Override
                public void onCompleted() {
                    dismissProgressDialog();
                    isLoadMore = false;
                    // The spinner of a first-page load is stopped one second later, not at once.
                    if (page == 1)
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 1000);
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    isLoadMore = false;
                    if (page == 1)
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 1000);
                    // A later page that failed is asked for again on the next scroll, and the
                    // footer leaves its loading text.
                    if (page > 1) page--;
                    if (notMoreData.getText().equals("加载中...")) {
                        notMoreData.setText("上滑加载更多");
                    }
                }

                @Override
                public void onNext(GetProductListBean body) {
                    if (body.getCode().equals("1") && body.getData() != null) {
                        count = body.getData().getCount();
                        // The page number the server reports overrides the local one, so a later
                        // load-more steps on from the page actually returned.
                        page = body.getData().getPage();
                        if (page == 1) {
                            adapter.setList(body.getData().getModels());
                            if (body.getData().getModels() != null && body.getData().getModels().size() != 0) {
                                //暂无数据消失
                                if (lvGoods.getHeaderViewsCount() > 1) {
                                    lvGoods.removeHeaderView(notDate);
                                    lvGoods.addFooterView(notMoreData);
                                }
                            } else {
                                // Exactly one header means the empty view is not yet shown, so it
                                // is added only once however often page 1 comes back empty.
                                if (lvGoods.getHeaderViewsCount() == 1) {
                                    //此时添加 暂无数据
                                    lvGoods.addHeaderView(notDate);
                                    lvGoods.removeFooterView(notMoreData);
                                }
                            }
                        } else {
                            adapter.addList(body.getData().getModels());
                        }
                        // Decides the footer text and whether the scroll listener may request
                        // another page.
                        if (page >= count) {
                            isPullLoad = false;
                            notMoreData.setText("没有更多了");
                        } else {
                            notMoreData.setText("上滑加载更多");
                            isPullLoad = true;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void ClickArea(String cityName, int position) {
        popupWindow.dismiss();
        // A new city always starts again from page 1.
        page = 1;
        String locName = citys.get(position).getName();
        if ("".equals(locName))
            tvLoc.setText("无");
        else
            tvLoc.setText(citys.get(position).getName());
        tvProvince.setText(citys.get(position).getName());
        currentCityName = citys.get(position).getName();
        tvProvinceIntro.setText(citys.get(position).getIntro());
        GlideHelper.with(context, citys.get(position).getPic())
                .fitCenter()
                .into(ivProvinceImg);
        // The request uses the name the popup passed in, which the lines above also took from
        // citys at the same position.
        currentCityName = cityName;
        getProductList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code; 3 is the code this screen expects
        // back from the search history screen.
        switch (resultCode) {
            case 3:
                // A returned value equal to the "---NULL---" marker means no keyword was chosen,
                // so the current list is kept.
                if (!data.getStringExtra("value").equals("---NULL---")) {
                    sort = data.getStringExtra("value");
                    etSearchBarEdit.setText(sort);
                    // The new keyword takes effect from page 1; the city list is not reloaded.
                    page = 1;
                    getProductList();
                }
                break;
            default:
                break;
        }
    }
}
