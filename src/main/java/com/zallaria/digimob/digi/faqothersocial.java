/*
 * Shows the FAQ page for other social problems: a toolbar with a coloured title and a back arrow,
 * above a fixed HTML text with two questions. onCreate inflates the layout, installs the toolbar,
 * builds the title from two spans, sends navigation clicks to the back action and parses the body
 * into the txtprivacy view. It keeps no other state.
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

public class faqothersocial extends AppCompatActivity {
TextView txtprivacy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqothersocial);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        // Works only because setSupportActionBar ran on the line before. Without it,
        // getSupportActionBar returns null and this call throws.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        // Label coloured with textmain. The empty second piece joined after it adds no text, so
        // the title shows only this label with its trailing space.
        SpannableString s = new SpannableString("Other Social Problem ");
        SpannableString t = new SpannableString("");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        t.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, t.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView vt = findViewById(R.id.toolbar_title);
        vt.setText(TextUtils.concat(s,t));
        // Tapping the arrow runs the normal back handling instead of up navigation to a parent
        // activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The first question repeats question 3 of faqreportblocking with small wording
        // differences, so an edit to that answer has to be made in both strings. The support
        // address in the second answer is plain text, and this code does not turn it into a link.
        txtprivacy=findViewById(R.id.txtprivacy);
        // Each question is a one-item list numbered through its start attribute, so a change in
        // order means renumbering the later starts. The paragraph holding only &nbsp; leaves a
        // blank gap after the first answer.
        txtprivacy.setText(Html.fromHtml("<ol>\n" +
                "<li><strong> I am seeing 18+ or adult post in Search and Feed section. How to remove such type of post?</strong></li>\n" +
                "</ol>\n" +
                "<p>We don't have control over what people will post and how they will tag any posts. You are seeing such post in Feed because Buddies and people you follow posts any post or tag any post incorrectly. Also in search section you will see all public posts which are tagged in hashtag. We have no control over how people will tag any post in hashtag. Hence if you found any post anywhere in app then please report that post to us or you can block that user. We will take action against that post and user also if found guilty.</p>\n" +
                "<p>&nbsp;</p>\n" +
                "<ol start=\"2\">\n" +
                "<li><strong> digimob app crashes on my device. Why?</strong></li>\n" +
                "</ol>\n" +
                "<p>You are using older version of digimob hence you can update the app from Play Store. If your issue not solved then you can contact us with proper details including screenshot, Mobile device name and android version on help@support.example.</p>"));
    }
}
