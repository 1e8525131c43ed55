package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends WithServer {
    @BeforeClass
    public static void seedUsers() throws Exception {
        // login sends this device's id: Asha's account is bound to "ghj", Ravi's to "a1b2c3".
        String columns = "fname, mobile, password, device, emailver, active";
        seedUser(columns, "Asha", "9876543210", "secret", "ghj", "1", 1);
        seedUser(columns, "Ravi", "9123456780", "pass2", "a1b2c3", "0", 1);
        seedUser(columns, "Mina", "9000000001", "pass3", "d4e5f6", "0", 0);
    }

    @Test
    public void registeredMobileAndPasswordOpenTheHomeWithTheUserStored() throws Exception {
        login screen = open();
        signIn(screen, "+91-9876543210", "secret");

        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = screen.getSharedPreferences("login", 0);
        assertEquals(value("SELECT id FROM users WHERE mobile=?", "9876543210"), prefs.getString("userid", null));
        assertEquals("1", prefs.getString("emailver", null));
        assertEquals("Asha", prefs.getString("fname", null));
        assertEquals("+91-9876543210", prefs.getString("mobnumber", null));
    }

    @Test
    public void refusalsShowTheirDialogAndStayOnLogin() throws Exception {
        setDevice("a1b2c3");
        login screen = open();
        assertEquals("Invalid Username or Password", refusal(screen, "+91-9876543210", "wrong"));
        assertEquals("Invalid Username or Password", refusal(screen, "+91-9999999999", "secret"));
        assertEquals("Invalid Username or Password or Invalid Device", refusal(screen, "+91-9876543210", "secret"));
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

    /** Signs in, waits for the error dialog, returns its message and closes it. */
    private static String refusal(login screen, String mobile, String password) throws Exception {
        signIn(screen, mobile, password);
        return closeAlert();
    }
}
