/*
 * Search hub: three image buttons open the advertisement search (searchadv), people search
 * (searchbuddy) and hashtag search (searchhashtag) screens, each through a plain intent with no
 * extras. The toolbar shows a back arrow and the title "Search ". This activity is not finished
 * when a search opens, so it stays on the back stack beneath it.
 */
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
import android.widget.ImageView;
import android.widget.TextView;

public class selectpeople extends AppCompatActivity {
    ImageView btnadv, btnpeople, btnhash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selectpeople);

        btnadv = (ImageView) findViewById(R.id.btnadv);
        btnpeople = (ImageView) findViewById(R.id.btnpeople);
        btnhash = (ImageView) findViewById(R.id.btnhash);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString s1 = new SpannableString("Search ");
        // The empty second span keeps the same two-color title setup that renewrefer uses;
        // spanning 0 to 0 on an empty string adds nothing visible.
        SpannableString s2 = new SpannableString("");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView abv = (TextView) findViewById(R.id.toolbar_title);
        abv.setText(TextUtils.concat(s1, s2));
        // The toolbar arrow takes the same path as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Each button starts its screen without finishing this one, so pressing back there returns
        // to this hub.
        btnadv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(selectpeople.this, searchadv.class);

                startActivity(myIntent);
            }
        });

        btnpeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(selectpeople.this, searchbuddy.class);

                startActivity(myIntent);
            }
        });

        btnhash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(selectpeople.this, searchhashtag.class);

                startActivity(myIntent);
            }
        });


    }

    /**
     * Defers to the default behavior, which finishes this activity and returns to the previous
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
