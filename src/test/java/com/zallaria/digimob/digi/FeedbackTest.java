package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Job 6: feedback, opened from setting: a face and a comment are sent and stored. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends WithServer {

    @Test
    public void aFaceAndACommentAreStored() throws Exception {
        // feedback thanks the user once its sound plays: Robolectric's MediaPlayer needs to know the clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        String id = signedIn(seedUser("fname, mobile, password", "Usha", "9881111111", "pass"));
        feedback screen = open();
        screen.findViewById(R.id.imgsad).performClick();
        screen.findViewById(R.id.imghappy).performClick();
        type(screen, R.id.editcomment, "Great app");
        screen.findViewById(R.id.btnsubmit).performClick();
        waitUntil(() -> "Thank you for your valuable feedback".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) screen.findViewById(R.id.editcomment)).getText().toString());
        assertEquals("1 0 Great app", value("SELECT happy || ' ' || sad || ' ' || comment FROM feedback WHERE userid=?", id));
    }

    @Test
    public void nothingIsSentWithoutAFaceOrAComment() throws Exception {
        String id = signedIn(seedUser("fname, mobile, password", "Usha", "9882222222", "pass"));
        feedback screen = open();
        type(screen, R.id.editcomment, "No face");
        alertAfter(screen.findViewById(R.id.btnsubmit));
        assertEquals("Select your experience by tapping on icons", closeAlert());

        // A face tapped twice is unselected again.
        screen.findViewById(R.id.imghappy).performClick();
        screen.findViewById(R.id.imghappy).performClick();
        alertAfter(screen.findViewById(R.id.btnsubmit));
        assertEquals("Select your experience by tapping on icons", closeAlert());

        screen.findViewById(R.id.imgsad).performClick();
        type(screen, R.id.editcomment, "");
        screen.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Please Say something here", String.valueOf(((EditText) screen.findViewById(R.id.editcomment)).getError()));
        // The button is disabled only while a feedback is being sent.
        assertTrue(screen.findViewById(R.id.btnsubmit).isEnabled());
        assertNull(value("SELECT id FROM feedback WHERE userid=?", id));
    }

    /** feedback as setting opens it. */
    private static feedback open() {
        return Robolectric.buildActivity(feedback.class, new Intent(RuntimeEnvironment.getApplication(), feedback.class)).setup().get();
    }
}
