/*
 * Exercises DynamicinfoDetailActivity, the detail screen of one post, against the stub server.
 * open() stores the given token (user 1's, or empty for signed out) and starts the screen for a
 * post id, after which each test waits for the loads to land before asserting. Comments are read
 * from the lv_evaluate adapter as freshly inflated rows, and the server's store is checked to
 * confirm that deletes and marks reached it.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class DynamicinfoDetailActivityTest extends ServerTest {
    private DynamicinfoDetailActivity activity;

    /** Opens a post's detail as the feed's comment count does, signed in as user 1 (or not at all). */
    private void open(String postId, String token) {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", token);
        activity = Robolectric.buildActivity(DynamicinfoDetailActivity.class, new Intent().putExtra("postId", postId)).setup().get();
    }

    private String text(int id) { return ((TextView) activity.findViewById(id)).getText().toString(); }

    private ListView comments() { return activity.findViewById(R.id.lv_evaluate); }

    private View comment(int i) { return comments().getAdapter().getView(i, null, comments()); }

    @Test
    public void showsThePostAndItsComments() {
        open("post1", "seed-token-1");
        // text() is empty until the post is bound, so the name's length shows the post has
        // arrived, alongside the comment adapter.
        waitFor(() -> comments().getAdapter() != null && text(R.id.tv_dynamicinfo_item_name).length() > 0);
        assertEquals("图图", text(R.id.tv_dynamicinfo_item_name));
        assertEquals("#家乡味道 今天买了定胜糕，好吃！", text(R.id.tv_dynamicinfo_item_content));
        assertEquals("1", text(R.id.tv_dynamicinfo_item_agree));
        assertEquals("评论 (1)", text(R.id.tv_evaluate_number));
        assertEquals("看着就好吃", ((TextView) comment(0).findViewById(R.id.tv_dynamicinfo_detail_item_content)).getText().toString());
        // The only comment on post1 is not user 1's, so its delete button is hidden.
        assertEquals(View.GONE, comment(0).findViewById(R.id.tv_dynamicinfo_detail_item_delete).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_dynamicinfo_item_evaluate).getVisibility());
        // A drawable on image_right marks the author's menu; user 1 wrote post1.
        assertNotNull(activity.image_right.getDrawable());
    }

    @Test
    public void aCommentIsSentAndShown() {
        open("post1", "seed-token-1");
        waitFor(() -> comments().getAdapter() != null);
        ((EditText) activity.findViewById(R.id.et_evaluate)).setText("我也想吃");
        activity.findViewById(R.id.tv_submit_evaluate).performClick();
        waitFor(() -> "评论 (2)".equals(text(R.id.tv_evaluate_number)));
        // The new comment takes row 0, ahead of the seeded one, and the input box is emptied.
        assertEquals("我也想吃", ((TextView) comment(0).findViewById(R.id.tv_dynamicinfo_detail_item_content)).getText().toString());
        assertEquals("", text(R.id.et_evaluate));
    }

    @Test
    public void ownCommentCanBeDeleted() {
        open("post3", "seed-token-1");
        waitFor(() -> comments().getAdapter() != null);
        View own = comment(0);
        // post3's only comment is user 1's, so deleting it is offered.
        assertEquals(View.VISIBLE, own.findViewById(R.id.tv_dynamicinfo_detail_item_delete).getVisibility());
        own.findViewById(R.id.tv_dynamicinfo_detail_item_delete).performClick();
        waitFor(() -> "评论 (0)".equals(text(R.id.tv_evaluate_number)));
        // Only the comment on post1 is left in the store.
        assertEquals(1, server.store().comments.size());
    }

    @Test
    public void theAuthorDeletesThePostFromTheMenu() {
        open("post1", "seed-token-1");
        waitFor(() -> activity.image_right.getDrawable() != null);
        activity.layout_right.performClick();
        // The menu is a separate window; Robolectric keeps the added root views in
        // WindowManagerGlobal's mViews list, and the last one is the menu just shown.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        windows.get(windows.size() - 1).findViewById(R.id.ll_dynamicinfo_delete).performClick();
        waitFor(activity::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // One of the four seeded posts is gone on the server.
        assertEquals(3, server.store().posts.size());
    }

    @Test
    public void agreeingCountsOnlyWhenTheServerAgrees() {
        open("post1", "seed-token-1");
        waitFor(() -> "1".equals(text(R.id.tv_dynamicinfo_item_agree)));
        CheckBox agree = activity.findViewById(R.id.tv_dynamicinfo_item_agree), collect = activity.findViewById(R.id.tv_dynamicinfo_item_like);
        agree.performClick();
        waitFor(() -> "2".equals(text(R.id.tv_dynamicinfo_item_agree)));
        // post1 sits at index 0 of the store, and its zan set now holds two users.
        assertEquals(2, server.store().posts.get(0).zan.size());

        // Removing post1 from the store makes the next request fail with 动态不存在.
        server.store().posts.remove(0);
        collect.performClick();
        waitFor(() -> "动态不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused collect leaves the count as it was.
        assertEquals("1", text(R.id.tv_dynamicinfo_item_like));
    }

    @Test
    public void signedOutTheCommentHeaderSaysNone() {
        open("post1", "");
        // Without a token the header shows zero comments, even though post1 has one.
        waitFor(() -> "评论 (0)".equals(text(R.id.tv_evaluate_number)));
    }
}
