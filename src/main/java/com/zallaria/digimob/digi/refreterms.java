/*
 * Shows the referral programme's fixed terms under a toolbar titled in two colours. onCreate
 * installs the toolbar as the action bar with a back arrow that calls onBackPressed, builds "Terms
 * and Conditions" from two coloured spans joined by TextUtils.concat, and sets the hard-coded HTML
 * list of four rules on the body text view.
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

public class refreterms extends AppCompatActivity {

    /**
     * Body text view, assigned once in onCreate after the layout is inflated; its layout ID
     * matches the one used by the privacy policy screen.
     */
    TextView txtprivacy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refreterms);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The trailing space stays in the first piece, so the 10-character "Terms and " and the
        // 10-character "Conditions" join into a 20-character title with the colours split at index
        // 10.
        SpannableString s1 = new SpannableString("Terms and ");
        SpannableString s2 = new SpannableString("Conditions");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv = (TextView) findViewById(R.id.toolbar_title);
        tv.setText(TextUtils.concat(s1,s2));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        txtprivacy=(TextView)findViewById(R.id.txtprivacy);

        // Each rule is its own paragraph; the <br /> at the start of rules 2 and 3 adds an extra
        // line break before them on top of the paragraph spacing. The numbering is part of the
        // text rather than an HTML list.
        txtprivacy.setText(Html.fromHtml("<p>1.You can refer unlimited friends.</p>\n" +
                "<p><br />2.By referral program you can earn only Cash Bonus and that can be used only to create Premium and Standard ads.</p>\n" +
                "<p><br />3.You can't redeem or transfer earned money.You can use it in digimob app only.</p>\n" +
                "<p>4.If we found any fraudulent activities then we will suspend your account permanently</p>"));
    }
}
