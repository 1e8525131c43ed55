package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: setting, opened from myprofile: private profile, push flag, deactivation, and the rows that open other screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends WithServer {

    @Test
    public void privateProfileComesFromTheServerAndTheTogglesStoreTheirFlags() throws Exception {
        String id = signedIn("9861111111", 1);
        setting settings = open();
        // getprivacy showed the profile as private: a tap makes it public.
        settings.findViewById(R.id.toogleprivate).performClick();
        waitUntil(() -> "0".equals(value("SELECT privacy FROM users WHERE id=?", id)));
        settings.findViewById(R.id.toogleprivate).performClick();
        waitUntil(() -> "1".equals(value("SELECT privacy FROM users WHERE id=?", id)));

        settings.findViewById(R.id.tooglepushnot).performClick();
        assertEquals("0", prefs("pushnoti").getString("pushnoti", null));
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        signedIn("9862222222", 0);
        setting settings = open();
        assertEquals(FAQ.class.getName(), opened(settings.findViewById(R.id.txtfaq)));
        assertEquals(termsconditions.class.getName(), opened(settings.findViewById(R.id.txtuseraggrement)));
        assertEquals(privacypolicy.class.getName(), opened(settings.findViewById(R.id.txtprivacypolicy)));
        assertEquals(blockedlist.class.getName(), opened(settings.findViewById(R.id.txtblock)));
        assertEquals(checkpass.class.getName(), opened(settings.findViewById(R.id.txtchangepass)));
        assertEquals(feedback.class.getName(), opened(settings.findViewById(R.id.txtfeedback)));
        Intent rate = nextAfter(settings.findViewById(R.id.txtrate));
        assertEquals("market://details?id=com.zallaria.digimob.digi", rate.getDataString());
    }

    @Test
    public void deactivatingSignsOutAndTheAccountIsRefusedAtSignIn() throws Exception {
        String id = signedIn("9863333333", 0);
        NoteDatabaseHandler notes = new NoteDatabaseHandler(RuntimeEnvironment.getApplication());
        notes.addContact(new Note(5, "01-01-2024 10:00 AM", "A note", "2", "7", "0"));
        setting settings = open();

        settings.findViewById(R.id.btnsubmit).performClick();
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted();
        assertEquals(login.class.getName(), next.getComponent().getClassName());
        assertEquals("0", value("SELECT active FROM users WHERE id=?", id));
        waitUntil(() -> "0".equals(value("SELECT iswidget FROM users WHERE id=?", id)));
        assertEquals("", prefs("login").getString("userid", null));
        assertTrue(notes.getAllContacts().isEmpty());

        signIn(next, "9863333333", "pass");
        assertEquals("Account is Deactivated ", closeAlert());
    }

    /** A user with the privacy flag given, signed in as login stores it; welcome's push flag on. */
    private static String signedIn(String mobile, int privacy) throws Exception {
        String id = seedUser("fname, mobile, password, device, privacy, iswidget", "Kiran", mobile, "pass", "phone-" + mobile, privacy, 1);
        prefs("login").edit().putString("userid", id).putString("fname", "Kiran").putString("mobnumber", "+91-" + mobile)
                .putString("emailver", "0").commit();
        prefs("pushnoti").edit().putString("pushnoti", "1").commit();
        return id;
    }

    /** setting as myprofile opens it, once its privacy flag has come. */
    private static setting open() throws Exception {
        setting settings = Robolectric.buildActivity(setting.class,
                new Intent(RuntimeEnvironment.getApplication(), setting.class)).setup().get();
        waitUntil(() -> !settings.progress.isShowing());
        return settings;
    }

    private static String opened(android.view.View row) throws Exception {
        return nextAfter(row).getComponent().getClassName();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }
}
