package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home: signed in, its entries and its bottom bar open their screens; the banners of the user's area. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends WithServer {

    @Test
    public void entriesAndBottomBarOpenTheirScreens() throws Exception {
        seedUser("fname, mobile, password", "Home", "9861111111", "pw");
        signIn(new Intent(RuntimeEnvironment.getApplication(), login.class), "9861111111", "pw");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, started()).setup().get();

        int[] entries = {R.id.txtcreateadv, R.id.txtmyadv, R.id.txtdailyoffer, R.id.txtwallet, R.id.txtinvite,
                R.id.txtpublisher, R.id.txtnotification, R.id.txtsearch};
        Class<?>[] screens = {sliders.class, demo.class, dailyoffer.class, tabs.class, inviteearn.class,
                bepublisher.class, notifications.class, newsearch.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }

        BottomNavigationView bar = (BottomNavigationView) home.findViewById(R.id.navigation);
        int[] items = {R.id.post, R.id.search, R.id.profile};
        Class<?>[] tabs = {feed.class, selectpeople.class, myprofile.class};
        for (int i = 0; i < items.length; i++) {
            bar.setSelectedItemId(items[i]);
            assertEquals(tabs[i].getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void bannersAreTheLiveAdvertsOfTheUsersAreaAndOpenTheirAdvert() throws Exception {
        String id = seedUser("fname, mobile, password, area", "Banu", "9862222222", "pw", "Aluva");
        String columns = "userid, title, area, status, expiry, cover";
        String here = insert("adverts", columns, id, "Aluva bakery", "Aluva", "Active", java.sql.Date.valueOf("2099-01-01"), "b.jpg");
        insert("adverts", columns, id, "Adyar shop", "Adyar", "Active", java.sql.Date.valueOf("2099-01-01"), "c.jpg");
        insert("adverts", columns, id, "Waiting", "Aluva", "WAdmin", null, "d.jpg");
        signIn(new Intent(RuntimeEnvironment.getApplication(), login.class), "9862222222", "pw");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, started()).setup().get();

        RecyclerView banners = (RecyclerView) home.findViewById(R.id.recyclerbanner);
        waitUntil(() -> banners.getAdapter() != null);
        assertEquals(1, banners.getAdapter().getItemCount());
        waitUntil(() -> banners.getChildCount() > 0);
        assertEquals("Aluva bakery", ((TextView) banners.getChildAt(0).findViewById(R.id.textviewheader)).getText().toString());
        banners.getChildAt(0).findViewById(R.id.imgbanner).performClick();
        Intent advert = started();
        assertEquals(Scrollingaddshow.class.getName(), advert.getComponent().getClassName());
        assertEquals(here, advert.getStringExtra("advid"));
    }
}
