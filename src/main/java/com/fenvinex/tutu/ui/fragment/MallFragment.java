/*
 * Builds the mall home screen. initData makes the search box a tap-only entry to the search page,
 * sets up an auto-playing banner and a three-column grid, then fires two requests carrying the
 * saved token. The banner response replaces the banner adapter's list. The products response is
 * flattened into one list of header entries and product cells, which the grid adapter shows. Both
 * callbacks use adapters created in initData, so initData must build them before it starts the
 * requests.
 */
package com.fenvinex.tutu.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetCarouselList;
import com.fenvinex.tutu.jsonbean.ShowProductsBean;
import com.fenvinex.tutu.mode.MallCategoryBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.activity.MallGoodsDetailsActivity;
import com.fenvinex.tutu.ui.activity.SearchHistoryActivity;
import com.fenvinex.tutu.ui.adapter.MallCategoryRecyclerViewAdapter;
import com.fenvinex.tutu.ui.base.BaseFragment;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * 商城首页：搜索框（进入特产搜索）、轮播图、"折扣"/"口味"/"销量"三个分类及其商品。
 */
public class MallFragment extends BaseFragment {
    @BindView(R.id.et_mall_search)
    EditText etMallSearch;
    @BindView(R.id.mall_rollpagerview)
    RollPagerView mallRollPagerView;
    @BindView(R.id.mall_recyclerView)
    RecyclerView mallRecyclerView;

    /**
     * Prefix joined to the relative picture paths of both responses, for banner images and product
     * pictures alike.
     */
    private static final String PIC_HOST = "http://images.mallapp.example/";
    private CarouselPagerAdapter carouselAdapter;
    private MallCategoryRecyclerViewAdapter categoryAdapter;
    /**
     * Flat grid list of header entries, each followed by its products; showProducts replaces the
     * whole list instead of appending to it.
     */
    private ArrayList<MallCategoryBean> datas = new ArrayList<>();

    @Override
    protected View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_mall, null);
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public void initData() {
        etMallSearch.setHint("请输入你想要的特产");
        // 搜索框只作入口，点击进入搜索历史页（type 1：特产搜索）
        etMallSearch.setFocusable(false);
        etMallSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SearchHistoryActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        carouselAdapter = new CarouselPagerAdapter();
        mallRollPagerView.setPlayDelay(3000);
        mallRollPagerView.setAnimationDurtion(1000);
        mallRollPagerView.setHintAlpha(0);
        mallRollPagerView.setAdapter(carouselAdapter);
        mallRollPagerView.setHintView(new ColorPointHintView(context, getResources().getColor(R.color.colorPrimary), Color.WHITE));

        // 分类标题占一整行，商品每行三个
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 1 take all 3 spans and every other item takes 1, so a type-1
                // item then 4 others lay out as a full row, a row of 3 and a row of 1.
                // categoryAdapter is assigned only below; this works because spans are looked up
                // at layout time.
                return categoryAdapter.getItemViewType(position) == 1 ? 3 : 1;
            }
        });
        mallRecyclerView.setLayoutManager(manager);
        mallRecyclerView.setNestedScrollingEnabled(false);
        // 适配器用它的context启动页面，这里给Activity
        categoryAdapter = new MallCategoryRecyclerViewAdapter(activity, datas);
        mallRecyclerView.setAdapter(categoryAdapter);

        // The two requests run independently; either may finish first, and each updates only its
        // own adapter.
        getCarouselList();
        showProducts();
    }

    /**
     * Sends the saved token (an empty string if none is stored). Completion and errors are
     * ignored, so a failed request keeps whatever banner is already shown.
     */
    void getCarouselList() {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        ApiServiceFactory.getInstance().getCarouselList(param, new Subscriber<GetCarouselList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GetCarouselList body) {
                // Only code "1" with data replaces the banner list; any other response leaves it
                // unchanged.
                if (body.getCode().equals("1") && body.getData() != null) {
                    carouselAdapter.setList(body.getData().getList());
                }
            }
        });
    }

    /**
     * A progress dialog covers the request: it opens in onStart and closes on either completion or
     * error.
     */
    void showProducts() {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        ApiServiceFactory.getInstance().showProducts(param, new Subscriber<ShowProductsBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(ShowProductsBean body) {
                // Any other code, or missing data, leaves the grid as it was.
                if (body.getCode().equals("1") && body.getData() != null) {
                    ArrayList<MallCategoryBean> list = new ArrayList<>();
                    // 标题文字即MallAssortmentActivity的typeCat（折扣/口味/销量）
                    addCategory(list, R.drawable.mall_category_discount, "折扣", body.getData().getDiscount());
                    addCategory(list, R.drawable.mall_category_taste, "口味", body.getData().getTaste());
                    addCategory(list, R.drawable.mall_category_sales, "销量", body.getData().getSales());
                    // datas is swapped for the new list and that list is handed to the adapter,
                    // instead of changing the list the adapter was built with.
                    datas = list;
                    categoryAdapter.setDatas(datas);
                }
            }
        });
    }

    /**
     * Adds a header entry (flag true, icon, title, three empty strings), then one entry per
     * product with flag false, icon 0, full picture URL, area and id; null models give a header
     * with nothing under it.
     */
    private void addCategory(ArrayList<MallCategoryBean> list, int ico, String title, List<ShowProductsBean.DataBean.ModelsBean> models) {
        list.add(new MallCategoryBean(true, ico, title, "", "", ""));
        if (models == null) {
            return;
        }
        for (ShowProductsBean.DataBean.ModelsBean m : models) {
            list.add(new MallCategoryBean(false, 0, m.getName(), PIC_HOST + m.getPic1(), m.getArea(), m.getId()));
        }
    }

    /**
     * 轮播图：点击打开对应商品详情
     */
    public class CarouselPagerAdapter extends StaticPagerAdapter {
        /**
         * Never null, because setList turns null into an empty list, so getCount can return 0
         * without a check.
         */
        private List<GetCarouselList.DataBean.ListBean> list = new ArrayList<>();

        public void setList(List<GetCarouselList.DataBean.ListBean> list) {
            if (list == null) {
                list = new ArrayList<>();
            }
            this.list = list;
            notifyDataSetChanged();
        }

        /**
         * Builds a fresh full-size, centre-cropped ImageView for each page, loads PIC_HOST plus
         * the item's pic into it, and opens that product's details on a tap.
         */
        @Override
        public View getView(ViewGroup container, final int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            GlideHelper.with(context, PIC_HOST + list.get(position).getPic()).into(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, MallGoodsDetailsActivity.class);
                    // The id is read from list at tap time, so if setList has replaced the list
                    // since then, the item at the same position in the new list is used.
                    intent.putExtra("id", list.get(position).getProductId());
                    startActivity(intent);
                }
            });
            return view;
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
