package com.fenvinex.tutu.ui.activity;

import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class MyRedpacketActivityTest extends ServerTest {

    /** Each row's texts as shown: a group header, or price | threshold | owner. */
    private static List<String> rows(MyRedpacketActivity activity) {
        ListAdapter adapter = activity.lvRedpacket.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            android.view.View row = adapter.getView(i, null, activity.lvRedpacket);
            TextView line = row.findViewById(R.id.tv_redpacket_line);
            rows.add(line != null ? line.getText().toString()
                    : ((TextView) row.findViewById(R.id.tv_redpacket_price)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_redpacket_price_max)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_redpacket_phone)).getText());
        }
        return rows;
    }

    @Test
    public void listsUsableThenUsedAndExpiredCoupons() {
        AccountTests.signIn();
        MyRedpacketActivity activity = Robolectric.buildActivity(MyRedpacketActivity.class).setup().get();
        waitFor(() -> rows(activity).contains("不可用红包（2）"));
        assertEquals(java.util.Arrays.asList(
                "可用红包（2）",
                "¥5.0|满20.0可用|仅限13800000000使用",
                "¥10.0|满66.0可用|仅限13800000000使用",
                "不可用红包（2）",
                "¥5.0|满20.0可用|仅限13800000000使用",
                "¥20.0|满99.0可用|仅限13800000000使用"), rows(activity));
    }
}
