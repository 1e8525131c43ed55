package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: the info screens, each opened from its row (setting, FAQ, inviteearn, bepublisher), show their text. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest extends WithServer {

    @Test
    public void eachInfoScreenOpensFromItsRowAndShowsItsText() throws Exception {
        String id = seedUser("fname, mobile, password", "Lata", "9871111111", "pass");
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("userid", id).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("pushnoti", 0).edit().putString("pushnoti", "1").commit();
        Activity settings = Robolectric.buildActivity(setting.class).setup().get();
        shows(settings, R.id.txtuseraggrement, termsconditions.class, R.id.txtprivacy, "Last Updated");
        shows(settings, R.id.txtprivacypolicy, privacypolicy.class, R.id.txtprivacy, "Privacy Policy");
        Activity faq = shows(settings, R.id.txtfaq, FAQ.class, R.id.toolbar_title, "FAQ");
        shows(faq, R.id.txtsignup, faqsignup.class, R.id.txtprivacy, "haven't received OTP");
        shows(faq, R.id.txtusedigi, faqusedigi.class, R.id.txtprivacy, "What is digimob?");
        shows(faq, R.id.txtpost, faqpost.class, R.id.txtprivacy, "How to create post?");
        shows(faq, R.id.txtreportblocking, faqreportblocking.class, R.id.txtprivacy, "abusive and inappropriate");
        shows(faq, R.id.txtadvertisement, faqadvertisement.class, R.id.txtprivacy, "Premium Advertisement");
        shows(faq, R.id.txtpublisher, faqpublisher.class, R.id.txtprivacy, "Who is the Publisher?");
        shows(faq, R.id.txtwallet, faqwallet.class, R.id.txtprivacy, "What is Cash Bonus?");
        shows(faq, R.id.txtothersocial, faqothersocial.class, R.id.txtprivacy, "18+ or adult post");
        shows(faq, R.id.txtcashback, cashback.class, R.id.txtterms, "Cashback is applicable");
        shows(Robolectric.buildActivity(inviteearn.class).setup().get(), R.id.txtterms, refreterms.class, R.id.txtprivacy, "refer unlimited friends");
        shows(Robolectric.buildActivity(bepublisher.class).setup().get(), R.id.txtterms, bepublishterms.class, R.id.txtprivacy, "lack of Premium Advertisement");
    }

    /** Taps the row, checks the screen it opens, builds it and checks its text view holds the words; the screen. */
    private static Activity shows(Activity from, int row, Class<? extends Activity> screen, int text, String words) throws Exception {
        Intent next = nextAfter(from.findViewById(row));
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(screen, next).setup().get();
        String body = ((TextView) shown.findViewById(text)).getText().toString();
        assertTrue(screen.getSimpleName() + ": " + body, body.contains(words));
        return shown;
    }
}
