package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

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
        setDevice("this-phone");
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
        assertEquals("this-phone", value("SELECT device FROM users WHERE mobile=?", "9822222222"));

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
        setDevice("other-phone");
        seed("9844444444", "old-phone", "right");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), chdevice.class).putExtra("mobile", "+91-9844444444");
        chdevice move = Robolectric.buildActivity(chdevice.class, open).setup().get();
        type(move, R.id.editpass, "wrong");
        alertAfter(move.findViewById(R.id.mobilesubmit));
        assertEquals("Invalid Password", alertMessage());
        assertNull(started());
        assertEquals("old-phone", value("SELECT device FROM users WHERE mobile=?", "9844444444"));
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

    private static void seed(String mobile, String device, String password) throws Exception {
        seedUser("fname, lname, mobile, email, device, password, devicename",
                "Ravi", "Kumar", mobile, "", device, password, "Old Phone");
    }
}
