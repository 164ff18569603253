/*
 * Shows a product list for a category, search term or brand alongside a three-column grid of
 * recommended products, and lets the user reorder the list by sales, score or cost or filter it by
 * a brand picked from a popup. The intent extras read in setContentView decide which parameters
 * getProductList sends and whether initData shows the title bar or the search bar. Tab taps go
 * through setState, which updates the shared currentOrderBy and drawableState, redraws the arrows,
 * slides the underline and reloads from page 1. Pull-to-refresh, bottom-of-scroll paging and the
 * tab handlers share page, count and isLoadMore to choose the next page and to skip requests while
 * one is in flight. Tapping a product in either list opens MallGoodsDetailsActivity with its "id".
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetBrandListBean;
import com.fenvinex.tutu.jsonbean.GetProductListBean;
import com.fenvinex.tutu.jsonbean.GetProsRecommendBean;
import com.fenvinex.tutu.mode.ProsRecommendBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.adapter.AreaRecyclerViewAdapter;
import com.fenvinex.tutu.ui.adapter.ProsRecommendRecyclerViewAdapter;
import com.fenvinex.tutu.ui.adapter.SortDetailsListViewBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.view.BasePopupWindow;
import com.fenvinex.tutu.ui.view.CustomNestedScrollView;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;

/**
 * 商品分类
 */
public class MallAssortmentActivity extends BaseActivity implements ProsRecommendRecyclerViewAdapter.ProsRecommendClick, View.OnClickListener, AreaRecyclerViewAdapter.ClickAreaListener {
    private SortDetailsListViewBaseAdapter modelAdapter;//listView 适配器
    View notDate;//空数据
    //推荐商品
    private ProsRecommendRecyclerViewAdapter adapter;
    /**
     * The list the recommend adapter was built with; GetProsRecommend clears and refills this same
     * instance, then hands it back through adapter.setList.
     */
    private ArrayList<ProsRecommendBean> guessLikeDatas;
    /**
     * Stays null until a brand fetch succeeds. onClick uses null to decide between fetching brands
     * and just showing the popup again.
     */
    private ArrayList<String> brandDatas;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.rl_base_title)
    RelativeLayout rlBaseTitle;
    @BindView(R.id.ll_searchBar)
    LinearLayout llSearchBar;
    @BindView(R.id.tv_searchBarLoc)
    ImageView tvSearchBarLoc;
    @BindView(R.id.et_searchBarEdit)
    EditText etSearchBarEdit;

    @BindView(R.id.tv_mall_assortment_sale)
    TextView tvMallAssortmentSale;
    @BindView(R.id.tv_mall_assortment_evaluate)
    TextView tvMallAssortmentEvaluate;
    @BindView(R.id.tv_mall_assortment_price)
    TextView tvMallAssortmentPrice;
    @BindView(R.id.tv_mall_assortment_brand)
    TextView tvMallAssortmentBrand;

    @BindView(R.id.guess_you_like_recyclerView)
    RecyclerView guessYouLikeRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.scrollView)
    CustomNestedScrollView scrollView;

    /**
     * For type 2 this holds the search text; otherwise it starts empty and holds the brand chosen
     * in ClickArea. It is sent as "sort" only when it is non-empty, except for type 2, which
     * always sends it.
     */
    private String sort = "";
    /**
     * Used as the screen title. For type 0 it is sent as productCat, and for type 1 one of three
     * labels is mapped to a typeCat code.
     */
    private String typeCat;
    /**
     * -1 when the extra is absent. Only 0, 1 and 2 change the request; any other value sends
     * neither productCat nor typeCat.
     */
    private int type;
    /**
     * Total page count reported by the server, compared against page in onBottom.
     */
    private int count;
    /**
     * Overwritten in onNext by the page number the server reports, so paging follows the server's
     * count.
     */
    private int page = 1;
    private boolean isLoadMore;//是否正在加载数据
    Drawable drawableGratTop;
    Drawable drawableGray;
    Drawable drawableGrayBottom;
    private BasePopupWindow popupWindow;
    /**
     * Column index into orderBuys, either 0 or 1, toggled by tapping the tab that is already
     * selected.
     */
    private int drawableState = 0;
    /**
     * 3 marks the brand tab, for which getProductList sends no orderBy.
     */
    private int currentOrderBy = 0;//默认销量
    /**
     * Row is currentOrderBy (0..2) and column is drawableState, so [1][0] sends "score asc". Column
     * 0 is ascending, shown with the bottom arrow, and column 1 is descending, shown with the top
     * arrow. The brand tab (3) has no row.
     */
    private String[][] orderBuys = {{"outTotal asc", "outTotal desc"},
            {"score asc", "score desc"}, {"cost asc", "cost desc"}};

    @BindView(R.id.line)
    ImageView line;
    /**
     * Subtracted from each tab's width in getTabX before the underline offset is worked out.
     */
    private int lineWidth;
    Animation animation;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_mall_assortment);
        typeCat = getIntent().getStringExtra("typeCat");
        type = getIntent().getIntExtra("type", -1);
        if (type == 2) {
            sort = getIntent().getStringExtra("sort");
        }
        return true;
    }

    @Override
    public void bindView() {
        // Inflated with no parent; onNext adds it as a list header when the first page comes back
        // empty and removes it when data arrives.
        notDate = LayoutInflater.from(context).inflate(R.layout.layout_search_empty, null);
        // setCompoundDrawables draws with the drawable's own bounds, so each arrow gets explicit
        // bounds here; without them it would not show.
        drawableGray = getResources().getDrawable(R.drawable.list_gray);
        drawableGray.setBounds(0, 0, drawableGray.getMinimumWidth(), drawableGray.getMinimumHeight());
        //Drawable上下
        drawableGratTop = getResources().getDrawable(R.drawable.list_gray_top);
        drawableGratTop.setBounds(0, 0, drawableGratTop.getMinimumWidth(), drawableGratTop.getMinimumHeight());
        drawableGrayBottom = getResources().getDrawable(R.drawable.list_gray_bottom);
        drawableGrayBottom.setBounds(0, 0, drawableGrayBottom.getMinimumWidth(), drawableGrayBottom.getMinimumHeight());

        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText(typeCat);

        // Highlights the sales tab with the ascending arrow before any data has loaded.
        setDrawableRight(currentOrderBy);
        tvMallAssortmentSale.setOnClickListener(this);
        tvMallAssortmentEvaluate.setOnClickListener(this);
        tvMallAssortmentPrice.setOnClickListener(this);
        tvMallAssortmentBrand.setOnClickListener(this);

        guessLikeDatas = new ArrayList<>();
        adapter = new ProsRecommendRecyclerViewAdapter(guessLikeDatas, context);
        adapter.setClick(this);
        // Recommendations are laid out three per row.
        guessYouLikeRecyclerView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        guessYouLikeRecyclerView.setAdapter(adapter);

        modelAdapter = new SortDetailsListViewBaseAdapter(context);
        listView.setAdapter(modelAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, MallGoodsDetailsActivity.class);
                // Sends the tapped product's id to the detail screen.
                intent.putExtra("id", modelAdapter.getList().get(position).getId());
                startActivity(intent);
            }
        });

        popupWindow = new BasePopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.darkBelow(tvMallAssortmentBrand);
        popupWindow.setContentView(LayoutInflater.from(this).inflate(R.layout.layout_sort_details_city_dialog, null));
        // The chosen brand comes back through ClickArea below.
        popupWindow.setListener(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next result replace the list instead of appending
                // to it.
                page = 1;
                GetProsRecommend();
                getProductList();
            }
        });
        scrollView.setOnBorderListener(new CustomNestedScrollView.OnBorderListener() {
            @Override
            public void onBottom() {
                // Example: with page 2 and count 3, page becomes 3 and that page is requested;
                // once page equals count, only a toast is shown.
                if (page < count) {
                    page++;
                    getProductList();
                } else {
                    showToast("没有更多了");
                }
            }

            @Override
            public void onTop() {

            }
        });
    }

    @Override
    public void initData() {
        // For type 2 the search bar replaces the title bar and shows the search text; other types
        // hide the search bar.
        GetProsRecommend();
        if (type == 2) {
            etSearchBarEdit.setText(sort);
            rlBaseTitle.setVisibility(View.GONE);
            tvSearchBarLoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Tapping the search text opens the search history screen with type 1 and closes this
            // one, so a new search starts a fresh instance.
            etSearchBarEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the touch's down event opens it, so one tap opens one search screen.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Intent intent = new Intent(activity, SearchHistoryActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        finish();
                    }
                    // Returning false leaves the touch to the EditText's normal handling.
                    return false;
                }
            });
        } else {
            llSearchBar.setVisibility(View.GONE);
        }
        // getTabX reads getX and getWidth, which are 0 until layout has run, so the underline move
        // is delayed 500 ms to land under the sales tab.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                init(0, getTabX(0));
            }
        }, 500);
        getProductList();
    }

    /**
     * Builds the query from type, typeCat, sort, the selected tab and page. Example: type 1 with
     * the third label, empty sort, currentOrderBy 2, drawableState 1 and page 1 sends typeCat "2",
     * orderBy "cost desc" and page "1".
     */
    void getProductList() {
        // isLoadMore is set in onStart and cleared in onCompleted or onError, so a call made while
        // a request is pending does nothing.
        if (!isLoadMore) {
            HashMap<String, String> hashMap = new HashMap<>();
            if (type == 0) {
                hashMap.put("productCat", typeCat);
            } else if (type == 1) {
                // A typeCat matching none of the three labels sends no typeCat parameter.
                switch (typeCat) {
                    case "折扣":
                        hashMap.put("typeCat", "0");
                        break;
                    case "口味":
                        hashMap.put("typeCat", "1");
                        break;
                    case "销量":
                        hashMap.put("typeCat", "2");
                        break;
                }
            }
            if (type == 2) {
                hashMap.put("sort", sort);
            } else {
                if (!"".equals(sort)) {
                    hashMap.put("sort", sort);
                }
            }
            // The brand tab (3) has no row in orderBuys, so a brand filter is sent without an
            // order.
            if (currentOrderBy < 3) {
                hashMap.put("orderBy", orderBuys[currentOrderBy][drawableState]);
            }
            hashMap.put("page", page + "");
            ApiServiceFactory.getInstance().getProductList(hashMap, new Subscriber<GetProductListBean>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog();
                    isLoadMore = true;
                }

                @Override
                public void onCompleted() {
                    dismissProgressDialog();
                    // Only a first-page load stops the pull-to-refresh spinner, one second after
                    // the request ends.
                    if (page == 1) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 1000);
                    }
                    isLoadMore = false;
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    if (page == 1) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 1000);
                    }
                    isLoadMore = false;
                }

                @Override
                public void onNext(GetProductListBean body) {
                    if (body.getCode().equals("1")) {
                        // The next onBottom compares these server values.
                        page = body.getData().getPage();
                        count = body.getData().getCount();
                        // The first page replaces the list and adds the empty-state header only if
                        // none is present, or removes it when rows arrive; later pages append.
                        if (page == 1) {
                            if (body.getData().getModels() != null && body.getData().getModels().size() != 0) {
                                if (listView.getHeaderViewsCount() > 0) {
                                    listView.removeHeaderView(notDate);
                                }
                            } else {
                                if (listView.getHeaderViewsCount() == 0) {
                                    listView.addHeaderView(notDate);
                                }
                            }
                            modelAdapter.setList(body.getData().getModels());
                        } else {
                            modelAdapter.addList(body.getData().getModels());
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the stored token, or "" when none is saved. onNext rebuilds guessLikeDatas, and the
     * adapter gets the list in onCompleted.
     */
    public void GetProsRecommend() {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        ApiServiceFactory.getInstance().getProsRecommend(param, new Subscriber<GetProsRecommendBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
                adapter.setList(guessLikeDatas);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(GetProsRecommendBean body) {
                if (body.getCode().equals("1")) {
                    guessLikeDatas.clear();
                    for (int i = 0; i < body.getData().getModels().size(); i++) {
                        // Each image address is a fixed base followed by the item's pic1 value.
                        ProsRecommendBean b = new ProsRecommendBean("http://media-bucket.example/" + body.getData().getModels().get(i).getPic1(), body.getData().getModels().get(i).getId(), body.getData().getModels().get(i).getArea(), body.getData().getModels().get(i).getName());
                        guessLikeDatas.add(b);
                    }
                }
            }
        });
    }

    @Override
    public void click(String id) {
        Intent intent = new Intent(activity, MallGoodsDetailsActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * 显示 画图
     */
    public void setDrawableRight(int orderBy) {
        tvMallAssortmentSale.setCompoundDrawables(null, null, drawableGray, null);
        tvMallAssortmentSale.setTextColor(getResources().getColor(R.color.textColor_medium));
        tvMallAssortmentEvaluate.setCompoundDrawables(null, null, drawableGray, null);
        tvMallAssortmentEvaluate.setTextColor(getResources().getColor(R.color.textColor_medium));
        tvMallAssortmentPrice.setCompoundDrawables(null, null, drawableGray, null);
        tvMallAssortmentPrice.setTextColor(getResources().getColor(R.color.textColor_medium));
        tvMallAssortmentBrand.setTextColor(getResources().getColor(R.color.textColor_medium));
        switch (orderBy) {
            case 0:
                setDrawableState(tvMallAssortmentSale);
                tvMallAssortmentSale.setTextColor(getResources().getColor(R.color.textColor_shopping));
                break;
            case 1:
                setDrawableState(tvMallAssortmentEvaluate);
                tvMallAssortmentEvaluate.setTextColor(getResources().getColor(R.color.textColor_shopping));
                break;
            case 2:
                setDrawableState(tvMallAssortmentPrice);
                tvMallAssortmentPrice.setTextColor(getResources().getColor(R.color.textColor_shopping));
                break;
            case 3:
                tvMallAssortmentBrand.setTextColor(getResources().getColor(R.color.textColor_shopping));
                break;
        }
    }

    /**
     * Only drawableState 0 or 1 changes the arrow; any other value keeps the gray one set by
     * setDrawableRight.
     */
    public void setDrawableState(TextView view) {
        switch (drawableState) {
            case 0:
                view.setCompoundDrawables(null, null, drawableGrayBottom, null);
                break;
            case 1:
                view.setCompoundDrawables(null, null, drawableGratTop, null);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mall_assortment_sale:
                setState(0);
                break;
            case R.id.tv_mall_assortment_evaluate:
                setState(1);
                break;
            case R.id.tv_mall_assortment_price:
                setState(2);
                break;
            case R.id.tv_mall_assortment_brand:
                // Disabled until the brand popup is shown, so repeated taps don't start several
                // fetches. It is re-enabled in getBrandList's onCompleted, or its onError.
                tvMallAssortmentBrand.setEnabled(false);
                // The brand list is fetched once, and later taps reuse the popup that was already
                // filled.
                if (brandDatas == null) {
                    getBrandList();
                } else {
                    popupWindow.showAsDropDown(tvMallAssortmentBrand);
                    tvMallAssortmentBrand.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Example: with sales selected and drawableState 0, tapping sales again sets drawableState 1,
     * which sends "outTotal desc"; tapping price then sets currentOrderBy 2 and drawableState 0,
     * which sends "cost asc".
     */
    void setState(int orderBy) {
        int fromOrderBy = currentOrderBy;
        // 当同一个被点击时 drawableState 转换,不同被点击时 drawableState成初始值
        if (currentOrderBy == orderBy) {
            if (drawableState == 0) {
                drawableState = 1;
            } else {
                drawableState = 0;
            }
        } else {
            currentOrderBy = orderBy;
            drawableState = 0;
        }
        // Slides the underline from the tab that was selected to the one just tapped.
        init(getTabX(fromOrderBy), getTabX(orderBy));
        setDrawableRight(orderBy);
        // Clearing the flag lets the reload go out even while an earlier request is still pending.
        isLoadMore = false;
        page = 1;
        getProductList();
    }

    /**
     * 获取对应位置的 X
     */
    public float getTabX(int index) {
        float x;
        switch (index) {
            case 0:
                x = tvMallAssortmentSale.getX() + (tvMallAssortmentSale.getWidth() - lineWidth) / 3 + 5;
                break;
            case 1:
                x = tvMallAssortmentEvaluate.getX() + (tvMallAssortmentEvaluate.getWidth() - lineWidth) / 3 + 5;
                break;
            case 2:
                x = tvMallAssortmentPrice.getX() + (tvMallAssortmentPrice.getWidth() - lineWidth) / 3 + 6;
                break;
            case 3:
                x = tvMallAssortmentBrand.getX() + (tvMallAssortmentBrand.getWidth() - lineWidth) / 3 + 15;
                break;
            default:
                x = tvMallAssortmentSale.getX() + (tvMallAssortmentSale.getWidth() - lineWidth) / 3 + 5;
                break;
        }
        return x;
    }

    /**
     * onNext stores the brand names and passes them to the popup; onCompleted shows the popup and
     * onError only re-enables the tab. If the code isn't "1", brandDatas stays null, so the next
     * tap fetches again.
     */
    public void getBrandList() {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        ApiServiceFactory.getInstance().getBrandList(param, new Subscriber<GetBrandListBean>() {

            @Override
            public void onCompleted() {
                popupWindow.showAsDropDown(tvMallAssortmentBrand);
                tvMallAssortmentBrand.setEnabled(true);

            }

            @Override
            public void onError(Throwable e) {
                tvMallAssortmentBrand.setEnabled(true);
            }

            @Override
            public void onNext(GetBrandListBean body) {
                if (body.getCode().equals("1")) {
                    brandDatas = new ArrayList<>();
                    for (int i = 0; i < body.getData().getList().size(); i++) {
                        String brandName = body.getData().getList().get(i).getName();
                        brandDatas.add(brandName);
                    }
                    popupWindow.setDatas(brandDatas);
                }
            }
        });

    }

    @Override
    public void ClickArea(String brandName, int position) {
        popupWindow.dismiss();
        sort = brandName;
        page = 1;
        getProductList();
        setState(3);
    }

    /**
     * 箭头移动
     */
    void init(float fromXDelta, float toXDelta) {
        animation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(200);
        line.startAnimation(animation);
    }
}
