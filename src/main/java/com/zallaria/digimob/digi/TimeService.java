/*
 * Keeps a home-screen widget cycling through slider images and captions sent by the server, along
 * with three counters and a notification bell. When the service is created and the "widget"
 * preference "active" is "1", an AsyncTask fetches the slider list for the stored user id. Each
 * record's image is either found in the digimob folder on external storage or downloaded as base64
 * and saved there. Paths, titles and ids go into the parallel arrays imgline, title and advsid. A
 * Timer then posts a task to the main-thread Handler, and that task pushes one slot per tick to
 * every NewAppWidget instance.
 */
package com.zallaria.digimob.digi;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.graphics.Target;
import android.util.Base64;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TimeService extends Service implements BaseSliderView.OnSliderClickListener {

    private Target loadtarget;
    /**
     * Created along with the service on the main thread, so the runnables that the timer task
     * posts build and push the widget views there and not on the Timer thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Stays null until the last slider record has been processed; onDestroy cancels it and sets it
     * back to null.
     */
    private Timer mTimer = null;
    /**
     * Period of the fixed-rate widget refresh, in milliseconds; each tick shows the next slider
     * slot.
     */
    public static final long NOTIFY_INTERVAL = 600 * 1000; // 10 minutes
    /**
     * Slot k of imgline, title and advsid together describes one slider: its local image path,
     * caption and id. A null imgline entry marks the end of the filled slots for the rotation.
     */
    String[] imgline = new String[250];

    String[] title = new String[250];

    public String currentid = "";

    /**
     * Returning null means the service cannot be bound; it runs only while started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        // A missing "active" value makes equals run on null, and the empty catch then leaves the
        // service with no fetch and no timer. Any value other than "1" has the same result.
        try {
            SharedPreferences prefs1 = getSharedPreferences("widget", Context.MODE_PRIVATE);
            String resotretext = prefs1.getString("active", null);
            if (resotretext.equals("1")) {
                Asyncgetimage mm = new Asyncgetimage();
                mm.execute();
            }

        } catch (Exception en) {

        }


    }

    @Override
    public void onDestroy() {
        // Cancelling stops later ticks from posting widget updates after the service ends; setting
        // it to null lets a later fetch build a fresh Timer.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    /**
     * The action is set to the slider id so that PendingIntents for different ids don't match,
     * even though they share request code 0. With flags 0, an existing matching PendingIntent is
     * returned with the extras it was first created with.
     */
    protected PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intent = new Intent(context, Scrollingaddshow.class);
        intent.setAction(action);
        intent.putExtra("advid", action);
        return PendingIntent.getActivity(context, 0, intent, 0);
    }

    /**
     * Like the getters below, this uses request code 0 and flags 0; every caller passes the action
     * "9", so each target activity gets one reused PendingIntent.
     */
    protected PendingIntent getdailyoffer(Context context, String action) {
        Intent intent = new Intent(context, dailyoffer.class);
        intent.setAction(action);
        return PendingIntent.getActivity(context, 0, intent, 0);
    }

    protected PendingIntent getcontact(Context context, String action) {
        Intent intent = new Intent(context, newbuddysearch.class);
        intent.setAction(action);
        return PendingIntent.getActivity(context, 0, intent, 0);
    }

    protected PendingIntent getfriendrequest(Context context, String action) {
        Intent intent = new Intent(context, friendrequest.class);
        intent.setAction(action);
        return PendingIntent.getActivity(context, 0, intent, 0);
    }
    protected PendingIntent getnotification(Context context, String action) {
        Intent intent = new Intent(context, notifications.class);
        intent.setAction(action);
        return PendingIntent.getActivity(context, 0, intent, 0);
    }

    /**
     * Fetches the slider list and fills the slot arrays, downloading any image that is not yet on
     * disk.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {

        String loginStatus1 = "";

        String[] imgcounts = new String[250];

        /**
         * These initializers run when the task is constructed in onCreate, so the user id is read
         * from the "login" preferences before execute. A missing id is passed on as null.
         */
        SharedPreferences prefs4 = getSharedPreferences("login", Context.MODE_PRIVATE);
        String restoredText = prefs4.getString("userid", null);

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {

            // The user id goes into the single "android" parameter of the getwidgetsliders SOAP
            // call; the reply, or an error message, is kept for onPostExecute.
            loginStatus1 = WebService.register(restoredText, "getwidgetsliders", "");

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {

            try {
                if (loginStatus1.contains("success")) {
                    // Fresh arrays discard the slots from any earlier fetch, so the rotation
                    // restarts from the new list.
                    imgline = null;

                    title = null;

                    imgline = new String[250];
                    title = new String[250];

                    loginStatus1 = loginStatus1.replace("success~", "");


                    imgcounts = loginStatus1.split("~");

                    // each slider takes five fields: id, title, image url, ...
                    for (int hh = 0; hh < imgcounts.length; hh = hh + 5) {
                        String finalurl = imgcounts[hh + 2].toString();


                        // mkdir runs on each pass and has no effect once the folder exists; it
                        // also makes sure the folder is there before any download task writes into
                        // it.
                        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                        File folder = new File(extStorageDirectory, "digimob");
                        folder.mkdir();

                        // Stripping the host prefix leaves the file name, so .../images/a.jpg
                        // gives a.jpg; that name serves as both the cache key and the saved file's
                        // name.
                        String imagename = finalurl.replace("http://download.widgetapp.example/images/", "");


                        // A null result means the name resolved outside the folder; such a record
                        // is skipped, getting neither a slot nor a download.
                        File imgFile = imageFileIn(folder, imagename);
                        if (imgFile != null && imgFile.exists()) {
                            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());


                            // mm becomes the first null slot, or the last index if all 250 are
                            // filled, in which case that slot is overwritten.
                            int mm = 0;
                            try {
                                for (int i = 0; i < imgline.length; i++) {
                                    if (imgline[i] == null) {
                                        mm = i;
                                        break;
                                    } else {
                                        mm = i;
                                    }
                                }
                            } catch (Exception e) {
                            }
                            imgline[mm] = imgFile.getAbsolutePath().toString();

                            advsid[mm] = imgcounts[hh].toString();
                            title[mm] = imgcounts[hh + 1].toString();

                        } else if (imgFile != null) {
                            // Downloads run separately and fill slots as they finish, so their
                            // slot order follows completion order rather than server order. They
                            // may also land after the timer has started.
                            downloadimage ss = new downloadimage(finalurl, imgcounts[hh].toString(), imgcounts[hh + 1].toString());
                            ss.execute();
                        }


                        // Reached only on the final five-field record (hh is 5 when there are 10
                        // fields). The first tick fires at once and shows slot 0, and later ticks
                        // follow every NOTIFY_INTERVAL.
                        if (hh == (imgcounts.length - 5)) {
                            if (mTimer != null) {
                                mTimer.cancel();
                            } else {
                                // recreate new
                                mTimer = new Timer();
                            }
                            // schedule task
                            mTimer.scheduleAtFixedRate(new TimeDisplayTimerTask(), 0, NOTIFY_INTERVAL);
                        }

                    }

                }
            } catch (Exception d) {
                // Any failure in parsing or in the loop is shown as a short toast. Records after
                // the failing one are then not processed, and the timer is not started if the
                // final record was never reached, for example when the field count is not a
                // multiple of five and a read runs past the array.
                Toast.makeText(getApplicationContext(), d.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Fetches one image as base64 through the getbase64 call, saves it as a JPEG in the digimob
     * folder, and then records it in a free slot with the id and title given to the constructor.
     */
    private class downloadimage extends AsyncTask<String, Void, Void> {
        String url = "";
        String imgdata = "";
        String advid = "", advtitle = "";
        String[] imgcounts = new String[250];

        public downloadimage(String imgurl, String id, String imgtitle) {
            url = imgurl;
            advid = id;
            advtitle = imgtitle;
        }


        protected void onPreExecute() {
        }

        protected Void doInBackground(String... params) {

            // The image URL itself is sent as the "android" parameter; the replies "fail" and "nf"
            // are ignored below.
            imgdata = WebService.register(url, "getbase64", "");

            return null;
        }


        protected void onPostExecute(Void result) {

            try {
                if (imgdata.equals("fail")) {

                } else if (imgdata.equals("nf")) {

                } else {
                    String imagename = url.replace("http://download.widgetapp.example/images/", "");


                    // If the decoded bytes do not form an image that BitmapFactory can read,
                    // decodeByteArray returns null and the compress call throws into the inner
                    // catch, so no slot is filled.
                    byte[] decodedString = Base64.decode(imgdata, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);


                    String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                    File imgFile = imageFileIn(new File(extStorageDirectory, "digimob"), imagename);
                    // A name that resolves outside the folder leaves the image unsaved and
                    // unrecorded.
                    if (imgFile == null) {
                        return;
                    }


                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(imgFile);
                        // The image is re-encoded at JPEG quality 50 whatever its original format,
                        // and the slot is filled only after this write succeeds.
                        decodedByte.compress(Bitmap.CompressFormat.JPEG, 50, out);
                        int mm = 0;
                        try {
                            for (int i = 0; i < imgline.length; i++) {
                                if (imgline[i] == null) {
                                    mm = i;
                                    break;
                                } else {
                                    mm = i;
                                }
                            }
                        } catch (Exception e) {
                        }
                        imgline[mm] = imgFile.getAbsolutePath().toString();
                        advsid[mm] = advid;
                        title[mm] = advtitle;

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closing in finally releases the stream whether or not compression threw.
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception d) {
            }
        }

        protected void onProgressUpdate(Void... values) {
        }
    }

    public Bitmap theBitmap;
    public PendingIntent pending;
    String[] advsid = new String[250];

    /**
     * Returns the child only when its canonical path starts with the folder's canonical path plus
     * a separator. For example, "a.jpg" passes, while "../a.jpg" resolves outside and yields null,
     * as does an IOException. The trailing separator keeps a sibling such as digimob2 from
     * matching.
     */
    private static File imageFileIn(File folder, String name) {
        try {
            File file = new File(folder, name);
            String base = folder.getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(base)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Opens imageshow, passing the slider's "extra" bundle value as "photurl".
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

        Intent myIntent = new Intent(TimeService.this, imageshow.class);
        myIntent.putExtra("photurl", slider.getBundle().get("extra").toString());
        TimeService.this.startActivity(myIntent);
    }


    /**
     * The index i persists across ticks in this task instance, advancing one slot per tick.
     */
    class TimeDisplayTimerTask extends TimerTask {

        int i = 0;

        @Override
        public void run() {
            // update the widget on the handler's thread
            mHandler.post(new Runnable() {

                @Override
                public void run() {

                    // A new RemoteViews on each tick replaces the widget's whole view state, so
                    // the counters and click targets below are set again every time.
                    RemoteViews updateViews = new RemoteViews(getPackageName(), R.layout.new_app_widget);

                    // A null slot ends the filled run. For example, with slots 0 to 2 filled,
                    // ticks show 0, 1 and 2, then find slot 3 empty, reset i to 0 without updating
                    // the widget, and continue from 0.
                    if (imgline[i] != null) {
                        File imgFile = new File(imgline[i]);
                        // If the file has gone, the image and title are left unset, but the
                        // counters, bell and click targets are still pushed.
                        if (imgFile.exists()) {
                            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                            updateViews.setImageViewBitmap(R.id.slidrs, myBitmap);

                            updateViews.setTextViewText(R.id.txttitle, title[i]);

                        }


                        ComponentName theWidget = new ComponentName(getApplicationContext(), NewAppWidget.class);
                        AppWidgetManager manager = AppWidgetManager.getInstance(getApplicationContext());

                        try {
                            // Counters are stored as strings; a missing key yields null, which is
                            // passed as the text.
                            SharedPreferences localcount = getSharedPreferences("localcount", Context.MODE_PRIVATE);
                            String offetrcount = localcount.getString("offetrcount", null);
                            String brequestcount = localcount.getString("brequestcount", null);
                            String contactcount = localcount.getString("contactcount", null);

                            updateViews.setTextViewText(R.id.txtoffercnt, offetrcount);
                            updateViews.setOnClickPendingIntent(R.id.txtoffercnt, getdailyoffer(getApplicationContext(), 9 + ""));
                            updateViews.setOnClickPendingIntent(R.id.imgcontactsync, getdailyoffer(getApplicationContext(), 9 + ""));

                            updateViews.setTextViewText(R.id.txtcontact, contactcount);
                            updateViews.setOnClickPendingIntent(R.id.txtcontact, getcontact(getApplicationContext(), 9 + ""));
                            // This later binding on imgcontactsync replaces the daily-offer one
                            // set above it, since the last click intent set for a view takes
                            // effect.
                            updateViews.setOnClickPendingIntent(R.id.imgcontactsync, getcontact(getApplicationContext(), 9 + ""));

                            updateViews.setTextViewText(R.id.txtfriends, brequestcount);
                            updateViews.setOnClickPendingIntent(R.id.txtfriends, getfriendrequest(getApplicationContext(), 9 + ""));

                            updateViews.setOnClickPendingIntent(R.id.image, getcontact(getApplicationContext(), 9 + ""));


                        } catch (Exception e) {
                            // Any failure above resets the three counters to "0", both in storage
                            // and on screen.
                            SharedPreferences localcount = getSharedPreferences("localcount", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = localcount.edit();
                            editor.putString("offetrcount", 0 + "");
                            editor.putString("brequestcount", 0 + "");
                            editor.putString("contactcount", 0 + "");
                            editor.apply();
                            updateViews.setTextViewText(R.id.txtoffercnt, 0 + "");

                            updateViews.setTextViewText(R.id.txtcontact, 0 + "");


                            updateViews.setTextViewText(R.id.txtfriends, 0 + "");

                        }
                        try {
                            SharedPreferences localcount = getSharedPreferences("notification", Context.MODE_PRIVATE);
                            String notid = localcount.getString("nots", null);
                            // The plain bell shows when "nots" is absent or "0"; any other value,
                            // including the "" written by the catch below, shows bell1.
                            if (notid == null || notid.equals("0")) {
                                Bitmap id = BitmapFactory.decodeResource(getResources(), R.drawable.bell);
                                updateViews.setImageViewBitmap(R.id.notimg1, id);
                                updateViews.setOnClickPendingIntent(R.id.notimg1, getnotification(getApplicationContext(), 9 + ""));
                            } else {
                                Bitmap id = BitmapFactory.decodeResource(getResources(), R.drawable.bell1);
                                updateViews.setImageViewBitmap(R.id.notimg1, id);
                                updateViews.setOnClickPendingIntent(R.id.notimg1, getnotification(getApplicationContext(), 9 + ""));
                            }
                        } catch (Exception e) {
                            SharedPreferences localcount = getSharedPreferences("notification", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = localcount.edit();
                            editor.putString("nots", "");
                            editor.apply();
                        }

                        // The slot's id becomes the click action, so each slider opens
                        // Scrollingaddshow with its own id.
                        updateViews.setOnClickPendingIntent(R.id.slidrs, getPendingSelfIntent(getApplicationContext(), advsid[i]));


                        // Pushes the views to every placed NewAppWidget instance at once.
                        manager.updateAppWidget(manager.getAppWidgetIds(theWidget), updateViews);

                        // Wraps after index 249, so i never leaves the array bounds.
                        if (i == imgline.length - 1) {
                            i = 0;
                        } else {
                            i++;
                        }
                    } else {
                        i = 0;
                    }
                }

            });

        }

        private String getDateTime() {
            // get date time in custom format
            SimpleDateFormat sdf = new SimpleDateFormat("[yyyy/MM/dd - HH:mm:ss]");
            return sdf.format(new Date());
        }

    }

}
