/*
 * Lets a user request a refund for one order. The order id and an optional suggested amount arrive
 * as intent extras. The user picks a reason from a fixed picker list and may edit the amount and
 * add free text. Submitting posts everything to the refund endpoint. bindView fills the reason
 * list and wires the clicks, initData builds the picker over that list, and refundOrder validates
 * and sends. A reply code of "1" finishes the screen with RESULT_OK so the caller can react.
 */
package com.fenvinex.tutu.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.BaseResponse;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class RefundOrderActivity  extends BaseActivity{

    @BindView(R.id.ed_refundMoney)
    EditText ed_refundMoney;
    @BindView(R.id.tv_refundType)
    TextView tv_refundType;
    @BindView(R.id.ed_refundReason)
    EditText ed_refundReason;
    @BindView(R.id.bt_submit)
    Button bt_submit;
    /**
     * Built in initData; the reason TextView's click handler calls show() on it, so it must exist
     * before that view is tapped.
     */
    OptionsPickerView optionsPickerView;
    /**
     * Reason labels shown by the picker; positions in this list match the options1 index the
     * picker reports on selection.
     */
    List<String> refundType;
    private String ordId;
    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_refund_order);
        return true;
    }


    @Override
    public void bindView() {
        title.setText("申请退款");
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // ordId is sent unchanged as the order key of the refund request.
        ordId =  getIntent().getStringExtra("ordId");
        // The suggested amount only becomes a hint, not text; refundOrder falls back to this hint
        // when the amount field is left empty.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("costMoney")))
            ed_refundMoney.setHint(getIntent().getStringExtra("costMoney"));
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refundOrder();
            }
        });
        tv_refundType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsPickerView.show();
            }
        });
        // initData hands this list to the picker, so it has to be filled before initData runs.
        refundType = new ArrayList<>();
        refundType.add("感觉实体店更好");
        refundType.add("想买其他");
        refundType.add("不想买");
        refundType.add("发错");
        refundType.add("其他");
    }

    @Override
    public void initData() {
        optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes refundType; for example, choosing the third row yields options1
                // = 2 and shows refundType.get(2).
                tv_refundType.setText(refundType.get(options1));

            }
        }).build();
        optionsPickerView.setPicker(refundType);
    }
    public void refundOrder(){
        // The reason text stays empty until a picker choice is made, so this blocks submission
        // without a reason.
        if(TextUtils.isEmpty(tv_refundType.getText().toString())){
            showToast("请选择退款原因");

        }else {
            HashMap<String, String> param = new HashMap<>();
            param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
            param.put("ordId", ordId);
            // An empty amount field sends the hint, that is the costMoney extra, as the refund
            // amount.
            if(!TextUtils.isEmpty(ed_refundMoney.getText().toString()))
                param.put("refundMoney", ed_refundMoney.getText().toString());
            else
                param.put("refundMoney", ed_refundMoney.getHint().toString());
            param.put("refundType", tv_refundType.getText().toString());
            param.put("refundReason", ed_refundReason.getText().toString());

            ApiServiceFactory.getInstance().refundOrder(param, new Subscriber<BaseResponse>() {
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
                public void onNext(BaseResponse body) {
                    // Only code "1" counts as success; any other code shows the server message and
                    // leaves the form open for another try.
                    if (body.getCode().equals("1")) {
                        showToast("申请退款成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(body.getMsg());
                    }
                }
            });
        }
    }
}
