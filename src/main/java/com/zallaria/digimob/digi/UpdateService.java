package com.zallaria.digimob.digi;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

/**
 * Started by MyReceiver for every broadcast it gets (the device has started): while the user is a publisher (the
 * "active" value of the "widget" preferences is "1"), it restarts TimeService as welcome does, so that the widget
 * shows the sliders again; then it stops.
 */
public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences prefs = getSharedPreferences("widget", 0);
        if ("1".equals(prefs.getString("active", null))) {
            Intent mServiceIntent = new Intent(UpdateService.this, TimeService.class);
            stopService(mServiceIntent);
            startService(mServiceIntent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
