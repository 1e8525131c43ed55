package com.zallaria.digimob.digi;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by MyReceiver for every broadcast it gets.
 */
public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
