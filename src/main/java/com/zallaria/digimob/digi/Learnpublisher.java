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

/**
 * Static page, opened by "Learn more" on createadd and renewadvertise, telling an advertiser what the publisher cost
 * of a Premium advertisement pays for.
 */
public class Learnpublisher extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learnpublisher);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString s = new SpannableString("Publisher ");
        SpannableString ss = new SpannableString("Cost");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.toolbar_title)).setText(TextUtils.concat(s, ss));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String text = "<p>1. A Premium Advertisement is sent by DigiMob publishers, users who have chosen to show "
                + "advertisements of their location on their home screen widget and in their notifications.</p>"
                + "<p>2. The publisher cost is shared among the publishers of the locations you advertise in.</p>"
                + "<p>3. Each location you add to a Premium Advertisement adds its own location cost.</p>"
                + "<p>4. A Standard Advertisement has no publisher cost: it is shown in the app only.</p>";
        ((TextView) findViewById(R.id.txtlearn)).setText(Html.fromHtml(text));
    }
}
