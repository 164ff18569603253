/*
 * Lets the user write reviews for the products of one order. setContentView reads the order id
 * from the launching intent, and initData fetches that order's details. The products from every
 * order entry in the reply are flattened into one list shown by MyBillEvaluateBaseAdapter. The
 * adapter holds what the user enters for each product, including photos returned through
 * onActivityResult, and the submit tap reads from it to send one review request per product. Both
 * kinds of request carry the token saved in shared preferences.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.BaseResponse;
import com.fenvinex.tutu.jsonbean.GetOrderDetailsBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.adapter.MyBillEvaluateBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import rx.Subscriber;

public class MyBillEvaluate extends BaseActivity {

    @BindView(R.id.lv_pro_evaluate)
    ListView lvProEvaluate;
    @BindView(R.id.tv_submit_evaluate)
    TextView tvSubmitEvaluate;
    private MyBillEvaluateBaseAdapter adapter;
    /**
     * Copy of the order entries from the last successful detail reply; each entry holds its own
     * list of products.
     */
    private ArrayList<GetOrderDetailsBean.DataBean.OrderProInfosBean> infoDatas;
    private String orderId;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_my_bill_evaluate);
        // Read here, before initData runs, so getOrderDetails has the id; it is null if the
        // launching intent set no such extra.
        orderId = getIntent().getStringExtra("orderId");
        return true;
    }

    @Override
    public void bindView() {

    }

    @Override
    public void initData() {
        // Title and back button come from the base layout; the back tap just closes the screen
        // without sending anything.
        title.setText("发表评价");
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The submit button does nothing until this request succeeds and creates the adapter.
        getOrderDetails(orderId);
    }

    @OnClick(R.id.tv_submit_evaluate)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 逐个提交每件商品的评价
            case R.id.tv_submit_evaluate:
                // Each product is sent as its own request, and a failure on one does not stop the
                // rest. With 3 products there are 3 requests, each with its own progress dialog
                // and toast. Before the order's products have loaded there is nothing to send.
                if (adapter == null) {
                    break;
                }
                // Every row of the adapter is sent, filled in or not; the score goes out as its
                // decimal text, so a score of 4 is sent as "4".
                for (int i = 0; i < adapter.getProDatas().size(); i++) {
                    appraiseProduct(adapter.getProDatas().get(i).getOrderProId(),
                            adapter.getProDatas().get(i).getContent(),
                            "" + adapter.getProDatas().get(i).getScore(),
                            adapter.getProDatas().get(i).getImageList());
                }
                break;
        }
    }

    /**
     * 评价商品
     */
    public void appraiseProduct(String proId, String content, String score, ArrayList<String> pics) {
        // Form fields for one review: token, order-product id, text and score; the photo paths go
        // as a separate argument.
        HashMap<String, String> param = new HashMap<>();
        // An empty string is sent when no token has been saved.
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("ordProId", proId);
        param.put("content", content);
        param.put("score", score);
        ApiServiceFactory.getInstance().appraiseProduct(param, pics, new Subscriber<BaseResponse>() {

            @Override
            public void onCompleted() {
                // The dialog closes on both completion and error, so it does not stay up after a
                // request ends; an error shows no message.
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
            public void onNext(BaseResponse body) {
                // Only a code of "1" counts as success; any other code shows the server's own
                // message.
                if (body.getCode().equals("1")) {
                    showToast("评价成功");
                } else {
                    showToast(body.getMsg());
                }
            }
        });
    }

    /**
     * Loads the order and builds the list; a reply with a code other than "1" leaves the list
     * empty and the adapter unset.
     */
    public void getOrderDetails(String orderId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("orderId", orderId);
        ApiServiceFactory.getInstance().getOrderDetails(param, new Subscriber<GetOrderDetailsBean>() {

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
            public void onNext(GetOrderDetailsBean body) {
                if (body.getCode().equals("1")) {
                    infoDatas = new ArrayList<>(body.getData().getOrderProInfos());
                    // Products are flattened across order entries in order: entries with 2 and 1
                    // products give 3 rows, the first entry's two coming first.
                    ArrayList<GetOrderDetailsBean.DataBean.OrderProInfosBean.ProsBean> proDatas = new ArrayList<>();
                    for (int i = 0; i < infoDatas.size(); i++) {
                        for (int j = 0; j < infoDatas.get(i).getPros().size(); j++) {
                            proDatas.add(infoDatas.get(i).getPros().get(j));
                        }
                    }
                    // Assigning the field here is what lets the submit tap and onActivityResult
                    // reach the rows.
                    adapter = new MyBillEvaluateBaseAdapter(context, activity, proDatas);
                    lvProEvaluate.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's and the preview's request codes are handled alike. The picked photo paths
        // under KEY_SELECTED_PHOTOS go to the adapter. Null data or a missing extra leaves the
        // images as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PhotoPicker.REQUEST_CODE:
                case PhotoPreview.REQUEST_CODE:
                    ArrayList<String> photos = null;
                    if (data != null) {
                        photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    }
                    if (photos != null) {
                        adapter.setImageLise(photos);
                    }
                    break;
            }
        }

    }
}
