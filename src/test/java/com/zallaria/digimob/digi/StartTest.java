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

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends WithServer {
    @Test
    public void welcomeUpdatesTheDeviceTokenOpensLoginAndLoginOpensTheHomeForAStoredUser() throws Exception {
        final String id;
        try (Connection c = server.db()) {
            PreparedStatement st = c.prepareStatement("INSERT INTO users (fname, mobile, device, password, token) VALUES (?, ?, ?, ?, ?)",
                    new String[]{"ID"});
            st.setString(1, "Asha");
            st.setString(2, "9876543210");
            st.setString(3, "ghj");
            st.setString(4, "secret");
            st.setString(5, "old-token");
            st.executeUpdate();
            ResultSet keys = st.getGeneratedKeys();
            keys.next();
            id = keys.getString(1);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("userid", id).commit();

        welcome first = Robolectric.buildActivity(welcome.class).setup().get();
        // No Firebase token arrives under Robolectric: welcome sends "id~null" and the server stores that.
        waitUntil(() -> "null".equals(token(id)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(login.class.getName(), next.getComponent().getClassName());

        login screen = Robolectric.buildActivity(login.class, next).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static String token(String id) throws Exception {
        try (Connection c = server.db()) {
            PreparedStatement st = c.prepareStatement("SELECT token FROM users WHERE id=?");
            st.setString(1, id);
            ResultSet rs = st.executeQuery();
            rs.next();
            return rs.getString(1);
        }
    }
}
