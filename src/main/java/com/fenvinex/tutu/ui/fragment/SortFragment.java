/*
 * Shows a three-column grid of provinces fetched from the server and sends taps on it to other
 * screens. initData builds the grid and its adapter over the datas list. getProvinceList fills
 * that list from the response and asks the adapter to redraw when the request completes. Touching
 * the search box opens the search history screen for a result, which onActivityResult may show as
 * a toast, while the message icon opens the chat conversation screen.
 */
package com.fenvinex.tutu.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.chat.LoginSampleHelper;
import com.fenvinex.tutu.jsonbean.GetProvinceListBean;
import com.fenvinex.tutu.mode.ProvinceBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.activity.SearchHistoryActivity;
import com.fenvinex.tutu.ui.activity.SortDetailsActivity;
import com.fenvinex.tutu.ui.adapter.SortItemRecyclerViewAdapter;
import com.fenvinex.tutu.ui.base.BaseFragment;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;

public class SortFragment extends BaseFragment implements SortItemRecyclerViewAdapter.SortProvinceItemClickListener{
    @BindView(R.id.iv_searchBarMsg)
    ImageView ivSearchBarMsg;
    @BindView(R.id.sort_recyclerView)
    RecyclerView sortRecyclerView;
    @BindView(R.id.et_searchBarEdit)
    EditText etSearchBarEdit;
    /**
     * Province rows shown by the grid; onNext only appends to this list and nothing here ever
     * clears it.
     */
    private ArrayList<ProvinceBean> datas;
    private SortItemRecyclerViewAdapter adapter;

    @Override
    protected View setContentView(LayoutInflater inflater) {
        // Inflated with no parent, so the root view's layout parameters are not resolved against a
        // container.
        return inflater.inflate(R.layout.activity_sort, null);
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public void initData() {
        etSearchBarEdit.setHint("请输入城市");
        Drawable searchIco = getResources().getDrawable(R.drawable.search);
        searchIco.setBounds(0, 0, searchIco.getMinimumWidth(), searchIco.getMinimumHeight());
        datas = new ArrayList<>();
        getProvinceList();
        // Three columns, vertical scrolling, not reversed.
        sortRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        sortRecyclerView.setNestedScrollingEnabled(false);
        // The adapter receives datas, the list that onNext later appends to; onCompleted then
        // calls notifyDataSetChanged to redraw.
        adapter = new SortItemRecyclerViewAdapter(getContext(),datas);
        // Taps on a province come back to click below.
        adapter.setListener(this);
        sortRecyclerView.setAdapter(adapter);
        //为编辑框设置监听
        etSearchBarEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the touch's down event opens it, so one tap opens one search screen.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Intent intent = new Intent(activity,SearchHistoryActivity.class);
                    intent.putExtra("type",2);
                    startActivityForResult(intent,2);
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // normally.
                return false;
            }
        });
    }

    public void getProvinceList() {
        HashMap<String, String> param = new HashMap<>();
        // The token comes from shared preferences, or an empty string when none is stored.
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        ApiServiceFactory.getInstance().getProvinceList(param, new Subscriber<GetProvinceListBean>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opens here and is closed in both onCompleted and onError, so
                // either ending of the request closes it.
                showProgressDialog();
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(GetProvinceListBean body) {
                // Only code "1" adds rows; any other code leaves datas unchanged, yet onCompleted
                // still asks the adapter to redraw.
                if (body.getCode().equals("1")) {
                    for(int i =0;i<body.getData().getList().size();i++) {
                        // Each list item becomes a ProvinceBean of its id, its name and its
                        // picture path appended to a fixed base address.
                        ProvinceBean b = new ProvinceBean(body.getData().getList().get(i).getId(), body.getData().getList().get(i).getName(), "http://media-store.example/" + body.getData().getList().get(i).getPic());
                        datas.add(b);
                    }
                }
            }
        });
    }

    @Override
    public void click(View view, String provinceId) {
        Intent intent = new Intent(activity,SortDetailsActivity.class);
        intent.putExtra("provinceId",provinceId);
        // The details screen gets the tapped province's id and an empty current city name.
        intent.putExtra("currentCityName","");
        startActivity(intent);
    }

    @OnClick(R.id.iv_searchBarMsg)
    public void onViewClicked() {
        // The intent for the conversation screen comes from the IM kit held by the
        // LoginSampleHelper singleton.
        Intent intent = LoginSampleHelper.getInstance().getIMKit().getConversationActivityIntent();
        startActivity(intent);
    }
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on resultCode, not requestCode; result 2 carries a "value" extra that is
		// shown as a toast unless it equals the "---NULL---" marker.
		switch (resultCode){
			case 2:{
				if(!data.getStringExtra("value").equals("---NULL---"))
					showToast(data.getStringExtra("value"));
				break;
			}
		}
	}
}
