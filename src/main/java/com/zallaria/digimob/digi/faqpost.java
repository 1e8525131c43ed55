/*
 * Shows the posts and comments FAQ: a toolbar with a coloured title and a back arrow, and four
 * questions rendered from one HTML string. onCreate sets the layout first. It then installs the
 * toolbar as the action bar, joins two coloured pieces into the title, sends navigation clicks to
 * the back action and parses the body into txtprivacy.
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

public class faqpost extends AppCompatActivity {
/**
 * Holds the body view once onCreate finds it. Nothing outside onCreate uses it.
 */
TextView txtprivacy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below. Otherwise they return null, and the toolbar
        // and text calls throw.
        setContentView(R.layout.activity_faqpost);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Set after the up options so this arrow replaces the default up indicator drawable.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        // Only this piece carries visible text. The empty second piece and its span add nothing,
        // so the title reads as this label with its trailing space.
        SpannableString s = new SpannableString("Posts and comments ");
        SpannableString t = new SpannableString("");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        t.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, t.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView vt = findViewById(R.id.toolbar_title);
        vt.setText(TextUtils.concat(s,t));
        // The listener replaces the toolbar's own navigation handling, so the arrow acts like the
        // system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        txtprivacy=findViewById(R.id.txtprivacy);
        // Each question is a one-item ordered list whose start attribute gives its position, 1 to
        // 4, so inserting a question means renumbering the later starts. The 15 Mb video size in
        // answer 3 is text only, and this class neither reads nor checks it. Most answers end in
        // &nbsp;, which the parser keeps as a non-breaking space instead of collapsing it like
        // ordinary whitespace.
        txtprivacy.setText(Html.fromHtml("<ol>\n" +
                "<li><strong> How to create post?</strong></li>\n" +
                "</ol>\n" +
                "<p>You will see the 'Plus' symbol in bottom menus. Click on that symbol then select post content type. Post content may be video, photo, gif and text. Select appropriate post content and add text if you want to add with that post. Then select audience for posts by selecting Public or Buddies. If you want to share post Publicly then select Public unless you can select Buddies. You can tag Buddies also with posts. After that select hashtag and post language (this may be optional if you want to share post with Buddies only) and click on 'Post' button.&nbsp;</p>\n" +
                "<ol start=\"2\">\n" +
                "<li><strong> What content can I post on digimob?</strong></li>\n" +
                "</ol>\n" +
                "<p>You are free to post any videos, photos, gifs and text on digimob but every content you share must follow our platform guidelines. If any post not following our guidelines then that post will be removed or in some cases your account will permanently suspended.&nbsp;</p>\n" +
                "<ol start=\"3\">\n" +
                "<li><strong> While creating post, the video is not uploading. Why?</strong></li>\n" +
                "</ol>\n" +
                "<p>The video size is more than 15 Mb so you can't uploaded it. Use smaller size video. Or in any other cases please check your internet connectivity.&nbsp;</p>\n" +
                "<ol start=\"4\">\n" +
                "<li><strong> Some people's are posting abusive and inappropriate comments on my post. What should I do to remove such comments?</strong></li>\n" +
                "</ol>\n" +
                "<p>You will face such type of problem with Public posts because anyone could comment on anyone's public post. Hence we have not control over what people are commenting on anyone's post. You can also block that user so that user will not comment your post further or you can report such comments or profile to us. Then we will take strict action against those posts, user and comments.</p>"));
    }
}
