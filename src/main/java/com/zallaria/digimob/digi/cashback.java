/*
 * Shows the cashback and referral terms screen: a two-part toolbar title with a back arrow, and a
 * fixed block of HTML terms rendered into txtterms.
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

public class cashback extends AppCompatActivity {
    TextView txtterms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashback);
        // Filled once at the end of onCreate with the rendered HTML terms.
        txtterms = (TextView) findViewById(R.id.txtterms);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        // The Up arrow is enabled here, but its click is handled by the navigation listener below
        // rather than by options-menu handling.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The white arrow variant, unlike the dark arrow on the other screens.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_white_24dp);

        // Both parts use the same color and are joined with no space, so the title reads "Cash
        // back &T&C".
        SpannableString firstPart = new SpannableString("Cash back &");
        firstPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.whitetext)), 0, firstPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString lastPart = new SpannableString("T&C");
        lastPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.whitetext)), 0, lastPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // TextUtils.concat keeps each part's span, so the toolbar TextView gets the styled text.
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(firstPart, lastPart));

        // The back arrow behaves like the system Back key and returns to the previous screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cashback.this.onBackPressed();
            }
        });

        // Html.fromHtml turns the markup into styled text. Each div becomes its own paragraph and
        // &nbsp; becomes a non-breaking space. The amounts are display text only; nothing here
        // computes cashback.
        txtterms.setText(Html.fromHtml("<h3 dir=\"auto\">Terms and Conditions&nbsp;</h3>\n" +
                "<div dir=\"auto\">1. Cashback is applicable for Premium Advertisement is Rs. 300 and for Standard Advertisement is Rs. 30&nbsp;</div>\n" +
                "<div dir=\"auto\">2. Cashback is applicable for Advertisement renewal also.&nbsp;</div>\n" +
                "<div dir=\"auto\">3. Cashback is applicable only if you have entered your Refferal ID while creating any advertisement.&nbsp;</div>\n" +
                "<div dir=\"auto\">4. Any one can use anyone's Refferal ID on any account but cashback will be given to that account whose Referral ID has been used.&nbsp;</div>\n" +
                "<div dir=\"auto\">5. You can earn unlimited money by creating any ads on this platform.&nbsp;</div>\n" +
                "<div dir=\"auto\">6. You will get lifetime upto 10% direct referral cashback when&nbsp;your referred friend create and renew any ad.&nbsp; For example,&nbsp;If your friend created/renewed Premium Ad then your&nbsp;friend will get Rs. 300 and you will get Rs. 30 without doing&nbsp;nothing.&nbsp;</div>\n" +
                "<div dir=\"auto\">7. We have right to change or update cashback value at any time&nbsp;&nbsp;without any prior notice.</div>"));

    }
}
