package com.zallaria.digimob.digi;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 23: the screens that only show their layout are in the manifest and open. */
@RunWith(RobolectricTestRunner.class)
public class LayoutOnlyScreensTest extends WithServer {

    @Test
    public void eachLayoutOnlyScreenOpens() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(
                newdemo.class, reasearch.class, testactivity.class, newmainadshow.class, showadd.class)) {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), screen);
            assertNotNull(screen.getSimpleName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0));
            assertNotNull(Robolectric.buildActivity(screen, open).setup().visible().get().getWindow().getDecorView().getRootView());
        }
    }
}
