package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** People: search, find buddies (newbuddysearch → buddysearchresult), buddy requests, the buddy, follower, blocked lists. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest extends WithServer {

    @Test
    public void searchSuggestsNamesPagesThroughMatchesAndSendsARequest() throws Exception {
        String me = person("Asha", "Menon", "Ernakulam", "Female", "1-1-1990");
        for (int i = 0; i < 12; i++) {
            person("Kiran", "N" + i, "Ernakulam", "Male", "1-1-1995");
        }
        signedIn(me);
        searchbuddy screen = Robolectric.buildActivity(searchbuddy.class).setup().get();
        final AutoCompleteTextView field = (AutoCompleteTextView) screen.findViewById(R.id.searchView);
        type(screen, R.id.searchView, "kiran");
        waitUntil(() -> field.getAdapter() != null && field.getAdapter().getCount() == 10);
        assertEquals("Kiran N0", field.getAdapter().getItem(0));

        screen.findViewById(R.id.searchicon).performClick();
        ListView list = (ListView) screen.findViewById(R.id.lv1);
        assertEquals(10, names(list, 10).size());
        list.setSelection(list.getCount() - 1);
        assertEquals("Kiran N11", names(list, 12).get(11));

        View row = row(list, "Kiran N3");
        row.findViewById(R.id.btnadd).performClick();
        assertEquals("Request Sent", ((Button) row.findViewById(R.id.btnadd)).getText().toString());
        waitUntil(() -> "1".equals(value("SELECT COUNT(*) FROM buddies b JOIN users u ON u.id=b.buddyid"
                + " WHERE b.status='pending' AND u.lname='N3' AND b.userid=?", me)));
        // Cancelled on the same row, the request just sent is withdrawn.
        row.findViewById(R.id.btncancel).performClick();
        waitUntil(() -> "0".equals(value("SELECT COUNT(*) FROM buddies WHERE userid=?", me)));
    }

    @Test
    public void aSecondSearchListsAUserTheFirstOneShowed() throws Exception {
        signedIn(person("Asha", "Menon", "Ernakulam", "Female", "1-1-1990"));
        person("Leela", "Varma", "Ernakulam", "Female", "1-1-1995");
        person("Leela", "Joshi", "Ernakulam", "Female", "1-1-1995");
        searchbuddy screen = search("leela");
        ListView list = (ListView) screen.findViewById(R.id.lv1);
        assertEquals(2, names(list, 2).size());
        type(screen, R.id.searchView, "varma");
        screen.findViewById(R.id.searchicon).performClick();
        assertEquals("Leela Varma", names(list, 1).get(0));
    }

    @Test
    public void aBlockedUserIsHiddenFromSearchAndFromWhoBlockedUntilUnblocked() throws Exception {
        String me = person("Asha", "Menon", "Ernakulam", "Female", "1-1-1990");
        String zara = person("Zara", "Khan", "Ernakulam", "Female", "1-1-1992");
        signedIn(me);
        buddyprofile profile = profile(zara);
        profile.findViewById(R.id.bshare).performClick();
        yes();
        waitUntil(() -> "1".equals(value("SELECT COUNT(*) FROM blocks WHERE userid=?", me)));
        assertEquals(View.VISIBLE, search("zara").findViewById(R.id.txtnodata).getVisibility());

        signedIn(zara);
        buddyprofile mine = Robolectric.buildActivity(buddyprofile.class,
                new Intent().putExtra("userid1", me)).setup().get();
        waitUntil(mine::isFinishing);

        signedIn(me);
        blockedlist blocked = Robolectric.buildActivity(blockedlist.class).setup().get();
        View row = row((ListView) blocked.findViewById(R.id.lv1), "Zara Khan");
        Intent open = nextAfter(row.findViewById(R.id.textheading));
        assertEquals(zara, open.getStringExtra("userid1"));
        profile = loaded(Robolectric.buildActivity(buddyprofile.class, open).setup().get());
        profile.findViewById(R.id.bshare).performClick();
        yes();
        waitUntil(() -> "0".equals(value("SELECT COUNT(*) FROM blocks WHERE userid=?", me)));
        assertEquals("Zara Khan", names((ListView) search("zara").findViewById(R.id.lv1), 1).get(0));
    }

    @Test
    public void findBuddiesListsTheHomesSuggestionsAndSearchesByCityGenderAndAge() throws Exception {
        String me = person("Asha", "Menon", "Ernakulam", "Female", "1-1-1990");
        String dev = person("Dev", "Rao", "Ernakulam", "Male", "1-1-1995");
        String iyer = person("Dev", "Iyer", "Ernakulam", "Male", "1-1-1960");
        String devi = person("Devi", "Nair", "Ernakulam", "Female", "1-1-1995");
        person("Dev", "Shah", "Mumbai", "Male", "1-1-1996");
        String pillai = person("Dev", "Pillai", "Ernakulam", "Male", "1-1-1994");
        String meera = person("Meera", "Das", "Kozhikode", "Female", "1-1-1991");
        store("INSERT INTO buddies (userid, buddyid) VALUES (?, ?)", pillai, me);
        store("INSERT INTO buddies (userid, buddyid, status) VALUES (?, ?, 'accepted'), (?, ?, 'accepted')", me, devi, iyer, devi);
        store("UPDATE users SET area='Aluva', password='pw' WHERE id IN (?, ?, ?)", me, dev, pillai);
        // The home, once a day: a buddy's buddy, a contact the phone holds, one of the user's area; not who asked already.
        Contacts.numbers = new String[]{"+91 " + value("SELECT mobile FROM users WHERE id=?", meera)};
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        homeDaily(value("SELECT mobile FROM users WHERE id=?", me), "pw");

        newbuddysearch find = Robolectric.buildActivity(newbuddysearch.class).setup().get();
        ListView suggestions = (ListView) find.findViewById(R.id.lv1);
        assertEquals("Dev Iyer Common buddies|Meera Das In your Contacts|Dev Rao Suggested for you", suggested(suggestions));
        View suggestion = suggestions.getAdapter().getView(1, null, suggestions);
        assertEquals("Add Buddy", ((Button) suggestion.findViewById(R.id.btmconfirm)).getText().toString());
        suggestion.findViewById(R.id.btmconfirm).performClick();
        assertEquals("Dev Iyer Common buddies|Dev Rao Suggested for you", suggested(suggestions));
        waitUntil(() -> value("SELECT id FROM buddies WHERE userid=? AND buddyid=?", me, meera) != null);

        type(find, R.id.editname, "dev");
        type(find, R.id.editcity, "ernakulam");
        find.findViewById(R.id.radioButton1).performClick();
        type(find, R.id.editminage, "20");
        type(find, R.id.editmaxage, "40");
        Intent open = nextAfter(find.findViewById(R.id.btnsubmit));
        buddysearchresult result = Robolectric.buildActivity(buddysearchresult.class, open).setup().get();
        ListView list = (ListView) result.findViewById(R.id.lv1);
        List<String> found = names(list, 2);
        assertTrue(found.contains("Dev Rao") && found.contains("Dev Pillai"));

        row(list, "Dev Rao").findViewById(R.id.btnadd).performClick();
        row(list, "Dev Pillai").findViewById(R.id.btnadd).performClick();
        waitUntil(() -> "2".equals(value("SELECT COUNT(*) FROM buddies WHERE status='pending' AND userid=?", me))
                && "1".equals(value("SELECT COUNT(*) FROM buddies WHERE status='accepted' AND userid=?", pillai)));

        result = Robolectric.buildActivity(buddysearchresult.class, open).setup().get();
        list = (ListView) result.findViewById(R.id.lv1);
        names(list, 2);
        View sent = row(list, "Dev Rao");
        assertEquals("Request Sent", ((Button) sent.findViewById(R.id.btnadd)).getText().toString());
        sent.findViewById(R.id.btncancel).performClick();
        waitUntil(() -> "0".equals(value("SELECT COUNT(*) FROM buddies WHERE buddyid=?", dev)));
    }

    @Test
    public void anAcceptedRequestMakesTwoBuddiesWhoFollowEachOther() throws Exception {
        String me = person("Asha", "Menon", "Ernakulam", "Female", "1-1-1990");
        String ravi = person("Ravi", "Kumar", "Ernakulam", "Male", "1-1-1991");
        String sara = person("Sara", "Joseph", "Ernakulam", "Female", "1-1-1992");
        String tom = person("Tom", "Mathew", "Ernakulam", "Male", "1-1-1993");
        store("INSERT INTO buddies (userid, buddyid) VALUES (?, ?), (?, ?)", ravi, me, sara, me);
        store("INSERT INTO buddies (userid, buddyid, status) VALUES (?, ?, 'accepted')", ravi, tom);
        signedIn(me);

        friendrequest requests = Robolectric.buildActivity(friendrequest.class).setup().get();
        ListView list = (ListView) requests.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Sara Joseph", ((TextView) first.findViewById(R.id.textheading)).getText().toString());
        first.findViewById(R.id.btndelete).performClick();
        waitUntil(() -> "0".equals(value("SELECT COUNT(*) FROM buddies WHERE userid=?", sara)));
        second.findViewById(R.id.btmconfirm).performClick();
        waitUntil(() -> "1".equals(value("SELECT COUNT(*) FROM buddies WHERE status='accepted' AND buddyid=?", me)));
        assertEquals("2", value("SELECT COUNT(*) FROM follows WHERE ? IN (userid, followid)", me));

        assertEquals("Ravi Kumar", names(list(mybuddylist.class, me), 1).get(0));
        assertEquals("Ravi Kumar", names(list(myfollower.class, me), 1).get(0));
        assertEquals("Ravi Kumar", names(list(myfollowing.class, me), 1).get(0));
        ListView his = list(mybuddylist.class, ravi);
        assertTrue(names(his, 2).contains("Asha Menon"));
        row(his, "Tom Mathew").findViewById(R.id.btnadd).performClick();
        waitUntil(() -> "1".equals(value("SELECT COUNT(*) FROM buddies WHERE status='pending' AND buddyid=? AND userid=?", tom, me)));
    }

    /** The buddy, follower or following list of the user, as myprofile and buddyprofile open it. */
    private static ListView list(Class<? extends android.app.Activity> screen, String userid) {
        return (ListView) Robolectric.buildActivity(screen, new Intent().putExtra("buddyid", userid)).setup().get().findViewById(R.id.lv1);
    }

    private static buddyprofile profile(String userid) throws Exception {
        return loaded(Robolectric.buildActivity(buddyprofile.class, new Intent().putExtra("userid1", userid)).setup().get());
    }

    private static buddyprofile loaded(buddyprofile profile) throws Exception {
        waitUntil(() -> ((TextView) profile.findViewById(R.id.txtname)).getText().length() > 0);
        return profile;
    }

    /** searchbuddy after a search for the text. */
    private static searchbuddy search(String text) throws Exception {
        searchbuddy screen = Robolectric.buildActivity(searchbuddy.class).setup().get();
        type(screen, R.id.searchView, text);
        screen.findViewById(R.id.searchicon).performClick();
        View none = screen.findViewById(R.id.txtnodata);
        ListView list = (ListView) screen.findViewById(R.id.lv1);
        waitUntil(() -> none.getVisibility() == View.VISIBLE || list.getAdapter() != null);
        return screen;
    }

    /** The suggestions listed: name and statement of each, "|"-joined. */
    private static String suggested(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Recycleclass r = (Recycleclass) list.getAdapter().getItem(i);
            rows.add(r.getName() + " " + r.getStatement());
        }
        return String.join("|", rows);
    }

    /** The phone's contacts as the device's contacts provider holds them: the numbers typed in. */
    public static class Contacts extends ContentProvider {
        static String[] numbers;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String number : uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) ? numbers : new String[0]) {
                cursor.addRow(new Object[]{number});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Presses Yes in the confirmation shown. */
    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The names in the list's rows, once it shows n. */
    private static List<String> names(ListView list, int n) throws Exception {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == n);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textheading)).getText().toString());
        }
        return names;
    }

    /** A new view of the row showing the name. */
    private static View row(ListView list, String name) throws Exception {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount());
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.textheading)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
