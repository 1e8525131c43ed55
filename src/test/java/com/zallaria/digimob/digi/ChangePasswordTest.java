package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Change password from the settings (setting → checkpass → checkpass1 → passsuccess → login). */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends WithServer {

    @Test
    public void settingChangesThePasswordForTheSignedInNumber() throws Exception {
        seed("9851111111", "first");
        // Signed in through login, which stores the number; welcome stores the push flag that setting reads.
        signIn(new Intent(RuntimeEnvironment.getApplication(), login.class), "9851111111", "first");
        Intent home = started();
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

        next = leaveSuccess(next, "Password Changed Successfully");
        signIn(next, "9851111111", "second");
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("second", value("SELECT password FROM users WHERE mobile=?", "9851111111"));
    }

    @Test
    public void checkpassRefusesAWrongPassword() throws Exception {
        seed("9852222222", "first");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), checkpass.class).putExtra("mobile", "+91-9852222222");
        checkpass current = Robolectric.buildActivity(checkpass.class, open).setup().get();
        type(current, R.id.editpass, "wrong");
        alertAfter(current.findViewById(R.id.mobilesubmit));
        assertEquals("Invalid Password", alertMessage());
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
        assertEquals("first", value("SELECT password FROM users WHERE mobile=?", "9853333333"));
    }

    private static void seed(String mobile, String password) throws Exception {
        seedUser("fname, lname, mobile, email, device, password, devicename",
                "Meena", "Rao", mobile, "", "phone-" + mobile, password, "Phone");
    }
}
