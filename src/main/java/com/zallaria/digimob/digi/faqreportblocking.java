/*
 * Shows the report and blocking FAQ: a toolbar with a coloured title and a back arrow, over four
 * questions built from one HTML string. onCreate inflates the layout and installs the toolbar as
 * the action bar. It then joins a coloured label with an empty piece to form the title, sends
 * navigation clicks to the back action and parses the body into txtprivacy.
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

public class faqreportblocking extends AppCompatActivity {
/**
 * Body view, assigned once in onCreate after setContentView.
 */
TextView txtprivacy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout holding toolbar_top, toolbar_title and txtprivacy. The lookups below
        // return null if they run before this line.
        setContentView(R.layout.activity_faqreportblocking);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran first.
        // Swapping the order makes these calls throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        // Coloured with textmain across all 20 characters, trailing space included. The empty
        // piece after it adds no text.
        SpannableString s = new SpannableString("Report and Blocking ");
        SpannableString t = new SpannableString("");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        t.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, t.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView vt = findViewById(R.id.toolbar_title);
        vt.setText(TextUtils.concat(s,t));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            // Arrow taps take the same back path as the system key, which closes this screen when
            // nothing else handles back.
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        txtprivacy=findViewById(R.id.txtprivacy);
        // Each question is a one-item ordered list whose start attribute holds its position, 1 to
        // 4, so adding or removing a question means renumbering the later starts. Question 3
        // carries almost the same answer as the first question of faqothersocial, so a change to
        // it belongs in both strings.
        txtprivacy.setText(Html.fromHtml("<ol>\n" +
                "<li><strong> I found some posts abusive and inappropriate. What should I do to remove such type of post?</strong></li>\n" +
                "</ol>\n" +
                "<p>You will have to report such posts to us. You will found report symbol below of every posts. We will take action against that post if found it guilty. You can also block that profiles so they can't reach you further.&nbsp;</p>\n" +
                "<ol start=\"2\">\n" +
                "<li><strong> How to block any profile on digimob?</strong></li>\n" +
                "</ol>\n" +
                "<p>Open the user profile which you want to block. On that profile , at upper right side , you will see the White Block symbol . Click on that and confirm. Those user will not found you on our platform till you Unblock them. You will found list of blocked people's in settings. You can Block/Unblock any user anytime.&nbsp;</p>\n" +
                "<ol start=\"3\">\n" +
                "<li><strong> I am seeing 18+ or adult post in Search and Feed section. How to remove such type of post?</strong></li>\n" +
                "</ol>\n" +
                "<p>We don't have control over what people will posts and how they will tag any posts. You are seeing such post in feed&nbsp; because Buddies and people you follows, posts any post or tag any post incorrectly. Also in search section you will see all public posts which are tagged in hashtag. We have not control over how people will tag any post in hashtag. Hence if you found any post anywhere in app then please report that post to us and block that User. We will take action against that post and user also if found it guilty.&nbsp;</p>\n" +
                "<ol start=\"4\">\n" +
                "<li><strong> Why my account is suspended?</strong></li>\n" +
                "</ol>\n" +
                "<p>This happened to your account because you are not following digomob platform guidelines. If you want to use our platform lifetime them please follow all guidelines.</p>"));
    }
}
