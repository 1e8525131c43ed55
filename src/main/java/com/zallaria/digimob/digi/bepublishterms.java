/*
 * Displays the publisher terms and conditions as a fixed HTML string rendered into a TextView,
 * under a two-colour toolbar title with a back arrow; it reads no stored state and makes no
 * requests.
 */
package com.zallaria.digimob.digi;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class bepublishterms extends AppCompatActivity {
    TextView txtprivacy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bepublishterms);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Black back arrow to suit the dark title colours below, unlike the white arrow on the
        // publisher status screen.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The trailing space in the first span separates the two words once they are joined into
        // one title.
        SpannableString s = new SpannableString("Terms and ");
        SpannableString ss = new SpannableString("Conditions");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),
                R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),
                R.color.textcolor)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tx = (TextView) findViewById(R.id.toolbar_title);
        tx.setText(TextUtils.concat(s,ss));
        // The toolbar arrow behaves like the system back key and returns to the screen that opened
        // this one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     // Handle the back button event
                                                     onBackPressed();
                                                 }
                                             }
        );
        // txtprivacy, like toolbar_top and toolbar_title above, is looked up in
        // activity_bepublishterms, which has to define all three ids for this method to run.
        txtprivacy = (TextView) findViewById(R.id.txtprivacy);
        // Items 2 to 5 sit inside wrapper divs that open after items 1 to 4. The four closing tags
        // at the end balance those four wrappers. The &nbsp; entities stop line breaks at those
        // spaces.
        String text = "<div dir=\"auto\">1. Your earning will be depend upon how digimob app&nbsp;will perform in your location and number of advertiser will&nbsp;create Premium Advertisement.</div>\n" +
                "<div dir=\"auto\">\n" +
                "<div dir=\"auto\">2. We will always provide very transparent service to you but&nbsp;for continuous earning you will have to be 'Publisher'&nbsp;everytime because we have never control over when any&nbsp;Premium advertisement would be created or renewed.&nbsp;This is completely depend upon advertiser.</div>\n" +
                "<div dir=\"auto\">\n" +
                "<div dir=\"auto\">3. May be some time you will not get any publisher offers because&nbsp;lack of Premium Advertisement in your locations.</div>\n" +
                "<div dir=\"auto\">\n" +
                "<div dir=\"auto\">4. We will always try to provide best advertisement services to&nbsp;&nbsp;advertiser so they will advertise with us. So you could earn&nbsp;more money.</div>\n" +
                "<div dir=\"auto\">\n" +
                "<div dir=\"auto\">5. To be a 'Publisher', it's completely your decision and you can&nbsp;&nbsp;change your decision anytime you want. You can use this&nbsp;platform lifetime but you will never get any offers form us in&nbsp;&nbsp;future.</div>\n" +
                "</div>\n" +
                "</div>\n" +
                "</div>\n" +
                "</div>";
        // Html.fromHtml parses the markup into a styled Spanned, so the five numbered terms show
        // as separate blocks of text rather than as raw tags.
        txtprivacy.setText(Html.fromHtml(text));
    }
}
