package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends WithServer {
    @Test
    public void welcomeUpdatesTheDeviceTokenOpensLoginAndLoginOpensTheHomeForAStoredUser() throws Exception {
        final String id = seedUser("fname, mobile, device, password, token", "Asha", "9876543210", "ghj", "secret", "old-token");
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("userid", id).commit();

        welcome first = Robolectric.buildActivity(welcome.class).setup().get();
        // No Firebase token arrives under Robolectric: welcome sends "id~null" and the server stores that.
        waitUntil(() -> "null".equals(value("SELECT token FROM users WHERE id=?", id)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(login.class.getName(), next.getComponent().getClassName());

        login screen = Robolectric.buildActivity(login.class, next).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
