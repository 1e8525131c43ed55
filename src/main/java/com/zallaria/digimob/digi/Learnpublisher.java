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
 * "Learn more" of createadd and renewadvertise beside the publisher cost: what a publisher is, as the publisher FAQ
 * tells it.
 */
public class Learnpublisher extends AppCompatActivity {
    TextView txtprivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learnpublisher);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString s = new SpannableString("Who is the ");
        SpannableString ss = new SpannableString("Publisher");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),
                R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),
                R.color.textcolor)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tx = (TextView) findViewById(R.id.toolbar_title);
        tx.setText(TextUtils.concat(s, ss));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtprivacy = (TextView) findViewById(R.id.txtprivacy);
        txtprivacy.setText(Html.fromHtml("<p>Publisher's are nothing but digimob users who added digimob widget on their mobile home screen to show the Premium advertisement and from this they could earn money. If you are advertiser then you can display your advertisement outside app also with the help of Publisher's. For such promotion, Advertiser must have to pay each Publisher from the locations where you to promote your advertisement. You will pay nothing for user clicks and ad impressions.</p>"));
    }
}
