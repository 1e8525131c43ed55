/*
 * On any broadcast it receives, starts UpdateService.
 */
package com.zallaria.digimob.digi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
       Intent intents= new Intent(context, UpdateService.class);
        context.startService(intents);
    }
}
