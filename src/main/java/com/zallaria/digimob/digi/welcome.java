/*
 * Splash screen that goes full screen, asks for any missing runtime permissions, shows the app
 * version, sets up push messaging and a synced Firebase reference, and opens login after three
 * seconds. It reads several preference flags: it subscribes to the topic stored under
 * "datab"/"fire", defaults "pushnoti" to "1" when it is absent, and restarts TimeService when
 * "widget"/"active" is "1". For a logged-in user whose stored device token differs from the
 * current Firebase token, Asyncgetimage sends both to the server. It saves the token only after a
 * reply containing "success". Missing preference values show up as exceptions that the surrounding
 * catch blocks turn into the "absent" case.
 */
package com.zallaria.digimob.digi;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

public class welcome extends AppCompatActivity {
    TextView txtversion;
    DatabaseReference fd;
    /**
     * The stored user id and the current Firebase token, both read later by Asyncgetimage on its
     * worker thread.
     */
    String restoredText,refreshedToken;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoredText="";
        refreshedToken = "";
        // requestWindowFeature has to run before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        // The permission request is asynchronous and its result is not used; startup continues,
        // and login opens whether or not permissions are granted.
        checkAndRequestPermissions();
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    this.getPackageName(), 0);
        txtversion = (TextView) findViewById(R.id.txtversion);
        txtversion.setText("Version "+info.versionName);
        }catch(Exception e){
            txtversion.setText("");
        }
        try{
                SharedPreferences newprefs = getSharedPreferences("datab", 0);
                String fire = newprefs.getString("fire", null);
                // Any exception from reading the stored topic or subscribing to it is ignored.
                FirebaseMessaging.getInstance().subscribeToTopic(fire);
            }catch (Exception e){
            }
        try {
            SharedPreferences prefs1 = getSharedPreferences("pushnoti", 0);
            String pushnotis = prefs1.getString("pushnoti", null);
            // A missing value is null, so equals throws and the catch writes the default "1". A
            // stored value, "1" or otherwise, is left unchanged.
            if(pushnotis.equals("1")) {

            }
        }catch (Exception e)
        {
            SharedPreferences retrieve = getApplicationContext().getSharedPreferences("pushnoti", 0);
            SharedPreferences.Editor editors = retrieve.edit();
            editors.putString("pushnoti","1");
            editors.apply();
        }
            SharedPreferences prefs5 = getSharedPreferences("widget", 0);
            String currenttoken5 = prefs5.getString("active", null);
            try{
            // Stopping before starting makes the service begin again; a missing flag throws and
            // the service is left untouched.
            if(currenttoken5.equals("1")) {
                Intent     mServiceIntent = new Intent(welcome.this, TimeService.class);
                stopService(new Intent(mServiceIntent));
                startService(mServiceIntent);
            }
        }catch (Exception e)
        {
        }
        fd = FirebaseDatabase.getInstance().getReference().child("digimob-bcf03");
        // keepSynced(true) keeps this child's data cached locally and synced with the server.
        fd.keepSynced(true);
        Intent serviceIntent = new Intent(welcome.this, MyFirebaseMessagingService.class);
            startService(serviceIntent);
        SharedPreferences prefs = getSharedPreferences("login", 0);
         restoredText = prefs.getString("userid", null);
        try {
            // A null user id throws and skips the token check. An empty id also skips it.
            if (!restoredText.equals("")) {
                SharedPreferences prefs1 = getSharedPreferences("token", 0);
                String currenttoken = prefs1.getString("devtoken", null);
                refreshedToken = FirebaseInstanceId.getInstance().getToken();
                try {
                    // With no stored token, currenttoken is null and equals throws, and the catch
                    // runs the same upload, so the first launch after login always sends the
                    // token.
                    if (!currenttoken.equals(refreshedToken)) {
                        AsyncTask<String, Void, Void> tsk = new Asyncgetimage().execute();
                    }
                } catch (Exception e) {
                    AsyncTask<String, Void, Void> tsk = new Asyncgetimage().execute();
                }
            }
        }catch (Exception e){
        }
        Handler handler = new Handler();
        // Login opens after 3000 ms regardless of the permission or upload results, and this
        // activity is not finished here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent myIntent = new Intent(welcome.this, login.class);
                startActivity(myIntent);
            }
        }, 3000);
    }
    /**
     * Compares the given class name with each running service the ActivityManager reports; on
     * newer Android versions that list covers only this app's own services.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Checks eight permissions, collects the ones not yet granted and asks for all of them in one
     * request with code 1. Returns true only when nothing needs asking.
     */
    private boolean checkAndRequestPermissions() {
        int permissionwritestorage = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissioncoarselocation = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionfinelocation = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        int permissioncontacts = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS);
        int permissionreadstorage= ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionphonestate = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE);
        int permissionnetworkstate = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_NETWORK_STATE);

        int permissioncamera= ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);


        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissioncamera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (permissionwritestorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionfinelocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (permissioncoarselocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (permissioncontacts != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }
        if (permissionreadstorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionphonestate != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (permissionnetworkstate != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    1);
            return false;
        }
        return true;

    }
    /**
     * Sends the user id and current token to the server, then records the token locally once the
     * server confirms.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {

        String mainserverdata="";
        String[] not = new String[250];
        @Override
        protected void onPreExecute() {

        }
        @Override
        protected Void doInBackground(String... urls) {
            // Without a network nothing is sent and mainserverdata stays "", so onPostExecute
            // saves nothing. The toast goes through runOnUiThread because doInBackground runs off
            // the UI thread.
            if (check.isNetworkAvailable(welcome.this)) {
                // The payload joins the id and token with "~", for example "42~abc", and is sent
                // with action "updatedevice".
                mainserverdata = WebService.register(restoredText + "~" + refreshedToken, "updatedevice", "");
            }else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Check your internet", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Void result) {
            try{
                // The token is saved only on a reply containing "success", so a failed or offline
                // attempt keeps the old token and the next launch tries again. Any exception here
                // is ignored and nothing is saved.
                if(mainserverdata.contains("success")) {
                    SharedPreferences token = getSharedPreferences("token", 0);
                    SharedPreferences.Editor editor1 = token.edit();
                    editor1.putString("devtoken", refreshedToken);
                    editor1.apply();
                }
            }catch(Exception e){
            }

        }
    }

}
