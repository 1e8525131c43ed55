package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/** Create an advert: sliders → selecttpe → advreferel → createadd → advlocation → ... its media → paymentpage. */
@RunWith(RobolectricTestRunner.class)
public class CreateAdvertTest extends WithServer {
    private static String advertiser;
    private static String referrer;

    @BeforeClass
    public static void seedUsers() throws Exception {
        advertiser = seedUser("fname, mobile, password", "Asha", "9811111111", "pw");
        referrer = seedUser("fname, mobile, password", "Ravi", "9822222222", "pw");
    }

    @Before
    public void signIn() throws Exception {
        signedIn(advertiser);
    }

    @Test
    public void premiumAdvertGoesThroughItsScreensToThePaymentPage() throws Exception {
        sliders intro = Robolectric.buildActivity(sliders.class).setup().get();
        selecttpe plans = open(nextAfter(intro.findViewById(R.id.btnsubmit)), selecttpe.class);
        waitUntil(() -> text(plans, R.id.txtpremium).equals("Starting from Rs.500 for 30 Days period"));
        advreferel referral = open(nextAfter(plans.findViewById(R.id.btnprem)), advreferel.class);
        waitUntil(() -> referral.myrefralid.startsWith("success~DM" + advertiser + "~"));
        type(referral, R.id.editmobile, "DM" + referrer);
        Intent next = nextAfter(referral.findViewById(R.id.mobilesubmit));
        assertEquals("500", next.getStringExtra("amount"));

        createadd form = open(next, createadd.class);
        // Each list selects its first entry: the category its sub-categories, the state its districts, the district its
        // areas and (Premium) its location charge.
        waitUntil(() -> form.spinnerarea.getAdapter() != null && form.spinnersubcat.getAdapter() != null
                && !text(form, R.id.txtmainamt).equals("500"));
        assertEquals("\u20B9 25", text(form, R.id.txtpublishamt));
        open(nextAfter(form.findViewById(R.id.txtlearnmore)), Learnpublisher.class);
        type(form, R.id.editcompany, "Asha Bakes");
        type(form, R.id.editdesc, "Cakes to order");
        type(form, R.id.editweb, "www.ashabakes.example");
        type(form, R.id.editcondetails, "MG Road, Kochi");
        type(form, R.id.editmobile, "9811111111");
        next = nextAfter(form.findViewById(R.id.btnsubmit));
        String advid = next.getStringExtra("advid");
        String district = text(form, R.id.txtdistrict);
        assertEquals(district, next.getStringExtra("loc"));

        advlocation locations = open(next, advlocation.class);
        waitUntil(() -> locations.spinnerdistrct.getAdapter() != null);
        String added = locations.spinnerdistrct.getSelectedItem().toString();
        locations.findViewById(R.id.btnadd).performClick();
        waitUntil(() -> text(locations, R.id.txtlocations).equals(added + "\n"));
        advbudget1 budget = open(nextAfter(locations.findViewById(R.id.btnsubmit)), advbudget1.class);
        type(budget, R.id.editmobile, "100");
        setloc map = open(nextAfter(budget.findViewById(R.id.mobilesubmit)), setloc.class);
        type(map, R.id.editlat, "9.9312");
        type(map, R.id.editlon, "76.2673");

        setlogo logo = open(nextAfter(map.findViewById(R.id.mobilesubmit)), setlogo.class);
        pickPicture(logo);
        selectslider cover = open(nextAfter(logo.findViewById(R.id.btnsubmit)), selectslider.class);
        pickPicture(cover);
        selectvideo kind = open(nextAfter(cover.findViewById(R.id.btnsubmit)), selectvideo.class);
        slide1 first = open(nextAfter(kind.findViewById(R.id.btnprem)), slide1.class);
        pickPicture(first);
        slide2 second = open(nextAfter(first.findViewById(R.id.btnsubmit)), slide2.class);
        slide3 third = open(nextAfter(second.findViewById(R.id.btnsubmit)), slide3.class);
        Intent toFourth = nextAfter(third.findViewById(R.id.btnsubmit));
        slide4 fourth = open(toFourth, slide4.class);
        pickPicture(fourth);
        waitUntil(() -> fourth.payment != null);
        next = nextAfter(fourth.findViewById(R.id.btnsubmit));
        assertEquals(paymentpage.class.getName(), next.getComponent().getClassName());
        assertEquals(advid, next.getStringExtra("advid"));
        assertEquals("Premium", next.getStringExtra("addtype"));
        // Back on slide4, the stored slide is read from the copy cached under its name.
        open(toFourth, slide4.class);
        waitUntil(() -> new File(Environment.getExternalStorageDirectory(), "digimob/"
                + value("SELECT slide4 FROM adverts WHERE id=?", advid)).exists());

        assertEquals("Premium|Asha Bakes|Cakes to order|www.ashabakes.example|MG Road, Kochi|9811111111|" + district
                        + "|DM" + referrer + "|500.00|100.00|9.9312|76.2673|NEW|nf|slide",
                value("SELECT CONCAT_WS('|', addtype, title, description, url, address, phone, district, refer, amount,"
                        + " budget, lat, lon, status, payment, stype) FROM adverts WHERE id=?", advid));
        assertEquals(text(form, R.id.txtcat) + "|" + text(form, R.id.txtsubcat) + "|" + text(form, R.id.txtstate) + "|"
                + text(form, R.id.txtarea), value("SELECT CONCAT_WS('|', category, subcategory, state, area) FROM adverts"
                + " WHERE id=?", advid));
        assertEquals(added, value("SELECT district FROM advlocations WHERE advid=?", advid));
        assertEquals("3", value("SELECT (SELECT COUNT(*) FROM files f WHERE f.path IN ('images/' || a.logo,"
                + " 'images/' || a.cover, 'images/' || a.slide1)) FROM adverts a WHERE a.id=?", advid));
    }

    @Test
    public void videoIsUploadedInPlaceOfSlides() throws Exception {
        String advid = insert("adverts", "userid, addtype, title, amount", advertiser, "Freemium", "Video advert", 200);
        selectvideo kind = open(new Intent().putExtra("advid", advid).putExtra("addtype", "Freemium"), selectvideo.class);
        setvideo video = open(nextAfter(kind.findViewById(R.id.btnfreem)), setvideo.class);
        File clip = new File(video.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowActivity screen = shadowOf(video);
        video.findViewById(R.id.opengal).performClick();
        screen.receiveResult(forResult(screen), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        screen.clearNextStartedActivities();
        waitUntil(() -> video.payment != null);

        Intent next = nextAfter(video.findViewById(R.id.btnsubmit));
        assertEquals(paymentpage.class.getName(), next.getComponent().getClassName());
        assertEquals("video", value("SELECT stype FROM adverts WHERE id=?", advid));
        assertEquals("8", value("SELECT LENGTH(data) FROM files WHERE path='videos/' || (SELECT video FROM adverts WHERE id=?)", advid));
    }

    @Test
    public void anUnknownReferralCodeIsRefused() throws Exception {
        advreferel referral = open(new Intent().putExtra("addtype", "Freemium").putExtra("amount", "200"), advreferel.class);
        type(referral, R.id.editmobile, "DM1");
        referral.findViewById(R.id.mobilesubmit).performClick();
        assertEquals("Invalid Reference Code", closeAlert());
        assertNull(started());
    }

    @Test
    public void createaddChecksItsFieldsBeforeSending() throws Exception {
        createadd form = open(new Intent().putExtra("addtype", "Freemium").putExtra("amount", "200").putExtra("refer", ""),
                createadd.class);
        waitUntil(() -> form.spinnerarea.getAdapter() != null);
        assertEquals("Company name required", submitError(form, R.id.editcompany));
        type(form, R.id.editcompany, "Field Check");
        assertEquals("Description required", submitError(form, R.id.editdesc));
        type(form, R.id.editdesc, "Cakes");
        type(form, R.id.editweb, "not a site");
        assertEquals("Enter Valid Url", submitError(form, R.id.editweb));
        type(form, R.id.editweb, "");
        assertEquals("Contact Details required", submitError(form, R.id.editcondetails));
        type(form, R.id.editcondetails, "MG Road");
        assertEquals("Direct Call Number required", submitError(form, R.id.editmobile));
        type(form, R.id.editmobile, "98111");
        assertEquals("Please Enter Valid Number", submitError(form, R.id.editmobile));
        assertNull(started());
        assertNull(value("SELECT id FROM adverts WHERE title=?", "Field Check"));
    }

    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent() == null ? screen.getName() : intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Presses submit; the error the field then shows. */
    private static String submitError(createadd form, int field) {
        form.findViewById(R.id.btnsubmit).performClick();
        CharSequence error = ((EditText) form.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /** The gallery's chooser the screen asked a result of, passing over its permission requests. */
    private static Intent forResult(ShadowActivity screen) {
        Intent sent;
        do {
            sent = screen.getNextStartedActivityForResult().intent;
        } while (!Intent.ACTION_CHOOSER.equals(sent.getAction()));
        return sent;
    }

    /**
     * Picks a picture in the gallery the screen opens and answers the crop that follows, as UCrop would, with a picture
     * of the app's resources (ImageView.setImageURI cannot read a file under Robolectric on this JDK).
     */
    private static void pickPicture(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        Uri picture = Uri.parse("android.resource://" + screen.getPackageName() + "/" + R.drawable.done);
        screen.findViewById(R.id.opengal).performClick();
        shadow.receiveResult(forResult(shadow), Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(picture, crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, picture));
        shadow.clearNextStartedActivities();
    }
}
