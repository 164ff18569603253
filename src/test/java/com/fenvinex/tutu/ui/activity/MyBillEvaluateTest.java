/*
 * Walks the review screen for finished order o4. The screen lists the order's products as rows,
 * each with stars, text and an add-photo button, and submits them to the server. The chosen photo
 * is handed back through receiveResult the way the picker would return it. The main looper is then
 * idled so the row shows its thumbnail. The saved appraisal is read back from the stub server's
 * store to check what was sent.
 */
package com.fenvinex.tutu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyBillEvaluateTest extends ServerTest {

    @Test
    public void reviewsAnOrderWithStarsTextAndPhotos() throws Exception {
        MyBillDetailActivityTest.signIn();
        MyBillEvaluate a = Robolectric.buildActivity(MyBillEvaluate.class,
                new Intent().putExtra("orderId", "o4")).setup().get();
        // Rows exist only after the product list arrives. o4 has exactly one product, so the wait
        // ends with one row.
        waitFor(() -> a.lvProEvaluate.getChildCount() == 1);
        View row = a.lvProEvaluate.getChildAt(0);
        ((RatingBar) row.findViewById(R.id.rb_evaluate_score)).setRating(4);
        ((EditText) row.findViewById(R.id.et_evaluate_content)).setText("很好吃");

        row.findViewById(R.id.tv_evaluate_add_pic).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // The picker is started with request code 233, and the result below is delivered against
        // that same intent.
        assertEquals(233, picker.requestCode);
        // A three-byte temp file is enough to stand as a photo. Its path goes back in a string
        // list under the "SELECTED_PHOTOS" key.
        File photo = File.createTempFile("review", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        shadowOf(Looper.getMainLooper()).idle();
        // The row is looked up again after idling, because the view taken earlier may have been
        // replaced when the list redrew.
        assertEquals(1, ((android.view.ViewGroup) a.lvProEvaluate.getChildAt(0).findViewById(R.id.ll_evaluate_pics)).getChildCount());

        a.tvSubmitEvaluate.performClick();
        waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // The newest appraisal is the last in the store's list. It must carry the row's
        // order-product id, the text, the stars as a float and one picture, and the order must be
        // flagged as reviewed.
        Store.Appraisal review = server.store().appraisals.get(server.store().appraisals.size() - 1);
        assertEquals("op4", review.orderProId);
        assertEquals("很好吃", review.content);
        assertEquals(4.0, review.score, 0.001);
        assertEquals(1, review.pics.size());
        assertEquals(1, server.store().order("o4").isAppraise);
    }

    @Test
    public void submittingWithoutLoadedProductsDoesNothing() {
        MyBillDetailActivityTest.signIn();
        // With the server down nothing loads, so submit must show no toast and the list must stay
        // without rows.
        serverDown();
        MyBillEvaluate a = Robolectric.buildActivity(MyBillEvaluate.class,
                new Intent().putExtra("orderId", "o4")).setup().get();
        a.tvSubmitEvaluate.performClick();
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, a.lvProEvaluate.getChildCount());
    }
}
