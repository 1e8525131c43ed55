package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Job 7: notifications, opened by a push tap: the user's notes since the last one stored, listed, each opening what it is about. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends WithServer {

    @Test
    public void newNotesAreFetchedStoredListedAndOpenWhatTheyAreAbout() throws Exception {
        String id = signedIn(seedUser("fname, mobile, password", "Asha", "9891111111", "pass"));
        String other = seedUser("fname, mobile", "Ravi", "9891111112");
        note(id, "2", "77", "Ravi liked your post");
        note(id, "3", id, "Ravi sent you a buddy request");
        note(other, "4", "78", "Not for this user");

        ListView list = listed(open(), 2);
        assertEquals("Ravi sent you a buddy request", ((Note) list.getAdapter().getItem(0)).getMessage());
        Intent next = nextAfterRow(list, 0);
        assertEquals(friendrequest.class.getName(), next.getComponent().getClassName());
        next = nextAfterRow(list, 1);
        assertEquals(showpost.class.getName(), next.getComponent().getClassName());
        assertEquals("77", next.getStringExtra("postid"));

        // The next visit asks only for what came since the last note stored.
        note(id, "3", other, "Ravi accepted your buddy request");
        list = listed(open(), 3);
        next = nextAfterRow(list, 0);
        assertEquals(buddyprofile.class.getName(), next.getComponent().getClassName());
        assertEquals(other, next.getStringExtra("userid1"));
    }

    @Test
    public void refreshingFetchesTheSameNotesWithoutStoringThemTwice() throws Exception {
        String id = signedIn(seedUser("fname, mobile, password", "Asha", "9892222222", "pass"));
        note(id, "7", "5", "Your advert is approved");
        notifications screen = open();
        ListView list = listed(screen, 1);
        ListAdapter before = list.getAdapter();
        // The screen's swipe to refresh asks again from the id it opened with.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        waitUntil(() -> list.getAdapter() != before);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, new NoteDatabaseHandler(screen).getAllContacts().size());
    }

    private static void note(String userid, String type, String typeid, String message) throws Exception {
        store("INSERT INTO notifications (userid, type, typeid, message) VALUES (?, ?, ?, ?)", userid, type, typeid, message);
    }

    /** notifications as a push notification's tap opens it. */
    private static notifications open() {
        return Robolectric.buildActivity(notifications.class,
                new Intent(RuntimeEnvironment.getApplication(), notifications.class)).setup().get();
    }

    /** The screen's list once it shows that many notes. */
    private static ListView listed(notifications screen, int count) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /** Taps the row; the screen started. */
    private static Intent nextAfterRow(ListView list, int position) throws Exception {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return nextStarted();
    }
}
