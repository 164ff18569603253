/*
 * Checks the profile screen for the user id it is given, loaded from the stub store while user 1
 * is signed in. open waits until both the name and the post list have arrived, and text and posts
 * read the views the tests assert on. Another user's profile shows her details, a follow toggle
 * that updates the fan count and a chat entry, and it hides delete on her posts. User 1's own
 * profile hides the follow bar and lets a post be deleted.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.ChatActivity;
import com.fenvinex.tutu.MyApplication;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserInfomationActivityTest extends ServerTest {
    private static final String ME = "u0000000000000000000000000000001", HER = "u0000000000000000000000000000002";
    private UserInfomationActivity activity;

    /** Signed in as user 1, opens a profile as a post's avatar does. */
    private void open(String userId) {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        activity = Robolectric.buildActivity(UserInfomationActivity.class, new Intent().putExtra("userId", userId)).setup().get();
        // Both the name and at least one post must be shown before a test reads the screen.
        waitFor(() -> text(R.id.tv_my_name).length() > 0 && posts().getAdapter().getCount() > 0);
    }

    private String text(int id) { return ((TextView) activity.findViewById(id)).getText().toString(); }

    private ListView posts() { return activity.findViewById(R.id.lv_user_infomation); }

    @Test
    public void anotherUsersProfileShowsHerDetailsAndPosts() {
        open(HER);
        assertEquals("小美", text(R.id.tv_my_name));
        assertEquals("四川省", text(R.id.tv_my_location));
        assertEquals("2", text(R.id.tv_dongtai_number));
        assertEquals("1", text(R.id.tv_fans_number));
        // User 1 already follows her in the seeded store, hence 已关注 and a fan count of 1.
        assertEquals("已关注", text(R.id.tv_guanzhu));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_bottom).getVisibility());
        assertEquals(2, posts().getAdapter().getCount());
        // Delete is hidden on rows of another user's posts.
        assertEquals(View.GONE, posts().getAdapter().getView(0, null, posts()).findViewById(R.id.tv_dynamicinfo_item_delete).getVisibility());
    }

    @Test
    public void aProfileWithRankZeroShowsTheFirstLevelAndItsPlace() {
        // With rank 0, the profile must still show her place and a level icon.
        server.store().user(HER).rank = 0;
        open(HER);
        waitFor(() -> text(R.id.tv_my_location).length() > 0);
        assertEquals("四川省", text(R.id.tv_my_location));
        // Index 2 of getCompoundDrawables is the right-hand drawable beside the name.
        assertNotNull(((TextView) activity.findViewById(R.id.tv_my_name)).getCompoundDrawables()[2]);
    }

    @Test
    public void followingTogglesAndTheFanCountFollows() {
        open(HER);
        activity.findViewById(R.id.tv_guanzhu).performClick();
        // Unfollowing changes the button text and drops the fan count to 0; the store then shows
        // user 1 following no one.
        waitFor(() -> "✚ 关注".equals(text(R.id.tv_guanzhu)));
        assertEquals("0", text(R.id.tv_fans_number));
        assertTrue(server.store().user(ME).follows.isEmpty());
        // Following again restores both the button text and the count of 1.
        activity.findViewById(R.id.tv_guanzhu).performClick();
        waitFor(() -> "已关注".equals(text(R.id.tv_guanzhu)));
        assertEquals("1", text(R.id.tv_fans_number));
    }

    @Test
    public void chatOpensTheImScreenWithHer() {
        open(HER);
        activity.findViewById(R.id.tv_liaotian).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen is addressed by the target id extra, set to her user id.
        assertEquals(HER, chat.getStringExtra("ywim_target_id"));
    }

    @Test
    public void onOwnProfileThereIsNoFollowBarAndPostsCanBeDeleted() {
        // The static flag is cleared first, so only the delete below can make the final assertion
        // true.
        MyApplication.personalRefresh = false;
        open(ME);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_bottom).getVisibility());
        assertEquals(2, posts().getAdapter().getCount());
        posts().getAdapter().getView(0, null, posts()).findViewById(R.id.tv_dynamicinfo_item_delete).performClick();
        waitFor(() -> posts().getAdapter().getCount() == 1);
        assertTrue(MyApplication.personalRefresh);
        // The store holds three posts after the delete, so the post was removed on the server and
        // not just from the list.
        assertEquals(3, server.store().posts.size());
    }
}
