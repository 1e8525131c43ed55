package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends WithServer {
    @Test
    public void registersThroughTheScreensThenSignsIn() throws Exception {
        setDevice("device-new");
        login start = Robolectric.buildActivity(login.class).setup().get();
        start.findViewById(R.id.account).performClick();

        register reg = Robolectric.buildActivity(register.class, next(register.class)).setup().get();
        String otp = sendOtp(reg, "9876500001");
        type(reg, R.id.editText, otp);
        reg.findViewById(R.id.otpsubmit).performClick();

        Intent toReferral = next(regireferance.class);
        assertEquals("+91-9876500001", toReferral.getStringExtra("mobile"));
        regireferance ref = Robolectric.buildActivity(regireferance.class, toReferral).setup().get();
        ref.findViewById(R.id.txtsms).performClick();

        register2 details = Robolectric.buildActivity(register2.class, next(register2.class)).setup().get();
        fill(details, "Ravi", "Kumar", "ravi@example.com", "pass123", "pass123");
        details.findViewById(R.id.mobilesubmit).performClick();

        success done = Robolectric.buildActivity(success.class, next(success.class)).setup().get();
        assertEquals("device-new", value("SELECT device FROM users WHERE mobile=?", "9876500001"));
        done.findViewById(R.id.mobilesubmit).performClick();

        signIn(next(login.class), "9876500001", "pass123");
        next(MainActivity.class);
        assertEquals(value("SELECT id FROM users WHERE mobile=?", "9876500001"),
                RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getString("userid", null));
    }

    @Test
    public void refusesASecondRegistrationFromTheSameDeviceOrMobile() throws Exception {
        seed("9876500002", "device-taken", "");
        setDevice("device-taken");
        login start = Robolectric.buildActivity(login.class).setup().get();
        start.findViewById(R.id.account).performClick();
        assertEquals("Device already Exists Please use another Device", closeAlert());
        assertNull(started());

        register reg = Robolectric.buildActivity(register.class).setup().get();
        type(reg, R.id.editmobile, "+91-9876500002");
        reg.findViewById(R.id.mobilesubmit).performClick();
        assertEquals("Number already Exists Please use another number", closeAlert());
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
        assertEquals("Please Enter Valid OTP", closeAlert());
        assertNull(started());
    }

    @Test
    public void refusesAnUnknownReferralCodeAndCarriesAnExistingUsersCode() throws Exception {
        String referrer = seed("9876500004", "device-ref", "");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), regireferance.class).putExtra("mobile", "+91-9876500005");
        regireferance ref = Robolectric.buildActivity(regireferance.class, in).setup().get();

        type(ref, R.id.editmobile, "DM999999");
        ref.findViewById(R.id.mobilesubmit).performClick();
        assertEquals("Invalid Reference Code", closeAlert());
        assertNull(started());

        type(ref, R.id.editmobile, "DM" + referrer);
        ref.findViewById(R.id.mobilesubmit).performClick();
        Intent toDetails = next(register2.class);
        assertEquals("DM" + referrer, toDetails.getStringExtra("refer"));

        setDevice("device-referred");
        register2 details = Robolectric.buildActivity(register2.class, toDetails).setup().get();
        fill(details, "Mira", "Das", "", "pw", "pw");
        details.findViewById(R.id.mobilesubmit).performClick();
        next(success.class);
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
        seed("9876500007", "device-mail", "taken@example.com");
        setDevice("device-mail2");
        register2 again = Robolectric.buildActivity(register2.class, in).setup().get();
        fill(again, "Anil", "Rao", "Taken@example.com", "abc", "abc");
        again.findViewById(R.id.mobilesubmit).performClick();
        final EditText email = again.findViewById(R.id.editemail);
        waitUntil(() -> email.getError() != null);
        assertEquals("Email already Exists", email.getError().toString());
        assertNull(value("SELECT id FROM users WHERE mobile=?", "9876500006"));

        // The same screen takes the corrected email.
        type(again, R.id.editemail, "anil@example.com");
        again.findViewById(R.id.mobilesubmit).performClick();
        next(success.class);
        assertEquals("anil@example.com", value("SELECT email FROM users WHERE mobile=?", "9876500006"));
    }

    // ---- helpers ----

    /** Types the 10 digits on register, sends, waits for the OTP screen and reads the OTP from the SMS sent. */
    private static String sendOtp(register reg, String mobile) throws Exception {
        type(reg, R.id.editmobile, "+91-" + mobile);
        assertTrue(reg.findViewById(R.id.mobilesubmit).isEnabled());
        reg.findViewById(R.id.mobilesubmit).performClick();
        final View l2 = reg.findViewById(R.id.l2);
        waitUntil(() -> l2.getVisibility() == View.VISIBLE);
        assertEquals(mobile, server.outbox().get(server.outbox().size() - 1)[0]);
        String otp = otp(mobile);
        assertNotNull(otp);
        return otp;
    }

    private static void fill(register2 a, String first, String last, String email, String pass, String conpass) {
        type(a, R.id.editfirst, first);
        type(a, R.id.editlast, last);
        type(a, R.id.editemail, email);
        type(a, R.id.editpass, pass);
        type(a, R.id.editconpass, conpass);
    }

    /** Taps submit on register2 and expects the check to mark the field, nothing sent. */
    private static void assertError(register2 a, int id, String error) {
        a.findViewById(R.id.mobilesubmit).performClick();
        CharSequence shown = ((EditText) a.findViewById(id)).getError();
        assertEquals(error, shown == null ? null : shown.toString());
    }

    /** Waits for the next screen and checks it is the one expected. */
    private static Intent next(Class<?> expected) throws Exception {
        Intent got = nextStarted();
        assertEquals(expected.getName(), got.getComponent().getClassName());
        return got;
    }

    private static String seed(String mobile, String device, String email) throws Exception {
        return seedUser("fname, lname, mobile, email, device, password", "Old", "User", mobile, email, device, "old-pass");
    }
}
