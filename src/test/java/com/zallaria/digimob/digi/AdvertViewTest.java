package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

/** An advert's screens (Scrollingaddshow, mainaddshow, dailyaddshow): its details and media, like, rating, call, map, website, share, report. */
@RunWith(RobolectricTestRunner.class)
public class AdvertViewTest extends WithServer {
    private static final String COLUMNS = "userid, addtype, title, description, url, address, phone, category, subcategory,"
            + " state, district, area, status, expiry, lat, lon, cover, slide1, slide2, video, stype";

    @Test
    public void anAdvertShowsItsSlidesAndIsLikedRatedCalledMappedOpenedSharedAndReported() throws Exception {
        String owner = seedUser("fname, mobile, area", "Owen", "9881111111", "Kakkanad");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        store("INSERT INTO files (path, data) VALUES ('images/v1.jpg', ?)", jpeg.toByteArray());
        String advid = advert(owner, "Fresh Bakes", "www.fresh.example", "v1.jpg", "s1.jpg", "s2.jpg", null, "slide");
        String viewer = signedIn(seedUser("fname, mobile", "Vera", "9881111112"));

        Scrollingaddshow show = open(Scrollingaddshow.class, advid);
        assertEquals("Kakkanad,Ernakulam|Food|0|0.0|No ratings yet", text(show, R.id.txtarea) + "|" + text(show, R.id.txtcat) + "|"
                + text(show, R.id.txtlike) + "|" + text(show, R.id.txtratef) + "|" + text(show, R.id.txttotalrate));
        assertEquals(View.VISIBLE, show.findViewById(R.id.relslider).getVisibility());
        assertEquals(View.GONE, show.findViewById(R.id.Relvideo).getVisibility());
        waitUntil(() -> "1".equals(value("SELECT COUNT(*) FROM advviews WHERE userid=? AND advid=?", viewer, advid)));

        show.findViewById(R.id.like).performClick();
        assertEquals("1", text(show, R.id.txtlike));
        waitUntil(() -> viewer.equals(value("SELECT userid FROM advlikes WHERE advid=?", advid)));
        show.findViewById(R.id.like).performClick();
        waitUntil(() -> value("SELECT userid FROM advlikes WHERE advid=?", advid) == null);

        show.findViewById(R.id.rate).performClick();
        ((RatingBar) show.findViewById(R.id.ratingBar1)).setRating(4);
        show.findViewById(R.id.btnsubmit).performClick();
        waitUntil(() -> "4.0".equals(value("SELECT rating FROM advratings WHERE advid=?", advid)));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertEquals("tel:9847000000", nextAfter(show.findViewById(R.id.call)).getData().toString());
        assertEquals("http://maps.google.com/maps?q=10.01,76.31", nextAfter(show.findViewById(R.id.loc)).getData().toString());
        assertEquals("https://www.fresh.example", nextAfter(show.findViewById(R.id.txtweb)).getData().toString());
        waitUntil(() -> ((android.widget.ImageView) show.findViewById(R.id.covers)).getDrawable() instanceof BitmapDrawable);
        Intent share = nextAfter(show.findViewById(R.id.share)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Company Name\nFresh Bakes\n\nLocation\nKakkanad,Ernakulam"));

        Reportadv report = Robolectric.buildActivity(Reportadv.class, nextAfter(show.findViewById(R.id.btnreport))).setup().get();
        ((CheckBox) report.findViewById(R.id.chkspam)).setChecked(true);
        type(report, R.id.editreason, "Fake offer");
        Intent back = nextAfter(report.findViewById(R.id.btnsubmit));
        assertEquals(Scrollingaddshow.class.getName() + " " + advid, back.getComponent().getClassName() + " " + back.getStringExtra("advid"));
        assertEquals(viewer + "|1|Fake offer", value("SELECT CONCAT_WS('|', userid, category, reason) FROM advreports WHERE advid=?", advid));
    }

    @Test
    public void aUserRatesOnceViewsAreCountedButTheOwnersAndAVideoAdvertPlaysItsVideo() throws Exception {
        String owner = seedUser("fname, mobile", "Omar", "9882222221");
        String advid = advert(owner, "Gym Tour", "", null, null, null, "tour.mp4", "video");
        String first = seedUser("fname, mobile", "Bina", "9882222222");
        String second = seedUser("fname, mobile", "Chandu", "9882222223");
        rate(first, advid, 5);
        rate(second, advid, 2);
        rate(second, advid, 4);

        signedIn(owner);
        Scrollingaddshow show = open(Scrollingaddshow.class, advid);
        assertEquals("3|4.5|2 Ratings", text(show, R.id.txtview) + "|" + text(show, R.id.txtratef) + "|" + text(show, R.id.txttotalrate));
        assertEquals(View.GONE, show.findViewById(R.id.txtweb).getVisibility());
        assertEquals(View.VISIBLE, show.findViewById(R.id.Relvideo).getVisibility());
        assertEquals("3", value("SELECT COUNT(*) FROM advviews WHERE advid=?", advid));
    }

    @Test
    public void theOlderScreensOpenTheAdvertToo() throws Exception {
        String advid = advert(seedUser("fname, mobile", "Olga", "9883333331"), "Old Shop", "", null, null, null, null, null);
        signedIn(seedUser("fname, mobile", "Pia", "9883333332"));
        assertEquals("Old Shop", text(open(mainaddshow.class, advid), R.id.txtcomp));
        assertEquals("Old Shop", text(open(dailyaddshow.class, advid), R.id.txtcomp));
    }

    /** The user opens the advert and rates it. */
    private static void rate(String userid, String advid, float stars) throws Exception {
        signedIn(userid);
        Scrollingaddshow show = open(Scrollingaddshow.class, advid);
        ((RatingBar) show.findViewById(R.id.ratingBar1)).setRating(stars);
        show.findViewById(R.id.btnsubmit).performClick();
        waitUntil(() -> String.valueOf(stars).equals(value("SELECT rating FROM advratings WHERE userid=? AND advid=?", userid, advid)));
    }

    private static String advert(String owner, String title, String url, String cover, String slide1, String slide2, String video,
            String stype) throws Exception {
        return insert("adverts", COLUMNS, owner, "Premium", title, "Cakes daily", url, "MG Road", "9847000000", "Food", "Bakery",
                "Kerala", "Ernakulam", "Kakkanad", "Active", java.sql.Date.valueOf("2099-01-01"), "10.01", "76.31", cover, slide1,
                slide2, video, stype);
    }

    /** The screen opened on the advert as its callers open it; once its advert is shown. */
    private static <T extends Activity> T open(Class<T> screen, String advid) throws Exception {
        T show = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("advid", advid))
                .setup().get();
        waitUntil(() -> !text(show, R.id.txtcomp).isEmpty());
        return show;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
