package com.fenvinex.tutu.ui.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alibaba.mobileim.ChatActivity;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.Rows;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.ui.activity.SearchHistoryActivity;
import com.fenvinex.tutu.ui.activity.SortDetailsActivity;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SortFragmentTest extends ServerTest {

    private FragmentActivity host;
    private SortFragment fragment;

    private void start() {
        Rows.enableClicks();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SharedPreferencesUtil.saveString(host, "token", "seed-token-1");
        fragment = new SortFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void showsTheProvincesAndOpensATappedOne() {
        start();
        RecyclerView grid = fragment.sortRecyclerView;
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        TextView second = (TextView) grid.getChildAt(1).findViewById(R.id.tv_sort_item_loc);
        assertEquals("四川", second.getText().toString());
        second.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SortDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("provinceId"));
        assertEquals("", next.getStringExtra("currentCityName"));
    }

    @Test
    public void touchingTheSearchBoxOpensCitySearch() {
        start();
        long t = SystemClock.uptimeMillis();
        fragment.etSearchBarEdit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
    }

    @Test
    public void oneTouchOnTheSearchBoxOpensOneSearchScreen() {
        start();
        long t = SystemClock.uptimeMillis();
        fragment.etSearchBarEdit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        fragment.etSearchBarEdit.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 2, 1, 0));
        fragment.etSearchBarEdit.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 2, 1, 0));
        assertEquals(SearchHistoryActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void theMessageIconOpensTheConversations() {
        start();
        fragment.ivSearchBarMsg.performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProgressDialogShowsWhileTheProvincesLoad() {
        start();
        assertTrue(fragment.progressDialog.isShowing());
        waitFor(() -> fragment.sortRecyclerView.getAdapter().getItemCount() == 3);
        assertFalse(fragment.progressDialog.isShowing());
    }
}
