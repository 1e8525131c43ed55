package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Job 4: forgotten password (login → forgotpass → forgotpass1 → passsuccess → login) and change device (→ chdevice). */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends WithServer {

    @Test
    public void forgotPasswordSetsANewPasswordThatSignsIn() throws Exception {
        seed("9811111111", "old-phone", "oldpass");
        login start = Robolectric.buildActivity(login.class).setup().get();
        start.findViewById(R.id.txtforgot).performClick();
        Intent next = started();
        assertEquals("pass", next.getStringExtra("type"));

        next = verifyMobile(next, "9811111111");
        assertEquals(forgotpass1.class.getName(), next.getComponent().getClassName());
        forgotpass1 reset = Robolectric.buildActivity(forgotpass1.class, next).setup().get();
        type(reset, R.id.editpass, "newpass");
        type(reset, R.id.editconpass, "newpass");
        next = nextAfter(reset.findViewById(R.id.mobilesubmit));
        assertEquals(passsuccess.class.getName(), next.getComponent().getClassName());

        next = leaveSuccess(next, "Password Changed Successfully");
        signIn(next, "9811111111", "oldpass");
        assertEquals("Invalid Username or Password", alertMessage());
        assertNull(started());
        signIn(next, "9811111111", "newpass");
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void changeDeviceBindsTheAccountToThisDevice() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "this-phone");
        // chdevice opens login only once its sound plays: Robolectric's MediaPlayer needs to know the clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        seed("9822222222", "old-phone", "devpass");
        login start = Robolectric.buildActivity(login.class).setup().get();
        // login hides the link but keeps its listener.
        start.findViewById(R.id.txtchangede).performClick();
        Intent next = started();
        assertEquals("device", next.getStringExtra("type"));

        next = verifyMobile(next, "9822222222");
        assertEquals(chdevice.class.getName(), next.getComponent().getClassName());
        chdevice move = Robolectric.buildActivity(chdevice.class, next).setup().get();
        type(move, R.id.editpass, "devpass");
        next = nextAfter(move.findViewById(R.id.mobilesubmit));
        assertEquals(login.class.getName(), next.getComponent().getClassName());
        assertEquals("Your device Changed Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("this-phone", device("9822222222"));

        // This device now has an account: registering from it is refused, and the account still signs in.
        login back = Robolectric.buildActivity(login.class, next).setup().get();
        alertAfter(back.findViewById(R.id.account));
        assertEquals("Device already Exists Please use another Device", alertMessage());
        signIn(next, "9822222222", "devpass");
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordRefusesAnUnknownNumberAWrongOtpAndTheOldPassword() throws Exception {
        seed("9833333333", "old-phone", "samepass");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), forgotpass.class).putExtra("type", "pass");
        final forgotpass screen = Robolectric.buildActivity(forgotpass.class, open).setup().get();
        assertEquals("Forgot Password", ((TextView) screen.findViewById(R.id.txttitle)).getText().toString());

        type(screen, R.id.editmobile, "+91-9800000000");
        screen.findViewById(R.id.mobilesubmit).performClick();
        waitUntil(() -> "This number is not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.l2).getVisibility());
        assertNull(otp("9800000000"));

        type(screen, R.id.editmobile, "+91-9833333333");
        screen.findViewById(R.id.mobilesubmit).performClick();
        waitUntil(() -> screen.findViewById(R.id.l2).getVisibility() == View.VISIBLE);
        type(screen, R.id.editText, "0000");
        screen.findViewById(R.id.otpsubmit).performClick();
        assertEquals("Please Enter Valid OTP", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        type(screen, R.id.editText, otp("9833333333"));
        screen.findViewById(R.id.otpsubmit).performClick();
        Intent next = started();
        forgotpass1 reset = Robolectric.buildActivity(forgotpass1.class, next).setup().get();
        type(reset, R.id.editpass, "samepass");
        type(reset, R.id.editconpass, "samepass");
        // The server answers "exists"; forgotpass1 shows its general error and stays.
        alertAfter(reset.findViewById(R.id.mobilesubmit));
        assertEquals("Some Error while Registation Process Please Try Again Later", alertMessage());
        assertNull(started());
    }

    @Test
    public void changeDeviceRefusesAWrongPassword() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "other-phone");
        seed("9844444444", "old-phone", "right");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), chdevice.class).putExtra("mobile", "+91-9844444444");
        chdevice move = Robolectric.buildActivity(chdevice.class, open).setup().get();
        type(move, R.id.editpass, "wrong");
        alertAfter(move.findViewById(R.id.mobilesubmit));
        assertEquals("Invalid Password", alertMessage());
        assertNull(started());
        assertEquals("old-phone", device("9844444444"));
    }

    /** forgotpass: types the number, waits for the SMS, types its OTP; the screen it opens. */
    private static Intent verifyMobile(Intent open, String mobile) throws Exception {
        final forgotpass screen = Robolectric.buildActivity(forgotpass.class, open).setup().get();
        type(screen, R.id.editmobile, "+91-" + mobile);
        screen.findViewById(R.id.mobilesubmit).performClick();
        waitUntil(() -> screen.findViewById(R.id.l2).getVisibility() == View.VISIBLE);
        type(screen, R.id.editText, otp(mobile));
        screen.findViewById(R.id.otpsubmit).performClick();
        Intent next = started();
        assertEquals("+91-" + mobile, next.getStringExtra("mobile"));
        return next;
    }

    /** passsuccess: checks its text, presses its button; the login intent. */
    private static Intent leaveSuccess(Intent open, String text) {
        passsuccess done = Robolectric.buildActivity(passsuccess.class, open).setup().get();
        assertEquals(text, ((TextView) done.findViewById(R.id.txtsuccess)).getText().toString());
        done.findViewById(R.id.mobilesubmit).performClick();
        Intent next = started();
        assertEquals(login.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** login: signs in and waits for the home or a refusal. */
    private static void signIn(Intent open, String mobile, String password) throws Exception {
        final login screen = Robolectric.buildActivity(login.class, open).setup().get();
        type(screen, R.id.edituser, "+91-" + mobile);
        type(screen, R.id.editpass, password);
        final Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btnsubmit).performClick();
        waitUntil(() -> peekStarted() != null
                || (ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog));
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
    }

    private static String alertMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void seed(String mobile, String device, String password) throws Exception {
        try (Connection c = server.db()) {
            PreparedStatement st = c.prepareStatement("INSERT INTO users (fname, lname, mobile, email, device, password, devicename)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?)");
            st.setString(1, "Ravi");
            st.setString(2, "Kumar");
            st.setString(3, mobile);
            st.setString(4, "");
            st.setString(5, device);
            st.setString(6, password);
            st.setString(7, "Old Phone");
            st.executeUpdate();
        }
    }

    private static String device(String mobile) throws Exception {
        try (Connection c = server.db()) {
            PreparedStatement st = c.prepareStatement("SELECT device FROM users WHERE mobile=?");
            st.setString(1, mobile);
            ResultSet rs = st.executeQuery();
            rs.next();
            return rs.getString(1);
        }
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

    /** The OTP of the last SMS sent to the number, or null. */
    private static String otp(String mobile) {
        String found = null;
        synchronized (server.outbox()) {
            for (String[] sms : server.outbox()) {
                Matcher m = Pattern.compile("otp is\\s+(\\d{4})").matcher(sms[1]);
                if (sms[0].equals(mobile) && m.find()) {
                    found = m.group(1);
                }
            }
        }
        return found;
    }
}
