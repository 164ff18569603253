/*
 * Checks the review list for one product, including paging through an XListView. A page holds ten
 * rows, so eleven extra reviews plus the two seeded ones make a full first page and a second page
 * of three. The footer loads the next page and hides once nothing is left. A refresh goes back to
 * page one. Failed loads stop their indicators without moving the page on.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.Rows;
import com.fenvinex.tutu.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

public class AllEvaluateActivityTest extends ServerTest {
    /**
     * This product has two seeded reviews, both with taste 鲜肉.
     */
    private static final String P2 = "p0000000000000000000000000000002";

    private AllEvaluateActivity start(String productId) {
        return Robolectric.buildActivity(AllEvaluateActivity.class, new Intent().putExtra("productId", productId)).setup().get();
    }

    @Test
    public void listsTheProductsReviews() {
        AllEvaluateActivity a = start(P2);
        assertEquals("所有评论", a.title.getText().toString());
        waitFor(() -> Rows.texts(a.lvAllEvaluate, R.id.tv_evaluate_content).size() == 2);
        assertEquals("很好吃", Rows.texts(a.lvAllEvaluate, R.id.tv_evaluate_content).get(1));
        assertEquals(Arrays.asList("口味：鲜肉", "口味：鲜肉"), Rows.texts(a.lvAllEvaluate, R.id.tv_taste));
    }

    /** Eleven more reviews of P2: with the two seeded ones, two pages. */
    private static void moreReviews() {
        // Decreasing createTime gives each added review a distinct time. The test expects 第10条,
        // the oldest, to end up last.
        for (int i = 0; i < 11; i++) {
            Store.Appraisal r = new Store.Appraisal();
            r.id = "more" + i; r.productId = P2; r.userId = "u0000000000000000000000000000002"; r.content = "第" + i + "条";
            r.tastes = "鲜肉"; r.score = 4; r.createTime = 1700000000000L - i;
            server.store().appraisals.add(r);
        }
    }

    @Test
    public void loadingMoreAppendsTheNextPageOnceAndRefreshStartsAgain() {
        moreReviews();
        AllEvaluateActivity a = start(P2);
        waitFor(() -> Rows.texts(a.lvAllEvaluate, R.id.tv_evaluate_content).size() == 10);
        // Tapping the footer requests the next page. GONE afterwards means the three remaining
        // rows were the last.
        View footer = a.lvAllEvaluate.findViewById(R.id.xlistview_footer);
        footer.performClick();
        waitFor(() -> footer.getVisibility() == View.GONE);
        assertEquals(13, Rows.texts(a.lvAllEvaluate, R.id.tv_evaluate_content).size());
        assertEquals("第10条", Rows.texts(a.lvAllEvaluate, R.id.tv_evaluate_content).get(12));

        // A refresh starts again from page one: ten rows, and the footer shows again.
        a.lvAllEvaluate.startRefresh();
        waitFor(() -> footer.getVisibility() == View.VISIBLE);
        assertEquals(10, Rows.texts(a.lvAllEvaluate, R.id.tv_evaluate_content).size());
    }

    @Test
    public void aFailedRefreshOrLoadMoreStopsItsIndicatorAndTheSamePageLoadsLater() {
        moreReviews();
        AllEvaluateActivity a = start(P2);
        waitFor(() -> Rows.texts(a.lvAllEvaluate, R.id.tv_evaluate_content).size() == 10);
        View header = a.lvAllEvaluate.findViewById(R.id.xlistview_header);
        TextView footer = (TextView) a.lvAllEvaluate.findViewById(R.id.xlistview_footer);
        // From here every request fails as if the network were down.
        serverDown();

        a.lvAllEvaluate.startRefresh();
        waitFor(() -> !a.progressDialog.isShowing());
        // A failed refresh must still hide the pull header and say 加载失败.
        assertEquals(View.GONE, header.getVisibility());
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());

        footer.performClick();
        waitFor(() -> !a.progressDialog.isShowing());
        // The footer text is reset and no rows are added, so the page number has not advanced.
        assertEquals("点击或上拉加载更多", footer.getText().toString());
        assertEquals(10, Rows.texts(a.lvAllEvaluate, R.id.tv_evaluate_content).size());

        // serverBack reseeds the store, so the extra reviews must be added again before the same
        // second page can load.
        serverBack();
        moreReviews();
        footer.performClick();
        waitFor(() -> Rows.texts(a.lvAllEvaluate, R.id.tv_evaluate_content).size() == 13);
        assertEquals("第10条", Rows.texts(a.lvAllEvaluate, R.id.tv_evaluate_content).get(12));
    }
}
