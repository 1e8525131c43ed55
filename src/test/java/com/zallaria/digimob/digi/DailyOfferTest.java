package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** Daily offers (dailyoffer → Scrollingdailyadshow) and the publisher's reward for watching one. */
@RunWith(RobolectricTestRunner.class)
public class DailyOfferTest extends WithServer {

    @Test
    public void aPublisherSeesThePremiumOffersOfTheAreaAndEarnsOnceADayForWatchingOne() throws Exception {
        String publisher = signedIn(seedUser("fname, mobile, area, iswidget", "Puja", "9891111111", "Kakkanad", 1));
        String shop = seedUser("fname, mobile, area", "Sam", "9891111112", "Kakkanad");
        String columns = "userid, addtype, title, description, area, status, expiry";
        java.sql.Date later = java.sql.Date.valueOf("2099-01-01");
        String offer = insert("adverts", columns, shop, "Premium", "Mega Sale", "Half price", "Kakkanad", "Active", later);
        insert("adverts", columns, shop, "Freemium", "Small Sale", "Ten off", "Kakkanad", "Active", later);
        insert("adverts", columns, shop, "Premium", "Far Sale", "Far away", "Adyar", "Active", later);
        insert("adverts", columns, publisher, "Premium", "My Sale", "Mine", "Kakkanad", "Active", later);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        dailyoffer offers = Robolectric.buildActivity(dailyoffer.class, nextAfter(home.findViewById(R.id.txtdailyoffer))).setup().get();
        ListView list = (ListView) offers.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Mega Sale", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textheading)).getText().toString());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent watch = started();
        assertEquals(Scrollingdailyadshow.class.getName() + " " + offer + " daily", watch.getComponent().getClassName() + " "
                + watch.getStringExtra("advid") + " " + watch.getStringExtra("chkdaily"));

        for (int times = 0; times < 2; times++) {
            Scrollingdailyadshow show = Robolectric.buildActivity(Scrollingdailyadshow.class, watch).setup().get();
            waitUntil(() -> ((TextView) show.findViewById(R.id.txtcomp)).getText().toString().equals("Mega Sale"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null);
        }
        assertEquals("1.00", value("SELECT wallet FROM users WHERE id=?", publisher));
        assertEquals("1|Daily Offer Reward: Mega Sale", value("SELECT COUNT(*) || '|' || MAX(narration) FROM walletadd WHERE userid=?", publisher));

        // Back opens the home in place of the offers.
        offers.onBackPressed();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(offers.isFinishing());
    }

    @Test
    public void theLogosOfDailyOffersAndOfAdvertsWaitingForTheAdminAreCachedUnderTheirNames() throws Exception {
        String user = signedIn(seedUser("fname, mobile, area", "Lia", "9892222222", "Aluva"));
        String shop = seedUser("fname, mobile, area", "Ben", "9892222223", "Aluva");
        store("INSERT INTO files (path, data) VALUES ('images/offer.jpg', ?), ('images/wait.jpg', ?)", image("jpg", 4, 4), image("jpg", 4, 4));
        String columns = "userid, addtype, title, area, status, expiry, logo";
        java.sql.Date later = java.sql.Date.valueOf("2099-01-01");
        insert("adverts", columns, shop, "Premium", "Logo Sale", "Aluva", "Active", later, "offer.jpg");
        insert("adverts", columns, user, "Premium", "My Sale", "Aluva", "WAdmin", later, "wait.jpg");
        for (Class<? extends Activity> screen : Arrays.asList(dailyoffer.class, pendingadv.class)) {
            ListView list = (ListView) Robolectric.buildActivity(screen).setup().get().findViewById(R.id.list);
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            list.getAdapter().getView(0, null, list);
        }
        File cache = new File(Environment.getExternalStorageDirectory(), "digimob");
        assertTrue(new File(cache, "offer.jpg").exists() && new File(cache, "wait.jpg").exists());
    }
}
