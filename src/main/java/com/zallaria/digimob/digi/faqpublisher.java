/*
 * Shows the Publisher FAQ as a toolbar with a coloured title and a back arrow, above four
 * questions parsed from one HTML string. onCreate does everything in order: the layout, the
 * toolbar as the action bar, the title from two spans, navigation wired to back, and then the body
 * into txtprivacy. No state is kept between these steps except the body view reference.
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

public class faqpublisher extends AppCompatActivity {
/**
 * Reference to the body view. onCreate sets it after the layout is inflated, and nothing else
 * reads it.
 */
TextView txtprivacy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout holding toolbar_top, toolbar_title and txtprivacy. The lookups below
        // return null if they run before this line.
        setContentView(R.layout.activity_faqpublisher);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Set after the up options so this arrow replaces the default up indicator drawable.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        // Unlike the other FAQ titles here, this label has no trailing space, so the joined title
        // is exactly these nine characters coloured with textmain.
        SpannableString s = new SpannableString("Publisher");
        SpannableString t = new SpannableString("");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        t.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, t.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView vt = findViewById(R.id.toolbar_title);
        vt.setText(TextUtils.concat(s,t));
        // The listener replaces the toolbar's own navigation handling. The arrow then acts like
        // the system back key and starts no parent screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The first answer is almost the same text as question 16 in faqadvertisement, so an edit
        // to the Publisher description belongs in both strings. Question 4 mentions the home
        // screen widget only in the copy; this class never checks whether one is placed.
        txtprivacy=findViewById(R.id.txtprivacy);
        // Each question is a one-item list numbered through its start attribute, so adding one
        // means renumbering the later starts. The &nbsp; inside strong only adds a non-breaking
        // space.
        txtprivacy.setText(Html.fromHtml("<ol>\n" +
                "<li><strong> Who is the Publisher?</strong></li>\n" +
                "</ol>\n" +
                "<p>Publisher's are nothing but digimob users who added digimob widget on their mobile home screen to show the Premium advertisement and from this they could earn money. If you are advertiser then you can display your advertisement outside app also with the help of Publisher's. For such promotion, Advertiser must have to pay each Publisher from the locations where you to promote your advertisement. You will pay nothing for user clicks and ad impressions. We are only meditator between Advertiser and Publisher (anyone from digimob user). So if you want earn then be a Publisher today and take advantage of all offers.&nbsp;</p>\n" +
                "<ol start=\"2\">\n" +
                "<li><strong> How to 'Be A Publisher'?</strong></li>\n" +
                "</ol>\n" +
                "<p>You should check the 'Be A Publisher' menu from app drawer where all steps are given to become Publisher and advantages you will get after you become a Publisher.&nbsp;</p>\n" +
                "<ol start=\"3\">\n" +
                "<li><strong> If I don't want to be Publisher?</strong></li>\n" +
                "</ol>\n" +
                "<p>Then you are not eligible for the offers from which you can earn money. You can use this platform continuously. You could earn money only form making advertisement. You can become Publisher anytime you want.<strong>&nbsp;</strong></p>\n" +
                "<ol start=\"4\">\n" +
                "<li><strong> I am seeing new Premium Ads in home but I don't see that ad in my Ad Offers. Why?</strong></li>\n" +
                "</ol>\n" +
                "<p>You don't see any new Premium advertisement in Ad Offers section because you are not Publisher (you have removed digimob widget) when those Advertisement were created. For continuous earning you will have to add digimob widget on home screen. We also have not control about when any advertiser will create Premium Advertisement on this platform.</p>"));
    }
}
