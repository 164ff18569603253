/*
 * Covers publishing a community post. The type chooser shows the weekday and weather, and it
 * starts the post screen in text or text-plus-photo mode. Topics come back as an activity result,
 * photos come from the picker and are uploaded, and empty posts are refused. A successful post
 * finishes the screen and sets the static MyApplication.communityRefresh. signIn clears that flag
 * first, because static state outlives a single test.
 */
package com.fenvinex.tutu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinex.tutu.MyApplication;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;
import stubserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommunityPushDynamicinfoActivityTest extends ServerTest {

    private static void signIn() {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        MyApplication.communityRefresh = false;
    }

    /** Taps a choice on the chooser and starts the screen it asked for. */
    private CommunityPushDynamicinfoActivity choose(int button) {
        CommunityChooseDynamicinfoTypeActivity chooser = Robolectric.buildActivity(CommunityChooseDynamicinfoTypeActivity.class).setup().get();
        chooser.findViewById(button).performClick();
        assertTrue(chooser.isFinishing());
        Intent next = shadowOf(chooser).getNextStartedActivity();
        return Robolectric.buildActivity(CommunityPushDynamicinfoActivity.class, next).setup().get();
    }

    /**
     * Posts are appended, so the last one is the post just published.
     */
    private Store.Post newest() { return server.store().posts.get(server.store().posts.size() - 1); }

    @Test
    public void theChooserShowsTodayAndTheWeather() {
        CommunityChooseDynamicinfoTypeActivity chooser = Robolectric.buildActivity(CommunityChooseDynamicinfoTypeActivity.class).setup().get();
        TextView weather = chooser.findViewById(R.id.tv_weather);
        Store.Config c = server.store().config;
        waitFor(() -> weather.getText().length() > 0);
        // The label is city, a full-width colon, the weather, then the temperature with ℃, all
        // taken from the store's config.
        assertEquals(c.city + "：" + c.weather + c.temperature + "℃", weather.getText().toString());
        assertTrue(((TextView) chooser.findViewById(R.id.tv_mway)).getText().toString().startsWith("星期"));
        chooser.findViewById(R.id.iv_close).performClick();
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void aTextPostWithATopicForFriendsOnly() {
        signIn();
        CommunityPushDynamicinfoActivity push = choose(R.id.tv_push_text);
        push.findViewById(R.id.tv_choose_topic).performClick();
        // The topic chooser is started for a result, and its intent is reused below to deliver the
        // reply.
        Intent pick = shadowOf(push).getNextStartedActivityForResult().intent;
        CommunityChooseTopicActivity topics = Robolectric.buildActivity(CommunityChooseTopicActivity.class, pick).setup().get();
        ListView list = topics.findViewById(R.id.lv_choose_topic);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("话题", topics.title.getText().toString());
        // Row 1's commit button picks topic tp2, 旅行美食, and finishes with RESULT_OK.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_choose_commit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(topics).getResultCode());
        shadowOf(push).receiveResult(pick, Activity.RESULT_OK, shadowOf(topics).getResultIntent());
        TextView current = push.findViewById(R.id.tv_current_topic);
        waitFor(() -> "# 旅行美食".equals(current.getText().toString()));

        ((EditText) push.findViewById(R.id.et_content)).setText("火锅");
        ((CheckBox) push.findViewById(R.id.checkBox_isFriend)).setChecked(true);
        // The ticked friends-only box is expected to arrive as isFriend 1.
        push.findViewById(R.id.tv_push_submit).performClick();
        waitFor(push::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertTrue(MyApplication.communityRefresh);
        assertEquals("火锅", newest().content);
        assertEquals("tp2", newest().topicId);
        assertEquals(1, newest().isFriend);
    }

    @Test
    public void aPostWithPhotosUploadsThem() throws Exception {
        signIn();
        CommunityPushDynamicinfoActivity push = choose(R.id.tv_push_text_photo);
        // Photo mode opens the picker straight away on creation.
        Intent picker = shadowOf(push).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> photos = new ArrayList<>();
        // Each file holds its own name as bytes, so an upload can be matched to its file.
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(f.toPath(), name.getBytes());
            photos.add(f.getPath());
        }
        shadowOf(push).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
        RecyclerView grid = push.findViewById(R.id.recyclerView);
        // Three items: the two photos plus the add tile after them.
        assertEquals(3, grid.getAdapter().getItemCount());

        // Position 1 is a photo and opens the pager; position 2 is the add tile and reopens the
        // picker.
        RecyclerView.ViewHolder last = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(last, 1);
        last.itemView.performClick();
        assertEquals(PhotoPagerActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
        RecyclerView.ViewHolder add = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(add, 2);
        add.itemView.performClick();
        assertEquals(PhotoPickerActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());

        push.findViewById(R.id.tv_push_submit).performClick();
        waitFor(push::isFinishing);
        assertEquals(2, newest().pics.size());
        // Uploads are keyed by the id stored in pics; the second id holding b.jpg's bytes shows
        // the photo order is kept.
        assertArrayEquals("b.jpg".getBytes(), server.store().uploads.get(newest().pics.get(1)));
        // With no topic chosen, the post is sent with an empty topicId.
        assertEquals("", newest().topicId);
    }

    @Test
    public void anEmptyPostIsRefusedAndTheScreenStays() {
        signIn();
        CommunityPushDynamicinfoActivity push = choose(R.id.tv_push_text);
        push.findViewById(R.id.tv_push_submit).performClick();
        // The toast is shown before any request is sent.
        waitFor(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(push.isFinishing());
        assertFalse(MyApplication.communityRefresh);
        // Four is the seeded number of posts, so nothing was published, and communityRefresh stays
        // false.
        assertEquals(4, server.store().posts.size());
    }
}
