/*
 * Shows a shopping cart as one flat list of store header rows, each followed by its item rows,
 * with a recommendation grid as the list footer and a bottom bar for select-all, the checked total
 * and checkout or delete. Rows come from server calls made through RxJava subscribers, which fill
 * the shared CartListDatas and guessLikeDatas lists in onNext and push them to the adapters in
 * onCompleted. The title-bar toggle switches between normal and edit mode, and leaving edit mode
 * sends quantities and tastes back through addCart, which then reloads the cart. Checkbox
 * callbacks from the cart adapter go through checkboxCheck and selectChecked, which recompute the
 * header checks, the select-all box and the total. A full-screen dialog with the inner
 * TasteAdapter changes one row's taste, reading every taste of the product from the raw response
 * cached by the last cart load.
 */
package com.fenvinex.tutu.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.BaseResponse;
import com.fenvinex.tutu.jsonbean.GetCartListBean;
import com.fenvinex.tutu.jsonbean.GetProductDetails;
import com.fenvinex.tutu.jsonbean.GetProsRecommendBean;
import com.fenvinex.tutu.mode.CartListBean;
import com.fenvinex.tutu.mode.ProsRecommendBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.activity.MallGoodsDetailsActivity;
import com.fenvinex.tutu.ui.activity.ShoppingCommitBillsActivity;
import com.fenvinex.tutu.ui.adapter.CartListBaseAdapter;
import com.fenvinex.tutu.ui.adapter.ProsRecommendRecyclerViewAdapter;
import com.fenvinex.tutu.ui.base.BaseFragment;
import com.fenvinex.tutu.ui.base.BaseRecyclerViewAdapter;
import com.fenvinex.tutu.ui.view.XListView;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;
import com.fenvinex.tutu.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import rx.Subscriber;

/**
 * Implements the adapter callback interfaces, so the cart rows and recommendation cells report
 * clicks, checks, quantity steps and taste changes to this fragment.
 */
public class ShoppingCarFragment extends BaseFragment implements ProsRecommendRecyclerViewAdapter.ProsRecommendClick, CartListBaseAdapter.chechkBoxClickListener, CartListBaseAdapter.editNumListener, CartListBaseAdapter.ShoppingItemClickListener, CartListBaseAdapter.ChangeCategoryListener {
    @BindView(R.id.image_left)
    ImageView imageLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.lv_shopping_car)
    XListView lvShoppingCar;
    @BindView(R.id.checkbox_select)
    CheckBox checkboxSelect;
    @BindView(R.id.tv_select_money)
    TextView tvSelectMoney;
    @BindView(R.id.tv_select_submit)
    TextView tvSelectSubmit;
    @BindView(R.id.ll_settle_bills)
    LinearLayout llSettleBills;
    private CartListBaseAdapter cartAdapter;
    /**
     * Shared row model for the cart adapter and all handlers: each store is a header row (isStroe
     * true) followed by its item rows, and an empty cart holds one placeholder row; getCartList
     * clears and refills it.
     */
    private ArrayList<CartListBean> CartListDatas;
    /**
     * Checked total, reset to zero and summed again on each selectChecked call.
     */
    private double money = 0;
    private ProsRecommendRecyclerViewAdapter adapter;
    /**
     * Appended to by GetProsRecommend's onNext and handed to the grid adapter on completion;
     * emptied before each pull refresh.
     */
    private ArrayList<ProsRecommendBean> guessLikeDatas;
    private View guessLikeView;
    private RecyclerView guessYouLikeRecyclerView;
    /**
     * Pending delayed auto-refresh started when the fragment becomes visible; a non-null value
     * stops a second one from being created until the fragment is hidden.
     */
    private Thread freshThread;
    private long preTime;  // 上次刷新的时间
    /**
     * Raw carts from the last successful load, kept because CartListDatas holds only the selected
     * taste of each product while changeCategory needs all of them.
     */
    private ArrayList<GetCartListBean.DataBean.CartsBean> cartsBeen;
    /**
     * Views of the taste-change dialog, looked up once in initDialog and reused for every
     * changeCategory call.
     */
    Dialog numDialog;
    RelativeLayout numDialogLayout;
    Button numDialogSubmit;
    ImageView iv_product;
    TextView tv_shop_price;
    TextView tv_inventoryNum;
    ImageButton bt_num_decrease, bt_num_add;
    EditText et_num;
    TextView tv_num_tip;
    TextView tv_select_taste;
    RecyclerView recyclerView;
    TasteAdapter tasteAdapter;


    @Override
    protected View setContentView(LayoutInflater inflater) {
        // Inflated with no parent, so the layout root's own layout params are not applied here.
        return inflater.inflate(R.layout.activity_shopping_car, null);
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public void initData() {
        // Resource id 0 clears the left title image.
        imageLeft.setImageResource(0);
        title.setText("购物车");
        tvRight.setText("编辑");
        tvRight.setTextColor(getResources().getColor(R.color.textColor_large));
        // The settle bar stays hidden until a cart load ends with more than one row.
        llSettleBills.setVisibility(View.GONE);
        guessLikeDatas = new ArrayList<>();
        CartListDatas = new ArrayList<>();
        // The adapter is given the same list instance that the network callbacks later clear and
        // refill.
        cartAdapter = new CartListBaseAdapter(context, CartListDatas);
        cartAdapter.setListener(this);
        cartAdapter.setItemClickListener(this);
        cartAdapter.setEditNumListener(this);
        cartAdapter.setCategoryListener(this);
        adapter = new ProsRecommendRecyclerViewAdapter(guessLikeDatas, context);
        adapter.setClick(this);
        // Both requests start here; their rows reach the adapters only in each subscriber's
        // onCompleted.
        GetProsRecommend();
        getCartList();
        lvShoppingCar.setAdapter(cartAdapter);
        lvShoppingCar.setPullRefreshEnable(true);
        // The recommendation grid is attached as a list footer, so it scrolls below the cart rows;
        // edit mode hides it.
        guessLikeView = LayoutInflater.from(context).inflate(R.layout.layout_shopping_guess_like, lvShoppingCar, false);
        guessYouLikeRecyclerView = (RecyclerView) guessLikeView.findViewById(R.id.guess_you_like_recyclerView);
        guessYouLikeRecyclerView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        guessYouLikeRecyclerView.setNestedScrollingEnabled(true);
        guessYouLikeRecyclerView.setAdapter(adapter);
        lvShoppingCar.addFooterView(guessLikeView);
        // Only pull-to-refresh is used; load-more stays off and onLoadMore does nothing.
        lvShoppingCar.setPullLoadEnable(false);
        lvShoppingCar.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Recommendations are appended, not replaced, in GetProsRecommend, so they must be
                // cleared first or the grid would list them twice.
                guessLikeDatas.clear();
                CartListDatas.clear();
                GetProsRecommend();
                getCartList();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // The taste dialog is built once here and reused for every taste change.
        initDialog(activity);
    }

    @OnClick({R.id.layout_right, R.id.checkbox_select, R.id.tv_select_submit})
    public void onViewClicked(View view) {
        // Edit mode is tracked only by the label texts, so changing these strings changes the mode
        // checks in click and clickShoppingItem as well.
        switch (view.getId()) {
            case R.id.layout_right:
                // Label 编辑 (Edit) means normal mode: switch to edit mode, hide the footer and
                // total, turn the submit button into delete and turn off pull refresh.
                if (tvRight.getText().equals("编辑")) {
                    guessLikeView.setVisibility(View.GONE);
                    tvRight.setText("完成");
                    tvSelectMoney.setVisibility(View.GONE);
                    tvSelectSubmit.setText("删除");
                    lvShoppingCar.setPullRefreshEnable(false);
                    for (int i = 0; i < CartListDatas.size(); i++) {
                        // Every row, headers included, gets the edit flag before the adapter is
                        // refreshed.
                        CartListDatas.get(i).setEditState(true);
                    }
                    cartAdapter.setCartListDatas(CartListDatas);
                } else {
                    // Leaving edit mode (label 完成, Done): restore normal mode and save every
                    // item's quantity and taste.
                    guessLikeView.setVisibility(View.VISIBLE);
                    tvRight.setText("编辑");
                    tvSelectMoney.setVisibility(View.VISIBLE);
                    tvSelectSubmit.setText("结算");
                    lvShoppingCar.setPullRefreshEnable(true);
                    StringBuffer numsTemp = new StringBuffer();
                    StringBuffer tasteIdsTemp = new StringBuffer();
                    // Builds two parallel comma lists over item rows in row order; e.g. one header
                    // then items with quantity 2 of taste a and 1 of taste b give nums "2,1" and
                    // tasteIds "a,b". The size check leaves both lists empty when only the
                    // placeholder row of an empty cart is present.
                    for (int i = 0; i < CartListDatas.size(); i++) {
                        CartListDatas.get(i).setEditState(false);
                        if (!(CartListDatas.get(i).isStroe()) && CartListDatas.size() > 1) {
                            numsTemp.append(CartListDatas.get(i).getProNum());
                            tasteIdsTemp.append(CartListDatas.get(i).getTasteId());
                            if (i < CartListDatas.size() - 1) {
                                numsTemp.append(",");
                                tasteIdsTemp.append(",");
                            }
                        }
                    }
                    // The addCart subscriber reloads the cart on completion, so the rows are
                    // rebuilt from the server's reply.
                    addCart(numsTemp.toString(), tasteIdsTemp.toString());
                }
                break;
            case R.id.checkbox_select:
                boolean isAllChecked = checkboxSelect.isChecked();
                // Select-all sets every row, headers included, to the box's new state before the
                // total is recomputed.
                for (int i = 0; i < CartListDatas.size(); i++) {
                    CartListDatas.get(i).setChecked(isAllChecked);
                }
                selectChecked();
                cartAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_select_submit:
                // In edit mode the button deletes: each checked item row's cart id is joined with
                // trailing commas and split back, giving one deleteCart request per id.
                if (tvSelectSubmit.getText().toString().equals("删除")) {
                    StringBuffer cartIdsTemp = new StringBuffer();
                    for (int i = 0; i < CartListDatas.size(); i++) {
                        if (!(CartListDatas.get(i).isStroe()) && CartListDatas.get(i).isChecked()) {
                            cartIdsTemp.append(CartListDatas.get(i).getCartId());
                            cartIdsTemp.append(",");
                        }
                    }
                    String[] cartIds = cartIdsTemp.toString().split(",");
                    for (int i = 0; i < cartIds.length; i++) {
                        deleteCart(cartIds[i]);
                    }
                } else {
                    // In normal mode the whole row list, headers and unchecked items included, is
                    // passed to the bill screen as one extra.
                    Intent intent = new Intent(activity, ShoppingCommitBillsActivity.class);
                    intent.putExtra("cartList", CartListDatas);
                    startActivity(intent);
                }
                // Refreshes the select-all box and the total after either branch.
                selectChecked();
                break;
        }
    }

    /**
     * Deletes one cart entry on the server; a multi-row delete issues one such request per cart
     * id.
     */
    public void deleteCart(String cartId) {
        HashMap<String, String> param = new HashMap<>();
        // The login token comes from shared preferences, defaulting to an empty string; each
        // request in this class sends it the same way.
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("cartId", cartId);
        ApiServiceFactory.getInstance().deleteCart(param, new Subscriber<BaseResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
                // Runs after onNext, so the rows are cleared and the cart reloaded whether or not
                // the server reported success.
                CartListDatas.clear();
                getCartList();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(BaseResponse body) {
                // Code "1" is treated as success in every response handler of this class.
                if (body.getCode().equals("1")) {
                    showToast("删除成功");
                    getCartList();
                } else {
                    showToast("删除失败" + "\n" + body.getMsg());
                }
            }
        });
    }

    /**
     * Loads the recommendation grid: onNext appends one row per returned model, with the picture
     * path prefixed by the asset host, and onCompleted hands the list to the adapter.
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
                // Any code other than "1" adds nothing, so after a refresh has cleared the list
                // the grid ends up empty.
                if (body.getCode().equals("1")) {
                    for (int i = 0; i < body.getData().getModels().size(); i++) {
                        ProsRecommendBean b = new ProsRecommendBean("http://oss.cart-assets.example/" + body.getData().getModels().get(i).getPic1(), body.getData().getModels().get(i).getId(), body.getData().getModels().get(i).getArea(), body.getData().getModels().get(i).getName());
                        guessLikeDatas.add(b);
                    }
                }
            }
        });
    }

    @Override
    public void click(String id) {
        // Called from a recommendation cell; in edit mode the title label is clicked before the
        // product's detail page is opened.
        if ("完成".equals(tvRight.getText())) {
            tvRight.performClick();
        }
        Intent intent = new Intent(context, MallGoodsDetailsActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Saves quantity and taste id for each cart item as two comma lists; onCompleted reloads the
     * cart in both outcomes, and a save-failed toast appears only on error or a code other than
     * "1".
     */
    void addCart(String num, String tasteId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("nums", num);
        param.put("tasteIds", tasteId);
        ApiServiceFactory.getInstance().addCart(param, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
                CartListDatas.clear();
                getCartList();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                showToast("保存失败");
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (!baseResponse.getCode().equals("1")) {
                    showToast("保存失败" + "\n" + baseResponse.getMsg());
                }
            }
        });
    }

    /**
     * Loads the cart: onNext rebuilds CartListDatas into header and item rows, then onCompleted
     * pushes them to the adapter, shows or hides the settle bar, stamps the refresh time and
     * recomputes the totals.
     */
    public void getCartList() {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        ApiServiceFactory.getInstance().getCartList(param, new Subscriber<GetCartListBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
                cartAdapter.setCartListDatas(CartListDatas);
                // More than one row means a header with at least one item; a single row is the
                // empty placeholder or a lone header, so the settle bar is hidden.
                if (CartListDatas.size() > 1) {
                    llSettleBills.setVisibility(View.VISIBLE);
                    Utility.setListViewHeightBasedOnChildren(lvShoppingCar);
                } else {
                    llSettleBills.setVisibility(View.GONE);
                }
                // The first load has no earlier time, so the label is set only from the second
                // load on and shows when the previous load finished, as year-month-day
                // hours:minutes:seconds.
                if (preTime != 0) {
                    lvShoppingCar.setRefreshTime(refreshData(preTime));
                }
                preTime = System.currentTimeMillis();
                lvShoppingCar.stopRefresh(true);
                // The select-all box and the total are recomputed for the newly built rows.
                selectChecked();
            }

            private String refreshData(long preTime) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                return sdf.format(new Date(preTime));
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                // The pull header is closed on failure too, so the list does not stay in its
                // refreshing state.
                lvShoppingCar.stopRefresh(true);
                showToast("加载失败");
            }

            @Override
            public void onNext(GetCartListBean body) {
                if (body.getCode().equals("1")) {
                    // Copy of the raw carts, read later by changeCategory.
                    cartsBeen = new ArrayList<>(body.getData().getCarts());
                    // isStroe alternates per pass: true emits the store's header row, false emits
                    // its item rows.
                    boolean isStroe = true;
                    boolean isEmpty = true;
                    if (CartListDatas != null) {
                        CartListDatas.clear();
                    }
                    // Each store index is visited twice: the header pass does i-- so the same
                    // index runs again for its items, then isStroe flips back. E.g. two stores
                    // give passes 0 header, 0 items, 1 header, 1 items, so rows run H0, items of
                    // 0, H1, items of 1.
                    for (int i = 0; i < body.getData().getCarts().size(); i++) {
                        // Any store at all marks the cart as non-empty.
                        isEmpty = false;
                        if (isStroe) {
                            // A header row carries only the brand name, picture and id; all
                            // product fields are blank or zero.
                            CartListBean bStore = new CartListBean(isStroe, isEmpty, false, false, body.getData().getCarts().get(i).getBrandname(), "http://oss.cart-assets.example/" + body.getData().getCarts().get(i).getBrandpic(), body.getData().getCarts().get(i).getBrandId(), "", "", "", 0, "", 0, 0, "", "", 0, "", 0);
                            CartListDatas.add(bStore);
                            isStroe = false;
                            i--;
                        } else {
                            for (int j = 0; j < body.getData().getCarts().get(i).getPros().size(); j++) {
                                for (int k = 0; k < body.getData().getCarts().get(i).getPros().get(j).getTastes().size(); k++) {
                                    // Only tastes with isSelect 1 become rows, one per selected
                                    // taste; a product with none selected gets no row while its
                                    // store header still appears.
                                    if (body.getData().getCarts().get(i).getPros().get(j).getTastes().get(k).getIsSelect() == 1) {
                                        CartListBean b = new CartListBean(isStroe, isEmpty, false, false, body.getData().getCarts().get(i).getBrandname(), "http://oss.cart-assets.example/" + body.getData().getCarts().get(i).getBrandpic(), body.getData().getCarts().get(i).getBrandId(), body.getData().getCarts().get(i).getPros().get(j).getProId(), "http://oss.cart-assets.example/" + body.getData().getCarts().get(i).getPros().get(j).getProPic(), body.getData().getCarts().get(i).getPros().get(j).getIsDel() + "", body.getData().getCarts().get(i).getPros().get(j).getProPrice(), body.getData().getCarts().get(i).getPros().get(j).getProName(), body.getData().getCarts().get(i).getPros().get(j).getProCost(), body.getData().getCarts().get(i).getPros().get(j).getProNum(), body.getData().getCarts().get(i).getPros().get(j).getCartId(), body.getData().getCarts().get(i).getPros().get(j).getTastes().get(k).getTasteName(), body.getData().getCarts().get(i).getPros().get(j).getTastes().get(k).getIsSelect(), body.getData().getCarts().get(i).getPros().get(j).getTastes().get(k).getTasteId(), body.getData().getCarts().get(i).getPros().get(j).getTastes().get(k).getInventoryNum());
                                        CartListDatas.add(b);
                                    }
                                }
                            }
                            isStroe = true;
                        }
                    }
                    if (isEmpty) {
                        // The placeholder is built while isStroe is still true, so it counts as a
                        // header in selectChecked and in the edit loops.
                        CartListBean bEmpty = new CartListBean(isStroe, isEmpty, false, false, "", "", "", "", "", "", 0, "", 0, 0, "", "", 0, "", 0);
                        CartListDatas.add(bEmpty);
                        // An empty cart hides the edit toggle and shows the recommendation footer.
                        layoutRight.setVisibility(View.GONE);
                        guessLikeView.setVisibility(View.VISIBLE);
                    } else {
                        layoutRight.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Called by the cart adapter with the row index of the checkbox that was tapped.
     */
    @Override
    public void click(View v, int position) {

        switch (v.getId()) {
            case R.id.checkbox_shopping_item:
                // An item check is stored, then checkboxCheck pushes it up to the store headers.
                boolean isItemChecked = ((CheckBox) v).isChecked();
                CartListDatas.get(position).setChecked(isItemChecked);
                checkboxCheck();
                cartAdapter.notifyDataSetChanged();
                break;
            case R.id.checkbox_shopping_item_store:
                // A header check spreads to each following row until the next header, which is
                // exactly that store's items.
                boolean isChecked = ((CheckBox) v).isChecked();
                CartListDatas.get(position).setChecked(isChecked);
                for (int i = position + 1; i < CartListDatas.size(); i++) {
                    if (!(CartListDatas.get(i).isStroe())) {
                        CartListDatas.get(i).setChecked(isChecked);
                    } else {
                        break;
                    }
                }
                cartAdapter.notifyDataSetChanged();
                break;
        }
        // The select-all box and the total are recomputed for either checkbox.
        selectChecked();
    }

    /**
     * Pushes item checks up to their store header. storePosition is the latest header seen. A
     * header is checked as soon as one of its items is checked, and cleared when none of its
     * items is: on reaching the next header, or the end of the list for the last store.
     */
    public void checkboxCheck() {
        int storePosition = 0;
        boolean isAnyChecked = false;
        for (int i = 0; i < CartListDatas.size(); i++) {
            if (CartListDatas.get(i).isStroe()) {
                if (!isAnyChecked) {
                    // Closes the previous store. At i=0 storePosition is also 0, so the first
                    // header is unchecked before its items are seen, then checked again by any
                    // checked item.
                    CartListDatas.get(storePosition).setChecked(false);
                }
                isAnyChecked = false;
                storePosition = i;
            } else {
                boolean isChecked = CartListDatas.get(i).isChecked();
                if (isChecked) {
                    CartListDatas.get(storePosition).setChecked(isChecked);
                    isAnyChecked = true;
                }
            }
        }
        if (!isAnyChecked) {
            CartListDatas.get(storePosition).setChecked(false);
        }
    }

    /**
     * Adds type as a step to the row's quantity. Results of zero or below are dropped, so the
     * quantity never falls under 1, and results above the taste's stock are dropped too; e.g.
     * quantity 3 with stock 3 and step +1 gives 4, and nothing changes. The change stays local
     * until the next addCart.
     */
    @Override
    public void editNum(int position, int type) {
        int num = CartListDatas.get(position).getProNum() + type;
        if (num <= 0) {
            return;
        }
        if (num <= CartListDatas.get(position).getInventoryNum()) {
            CartListDatas.get(position).setProNum(num);
            cartAdapter.setCartListDatas(CartListDatas);
        }
    }

    public void selectChecked() {
        // Counts from scratch: storeNum counts header rows, size counts checked item rows, and
        // money sums price times quantity of checked items.
        money = 0;
        int size = 0;
        int storeNum = 0;
        for (int i = 0; i < CartListDatas.size(); i++) {
            if (CartListDatas.get(i).isStroe()) {
                storeNum++;
            }
            if (CartListDatas.get(i).isChecked() && !(CartListDatas.get(i).isStroe())) {
                size++;
                money += CartListDatas.get(i).getProPrice() * CartListDatas.get(i).getProNum();
            }
        }
        // Select-all is ticked only when headers plus checked items cover the whole list; e.g. 1
        // header and 2 items with one checked gives 1+1 against 3, so it stays unticked. An empty
        // cart's placeholder counts as a header, giving 0+1 against 1, so it is ticked with a
        // count of 0.
        if ((size + storeNum) == (CartListDatas.size())) {
            checkboxSelect.setChecked(true);
        } else {
            checkboxSelect.setChecked(false);
        }
        checkboxSelect.setText("全选(" + size + ")");
        // The total uses Java's default double text, e.g. nothing checked shows ￥0.0.
        tvSelectMoney.setText("￥" + money);
    }

    @Override
    public void clickShoppingItem(String id) {
        // In edit mode, clicking the bound layout_right runs the leave-edit branch of
        // onViewClicked, saving edits through addCart before the detail page opens.
        if ("完成".equals(tvRight.getText())) {
            layoutRight.performClick();
        }
        Intent intent = new Intent(activity, MallGoodsDetailsActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible a thread waits 500 ms and then starts a pull
        // refresh on the UI thread; hiding it clears the field so the next show creates a new
        // thread.
        if (getUserVisibleHint()) {
            Log.d("wen", "show");
            if (freshThread == null) {
                freshThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            // An interrupt during this sleep lands in the catch, so hiding the
                            // fragment within 500 ms stops the refresh.
                            Thread.sleep(500);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    lvShoppingCar.startRefresh();
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                freshThread.start();
            }
        } else {
            if (freshThread != null) {
                freshThread.interrupt();
                freshThread = null;
            }
            Log.d("wen", "hide");
        }
    }

    int changeCategoryPosition;

    /**
     * Opens the taste dialog for a row: finds the first product in the cached raw carts with the
     * row's proId, copies all its tastes, not only the selected one, into the dialog list and
     * shows it. If no product matches, the dialog is not shown.
     */
    @Override
    public void changeCategory(int position) {
        changeCategoryPosition = position;
        String tasteId = CartListDatas.get(position).getTasteId();
        String proId = CartListDatas.get(position).getProId();
        ArrayList<GetProductDetails.DataBean.TastesBean> tastesList = new ArrayList<>();
        for (int i = 0; i < cartsBeen.size(); i++) {
            for (int j = 0; j < cartsBeen.get(i).getPros().size(); j++) {
                if (proId.equals(cartsBeen.get(i).getPros().get(j).getProId())) {
                    for (int k = 0; k < cartsBeen.get(i).getPros().get(j).getTastes().size(); k++) {
                        GetProductDetails.DataBean.TastesBean taste = new GetProductDetails.DataBean.TastesBean();
                        taste.setInventoryNum(cartsBeen.get(i).getPros().get(j).getTastes().get(k).getInventoryNum());
                        taste.setTasteId(cartsBeen.get(i).getPros().get(j).getTastes().get(k).getTasteId());
                        taste.setTasteName(cartsBeen.get(i).getPros().get(j).getTastes().get(k).getTasteName());
                        tastesList.add(taste);
                    }
                    // A fresh list starts without a pick, so its first taste is selected again.
                    if (tasteAdapter.selectTextView != null) {
                        tasteAdapter.selectTextView.setSelected(false);
                        tasteAdapter.selectTextView = null;
                    }
                    tasteAdapter.setList(tastesList);
                    numDialog.show();
                    return;
                }
            }
        }
    }

    /**
     * Reuses the product-details quantity dialog layout, hiding its add, decrease, tip and number
     * views so only the taste grid, stock label and submit button remain.
     */
    void initDialog(final Context context) {
        numDialogLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_mall_goods_details_num_dialog, null);

        ImageView iv = (ImageView) numDialogLayout.findViewById(R.id.iv_cancle);

        numDialogSubmit = (Button) numDialogLayout.findViewById(R.id.bt_shop_submit);
        iv_product = (ImageView) numDialogLayout.findViewById(R.id.iv_product);
        tv_shop_price = (TextView) numDialogLayout.findViewById(R.id.tv_shop_price);
        tv_inventoryNum = (TextView) numDialogLayout.findViewById(R.id.tv_inventoryNum);
        bt_num_decrease = (ImageButton) numDialogLayout.findViewById(R.id.bt_num_decrease);
        bt_num_add = (ImageButton) numDialogLayout.findViewById(R.id.bt_num_add);
        tv_select_taste = (TextView) numDialogLayout.findViewById(R.id.tv_select_taste);
        tv_num_tip = (TextView) numDialogLayout.findViewById(R.id.tv_num_tip);


        bt_num_add.setVisibility(View.GONE);
        bt_num_decrease.setVisibility(View.GONE);
        numDialogSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stock is parsed back from the label by stripping its 库存 (stock) prefix, e.g.
                // "库存5" gives 5; TasteAdapter writes that label.
                int inventoryNum = Integer.valueOf(tv_inventoryNum.getText().toString().replace("库存", ""));
                // The update is skipped if the stored row index is no longer inside the list.
                if (changeCategoryPosition < CartListDatas.size()) {
                    // The quantity is capped at the new taste's stock, e.g. 8 with stock 5 becomes
                    // 5.
                    if (CartListDatas.get(changeCategoryPosition).getProNum() > inventoryNum) {
                        CartListDatas.get(changeCategoryPosition).setProNum(inventoryNum);
                    }
                    // The id comes from the tag TasteAdapter sets on the selected-taste label, and
                    // the name from that label minus its six-character prefix 已选择口味: ; the change
                    // stays local until the next addCart.
                    CartListDatas.get(changeCategoryPosition).setTasteId((String) tv_select_taste.getTag());
                    CartListDatas.get(changeCategoryPosition).setTasteName(tv_select_taste.getText().toString().substring(6));
                    cartAdapter.notifyDataSetChanged();
                }
                numDialog.dismiss();
            }
        });
        tv_num_tip.setVisibility(View.GONE);

        et_num = (EditText) numDialogLayout.findViewById(R.id.et_num);
        et_num.setVisibility(View.GONE);

        tasteAdapter = new TasteAdapter(context);
        recyclerView = (RecyclerView) numDialogLayout.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(tasteAdapter);

        // Full-screen dialog style, with window animations set before the content view is
        // attached.
        numDialog = new Dialog(context, R.style.Dialog_Fullscreen);
        numDialog.getWindow().setWindowAnimations(R.style.mystyle);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numDialog.dismiss();
            }
        });
        numDialog.getWindow().setContentView(numDialogLayout);
    }

    /**
     * Single-choice taste grid in the dialog; choosing a cell updates the dialog's stock label and
     * the selected-taste label and tag that the submit handler reads back.
     */
    public class TasteAdapter extends BaseRecyclerViewAdapter<GetProductDetails.DataBean.TastesBean, TasteAdapter.TasteAdapterVH> {
        /**
         * Currently selected cell; null means nothing is chosen yet, which lets the next bind of
         * position 0 select itself.
         */
        TextView selectTextView;

        public TextView getSelectTextView() {
            return selectTextView;
        }

        public TasteAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindView(TasteAdapterVH tasteAdapterVH, final int position) {
            final TextView textView = (TextView) tasteAdapterVH.itemView;
            textView.setText(list.get(position).getTasteName());
            // Position 0 is selected by default on its first bind with no selection, whatever its
            // stock.
            if (position == 0 && selectTextView == null) {
                tv_inventoryNum.setText("库存" + list.get(position).getInventoryNum());
                textView.setSelected(true);
                selectTextView = textView;
                if (list.get(position).getInventoryNum() > 0) {
                    et_num.setText("1");
                }
                tv_select_taste.setText("已选择口味:" + list.get(position).getTasteName());
                tv_select_taste.setTag(list.get(position).getTasteId());
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A taste with zero stock cannot be chosen; its cell is also disabled below.
                    if (list.get(position).getInventoryNum() != 0) {
                        selectTextView.setSelected(false);
                        tv_inventoryNum.setText("库存" + list.get(position).getInventoryNum());
                        textView.setSelected(true);
                        selectTextView = textView;
                        tv_select_taste.setText("已选择口味:" + list.get(position).getTasteName());
                        tv_select_taste.setTag(list.get(position).getTasteId());
                    }
                }
            });
            // Enabled is set in both branches because recycled cells may arrive with the state of
            // another taste.
            if (list.get(position).getInventoryNum() == 0) {
                textView.setEnabled(false);
            } else {
                textView.setEnabled(true);
            }
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            // The item layout's root is used directly as the taste TextView, since onBindView
            // casts itemView to TextView.
            return LayoutInflater.from(context).inflate(R.layout.item_taste, parent, false);
        }

        @Override
        public TasteAdapterVH onCreateViewHolder(int viewType, View itemView) {
            return new TasteAdapterVH(itemView);
        }

        class TasteAdapterVH extends RecyclerView.ViewHolder {
            public TasteAdapterVH(View itemView) {
                super(itemView);
            }
        }
    }
}
