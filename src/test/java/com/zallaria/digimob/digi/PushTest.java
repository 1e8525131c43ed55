package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Job 7: a push data message, handed to the service as the cloud would, becomes a notification whose tap opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends WithServer {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    @Test
    public void eachFlagPostsANotificationThatOpensItsScreen() throws Exception {
        push("1", "0", "11", "Digimob", "A new feature", null);
        assertEquals(notifications.class.getName(), opens(11, "A new feature").getComponent().getClassName());
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("notification", 0).getString("nots", null));

        store("INSERT INTO files (path, data) VALUES (?, ?)", "images/offer.png", Base64.decode(PNG, Base64.DEFAULT));
        push("1", "1", "12", "DIGIMOB Avertisment", "Half price today", "http://download.digimob.example/images/offer.png");
        Intent advert = opens(12, "Half price today");
        assertEquals(Scrollingaddshow.class.getName(), advert.getComponent().getClassName());
        assertEquals("12", advert.getStringExtra("advid"));
        assertNotNull(manager().getNotification(12).extras.get(Notification.EXTRA_PICTURE));

        push("1", "2", "13", "Buddy request", "Ravi sent you a buddy request", null);
        assertEquals(friendrequest.class.getName(), opens(13, "Ravi sent you a buddy request").getComponent().getClassName());
    }

    @Test
    public void withPushNotificationsOffOnlyAdvertsAreShown() throws Exception {
        push("0", "0", "21", "Digimob", "A new feature", null);
        push("0", "2", "22", "Buddy request", "Ravi sent you a buddy request", null);
        assertNull(manager().getNotification(21));
        assertNull(manager().getNotification(22));
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("notification", 0).getString("nots", null));

        push("0", "0", "23", "DIGIMOB Avertisment", "Half price today", null);
        assertEquals(notifications.class.getName(), opens(23, "Half price today").getComponent().getClassName());
    }

    /** With setting's push flag, the service receives a data message as the cloud sends it. */
    private static void push(String pushnoti, String flag, String notId, String title, String body, String image) {
        RuntimeEnvironment.getApplication().getSharedPreferences("pushnoti", 0).edit().putString("pushnoti", pushnoti).commit();
        RemoteMessage.Builder message = new RemoteMessage.Builder("digimob@gcm.googleapis.com")
                .addData("flag", flag).addData("notId", notId).addData("title", title).addData("body", body);
        if (image != null) {
            message.addData("image", image);
        }
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
    }

    private static ShadowNotificationManager manager() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The notification posted under the id, which must show the text; the screen its tap opens. */
    private static Intent opens(int id, String text) {
        Notification n = manager().getNotification(id);
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        return stack[stack.length - 1];
    }
}
