// Stand-in for saschpe's android-customtabs WebViewFallback, written from the app's calls (not the
// library's source): when no browser offers Custom Tabs, the URL goes to whatever app views it
// (an ACTION_VIEW intent).
package saschpe.android.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WebViewFallback {
    public void openUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }
}
