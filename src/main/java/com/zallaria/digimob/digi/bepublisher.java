/*
 * Shows whether the user is currently an active publisher and links to the publisher terms. The
 * status comes from the active entry in the widget preferences: a value of 1 renders a green
 * Active label and shows txtstatus. Any other value, or a missing entry, renders a red Deactivate
 * label and hides txtstatus. Tapping the terms text opens bepublishterms.
 */
package com.zallaria.digimob.digi;

import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ImageView;
import android.widget.TextView;

public class bepublisher extends AppCompatActivity {
    TextView txtcurrentstatus,txtstatus,txtterms;
    ImageView imgstep1,imgstep2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bepublisher);
        txtcurrentstatus = (TextView) findViewById(R.id.txtcurrentstatus);
        txtstatus = (TextView) findViewById(R.id.txtstatus);
        txtterms = (TextView) findViewById(R.id.txtterms);
        imgstep1 = (ImageView) findViewById(R.id.imgstep1);
        imgstep2 = (ImageView) findViewById(R.id.imgstep2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // White arrow and white title spans, so both words share one colour on this screen.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_white_24dp);
        SpannableString s = new SpannableString("Be A ");
        SpannableString ss = new SpannableString("Publisher");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),
                R.color.whitetext)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),
                R.color.whitetext)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tx = (TextView) findViewById(R.id.toolbar_title);
        tx.setText(TextUtils.concat(s,ss));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     // Handle the back button event
                                                     onBackPressed();
                                                 }
                                             }
        );
        // getString returns null when the key is absent, and calling equals on that null throws,
        // so the catch handles a missing entry the same way as an inactive one.
        try{
            SharedPreferences pref = getSharedPreferences("widget", 0); // 0 - for private mode
            String sponrship = pref.getString("active", null);
            // Exact match on the string 1; for example 0 or an empty string falls to the else
            // branch.
            if(sponrship.equals("1")){
                txtcurrentstatus.setText(Html.fromHtml("<strong>Current Status - <span style=\"color: #339966;\">Active</span></strong>"));
                txtstatus.setVisibility(View.VISIBLE);
            }else{
                txtcurrentstatus.setText(Html.fromHtml("<p><strong>Current Status -&nbsp;<span style=\"color: #ff0000;\">Deactivate</span></strong></p>"));
                // GONE rather than INVISIBLE, so txtstatus takes no space in the layout while
                // inactive.
                txtstatus.setVisibility(View.GONE);
            }
        }catch (Exception e){
            txtcurrentstatus.setText(Html.fromHtml("<strong>Current Status -&nbsp;<span style=\"color: #ff0000;\">Deactivate</span></strong>"));
            txtstatus.setVisibility(View.GONE);
        }
        txtterms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the terms screen on top; this screen stays on the back stack, so back
                // returns here.
                Intent myIntents = new Intent(bepublisher.this, bepublishterms.class);
                startActivity(myIntents);

            }
        });
    }
}
