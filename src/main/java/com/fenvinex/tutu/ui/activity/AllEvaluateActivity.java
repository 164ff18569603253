/*
 * Shows the reviews of one product in a paged pull-to-refresh list. The product id comes from the
 * "productId" extra. initData sets up the list and adapter and asks for page 1, and getAppraises
 * then fetches a page, replacing the adapter contents for page 1 and appending later pages. The
 * count sent by the server is compared with page to decide whether load-more stays enabled.
 * isLoadMore drops new requests while one is in flight.
 */
package com.fenvinex.tutu.ui.activity;

import android.view.View;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetAppraisesBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.adapter.AllEvaluateBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import rx.Subscriber;

public class AllEvaluateActivity extends BaseActivity {
  @BindView(R.id.lv_all_evaluate)
  XListView lvAllEvaluate;
  /**
   * Number of pages reported by the server; page is compared against it.
   */
  private int count;
  private int page = 1;
  /**
   * Time of the last refresh, 0 before the first one; the next pull shows it as the last refresh
   * time.
   */
  private long preTime;
  String productId;
  private boolean isLoadMore;
  private AllEvaluateBaseAdapter adapter;
  private ArrayList<GetAppraisesBean.DataBean.ModelsBean> modelDatas;

  @Override
  public boolean setContentView() {
    this.setContentView(R.layout.activity_all_evaluate);
    productId = getIntent().getExtras().getString("productId");
    return true;
  }

  @Override
  public void bindView() {
    title.setText("所有评论");
    layout_left.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public void initData() {
    lvAllEvaluate.setPullRefreshEnable(true);
    lvAllEvaluate.setPullLoadEnable(true);
    lvAllEvaluate.setXListViewListener(new XListView.IXListViewListener() {
      @Override
      public void onRefresh() {
        // Skipped on the first refresh, while preTime is still 0.
        if (preTime != 0)
          lvAllEvaluate.setRefreshTime(refreshData(preTime));
        preTime = System.currentTimeMillis();
        page = 1;
        getAppraises(page);
      }

      private String refreshData(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(time));
      }

      @Override
      public void onLoadMore() {

        // Example: with count 3, pulls load pages 2 and 3; a pull at page 3 stops the spinners,
        // turns off load-more and shows the end toast.
        if (page >= count) {
          lvAllEvaluate.stopLoadMore();
          lvAllEvaluate.stopRefresh(true);
          lvAllEvaluate.setPullLoadEnable(false);
          showToast("没有更多了");
        } else {
          page++;
          getAppraises(page);
        }


      }
    });


    modelDatas = new ArrayList<>();
    adapter = new AllEvaluateBaseAdapter(modelDatas, activity);
    lvAllEvaluate.setAdapter(adapter);

    getAppraises(page);
  }

  void getAppraises(final int pageIndex) {
    // Calls made while a request is running are dropped; the flag is set in onStart and cleared on
    // completion or error.
    if (!isLoadMore) {
      HashMap<String, String> hashMap = new HashMap();
      hashMap.put("page", pageIndex + "");
      hashMap.put("productId", productId);

      ApiServiceFactory.getInstance().getAppraises(hashMap, new Subscriber<GetAppraisesBean>() {
        @Override
        public void onCompleted() {
          dismissProgressDialog();
          lvAllEvaluate.stopLoadMore();
          lvAllEvaluate.stopRefresh(true);
          isLoadMore = false;
        }

        @Override
        public void onError(Throwable e) {
          dismissProgressDialog();
          lvAllEvaluate.stopLoadMore();
          lvAllEvaluate.stopRefresh(true);
          isLoadMore = false;
          // a later page that failed is asked for again by the next load-more
          if (pageIndex > 1) {
            page = pageIndex - 1;
          }
          showToast("加载失败");
        }

        @Override
        public void onStart() {
          super.onStart();
          showProgressDialog();
          isLoadMore = true;
        }

        @Override
        public void onNext(GetAppraisesBean body) {
          // Only code "1" with non-null data is used; any other reply leaves the list and page as
          // they were.
          if (body.getCode().equals("1")) {
            if (body.getData() != null) {
              count = body.getData().getCount();
              // page moves to the page actually returned, so it matches what the adapter shows.
              page = pageIndex;

              if (page == 1) {
                adapter.setList(new ArrayList<>(body.getData().getModels()));
              } else {
                adapter.addList(new ArrayList<>(body.getData().getModels()));
              }

              // Turns load-more back on when a refresh brings page below count again.
              if (page >= count) {
                lvAllEvaluate.setPullLoadEnable(false);
              } else {
                lvAllEvaluate.setPullLoadEnable(true);
              }

            }
          }
        }
      });

    }
  }

}
