package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * The home-screen widget: the live adverts of the user's area and their intents (NewAppWidget, TimeService); a device
 * start restarts a publisher's sliders (MyReceiver, UpdateService).
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest extends WithServer {

    @Test
    public void aDeviceStartRestartsTheSlidersOfAPublisherOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);
        assertNull(shadowOf(app).getNextStartedService());

        app.getSharedPreferences("widget", 0).edit().putString("active", "1").commit();
        Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);
        assertEquals(TimeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(TimeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theWidgetShowsTheAdvertsOfTheUsersAreaAndTheHomesCountsAndOpensTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String id = seedUser("fname, mobile, password, area", "Gita", "9875555555", "pw", "Aluva");
        // The home's counts: Hari's daily offer, the suggested users of the area (not Hari, who asked), the requests.
        String hari = seedUser("fname, mobile, area", "Hari", "9875555556", "Aluva");
        seedUser("fname, mobile, area", "Tom", "9875555557", "Aluva");
        seedUser("fname, mobile, area", "Uma", "9875555558", "Aluva");
        store("INSERT INTO buddies (userid, buddyid) VALUES (?, ?)", hari, id);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        store("INSERT INTO files (path, data) VALUES ('images/w1.jpg', ?)", jpeg.toByteArray());
        String columns = "userid, title, area, status, expiry, cover";
        String advid = insert("adverts", columns, id, "Big Sale", "Aluva", "Active", java.sql.Date.valueOf("2099-01-01"), "w1.jpg");
        insert("adverts", columns, id, "Far Sale", "Adyar", "Active", java.sql.Date.valueOf("2099-01-01"), "w2.jpg");
        insert("adverts", "userid, title, area, status, expiry, addtype", hari, "Deal", "Aluva", "Active", java.sql.Date.valueOf("2099-01-01"), "Premium");
        homeDaily("9875555555", "pw");

        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int widget = shadowOf(manager).createWidget(NewAppWidget.class, R.layout.new_app_widget);
        TimeService service = Robolectric.buildService(TimeService.class, shadowOf(app).getNextStartedService()).create().get();
        File image = new File(Environment.getExternalStorageDirectory(), "digimob/w1.jpg");
        waitUntil(() -> image.exists() && service.imgline[0] != null);
        assertNull(service.imgline[1]);
        app.getSharedPreferences("notification", 0).edit().putString("nots", "1").commit();
        service.new TimeDisplayTimerTask().run();
        waitUntil(() -> "Big Sale".equals(((TextView) shadowOf(manager).getViewFor(widget).findViewById(R.id.txttitle)).getText().toString()));

        View shown = shadowOf(manager).getViewFor(widget);
        shown.findViewById(R.id.slidrs).performClick();
        Intent next = started();
        assertEquals(Scrollingaddshow.class.getName(), next.getComponent().getClassName());
        assertEquals(advid, next.getStringExtra("advid"));
        assertEquals("1|2|1", ((TextView) shown.findViewById(R.id.txtoffercnt)).getText() + "|"
                + ((TextView) shown.findViewById(R.id.txtcontact)).getText() + "|" + ((TextView) shown.findViewById(R.id.txtfriends)).getText());
        shown.findViewById(R.id.txtfriends).performClick();
        assertEquals(friendrequest.class.getName(), started().getComponent().getClassName());
        shown.findViewById(R.id.notimg1).performClick();
        assertEquals(notifications.class.getName(), started().getComponent().getClassName());
    }
}
