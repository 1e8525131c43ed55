package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/** My profile (myprofile: username, status, pictures, its rows) and edit profile (editprofile). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends WithServer {

    @Test
    public void aTakenUsernameIsRefusedAndAFreeOneOpensTheProfile() throws Exception {
        String ravi = person("Ravi", "Kumar", "Ernakulam", "Male", "1-1-1991");
        store("UPDATE users SET username='ravi' WHERE id=?", ravi);
        String me = person("Asha", "Menon", "Ernakulam", "Female", "1-1-1990");
        store("INSERT INTO buddies (userid, buddyid, status) VALUES (?, ?, 'accepted')", ravi, me);
        store("INSERT INTO follows (userid, followid) VALUES (?, ?)", ravi, me);
        store("INSERT INTO buddies (userid, buddyid) VALUES (?, ?)", person("Sara", "Joseph", "Mumbai", "Female", ""), me);
        seedPost(me, 5, "hello", null, "public");
        signedIn(me);

        myprofile screen = Robolectric.buildActivity(myprofile.class).setup().get();
        waitUntil(() -> screen.findViewById(R.id.layoutuser).getVisibility() == View.VISIBLE);
        type(screen, R.id.editmobile, "Asha M");
        screen.findViewById(R.id.mobilesubmit).performClick();
        assertEquals("Invalid Username", ((EditText) screen.findViewById(R.id.editmobile)).getError().toString());
        type(screen, R.id.editmobile, "ravi");
        screen.findViewById(R.id.mobilesubmit).performClick();
        assertEquals("Username allready exists ,please try again", closeAlert());
        type(screen, R.id.editmobile, "asha_m");
        screen.findViewById(R.id.mobilesubmit).performClick();
        waitUntil(() -> text(screen, R.id.txtusername).equals("@asha_m") && !screen.progress.isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mainview).getVisibility());
        assertEquals("asha_m", screen.getSharedPreferences("login", 0).getString("username", null));
        assertEquals("Asha Menon|Ernakulam|1|1|0|1|1 Posts|Public|-", text(screen, R.id.txtname) + "|" + text(screen, R.id.txtcity)
                + "|" + text(screen, R.id.txtbuddies) + "|" + text(screen, R.id.txtfollower) + "|" + text(screen, R.id.txtfollowing)
                + "|" + text(screen, R.id.txtfriends) + "|" + text(screen, R.id.txtpostcount) + "|" + text(screen, R.id.txtprivate)
                + "|" + text(screen, R.id.txtrstatus1));

        screen.findViewById(R.id.txtedit).performClick();
        type(screen, R.id.editstatus, "Out hiking");
        screen.findViewById(R.id.txtedit).performClick();
        waitUntil(() -> text(screen, R.id.txtedit).equals("Edit"));
        assertEquals("Out hiking", value("SELECT status FROM users WHERE id=?", me));

        int[] rows = {R.id.imgmyposts, R.id.imgsaved, R.id.imgbuddylist, R.id.buddi, R.id.follower, R.id.folowing,
                R.id.imgsetting, R.id.btneditprofile, R.id.image};
        Class<?>[] opened = {mypost.class, savedpost.class, mytaggedpost.class, mybuddylist.class, myfollower.class,
                myfollowing.class, setting.class, editprofile.class, friendrequest.class};
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            Intent next = started();
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
            assertEquals(i >= 2 && i <= 5 ? me : null, next.getStringExtra("buddyid"));
        }
    }

    @Test
    public void picturesArePickedCroppedUploadedAndShownAgainFromImages() throws Exception {
        String me = person("Asha", "Menon", "Ernakulam", "Female", "1-1-1990");
        store("UPDATE users SET username='asha' WHERE id=?", me);
        signedIn(me);
        myprofile screen = loaded(Robolectric.buildActivity(myprofile.class).setup().get());
        upload(screen, R.id.txtlogochange, "Update", "Edit");
        upload(screen, R.id.txtprofiles, "Update Cover", "Edit Cover");

        String picture = value("SELECT profileimage FROM users WHERE id=?", me);
        String cover = value("SELECT coverimage FROM users WHERE id=?", me);
        assertEquals(600, served(picture).getWidth());
        assertEquals(1000, served(cover).getWidth());

        myprofile again = loaded(Robolectric.buildActivity(myprofile.class).setup().get());
        assertEquals(picture, nextAfter(again.findViewById(R.id.imgprofile)).getStringExtra("photurl"));
        Intent show = nextAfter(again.findViewById(R.id.imgcover));
        assertEquals(cover, show.getStringExtra("photurl"));
        assertEquals("asha", show.getStringExtra("water"));
    }

    @Test
    public void editProfileSavesWhatTheProfileAsksForAndMailsTheNewAddress() throws Exception {
        String me = person("Asha", "Menon", "", "", "");
        signedIn(me);
        Robolectric.buildActivity(myprofile.class).setup();
        Intent open = pressOk("First Select District from My Account");
        editprofile edit = Robolectric.buildActivity(editprofile.class, open).setup().get();
        Spinner state = (Spinner) edit.findViewById(R.id.spinnerstate);
        Spinner district = (Spinner) edit.findViewById(R.id.spinnerdistrct);
        Spinner status = (Spinner) edit.findViewById(R.id.spinnerstatus);
        waitUntil(() -> text(edit, R.id.editfirst).equals("Asha") && ((Spinner) edit.findViewById(R.id.spinnerarea)).getAdapter() != null);
        state.setSelection(1, false);
        waitUntil(() -> text(edit, R.id.txtarea).equals("Indiranagar"));
        district.setSelection(1, false);
        waitUntil(() -> text(edit, R.id.txtarea).equals("Gokulam"));
        assertEquals("Karnataka|Mysuru", text(edit, R.id.txtstate) + "|" + text(edit, R.id.txtdistrict));

        status.setSelection(3, false);
        waitUntil(() -> text(edit, R.id.txtrstatus).equals("Married"));
        View submit = edit.findViewById(R.id.btnsubmit);
        submit.performClick();
        assertEquals("Please select Gender", closeAlert());
        edit.findViewById(R.id.radioButton2).performClick();
        submit.performClick();
        assertEquals("Please Date of Birth", closeAlert());
        type(edit, R.id.Birthday, "5-3-1995 ");
        type(edit, R.id.editemail, "asha@mail");
        submit.performClick();
        assertEquals("Please Enter Valid Email", ((EditText) edit.findViewById(R.id.editemail)).getError().toString());
        type(edit, R.id.editemail, "asha.menon@mail.com");
        submit.performClick();
        assertEquals("Details Updated Successfully", closeAlert());
        assertEquals("Karnataka|Mysuru|Gokulam|5-3-1995 |Female|Married|asha.menon@mail.com|1", value("SELECT CONCAT_WS('|', state,"
                + " district, area, dob, gender, rstatus, email, emailver) FROM users WHERE id=?", me));

        editprofile again = Robolectric.buildActivity(editprofile.class).setup().get();
        TextView verify = (TextView) again.findViewById(R.id.txtverify1);
        waitUntil(() -> verify.getVisibility() == View.VISIBLE);
        assertEquals("Married|5-3-1995 |true", text(again, R.id.txtrstatus) + "|" + text(again, R.id.Birthday) + "|"
                + ((android.widget.RadioButton) again.findViewById(R.id.radioButton2)).isChecked());
        verify.performClick();
        waitUntil(() -> "Please Check your Email!".equals(ShadowToast.getTextOfLatestToast()));
        String[] mail = server.outbox().get(server.outbox().size() - 1);
        assertEquals("asha.menon@mail.com", mail[0]);
        assertTrue(mail[1].contains("verify"));
        myprofile profile = Robolectric.buildActivity(myprofile.class).setup().get();
        waitUntil(() -> text(profile, R.id.txtcity).equals("Mysuru"));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.layoutuser).getVisibility());
    }

    @Test
    public void editProfileAfterASecondSignInKeepsTheStoredPlaces() throws Exception {
        String me = seedUser("fname, lname, mobile, password, state, district, area, gender, dob, rstatus", "Asha", "Menon",
                "9893333333", "pw", "Tamil Nadu", "Coimbatore", "RS Puram", "Female", "1-1-1990", "Single");
        editprofile edit = editAfterSignIn("9893333333");
        type(edit, R.id.editlast, "Iyer");
        edit.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Details Updated Successfully", closeAlert());
        assertEquals("Iyer|Tamil Nadu|Coimbatore|RS Puram", value("SELECT CONCAT_WS('|', lname, state, district, area) FROM users WHERE id=?", me));
    }

    @Test
    public void anEmailWhoseDomainHasSeveralPartsIsSaved() throws Exception {
        String me = seedUser("fname, lname, mobile, password, state, district, area, gender, dob, rstatus", "Asha", "Menon",
                "9893333334", "pw", "Tamil Nadu", "Coimbatore", "RS Puram", "Female", "1-1-1990", "Single");
        editprofile edit = editAfterSignIn("9893333334");
        type(edit, R.id.editemail, "asha@mail.co.in");
        edit.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Details Updated Successfully", closeAlert());
        assertEquals("asha@mail.co.in", value("SELECT email FROM users WHERE id=?", me));
    }

    /** Signs in with the seeded account (password "pw") and opens editprofile once its stored places have loaded. */
    private static editprofile editAfterSignIn(String mobile) throws Exception {
        home(mobile, "pw");
        editprofile edit = Robolectric.buildActivity(editprofile.class).setup().get();
        waitUntil(() -> !edit.findViewById(R.id.txtstate).isEnabled() && ((Spinner) edit.findViewById(R.id.spinnerstate)).getAdapter() != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return edit;
    }

    /** Waits for the alert, checks its message and presses its OK; the screen that starts then. */
    private static Intent pressOk(String message) throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(message, alertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        return started();
    }

    /** Taps the label to pick a picture, answers the gallery and the crop, taps it again to upload. */
    private static void upload(myprofile screen, int label, String cropped, String done) throws Exception {
        screen.findViewById(label).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The crop as UCrop would write it. Served through the resolver, not a file: the framework's image decoder
        // closes file descriptors in a way Robolectric can't under Java 17 without --add-opens java.io.
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(out, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        assertEquals(cropped, text(screen, label));
        screen.findViewById(label).performClick();
        waitUntil(() -> text(screen, label).equals(done));
    }

    /** The picture at the URL, through the proxy, as the stand-in serves it from the files table. */
    private static Bitmap served(String url) throws Exception {
        assertTrue(url.startsWith("http://download.example/images/"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                bytes.write(buf, 0, n);
            }
        }
        return BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
    }

    private static myprofile loaded(myprofile screen) throws Exception {
        waitUntil(() -> text(screen, R.id.txtusername).length() > 1);
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
