// Stand-in for saschpe's android-customtabs CustomTabsHelper, written from the app's calls (not
// the library's source): opens a URL in a Custom Tab (support customtabs CustomTabsIntent) when a
// browser on the device offers the Custom Tabs service, else hands the URL to the fallback.
package saschpe.android.customtabs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsService;

import java.util.List;

public class CustomTabsHelper {
    private static final String EXTRA_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE";

    // Asks the browser to keep the app's process alive while the tab is open; the browser binds
    // to this intent of the app's package.
    public static void addKeepAliveExtra(Context context, Intent intent) {
        Intent keepAlive = new Intent().setPackage(context.getPackageName());
        intent.putExtra(EXTRA_KEEP_ALIVE, keepAlive);
    }

    public static void openCustomTab(Context context, CustomTabsIntent customTabsIntent, Uri uri,
                                     WebViewFallback fallback) {
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION), 0);
        if (services.isEmpty()) {
            fallback.openUri(context, uri);
        } else {
            customTabsIntent.intent.setPackage(services.get(0).serviceInfo.packageName);
            customTabsIntent.launchUrl(context, uri);
        }
    }
}
