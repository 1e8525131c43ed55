package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.zallaria.digimob.server.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the server stand-in for a test class and points the app's fixed hosts at it through the JVM proxy; the
 * helpers the tests share: typing, the screens started, dialogs, the store, the device id and the SMS sent.
 */
public abstract class WithServer {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** What Android's start of the process does through FirebaseInitProvider: Robolectric runs no providers. */
    @Before
    public void startFirebase() {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
    }

    /**
     * Lets the calls a test's screens still have running finish inside that test: an AsyncTask answering after the
     * test would reach the next test's screens.
     */
    @After
    public void settle() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while ((pool.getActiveCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: the app's calls answer on background threads. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Waits until Picasso has loaded a picture into the view: it hands pictures over in batches, after a delay on the app's clock. */
    protected static void waitUntilPicassoShows(android.widget.ImageView view) throws Exception {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return view.getDrawable() != null && view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
    }

    /** Types the text into the screen's EditText. */
    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The next screen started, passing over the permission requests that login makes; null if none. */
    protected static Intent started() {
        peekStarted();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** As {@link #started()}, leaving the screen to be taken (the permission requests before it are dropped). */
    protected static Intent peekStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.peekNextStartedActivity() != null
                && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(app.peekNextStartedActivity().getAction())) {
            app.getNextStartedActivity();
        }
        return app.peekNextStartedActivity();
    }

    /** Waits until the app starts a screen; the next one, as {@link #started()}. */
    protected static Intent nextStarted() throws Exception {
        waitUntil(() -> peekStarted() != null);
        return started();
    }

    /** Clicks the view; the screen the app starts then. */
    protected static Intent nextAfter(View button) throws Exception {
        button.performClick();
        return nextStarted();
    }

    /** Clicks the view and waits for a new alert, which must be showing. */
    protected static void alertAfter(View button) throws Exception {
        final Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        waitUntil(() -> newAlert(before));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The message of the latest dialog, which must be showing. */
    protected static String alertMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits for an alert (not a progress dialog) to show, reads its message and closes it. */
    protected static String closeAlert() throws Exception {
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && !(d instanceof ProgressDialog);
        });
        String text = alertMessage();
        ShadowDialog.getLatestDialog().dismiss();
        return text;
    }

    private static boolean newAlert(Dialog before) {
        return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog;
    }

    /** login: types the mobile as given and the password, and presses sign in. */
    protected static void signIn(login screen, String mobile, String password) {
        type(screen, R.id.edituser, mobile);
        type(screen, R.id.editpass, password);
        screen.findViewById(R.id.btnsubmit).performClick();
    }

    /** login from the intent: signs in with the 10-digit mobile and waits for the screen it opens or a refusal. */
    protected static void signIn(Intent open, String mobile, String password) throws Exception {
        login screen = Robolectric.buildActivity(login.class, open).setup().get();
        final Dialog before = ShadowDialog.getLatestDialog();
        signIn(screen, "+91-" + mobile, password);
        waitUntil(() -> peekStarted() != null || newAlert(before));
    }

    /** passsuccess: checks its text, presses its button; the login intent. */
    protected static Intent leaveSuccess(Intent open, String text) {
        passsuccess done = Robolectric.buildActivity(passsuccess.class, open).setup().get();
        assertEquals(text, ((TextView) done.findViewById(R.id.txtsuccess)).getText().toString());
        done.findViewById(R.id.mobilesubmit).performClick();
        Intent next = started();
        assertEquals(login.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Sets the device id (ANDROID_ID) that the app sends. */
    protected static void setDevice(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /** Inserts a users row: the columns as in SQL ("fname, mobile, ..."), then their values in order; its id. */
    protected static String seedUser(String columns, Object... values) throws Exception {
        return insert("users", columns, values);
    }

    /** The first column of the query's first row, its parameters bound to args in order; null if no row. */
    protected static String value(String sql, Object... args) throws Exception {
        try (Connection c = server.db()) {
            PreparedStatement st = c.prepareStatement(sql);
            for (int i = 0; i < args.length; i++) {
                st.setObject(i + 1, args[i]);
            }
            ResultSet rs = st.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** The OTP in the last SMS the stand-in sent to the number; null if none was sent or it holds none. */
    protected static String otp(String mobile) {
        String[] last = null;
        synchronized (server.outbox()) {
            for (String[] sms : server.outbox()) {
                if (sms[0].equals(mobile)) {
                    last = sms;
                }
            }
        }
        if (last == null) {
            return null;
        }
        Matcher m = Pattern.compile("otp is\\s+(\\d{4})").matcher(last[1]);
        return m.find() ? m.group(1) : null;
    }

    // ---- settings, info, feedback, notifications ----

    /** Runs an INSERT, UPDATE or DELETE on the store, its parameters bound in order; the rows it changed. */
    protected static int store(String sql, Object... args) throws Exception {
        try (Connection c = server.db()) {
            PreparedStatement st = c.prepareStatement(sql);
            for (int i = 0; i < args.length; i++) {
                st.setObject(i + 1, args[i]);
            }
            return st.executeUpdate();
        }
    }

    // ---- posts ----


    /** Picks the item of that title in the popup menu showing (a PopupMenu's list, in a window of its own). */
    protected static void choose(String title) throws Exception {
        Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = windows.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        for (Object root : ((java.util.List<?>) views.get(windows)).toArray()) {
            android.widget.ListView menu = findList((View) root);
            for (int i = 0; menu != null && i < menu.getAdapter().getCount(); i++) {
                Object item = menu.getAdapter().getItem(i);
                if (item instanceof android.view.MenuItem && title.equals(((android.view.MenuItem) item).getTitle().toString())) {
                    menu.performItemClick(null, i, 0);
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The feed (as the bottom bar opens it) of the user, signed in; once its first page shows, or that it has none. */
    protected static feed openFeed(String userid) throws Exception {
        signedIn(userid);
        feed screen = Robolectric.buildActivity(feed.class, new Intent(RuntimeEnvironment.getApplication(), feed.class)).setup().get();
        android.widget.ListView list = screen.findViewById(R.id.lv1);
        waitUntil(() -> list.findViewById(R.id.linpost) != null || screen.findViewById(R.id.txtnodata).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** The feed's posts, in order. */
    protected static java.util.List<PostClassWithAdvertisment> feedPosts(feed screen) {
        android.widget.ListView list = screen.findViewById(R.id.lv1);
        java.util.List<PostClassWithAdvertisment> posts = new java.util.ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            posts.add((PostClassWithAdvertisment) list.getAdapter().getItem(i));
        }
        return posts;
    }

    /** A picture of the size in the format ("png", "gif"...), as a file holds it. */
    protected static byte[] image(String format, int width, int height) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), format, out);
        return out.toByteArray();
    }

    /** Inserts a user of the name (its username the name in lower case and a number) with a mobile of its own; the id. */
    protected static String person(String name) throws Exception {
        people++;
        return seedUser("fname, lname, mobile, username", name, "K", String.valueOf(9600000000L + people), name.toLowerCase() + people);
    }


    /** Inserts a post of the user (kind 5 text only, or with media paths) to the audience; its id. */
    protected static String seedPost(String userid, int kind, String text, String media, String audience) throws Exception {
        store("INSERT INTO posts (userid, kind, text, media, audience) VALUES (?, ?, ?, ?, ?)", userid, kind, text, media, audience);
        return value("SELECT MAX(id) FROM posts WHERE userid=?", userid);
    }

    // ---- people ----

    private static int people;

    /** Inserts an active user with a profile as editprofile saves it (district, gender, d-m-yyyy birth date); its id. */
    protected static String person(String fname, String lname, String district, String gender, String dob) throws Exception {
        people++;
        return seedUser("fname, lname, mobile, email, district, gender, dob", fname, lname,
                String.format("97%08d", people), fname.toLowerCase() + people + "@example.com", district, gender, dob);
    }

    /** {@link #home}, once its daily task has saved the buddy suggestions and the widget's counts. */
    protected static MainActivity homeDaily(String mobile, String password) throws Exception {
        MainActivity home = home(mobile, password);
        waitUntil(() -> RuntimeEnvironment.getApplication().getSharedPreferences("rundailytask", 0).contains("date"));
        return home;
    }



    // ---- adverts ----

    /** Stores the user in the "login" preferences as login does on signing in; the user's id. */
    protected static String signedIn(String userid) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("userid", userid)
                .putString("fname", value("SELECT fname FROM users WHERE id=?", userid)).putString("emailver", "0")
                .putString("sync", "1").putString("mobnumber", "+91-" + value("SELECT mobile FROM users WHERE id=?", userid)).commit();
        return userid;
    }

    /** Inserts a row into the table: the columns as in SQL ("userid, title, ..."), then their values; its id. */
    protected static String insert(String table, String columns, Object... values) throws Exception {
        try (Connection c = server.db()) {
            PreparedStatement st = c.prepareStatement("INSERT INTO " + table + " (" + columns + ") VALUES ("
                    + "?, ".repeat(values.length - 1) + "?)", new String[]{"ID"});
            for (int i = 0; i < values.length; i++) {
                st.setObject(i + 1, values[i]);
            }
            st.executeUpdate();
            ResultSet keys = st.getGeneratedKeys();
            keys.next();
            return keys.getString(1);
        }
    }

    // ---- wallet, invite, publisher, widget ----

    /** Signs in with a seeded account and opens the home that login starts. */
    protected static MainActivity home(String mobile, String password) throws Exception {
        signIn(new Intent(RuntimeEnvironment.getApplication(), login.class), mobile, password);
        return Robolectric.buildActivity(MainActivity.class, started()).setup().get();
    }
}
