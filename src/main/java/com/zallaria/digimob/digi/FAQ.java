package com.zallaria.digimob.digi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * The FAQ topics, opened from setting: each row opens its faq* page, and the last the cashback terms
 * that the advertisement and wallet answers refer to.
 */
public class FAQ extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString s1 = new SpannableString("FAQ");
        SpannableString s2 = new SpannableString("");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(TextUtils.concat(s1, s2));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        opens(R.id.txtsignup, faqsignup.class);
        opens(R.id.txtusedigi, faqusedigi.class);
        opens(R.id.txtpost, faqpost.class);
        opens(R.id.txtreportblocking, faqreportblocking.class);
        opens(R.id.txtadvertisement, faqadvertisement.class);
        opens(R.id.txtpublisher, faqpublisher.class);
        opens(R.id.txtwallet, faqwallet.class);
        opens(R.id.txtothersocial, faqothersocial.class);
        opens(R.id.txtcashback, cashback.class);
    }

    // A tap on the row starts the page.
    private void opens(int row, final Class<?> page) {
        findViewById(row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(FAQ.this, page);
                startActivity(myIntent);
            }
        });
    }
}
