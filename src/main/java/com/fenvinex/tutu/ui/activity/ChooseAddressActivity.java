/*
 * Lists the user's delivery addresses and lets them add, delete or toggle the default address.
 * When started with type 1, it also acts as a picker that returns the chosen address id to its
 * caller. Each change goes to the server with the saved token, and on a reply UpdataAddressList
 * fetches the list again and hands it to AddressAdapter, which calls back into deleteAddress and
 * setDefaultAddress. The add button opens AddressAddActivity, and the list reloads when that
 * screen reports a change or when this activity restarts.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetDeliveryListBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.adapter.AddressAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class ChooseAddressActivity extends BaseActivity implements AddressAdapter.DeleteAddressListener, AddressAdapter.DefaultAddressListener {

    @BindView(R.id.btn_add)
    Button mBtnAdd;
    @BindView(R.id.lv_address)
    ListView mLvAddress;

    /**
     * Read from the intent's type extra, or -1 when absent; only the value 1 turns item taps into
     * a selection that returns a result.
     */
    private int type;
    private AddressAdapter addressAdapter;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_address_choose);
        return true;
    }

    @Override
    public void bindView() {
        // The adapter is created in bindView, before initData registers its item listener and
        // starts the first load.
        addressAdapter = new AddressAdapter(this);
        addressAdapter.setDeleteAddressListener(this);
        addressAdapter.setDefaultAddressListener(this);
        mLvAddress.setAdapter(addressAdapter);
    }


    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", -1);
        title.setText("收货地址");
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        UpdataAddressList();
        addressAdapter.setOnClickListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, String id) {
                // For any other type value, a tap does nothing here.
                if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    // Returns the tapped id under the key id with RESULT_OK, then closes.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void UpdataAddressList() {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));

        ApiServiceFactory.getInstance().getDeliveryList(param, new Subscriber<GetDeliveryListBean>() {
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
            public void onNext(GetDeliveryListBean body) {
                if (body.getCode().equals("1")) {
                    // The adapter's data is replaced only on code "1"; other codes and errors
                    // leave the current list on screen.
                    addressAdapter.setDatas(body.getData().getList());
                }

            }
        });
    }

    @OnClick({R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                Intent intent = new Intent(this, AddressAddActivity.class);
                // Passes type 0 to AddressAddActivity, and request code 3 marks this launch.
                intent.putExtra("type", 0);
                startActivityForResult(intent, 3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code: a 3 whose isUpdata extra is true reloads the list, and any
        // other result is ignored.
        switch (resultCode) {
            case 3:
                if (data.getBooleanExtra("isUpdata", false)) {
                    UpdataAddressList();
                    addressAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void deleteAddress(View view, String id) {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("id", id);
        ApiServiceFactory.getInstance().deleteDeliveryAddress(param, new Subscriber<ResponseBody>() {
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
            public void onNext(ResponseBody body) {
                // Any reply body, whatever it contains, triggers a reload so the list matches the
                // server again.
                UpdataAddressList();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading on restart picks up changes made on other screens while this one was stopped.
        UpdataAddressList();

        // Also registers a ListView item listener that, for type 1, returns the tapped row's id
        // with result code 1.
        mLvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("id", addressAdapter.getDatas().get(position).getId());
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }


    @Override
    public void setDefaultAddress(GetDeliveryListBean.DataBean.ListBean bean) {
        AddAddress(bean);
    }

    private void AddAddress(GetDeliveryListBean.DataBean.ListBean bean) {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("id", bean.getId());
        // Sends the opposite of the current default flag, so 1 becomes 0 and any other value
        // becomes 1; the call toggles default status while resending every other field unchanged.
        param.put("isDefalut", String.valueOf(bean.getIsDefalut() == 1 ? 0 : 1));
        param.put("recProv", bean.getRecProv());
        param.put("recCity", bean.getRecCity());
        param.put("recArea", bean.getRecArea());
        param.put("detailAddress", bean.getDetailAddress());
        param.put("recName", bean.getRecName());
        param.put("rectelPhone", bean.getRectelPhone());
        // Uses the add endpoint with an existing id, sending all address fields back along with
        // the flipped flag.
        ApiServiceFactory.getInstance().addDeliveryAddress(param, new Subscriber<ResponseBody>() {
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
            public void onNext(ResponseBody body) {
                UpdataAddressList();
                // After the save, reloads the list and sets the same type-1 selection listener
                // that onRestart sets.
                mLvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (type == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("id", addressAdapter.getDatas().get(position).getId());
                            setResult(1, intent);
                            finish();
                        }
                    }
                });
            }
        });
    }
}
