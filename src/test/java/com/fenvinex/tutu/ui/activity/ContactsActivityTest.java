/*
 * Checks ContactsActivity with a phone book and SIM supplied by in-test ContentProviders,
 * registered under the contacts authority and under "icc", and with the stub server telling which
 * numbers belong to users. open() signs in as user 1, registers the phone-book provider and starts
 * the screen; rows are read by asking the adapter for fresh views. Permissions are granted through
 * the Robolectric application shadow before open(), or answered afterwards through
 * onRequestPermissionsResult. Sent texts are observed through ShadowSmsManager, and the send
 * result is played back as the ordered SENT_SMS_ACTION broadcast the radio would give.
 */
package com.fenvinex.tutu.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ServerTest;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactsActivityTest extends ServerTest {
    /** The phone's contacts: user 2's number and two people who have not joined. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor is built on whatever projection was asked for; MatrixCursor.addRow throws
            // unless a row has exactly as many values as columns, so the activity must ask for
            // three columns ordered as id, name, number.
            MatrixCursor c = new MatrixCursor(projection);
            // This spaced number turns up as 13700000009 in the list, so spaces are removed before
            // display.
            c.addRow(new Object[]{1, "张三", "137 0000 0009"});
            c.addRow(new Object[]{2, "美美", "13900000000"});
            c.addRow(new Object[]{3, "李四", "13700000008"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The SIM's contacts as the SIM provider gives them: its own columns, in its own order, whatever is asked. */
    public static class SimContacts extends Contacts {
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The projection is ignored and columns are named and ordered as listed here, so this
            // row shows only if the reader looks its columns up by name.
            MatrixCursor c = new MatrixCursor(new String[]{"name", "number", "emails", "_id"});
            c.addRow(new Object[]{"王五", "13700000007", null, 1});
            return c;
        }
    }

    private ContactsActivity activity;

    private ContactsActivity open() {
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "token", "seed-token-1");
        // Registered on every open(), so the empty first run in
        // grantingContactsOnFirstRunFillsTheList comes from the missing permission, not a missing
        // provider.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        return activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
    }

    private ListView list() { return activity.findViewById(R.id.lv_contacts); }

    /**
     * Each call inflates a new row for the position, so the text reflects the current adapter
     * data.
     */
    private String cell(int row, int id) { return ((TextView) list().getAdapter().getView(row, null, list()).findViewById(id)).getText().toString(); }

    private void assertFriendFirstThenContactsByPinyin() {
        // Row 0 reads 已加入 only after the server has matched 美美's number to a user, so this waits
        // for that reply.
        waitFor(() -> "已加入".equals(cell(0, R.id.tv_contact_item_send)));
        assertEquals(3, list().getAdapter().getCount());
        // 美美 comes first as the only friend, shown by app name as 途途：小美; the others follow in
        // pinyin order, 李四 (li) before 张三 (zhang).
        assertEquals("美美", cell(0, R.id.tv_contact_item_name));
        assertEquals("途途：小美", cell(0, R.id.tv_contact_item_phone));
        assertEquals("李四", cell(1, R.id.tv_contact_item_name));
        assertEquals("13700000009", cell(2, R.id.tv_contact_item_phone));
    }

    @Test
    public void friendsComeFirstAndAnSmsInviteEarnsTheTaskScore() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS);
        // User 1's score before the invite, compared at the end.
        int score = server.store().user("u0000000000000000000000000000001").score;
        open();
        assertEquals("通讯录", activity.title.getText().toString());
        assertFriendFirstThenContactsByPinyin();

        // Row 2 is 张三, whose number belongs to no user, so its button sends an invite.
        list().getAdapter().getView(2, null, list()).findViewById(R.id.tv_contact_item_send).performClick();
        assertEquals("邀请短信发送中,请稍后...", ShadowToast.getTextOfLatestToast());
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13700000009", sms.getDestinationAddress());
        // The send is tracked through a PendingIntent wrapping SENT_SMS_ACTION, which the test
        // answers next.
        assertEquals("SENT_SMS_ACTION", shadowOf(sms.getSentIntent()).getSavedIntent().getAction());
        // Plays the radio's part: RESULT_OK as the initial result code is what the activity's
        // receiver reads as a sent message.
        app.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null, Activity.RESULT_OK, null, null);
        waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server raises user 1's score once the activity reports the sent invite.
        waitFor(() -> server.store().user("u0000000000000000000000000000001").score > score);
    }

    @Test
    public void grantingContactsOnFirstRunFillsTheList() {
        open();
        // No READ_CONTACTS yet, so the screen opens empty and says so.
        assertEquals("暂无通讯录", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The answer carries request code 1; the list filling after it shows the activity loads
        // the contacts on that code.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFriendFirstThenContactsByPinyin();
    }

    @Test
    public void simContactsAreListedWithThePhones() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The SIM provider lives under the authority icc, apart from the phone book registered by
        // open().
        Robolectric.buildContentProvider(SimContacts.class).create("icc");
        open();
        waitFor(() -> "已加入".equals(cell(0, R.id.tv_contact_item_send)));
        // Three phone contacts plus 王五 from the SIM, placed by pinyin between 李四 (li) and 张三
        // (zhang).
        assertEquals(4, list().getAdapter().getCount());
        assertEquals("王五", cell(2, R.id.tv_contact_item_name));
        assertEquals("13700000007", cell(2, R.id.tv_contact_item_phone));
    }

    @Test
    public void anInviteThatFailedToSendCanBeSentAgain() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS);
        open();
        assertFriendFirstThenContactsByPinyin();
        list().getAdapter().getView(2, null, list()).findViewById(R.id.tv_contact_item_send).performClick();
        // A generic failure as the result code; idling the main looper lets the receiver handle it
        // before the next click.
        app.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        list().getAdapter().getView(1, null, list()).findViewById(R.id.tv_contact_item_send).performClick();
        // A second invite still goes out after the failure, to 李四 on row 1.
        assertEquals("13700000008", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
    }

    @Test
    public void refusingSmsKeepsTheScreenAndItsContacts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        open();
        assertFriendFirstThenContactsByPinyin();
        list().getAdapter().getView(2, null, list()).findViewById(R.id.tv_contact_item_send).performClick();
        // Only READ_CONTACTS was granted, so the click asks for SEND_SMS; the request code is read
        // back rather than assumed.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.SEND_SMS}, new int[]{PackageManager.PERMISSION_DENIED});
        // Denying leaves the activity open with all its rows.
        assertTrue(!activity.isFinishing());
        assertEquals(3, list().getAdapter().getCount());
    }
}
