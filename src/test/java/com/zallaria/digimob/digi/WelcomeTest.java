package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    @Test
    public void showsVersionThenOpensLoginAfterThreeSeconds() {
        welcome activity = Robolectric.buildActivity(welcome.class).setup().get();
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.txtversion)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(login.class.getName(), next.getComponent().getClassName());
    }
}
