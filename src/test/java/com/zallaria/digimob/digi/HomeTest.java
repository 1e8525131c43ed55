package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home: signed in, its entries and its bottom bar open their screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends WithServer {

    @Test
    public void entriesAndBottomBarOpenTheirScreens() throws Exception {
        seedUser("fname, mobile, password, device", "Home", "9861111111", "pw", "ghj");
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
}
