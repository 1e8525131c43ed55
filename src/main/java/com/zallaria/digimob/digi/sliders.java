/*
 * Shows a fixed screen of six remote images with a white two-part toolbar title and a submit
 * button that opens selecttpe. Each image view gets its own Picasso request, which shows a
 * placeholder while loading and an error drawable if loading fails. The toolbar navigation icon
 * and the back key both end up in onBackPressed.
 */
package com.zallaria.digimob.digi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class sliders extends AppCompatActivity {
    /**
     * Six image views, each bound in onCreate and then filled by its own Picasso request for the
     * image with the matching number.
     */
    ImageView img1,img2,img3,img4,img5,img6;
    Button btnsubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sliders);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_white_24dp);
        // The title is built from two spans that use the same colour resource and are then joined,
        // so the whole title shows in one colour.
        SpannableString s = new SpannableString("Advertise ");
        SpannableString s1 = new SpannableString("With Us");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.whitetext)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.whitetext)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView  toolbarText = (TextView) findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(s, s1));
        // The navigation arrow calls onBackPressed, so tapping it acts like the back key and
        // finishes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
         // Views must be bound before the Picasso blocks below, because into() needs a non-null
         // target.
         img1 = (ImageView) findViewById(R.id.img1);
         img2 = (ImageView) findViewById(R.id.img2);
         img3 = (ImageView) findViewById(R.id.img3);
         img4 = (ImageView) findViewById(R.id.img4);
        img5 = (ImageView) findViewById(R.id.img5);
        img6 = (ImageView) findViewById(R.id.img6);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);

// fit() waits until the view is measured and then scales the image to its size, and centerCrop()
// fills the bounds by cropping any overflow. The five blocks that follow differ only in the image
// number and the target view.
Picasso.with(this)
        .load(Uri.parse("http://web.picturehost.example/Sliders/1.jpg"))
        .fit().centerCrop()
        .placeholder(R.drawable.loadlogo)
        .error(R.drawable.logoerror)
        .into(img1);

        Picasso.with(this)
                .load(Uri.parse("http://web.picturehost.example/Sliders/2.jpg"))
                .fit().centerCrop()
                .placeholder(R.drawable.loadlogo)
                .error(R.drawable.logoerror)
                .into(img2);

        Picasso.with(this)
                .load(Uri.parse("http://web.picturehost.example/Sliders/3.jpg"))
                .fit().centerCrop()
                .placeholder(R.drawable.loadlogo)
                .error(R.drawable.logoerror)
                .into(img3);
        Picasso.with(this)
                .load(Uri.parse("http://web.picturehost.example/Sliders/4.jpg"))
                .fit().centerCrop()
                .placeholder(R.drawable.loadlogo)
                .error(R.drawable.logoerror)
                .into(img4);
        Picasso.with(this)
                .load(Uri.parse("http://web.picturehost.example/Sliders/5.jpg"))
                .fit().centerCrop()
                .placeholder(R.drawable.loadlogo)
                .error(R.drawable.logoerror)
                .into(img5);
        Picasso.with(this)
                .load(Uri.parse("http://web.picturehost.example/Sliders/6.jpg"))
                .fit().centerCrop()
                .placeholder(R.drawable.loadlogo)
                .error(R.drawable.logoerror)
                .into(img6);

        // This starts selecttpe on top of this screen without finishing it, so back returns here.
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(sliders.this, selecttpe.class);
                sliders.this.startActivity(myIntent);
            }
        });
    }
    /**
     * This only delegates to the superclass, so the default back behaviour (finishing the
     * activity) is kept.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }
}
