package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Invite and earn (inviteearn): the code and bonuses, share, referral terms, the users who registered with the code. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest extends WithServer {

    @Test
    public void inviteShowsTheCodeSharesItAndListsTheUsersReferred() throws Exception {
        String id = seedUser("fname, mobile, password, device", "Asha", "9873333333", "pw", "ghj");
        seedUser("fname, lname, mobile, referredby", "Ravi", "Kumar", "9873333334", Integer.valueOf(id));
        seedUser("fname, lname, mobile, referredby", "Mina", "Das", "9873333335", Integer.valueOf(id));
        final String code = "DM" + id;

        Intent next = nextAfter(home("9873333333", "pw").findViewById(R.id.txtinvite));
        inviteearn invite = Robolectric.buildActivity(inviteearn.class, next).setup().get();
        waitUntil(() -> code.equals(text(invite, R.id.txtcode)));
        assertEquals("Invite your friends. They get free Sign Up bonus worth Rs.50. You get worth Rs.25 Referral Bonus on"
                + " their Sign Up and lifetime 10% direct income when they create Premium or Standard ads.", text(invite, R.id.txtdesc));

        next = nextAfter(invite.findViewById(R.id.txtinvite));
        assertEquals(Intent.ACTION_CHOOSER, next.getAction());
        String shared = ((Intent) next.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains("Get Rs.50 as Signup Bonus and Rs.25 Referral Bonus when you join using " + code + " referral Code."));

        next = nextAfter(invite.findViewById(R.id.txtterms));
        refreterms terms = Robolectric.buildActivity(refreterms.class, next).setup().get();
        assertTrue(text(terms, R.id.txtprivacy).startsWith("1.You can refer unlimited friends."));

        next = nextAfter(invite.findViewById(R.id.txtbyyou));
        assertEquals(code, next.getStringExtra("reefer"));
        referredby referred = Robolectric.buildActivity(referredby.class, next).setup().get();
        LinearLayout panels = (LinearLayout) referred.findViewById(R.id.panels);
        waitUntil(() -> panels.getChildCount() == 2);
        assertEquals("1. Ravi Kumar", ((TextView) panels.getChildAt(0)).getText().toString());
        assertEquals("2. Mina Das", ((TextView) panels.getChildAt(1)).getText().toString());
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
