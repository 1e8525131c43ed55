package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.sql.Connection;
import java.sql.PreparedStatement;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends WithServer {
    @BeforeClass
    public static void seedUsers() throws Exception {
        // login always sends the device "ghj": Asha's account is bound to it, Ravi's to another device.
        seed("Asha", "9876543210", "secret", "ghj", "1", 1);
        seed("Ravi", "9123456780", "pass2", "a1b2c3", "0", 1);
        seed("Mina", "9000000001", "pass3", "d4e5f6", "0", 0);
    }

    @Test
    public void registeredMobileAndPasswordOpenTheHomeWithTheUserStored() throws Exception {
        final login screen = open();
        signIn(screen, "+91-9876543210", "secret");
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = screen.getSharedPreferences("login", 0);
        assertEquals(userId("9876543210"), prefs.getString("userid", null));
        assertEquals("1", prefs.getString("emailver", null));
        assertEquals("Asha", prefs.getString("fname", null));
        assertEquals("+91-9876543210", prefs.getString("mobnumber", null));
    }

    @Test
    public void refusalsShowTheirDialogAndStayOnLogin() throws Exception {
        login screen = open();
        assertEquals("Invalid Username or Password", refusal(screen, "+91-9876543210", "wrong"));
        assertEquals("Invalid Username or Password", refusal(screen, "+91-9999999999", "secret"));
        assertEquals("Invalid Username or Password or Invalid Device", refusal(screen, "+91-9123456780", "pass2"));
        assertEquals("Account is Deactivated ", refusal(screen, "+91-9000000001", "pass3"));
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertNull(screen.getSharedPreferences("login", 0).getString("userid", null));
    }

    @Test
    public void shortMobileOrEmptyPasswordMarkTheFieldWithoutCallingTheServer() {
        login screen = open();
        EditText mobile = (EditText) screen.findViewById(R.id.edituser);
        EditText password = (EditText) screen.findViewById(R.id.editpass);

        signIn(screen, "+91-", "secret");
        assertEquals("Please Enter Mobile", String.valueOf(mobile.getError()));

        signIn(screen, "+91-9876543210", "");
        assertEquals("Please Enter Mobile", String.valueOf(password.getError()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The login screen, without the permission request it starts on creation. */
    private static login open() {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        shadowOf(screen).clearNextStartedActivities();
        return screen;
    }

    private static void signIn(login screen, String mobile, String password) {
        ((EditText) screen.findViewById(R.id.edituser)).setText(mobile);
        ((EditText) screen.findViewById(R.id.editpass)).setText(password);
        screen.findViewById(R.id.btnsubmit).performClick();
    }

    /** Signs in, waits for the error dialog, returns its message and closes it. */
    private static String refusal(login screen, String mobile, String password) throws Exception {
        signIn(screen, mobile, password);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }

    private static void seed(String fname, String mobile, String password, String device, String emailver, int active)
            throws Exception {
        try (Connection c = server.db()) {
            PreparedStatement st = c.prepareStatement(
                    "INSERT INTO users (fname, mobile, password, device, emailver, active) VALUES (?, ?, ?, ?, ?, ?)");
            st.setString(1, fname);
            st.setString(2, mobile);
            st.setString(3, password);
            st.setString(4, device);
            st.setString(5, emailver);
            st.setInt(6, active);
            st.executeUpdate();
        }
    }

    private static String userId(String mobile) throws Exception {
        try (Connection c = server.db()) {
            PreparedStatement st = c.prepareStatement("SELECT id FROM users WHERE mobile=?");
            st.setString(1, mobile);
            java.sql.ResultSet rs = st.executeQuery();
            rs.next();
            return rs.getString(1);
        }
    }
}
