package com.fenvinex.tutu.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.ui.activity.DynamicinfoDetailActivity;
import com.fenvinex.tutu.ui.activity.MyCollectActivity;
import com.fenvinex.tutu.ui.view.XListView;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCollectDynamicTest extends ServerTest {
    private MyCollectActivity activity;

    /** Opens the collections screen signed in; its second page lists the collected posts. */
    private void open(String token) {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", token);
        activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
    }

    private XListView list() { return activity.findViewById(R.id.lv_collect_dynamicinfo); }

    private ListAdapter rows() { return ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter(); }

    @Test
    public void collectedPostsAreListedAndOpenTheirDetail() {
        open("seed-token-1");
        waitFor(() -> rows().getCount() == 1);
        View row = rows().getView(0, null, list());
        assertEquals("乐山的钵钵鸡太香了", ((TextView) row.findViewById(R.id.tv_dynamicinfo_item_content)).getText().toString().replaceFirst("^#\\S+\\s+", ""));
        CheckBox collect = row.findViewById(R.id.tv_dynamicinfo_item_like);
        assertTrue(collect.isChecked());
        collect.performClick();
        assertEquals("0", collect.getText().toString());
        waitFor(() -> server.store().posts.get(2).col.isEmpty());
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicinfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("post3", detail.getStringExtra("postId"));
    }
}
