package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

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
    public void aLikeARequestAndAnAcceptanceAreNotedFetchedStoredListedAndOpenWhatTheyAreAbout() throws Exception {
        String id = seedUser("fname, mobile, password", "Asha", "9891111111", "pass");
        String other = seedUser("fname, mobile", "Ravi", "9891111112"), mina = seedUser("fname, mobile", "Mina", "9891111113");
        String post = seedPost(id, 5, "hello", null, "public");
        store("INSERT INTO follows (userid, followid) VALUES (?, ?)", other, id);
        store("INSERT INTO buddies (userid, buddyid) VALUES (?, ?)", id, mina);
        // Ravi likes Asha's post in his feed and asks her from her profile.
        openFeed(other).findViewById(R.id.lv1).findViewById(R.id.btnlike).performClick();
        addOrConfirm(id, "Add Buddy");
        waitUntil(() -> "2".equals(value("SELECT COUNT(*) FROM notifications WHERE userid=?", id)));

        signedIn(id);
        ListView list = listed(open(), 2);
        assertEquals("Ravi sent you a buddy request", ((Note) list.getAdapter().getItem(0)).getMessage());
        Intent next = nextAfterRow(list, 0);
        assertEquals(friendrequest.class.getName(), next.getComponent().getClassName());
        next = nextAfterRow(list, 1);
        assertEquals(showpost.class.getName(), next.getComponent().getClassName());
        assertEquals(post, next.getStringExtra("postid"));
        assertEquals("Ravi liked your post", ((Note) list.getAdapter().getItem(1)).getMessage());

        // Mina accepts Asha's request from Asha's profile. The next visit asks only for what came since the last note stored.
        signedIn(mina);
        addOrConfirm(id, "Confirm");
        waitUntil(() -> "3".equals(value("SELECT COUNT(*) FROM notifications WHERE userid=?", id)));
        signedIn(id);
        list = listed(open(), 3);
        assertEquals("Mina accepted your buddy request", ((Note) list.getAdapter().getItem(0)).getMessage());
        next = nextAfterRow(list, 0);
        assertEquals(buddyprofile.class.getName(), next.getComponent().getClassName());
        assertEquals(mina, next.getStringExtra("userid1"));
    }

    /** The signed-in user opens the profile and presses its buddy button once it reads so. */
    private static void addOrConfirm(String userid, String button) throws Exception {
        buddyprofile profile = Robolectric.buildActivity(buddyprofile.class, new Intent().putExtra("userid1", userid)).setup().get();
        waitUntil(() -> button.equals(((TextView) profile.findViewById(R.id.btnadd)).getText().toString()));
        profile.findViewById(R.id.btnadd).performClick();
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
