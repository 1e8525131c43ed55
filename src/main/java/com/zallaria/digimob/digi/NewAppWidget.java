package com.zallaria.digimob.digi;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

/**
 * The home-screen widget (res/xml/new_app_widget_info.xml). TimeService fills its views.
 * A user with the widget on the home screen is a publisher: adding the first widget sets the "active" value of the
 * "widget" preferences to "1" (which welcome, TimeService and bepublisher read), removing the last sets "0", and
 * each tells the server through "updateiswidget" as userid~1 or userid~0.
 */
public class NewAppWidget extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        publisher(context, "1");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        context.startService(new Intent(context, TimeService.class));
    }

    @Override
    public void onDisabled(Context context) {
        publisher(context, "0");
        context.stopService(new Intent(context, TimeService.class));
    }

    private void publisher(Context context, String active) {
        SharedPreferences.Editor editor = context.getSharedPreferences("widget", Context.MODE_PRIVATE).edit();
        editor.putString("active", active);
        editor.apply();
        String userid = context.getSharedPreferences("login", Context.MODE_PRIVATE).getString("userid", null);
        new Asyncupdatewi(userid + "~" + active).execute();
    }

    private static class Asyncupdatewi extends AsyncTask<String, Void, Void> {
        String record;

        Asyncupdatewi(String record) {
            this.record = record;
        }

        @Override
        protected Void doInBackground(String... arg0) {
            WebService.register(record, "updateiswidget", "1");
            return null;
        }
    }
}
