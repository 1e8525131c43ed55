package com.zallaria.digimob.digi;

import android.appwidget.AppWidgetProvider;

/**
 * The home-screen widget (res/xml/new_app_widget_info.xml). TimeService fills its views.
 */
public class NewAppWidget extends AppWidgetProvider {
}
