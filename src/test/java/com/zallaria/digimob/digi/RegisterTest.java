package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends WithServer {
    @Test
    public void registersThroughTheScreensThenSignsIn() throws Exception {
        setDevice("device-new");
        login start = Robolectric.buildActivity(login.class).setup().get();
        start.findViewById(R.id.account).performClick();

        register reg = Robolectric.buildActivity(register.class, next(start, register.class)).setup().get();
        String otp = sendOtp(reg, "9876500001");
        type(reg, R.id.editText, otp);
        reg.findViewById(R.id.otpsubmit).performClick();

        Intent toReferral = next(reg, regireferance.class);
        assertEquals("+91-9876500001", toReferral.getStringExtra("mobile"));
        regireferance ref = Robolectric.buildActivity(regireferance.class, toReferral).setup().get();
        ref.findViewById(R.id.txtsms).performClick();

        register2 details = Robolectric.buildActivity(register2.class, next(ref, register2.class)).setup().get();
        fill(details, "Ravi", "Kumar", "ravi@example.com", "pass123", "pass123");
        details.findViewById(R.id.mobilesubmit).performClick();

        success done = Robolectric.buildActivity(success.class, next(details, success.class)).setup().get();
        assertEquals("device-new", value("SELECT device FROM users WHERE mobile=?", "9876500001"));
        done.findViewById(R.id.mobilesubmit).performClick();

        login signIn = Robolectric.buildActivity(login.class, next(done, login.class)).setup().get();
        type(signIn, R.id.edituser, "+91-9876500001");
        type(signIn, R.id.editpass, "pass123");
        signIn.findViewById(R.id.btnsubmit).performClick();
        next(signIn, MainActivity.class);
        assertEquals(value("SELECT id FROM users WHERE mobile=?", "9876500001"),
                RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getString("userid", null));
    }

    @Test
    public void refusesASecondRegistrationFromTheSameDeviceOrMobile() throws Exception {
        seedUser("9876500002", "device-taken", "");
        setDevice("device-taken");
        login start = Robolectric.buildActivity(login.class).setup().get();
        start.findViewById(R.id.account).performClick();
        assertEquals("Device already Exists Please use another Device", dialogMessage());
        assertNull(started(start));

        register reg = Robolectric.buildActivity(register.class).setup().get();
        type(reg, R.id.editmobile, "+91-9876500002");
        reg.findViewById(R.id.mobilesubmit).performClick();
        assertEquals("Number already Exists Please use another number", dialogMessage());
        assertEquals(View.GONE, reg.findViewById(R.id.l2).getVisibility());
        for (String[] sms : server.outbox()) {
            assertFalse(sms[0].equals("9876500002"));
        }
    }

    @Test
    public void wrongOtpIsRefused() throws Exception {
        register reg = Robolectric.buildActivity(register.class).setup().get();
        type(reg, R.id.editmobile, "+91-98765");
        assertFalse(reg.findViewById(R.id.mobilesubmit).isEnabled());
        String otp = sendOtp(reg, "9876500003");

        type(reg, R.id.editText, otp.substring(0, 3));
        assertFalse(reg.findViewById(R.id.otpsubmit).isEnabled());
        type(reg, R.id.editText, otp.equals("1234") ? "4321" : "1234");
        assertTrue(reg.findViewById(R.id.otpsubmit).isEnabled());
        reg.findViewById(R.id.otpsubmit).performClick();
        assertEquals("Please Enter Valid OTP", dialogMessage());
        assertNull(started(reg));
    }

    @Test
    public void refusesAnUnknownReferralCodeAndCarriesAnExistingUsersCode() throws Exception {
        String referrer = seedUser("9876500004", "device-ref", "");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), regireferance.class).putExtra("mobile", "+91-9876500005");
        regireferance ref = Robolectric.buildActivity(regireferance.class, in).setup().get();

        type(ref, R.id.editmobile, "DM999999");
        ref.findViewById(R.id.mobilesubmit).performClick();
        assertEquals("Invalid Reference Code", dialogMessage());
        assertNull(started(ref));

        type(ref, R.id.editmobile, "DM" + referrer);
        ref.findViewById(R.id.mobilesubmit).performClick();
        Intent toDetails = next(ref, register2.class);
        assertEquals("DM" + referrer, toDetails.getStringExtra("refer"));

        setDevice("device-referred");
        register2 details = Robolectric.buildActivity(register2.class, toDetails).setup().get();
        fill(details, "Mira", "Das", "", "pw", "pw");
        details.findViewById(R.id.mobilesubmit).performClick();
        next(details, success.class);
        assertEquals(referrer, value("SELECT referredby FROM users WHERE mobile=?", "9876500005"));
    }

    @Test
    public void register2ChecksEachFieldThenTheEmail() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), register2.class)
                .putExtra("mobile", "+91-9876500006").putExtra("refer", "");
        register2 details = Robolectric.buildActivity(register2.class, in).setup().get();
        assertError(details, R.id.editfirst, "Please Enter First Name");
        type(details, R.id.editfirst, "Anil");
        assertError(details, R.id.editlast, "Please Enter Last Name");
        type(details, R.id.editlast, "Rao");
        assertError(details, R.id.editpass, "Please Enter Password");
        type(details, R.id.editpass, "abc");
        assertError(details, R.id.editconpass, "Please Enter Confirm Password");
        type(details, R.id.editconpass, "abd");
        assertError(details, R.id.editpass, "Password does not Match");
        assertNull(value("SELECT id FROM users WHERE mobile=?", "9876500006"));

        // An email that another account holds is refused on the field after the server's answer.
        seedUser("9876500007", "device-mail", "taken@example.com");
        setDevice("device-mail2");
        register2 again = Robolectric.buildActivity(register2.class, in).setup().get();
        fill(again, "Anil", "Rao", "Taken@example.com", "abc", "abc");
        again.findViewById(R.id.mobilesubmit).performClick();
        final EditText email = again.findViewById(R.id.editemail);
        waitUntil(() -> email.getError() != null);
        assertEquals("Email already Exists", email.getError().toString());
        assertNull(value("SELECT id FROM users WHERE mobile=?", "9876500006"));
    }

    // ---- helpers ----

    private static void setDevice(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /** Types the 10 digits on register, sends, waits for the OTP screen and reads the OTP from the SMS sent. */
    private static String sendOtp(register reg, String mobile) throws Exception {
        type(reg, R.id.editmobile, "+91-" + mobile);
        assertTrue(reg.findViewById(R.id.mobilesubmit).isEnabled());
        reg.findViewById(R.id.mobilesubmit).performClick();
        final View l2 = reg.findViewById(R.id.l2);
        waitUntil(() -> l2.getVisibility() == View.VISIBLE);
        String[] sms = server.outbox().get(server.outbox().size() - 1);
        assertEquals(mobile, sms[0]);
        Matcher m = Pattern.compile("otp is\\s+(\\d{4})").matcher(sms[1]);
        assertTrue(m.find());
        return m.group(1);
    }

    private static void fill(register2 a, String first, String last, String email, String pass, String conpass) {
        type(a, R.id.editfirst, first);
        type(a, R.id.editlast, last);
        type(a, R.id.editemail, email);
        type(a, R.id.editpass, pass);
        type(a, R.id.editconpass, conpass);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps submit on register2 and expects the check to mark the field, nothing sent. */
    private static void assertError(register2 a, int id, String error) {
        a.findViewById(R.id.mobilesubmit).performClick();
        CharSequence shown = ((EditText) a.findViewById(id)).getError();
        assertEquals(error, shown == null ? null : shown.toString());
    }

    private static Intent next(final Activity from, Class<?> expected) throws Exception {
        final Intent[] got = new Intent[1];
        waitUntil(() -> (got[0] = started(from)) != null);
        assertEquals(expected.getName(), got[0].getComponent().getClassName());
        return got[0];
    }

    /** The next screen the app started, past the system's permission requests; null if none. */
    private static Intent started(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** Waits for an alert (not a progress dialog) to show, reads its message and closes it. */
    private static String dialogMessage() throws Exception {
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && !(d instanceof ProgressDialog);
        });
        Dialog d = ShadowDialog.getLatestDialog();
        String text = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        d.dismiss();
        return text;
    }

    private static String seedUser(String mobile, String device, String email) throws Exception {
        try (Connection c = server.db()) {
            PreparedStatement st = c.prepareStatement("INSERT INTO users (fname, lname, mobile, email, device, password) VALUES (?, ?, ?, ?, ?, ?)",
                    new String[]{"ID"});
            st.setString(1, "Old");
            st.setString(2, "User");
            st.setString(3, mobile);
            st.setString(4, email);
            st.setString(5, device);
            st.setString(6, "old-pass");
            st.executeUpdate();
            ResultSet keys = st.getGeneratedKeys();
            keys.next();
            return keys.getString(1);
        }
    }

    private static String value(String sql, String arg) throws Exception {
        try (Connection c = server.db()) {
            PreparedStatement st = c.prepareStatement(sql);
            st.setString(1, arg);
            ResultSet rs = st.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }
}
