/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications.
 * onMessageReceived copies five string fields from the data payload into sendNotification, which
 * branches on the flag value "0", "1" or "2" and ignores any other value. Flags "0" and "2" check
 * a "pushnoti" preference before posting, and they also store "1" under "nots" in the
 * "notification" preferences, whether or not anything was shown. The notId field is parsed with
 * Integer.parseInt as the notification id, so it must be a decimal integer string or a
 * NumberFormatException ends the call.
 */
package com.zallaria.digimob.digi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Receives FCM messages through the Firebase service lifecycle and posts notifications that open
 * the notifications, Scrollingaddshow or friendrequest activities.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Values come from the message's data map, so get returns null for any key the sender left
        // out; body, title and image may be null, but flag and notId are dereferenced later.
        String body = remoteMessage.getData().get("body");
        String title = remoteMessage.getData().get("title");
        String notid = remoteMessage.getData().get("notId");
        String image = remoteMessage.getData().get("image");
        String flag = remoteMessage.getData().get("flag");
        sendNotification(body, title,notid,image,flag);
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Create and show a notification containing the received FCM message.
     * flag "0": general notification, "1": advertisement with picture, "2": friend request.
     */
    private void sendNotification(String body, String title, String notid, String image, String flag) {

        // A missing "flag" key makes flag null and this call throws, so the sender must always
        // include it; values other than "0", "1" and "2" fall through and post nothing.
        if (flag.equals("0")) {

            // The comparison is exact and case-sensitive; only a title matching this literal skips
            // the user's pushnoti setting and is always shown.
            if (!title.equals("DIGIMOB Avertisment"))
            {

                SharedPreferences prefs1 = getSharedPreferences("pushnoti", MODE_PRIVATE);
                // The default is null, so the equals check below needs the "pushnoti" key to have
                // been stored before a message of this kind arrives; any stored value other than
                // "1" suppresses the notification.
                String pushnot = prefs1.getString("pushnoti", null);

                if (pushnot.equals("1")) {

                    Bitmap icon1 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    // setAutoCancel(false) here is overridden by the later setAutoCancel(true),
                    // because the last setter call on the builder wins.
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(getApplicationContext())
                                    .setAutoCancel(false)
                                    .setContentTitle(title)
                                    .setDefaults(Notification.DEFAULT_ALL)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setLargeIcon(icon1)
                                    .setContentText(body);

                    // BigTextStyle lets the expanded notification show the whole body instead of
                    // the single line that setContentText gives when collapsed.
                    NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                    bigText.bigText(body);
                    bigText.setBigContentTitle(title);

                    mBuilder.setStyle(bigText);
                    mBuilder.setOngoing(false);
                    mBuilder.setAutoCancel(true);
                    mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    mBuilder.setPriority(Notification.PRIORITY_MAX);
                    // An empty pattern is passed, so the buzz comes from the explicit Vibrator
                    // call after notify, which lasts 500 ms.
                    mBuilder.setVibrate(new long[0]);

                    Intent resultIntent = new Intent(getApplicationContext(), notifications.class);


                    // TaskStackBuilder adds the parent activities declared for notifications, so
                    // Back from the opened screen goes to its parent and does not leave the app.
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                    stackBuilder.addParentStack(notifications.class);

                    // Adds the Intent that starts the Activity to the top of the stack
                    stackBuilder.addNextIntent(resultIntent);
                    // Request code 0 with FLAG_UPDATE_CURRENT means every general notification
                    // shares one PendingIntent; this works because the intent carries no extras.
                    PendingIntent resultPendingIntent =
                            stackBuilder.getPendingIntent(
                                    0,
                                    PendingIntent.FLAG_UPDATE_CURRENT
                            );
                    mBuilder.setContentIntent(resultPendingIntent);
                    NotificationManager mNotificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // The parsed notId is the notification id, so a later message with the same id
                    // replaces the earlier one; for example two messages with notId "7" leave one
                    // notification.
                    mNotificationManager.notify(Integer.parseInt(notid), mBuilder.build());

                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(500);
                    // Stores "1" under "nots" for other screens to read; apply writes the change
                    // asynchronously, so a reader in the same process sees the new value at once
                    // but the disk write may finish later.
                    SharedPreferences prefs = getSharedPreferences("notification", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("nots","1");
                    editor.apply();


                }
                else {

                    // The "nots" marker is written even when the user has turned the notification
                    // off, so the stored state stays in step whether or not anything is posted.
                    SharedPreferences prefs = getSharedPreferences("notification", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("nots","1");
                    editor.apply();

                }

            }
            else{

                // Builds the same notification as the general branch but without reading
                // "pushnoti", so messages with this title reach the user whatever the setting.
                Bitmap icon1 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(getApplicationContext())
                                .setAutoCancel(false)
                                .setContentTitle(title)
                                .setDefaults(Notification.DEFAULT_ALL)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setLargeIcon(icon1)
                                .setContentText(body);

                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText(body);
                bigText.setBigContentTitle(title);

                mBuilder.setStyle(bigText);
                mBuilder.setOngoing(false);
                mBuilder.setAutoCancel(true);
                mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                mBuilder.setPriority(Notification.PRIORITY_MAX);
                mBuilder.setVibrate(new long[0]);

                Intent resultIntent = new Intent(getApplicationContext(), notifications.class);


                TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                stackBuilder.addParentStack(notifications.class);

                // Adds the Intent that starts the Activity to the top of the stack
                stackBuilder.addNextIntent(resultIntent);
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(
                                0,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );
                mBuilder.setContentIntent(resultPendingIntent);
                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(Integer.parseInt(notid), mBuilder.build());

                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(500);
                SharedPreferences prefs = getSharedPreferences("notification", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("nots","1");
                editor.apply();
            }

        }
        else if (flag.equals("1")){

            Bitmap icon1 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(getApplicationContext())
                            .setAutoCancel(false)
                            .setContentTitle(title)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(icon1)
                            .setContentText(body);

            // BigPictureStyle shows the downloaded image and title when expanded; no big text is
            // set here, so the body appears only in the collapsed view.
            NotificationCompat.BigPictureStyle bigText = new NotificationCompat.BigPictureStyle();

            bigText.setBigContentTitle(title);

            // The picture is optional; on a download failure the notification is shown without it
            try {
                // MalformedURLException is a subclass of IOException, so a bad image URL is caught
                // below just like a failed download.
                URL url = new URL(image);
                // The download blocks the calling thread; onMessageReceived runs on a background
                // thread supplied by FirebaseMessagingService, so network access here does not
                // block the UI.
                InputStream in = url.openConnection().getInputStream();
                try {
                    // decodeStream returns null when the bytes are not a decodable image, and the
                    // notification is then posted without a picture.
                    Bitmap picture = BitmapFactory.decodeStream(in);
                    bigText.bigPicture(picture);
                } finally {
                    // The stream is closed in finally, so it is released even if decoding throws.
                    in.close();
                }
            } catch (IOException e) {
            }

            bigText.setBigContentTitle(title);
            mBuilder.setStyle(bigText);

            mBuilder.setOngoing(false);
            mBuilder.setAutoCancel(true);
            mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            mBuilder.setPriority(Notification.PRIORITY_MAX);
            mBuilder.setVibrate(new long[0]);

            // The tap opens Scrollingaddshow and passes the notification id string as "advid", so
            // the id doubles as the advertisement identifier.
            Intent resultIntent = new Intent(getApplicationContext(), Scrollingaddshow.class);
            resultIntent.putExtra("advid",notid);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
            // The back stack uses the parents of notifications, so Back from the advertisement
            // screen goes through that hierarchy.
            stackBuilder.addParentStack(notifications.class);

            // Adds the Intent that starts the Activity to the top of the stack
            stackBuilder.addNextIntent(resultIntent);
            // Each advertisement notification gets its own PendingIntent keyed by its id, so
            // "advid" holds the value of the tapped one.
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            Integer.parseInt(notid),
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
            mBuilder.setContentIntent(resultPendingIntent);
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Advertisement notifications never read "pushnoti" and never write "nots"; they are
            // shown whatever the user's setting.
            mNotificationManager.notify(Integer.parseInt(notid), mBuilder.build());
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);

        }
        else if (flag.equals("2")) {

            SharedPreferences prefs1 = getSharedPreferences("pushnoti", MODE_PRIVATE);
            // As with flag "0", the default is null, so the "pushnoti" key must already exist for
            // friend request messages to be handled.
            String pushnot = prefs1.getString("pushnoti", null);

            if (pushnot.equals("1")) {

                Bitmap icon1 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(getApplicationContext())
                                .setAutoCancel(false)
                                .setContentTitle(title)
                                .setDefaults(Notification.DEFAULT_ALL)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setLargeIcon(icon1)
                                .setContentText(body);

                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText(body);
                bigText.setBigContentTitle(title);

                mBuilder.setStyle(bigText);
                mBuilder.setOngoing(false);
                mBuilder.setAutoCancel(true);
                mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                mBuilder.setPriority(Notification.PRIORITY_MAX);
                mBuilder.setVibrate(new long[0]);

                // The tap opens friendrequest with no extras; the request code 0 is safe because a
                // PendingIntent for a different activity does not match the one made for
                // notifications.
                Intent resultIntent = new Intent(getApplicationContext(), friendrequest.class);


                TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                // The parent stack here is the one declared for friendrequest, so Back from that
                // screen follows its own parents.
                stackBuilder.addParentStack(friendrequest.class);

                // Adds the Intent that starts the Activity to the top of the stack
                stackBuilder.addNextIntent(resultIntent);
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(
                                0,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );
                mBuilder.setContentIntent(resultPendingIntent);
                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(Integer.parseInt(notid), mBuilder.build());

                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(500);
                SharedPreferences prefs = getSharedPreferences("notification", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("nots","1");
                editor.apply();

            } else {

                // As in the general branch, the "nots" marker is written even when the user
                // setting suppresses the friend request notification.
                SharedPreferences prefs = getSharedPreferences("notification", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("nots","1");
                editor.apply();

            }

        }

    }
}
