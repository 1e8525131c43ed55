package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A buddy's profile (buddyprofile: requests, follow, block, its suggestion strip, privacy) and Reportbuddy. */
@RunWith(RobolectricTestRunner.class)
public class BuddyProfileTest extends WithServer {

    @Test
    public void aRequestIsSentCancelledAcceptedAndRemovedAndTheBuddyFollowedAndReported() throws Exception {
        String me = person("Asha", "Menon", "Ernakulam", "Female", "1-1-1990");
        String ravi = person("Ravi", "Kumar", "Kozhikode", "Male", "1-1-1991");
        String tom = person("Tom", "Mathew", "Ernakulam", "Male", "1-1-1993");
        String uma = person("Uma", "Das", "Ernakulam", "Female", "1-1-1994");
        store("INSERT INTO buddies (userid, buddyid) VALUES (?, ?)", me, uma);
        store("UPDATE users SET area='Aluva', password='pw' WHERE id IN (?, ?, ?, ?)", me, ravi, tom, uma);
        homeDaily(value("SELECT mobile FROM users WHERE id=?", me), "pw");

        buddyprofile profile = profile(ravi);
        assertEquals("Ravi Kumar|Kozhikode|Add Buddy|follow|Public", text(profile, R.id.txtname) + "|" + text(profile, R.id.txtcity)
                + "|" + text(profile, R.id.btnadd) + "|" + text(profile, R.id.btnfollow) + "|" + text(profile, R.id.txtprivate));
        RecyclerView strip = (RecyclerView) profile.findViewById(R.id.recyclerview1);
        waitUntil(() -> strip.getAdapter() != null);
        assertEquals(1, strip.getAdapter().getItemCount());
        assertEquals(newbuddysearch.class.getName(), nextAfter(profile.findViewById(R.id.txtseeall)).getComponent().getClassName());

        profile.findViewById(R.id.btnadd).performClick();
        waitUntil(() -> relation(me, ravi).equals("pending"));
        profile.findViewById(R.id.txtcancel).performClick();
        yes();
        waitUntil(() -> relation(me, ravi).equals("none"));
        profile.findViewById(R.id.btnadd).performClick();
        waitUntil(() -> relation(me, ravi).equals("pending"));

        signedIn(ravi);
        buddyprofile mine = profile(me);
        assertEquals("Confirm", text(mine, R.id.btnadd));
        mine.findViewById(R.id.btnadd).performClick();
        waitUntil(() -> relation(me, ravi).equals("accepted"));

        signedIn(me);
        profile = profile(ravi);
        assertEquals("Buddy|following|1|1", text(profile, R.id.btnadd) + "|" + text(profile, R.id.btnfollow)
                + "|" + text(profile, R.id.txtbuddies) + "|" + text(profile, R.id.txtfollower));
        profile.findViewById(R.id.btnadd).performClick();
        yes();
        waitUntil(() -> relation(me, ravi).equals("none") && "0".equals(value("SELECT COUNT(*) FROM follows WHERE followid=?", ravi)));
        profile.findViewById(R.id.btnfollow).performClick();
        waitUntil(() -> "1".equals(value("SELECT COUNT(*) FROM follows WHERE followid=?", ravi)));
        profile.findViewById(R.id.btnfollow).performClick();
        yes();
        waitUntil(() -> "0".equals(value("SELECT COUNT(*) FROM follows WHERE followid=?", ravi)));

        Reportbuddy report = Robolectric.buildActivity(Reportbuddy.class, new Intent().putExtra("bid", ravi)).setup().get();
        report.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Enter Reason", ((EditText) report.findViewById(R.id.editreason)).getError().toString());
        report.findViewById(R.id.chkinappro).performClick();
        type(report, R.id.editreason, "Rude messages");
        Intent back = nextAfter(report.findViewById(R.id.btnsubmit));
        assertEquals(ravi, back.getStringExtra("userid1"));
        assertEquals(me + "|3|Rude messages", value("SELECT CONCAT_WS('|', userid, category, reason) FROM buddyreports WHERE buddyid=?", ravi));
    }

    @Test
    public void aPrivateProfileIsLockedToAllButItsBuddies() throws Exception {
        String me = person("Asha", "Menon", "Ernakulam", "Female", "1-1-1990");
        String priya = person("Priya", "Nair", "Ernakulam", "Female", "1-1-1992");
        String sam = person("Sam", "Roy", "Ernakulam", "Male", "1-1-1991");
        store("UPDATE users SET privacy='1' WHERE id=?", priya);
        store("INSERT INTO buddies (userid, buddyid, status) VALUES (?, ?, 'accepted')", sam, priya);
        signedIn(me);

        buddyprofile locked = profile(priya);
        assertEquals("Private", text(locked, R.id.txtprivate));
        assertEquals(View.GONE, locked.findViewById(R.id.Relayinfo).getVisibility());
        assertFalse(locked.findViewById(R.id.imgprofile).isEnabled());
        locked.findViewById(R.id.btnfollow).performClick();
        assertEquals("You will have to be Buddies to see this account details", ShadowToast.getTextOfLatestToast());
        locked.findViewById(R.id.txtbuddies).performClick();
        assertNull(started());
        assertEquals("0", value("SELECT COUNT(*) FROM follows WHERE followid=?", priya));

        signedIn(sam);
        buddyprofile open = profile(priya);
        assertEquals(View.VISIBLE, open.findViewById(R.id.Relayinfo).getVisibility());
        Intent list = nextAfter(open.findViewById(R.id.txtbuddies));
        assertEquals(mybuddylist.class.getName(), list.getComponent().getClassName());
        assertEquals(priya, list.getStringExtra("buddyid"));
    }

    /** "pending", "accepted" or "none": the buddies row between the two. */
    private static String relation(String a, String b) throws Exception {
        String status = value("SELECT status FROM buddies WHERE (userid=? AND buddyid=?) OR (userid=? AND buddyid=?)", a, b, b, a);
        return status == null ? "none" : status;
    }

    private static buddyprofile profile(String userid) throws Exception {
        buddyprofile profile = Robolectric.buildActivity(buddyprofile.class, new Intent().putExtra("userid1", userid)).setup().get();
        waitUntil(() -> text(profile, R.id.txtname).length() > 0);
        return profile;
    }

    /** Presses Yes in the confirmation shown. */
    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
