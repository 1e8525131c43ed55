package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/** Change password from the settings (setting → checkpass → checkpass1 → passsuccess → login). */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends WithServer {

    @Test
    public void settingChangesThePasswordForTheSignedInNumber() throws Exception {
        seed("9851111111", "first");
        // Signed in through login, which stores the number; welcome stores the push flag that setting reads.
        Intent home = signIn(new Intent(RuntimeEnvironment.getApplication(), login.class), "9851111111", "first");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        RuntimeEnvironment.getApplication().getSharedPreferences("pushnoti", 0).edit().putString("pushnoti", "1").commit();

        setting settings = Robolectric.buildActivity(setting.class).setup().get();
        settings.findViewById(R.id.txtchangepass).performClick();
        Intent next = started();
        assertEquals(checkpass.class.getName(), next.getComponent().getClassName());
        assertEquals("+91-9851111111", next.getStringExtra("mobile"));

        checkpass current = Robolectric.buildActivity(checkpass.class, next).setup().get();
        type(current, R.id.editpass, "first");
        next = nextAfter(current.findViewById(R.id.mobilesubmit));
        assertEquals(checkpass1.class.getName(), next.getComponent().getClassName());

        checkpass1 change = Robolectric.buildActivity(checkpass1.class, next).setup().get();
        type(change, R.id.editpass, "second");
        type(change, R.id.editconpass, "second");
        next = nextAfter(change.findViewById(R.id.mobilesubmit));
        assertEquals(passsuccess.class.getName(), next.getComponent().getClassName());
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getString("userid", null));

        passsuccess done = Robolectric.buildActivity(passsuccess.class, next).setup().get();
        assertEquals("Password Changed Successfully", ((TextView) done.findViewById(R.id.txtsuccess)).getText().toString());
        done.findViewById(R.id.mobilesubmit).performClick();
        next = started();
        assertEquals(login.class.getName(), next.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), signIn(next, "9851111111", "second").getComponent().getClassName());
        assertEquals("second", password("9851111111"));
    }

    @Test
    public void checkpassRefusesAWrongPassword() throws Exception {
        seed("9852222222", "first");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), checkpass.class).putExtra("mobile", "+91-9852222222");
        checkpass current = Robolectric.buildActivity(checkpass.class, open).setup().get();
        type(current, R.id.editpass, "wrong");
        alertAfter(current.findViewById(R.id.mobilesubmit));
        assertEquals("Invalid Password", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(started());
    }

    @Test
    public void checkpass1ChecksItsFieldsAndRefusesTheOldPassword() throws Exception {
        seed("9853333333", "first");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), checkpass1.class).putExtra("mobile", "+91-9853333333");
        checkpass1 change = Robolectric.buildActivity(checkpass1.class, open).setup().get();
        EditText pass = (EditText) change.findViewById(R.id.editpass);
        EditText again = (EditText) change.findViewById(R.id.editconpass);
        View submit = change.findViewById(R.id.mobilesubmit);

        submit.performClick();
        assertEquals("Please Enter Password", pass.getError().toString());
        pass.setText("second");
        submit.performClick();
        assertEquals("Please Enter Confirm Password", again.getError().toString());
        again.setText("other");
        pass.setError(null);
        submit.performClick();
        assertEquals("Password does not Match", pass.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        pass.setText("first");
        again.setText("first");
        alertAfter(submit);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("Please use another password", ((TextView) refusal.findViewById(R.id.alertTitle)).getText().toString());
        assertNull(started());
        assertEquals("first", password("9853333333"));
    }

    /** login: signs in; the screen it opens, or null when it shows a refusal. */
    private static Intent signIn(Intent open, String mobile, String password) throws Exception {
        login screen = Robolectric.buildActivity(login.class, open).setup().get();
        type(screen, R.id.edituser, "+91-" + mobile);
        type(screen, R.id.editpass, password);
        final Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btnsubmit).performClick();
        waitUntil(() -> peekStarted() != null
                || (ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog));
        return started();
    }

    private static Intent nextAfter(View button) throws Exception {
        button.performClick();
        waitUntil(() -> peekStarted() != null);
        return started();
    }

    private static void alertAfter(View button) throws Exception {
        final Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The next screen started, passing over the permission requests that login makes. */
    private static Intent started() {
        peekStarted();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent peekStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.peekNextStartedActivity() != null
                && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(app.peekNextStartedActivity().getAction())) {
            app.getNextStartedActivity();
        }
        return app.peekNextStartedActivity();
    }

    private static void seed(String mobile, String password) throws Exception {
        try (Connection c = server.db()) {
            PreparedStatement st = c.prepareStatement("INSERT INTO users (fname, lname, mobile, email, device, password, devicename)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?)");
            st.setString(1, "Meena");
            st.setString(2, "Rao");
            st.setString(3, mobile);
            st.setString(4, "");
            st.setString(5, "phone-" + mobile);
            st.setString(6, password);
            st.setString(7, "Phone");
            st.executeUpdate();
        }
    }

    private static String password(String mobile) throws Exception {
        try (Connection c = server.db()) {
            PreparedStatement st = c.prepareStatement("SELECT password FROM users WHERE mobile=?");
            st.setString(1, mobile);
            ResultSet rs = st.executeQuery();
            rs.next();
            return rs.getString(1);
        }
    }
}
