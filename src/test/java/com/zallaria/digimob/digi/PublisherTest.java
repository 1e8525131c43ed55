package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Be a publisher: the widget on the home screen makes the user one (bepublisher, its terms, Learnpublisher). */
@RunWith(RobolectricTestRunner.class)
public class PublisherTest extends WithServer {

    @Test
    public void addingTheWidgetMakesAPublisherAndRemovingItEndsIt() throws Exception {
        final String id = seedUser("fname, mobile, password, device", "Uma", "9874444444", "pw", "ghj");
        Application app = RuntimeEnvironment.getApplication();
        Intent open = nextAfter(home("9874444444", "pw").findViewById(R.id.txtpublisher));
        assertStatus(open, "Deactivate", View.GONE);

        shadowOf(AppWidgetManager.getInstance(app)).createWidget(NewAppWidget.class, R.layout.new_app_widget);
        assertEquals("1", app.getSharedPreferences("widget", 0).getString("active", null));
        assertEquals(TimeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        waitUntil(() -> "1".equals(value("SELECT iswidget FROM users WHERE id=?", id)));
        bepublisher screen = assertStatus(open, "Active", View.VISIBLE);
        Intent next = nextAfter(screen.findViewById(R.id.txtterms));
        bepublishterms terms = Robolectric.buildActivity(bepublishterms.class, next).setup().get();
        assertTrue(((TextView) terms.findViewById(R.id.txtprivacy)).getText().toString().startsWith("1. Your earning"));

        // The launcher's removal of the last widget.
        new NewAppWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertEquals("0", app.getSharedPreferences("widget", 0).getString("active", null));
        assertEquals(TimeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        waitUntil(() -> "0".equals(value("SELECT iswidget FROM users WHERE id=?", id)));
        assertStatus(open, "Deactivate", View.GONE);

        // An advertiser learns what publishers are from createadd.
        createadd advert = Robolectric.buildActivity(createadd.class, new Intent(app, createadd.class)
                .putExtra("addtype", "Freemium").putExtra("amount", "0").putExtra("refer", "")).setup().get();
        next = nextAfter(advert.findViewById(R.id.txtlearnmore));
        Learnpublisher learn = Robolectric.buildActivity(Learnpublisher.class, next).setup().get();
        assertTrue(((TextView) learn.findViewById(R.id.txtprivacy)).getText().toString().startsWith("Publisher's are nothing but digimob users who added digimob widget"));
    }

    private static bepublisher assertStatus(Intent open, String status, int detail) {
        bepublisher screen = Robolectric.buildActivity(bepublisher.class, open).setup().get();
        String shown = ((TextView) screen.findViewById(R.id.txtcurrentstatus)).getText().toString();
        assertEquals("Current Status - " + status, shown.replace('\u00a0', ' ').trim());
        assertEquals(detail, screen.findViewById(R.id.txtstatus).getVisibility());
        return screen;
    }
}
