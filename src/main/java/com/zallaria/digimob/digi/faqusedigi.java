/*
 * Shows a fixed FAQ on using the app's features, such as the feed, search, profile photos, posts
 * and notifications. Everything happens in onCreate: the layout is inflated, the toolbar becomes
 * the support action bar with a back arrow wired to onBackPressed, a title is assembled from two
 * colored spans, and an inline HTML string of questions and answers is converted and placed in the
 * body TextView. The activity keeps no state between runs, so editing the FAQ means editing the
 * string literal. The toolbar setup must stay in its current order because each step needs the one
 * before it.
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

/**
 * Holds one view reference and no other state; the text is rebuilt from the literal each time
 * onCreate runs.
 */
public class faqusedigi extends AppCompatActivity {

    /**
     * Reference to the FAQ body view, filled in once onCreate has inflated the layout.
     */
    TextView txtprivacy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass must run first so the compat activity is set up before the toolbar is
        // attached.
        super.onCreate(savedInstanceState);
        // Inflates the screen; every findViewById below depends on this having happened.
        setContentView(R.layout.activity_faqusedigi);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        // Makes this toolbar the action bar, which getSupportActionBar needs in order to return
        // non-null in the next two calls.
        setSupportActionBar(toolbar);
        // Shows the up affordance; the tap itself is routed to the navigation listener set further
        // down, which is attached after setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Replaces the up arrow installed by the display options with this drawable; the order
        // matters because those options set their own indicator.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The trailing space would separate this part from the second one if that part held text;
        // with the second part empty it only pads the title.
        SpannableString s = new SpannableString("Use of digimob app ");
        SpannableString su = new SpannableString("");
        // Colors every character of the first part, from index 0 to its length, with the main text
        // color.
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        su.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, su.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
        // concat keeps the spans of both parts, so each part keeps its own color in the joined
        // title.
        toolbarText.setText(TextUtils.concat(s,su));
        // The toolbar's navigation arrow forwards to onBackPressed, so it has the same result as
        // the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtprivacy = (TextView) findViewById(R.id.txtprivacy);
        // The FAQ body is HTML with 18 questions. Each question is a separate <ol>, and its start
        // attribute holds its number, from 2 up to 18. A new question needs the next start value,
        // e.g. start="19". The entities &lsquo;, &rsquo; and &nbsp; become curly quotes and
        // non-breaking spaces. Literal quotes inside the markup are escaped for the Java string,
        // as in start=\"2\".
        String my = "<ol>\n<li><strong> What is digimob?</strong></li>\n</ol>\n<p>digimob is Local and Social app in which you will get all local businesses information listed on app as well as you can connect socially with your Buddies and followers. This platform is belongs to 'Acme Holdings Inc ' and this is completely free of cost.&nbsp;</p>\n<ol start=\"2\">\n<li><strong> What is feed section in app?</strong></li>\n</ol>\n<p>In feed section you will see all posts of Buddies and people you follow. Sometimes digimob official will also add trending post in feed section. If your feed section is blank then follow or make buddies to see their posts.&nbsp;</p>\n<ol start=\"3\">\n<li><strong> How to search other people's ?</strong></li>\n</ol>\n<p>In search section you will see search bar at the top side of screen. You will have to click on search bar, then you will found people symbol and click on that. After that you can search any profile you want. You can also use our advanced&nbsp; search option in feed section where you can search profile by age, gender and location etc.&nbsp;</p>\n<ol start=\"4\">\n<li><strong> How to change Profile Photo and Cover Photo?</strong></li>\n</ol>\n<p>Go in profile section where you will found small 'Edit' button below profile photo and lower right side of cover photo. Click on that button then you will diverted in Mobile device gallery, then select photo you want and crop it and then click on update button. With the help of these steps you can upload Profile Photo and Cover Photo.&nbsp;</p>\n<ol start=\"5\">\n<li><strong> What is My Post option in profile ?</strong></li>\n</ol>\n<p>In &lsquo;My Post&rsquo; you will found all posts that you have shared.&nbsp;</p>\n<ol start=\"6\">\n<li><strong> What is Tagged Post option in profile ?</strong></li>\n</ol>\n<p>In Tagged posts you will see all posts in which your Buddies tagged you.&nbsp;</p>\n<ol start=\"7\">\n<li><strong>What is Saved Post option in profile ?</strong></li>\n</ol>\n<p>In Saved Posts you will see all posts that you have saved. You can save any posts&nbsp; by &nbsp;clicking 'Save'&nbsp; symbol &nbsp;(you &nbsp;will &nbsp;found&nbsp; it below every &nbsp;post).&nbsp;</p>\n<ol start=\"8\">\n<li><strong> I have been searching some profile but I couldn't find those profile on digimob. On other account i found those profiles easily. Why?</strong></li>\n</ol>\n<p>This is because of, that User have blocked you. You can't see those profile till they Unblock you.&nbsp;</p>\n<ol start=\"9\">\n<li><strong> I want to see the Buddies list, Followers list and Following list of other Profile but some profiles shows nothing when clicked on any list. Why?</strong></li>\n</ol>\n<p>Those profile&nbsp; are Private Profile hence you can't view all content without the Buddy Request approval. You will have to be Buddies to see all content.&nbsp;</p>\n<ol start=\"10\">\n<li><strong> What is Bell symbol?</strong></li>\n</ol>\n<p>This is the Notification symbol in which you get all notifications. You can see all notifications by clicking on bell symbol.&nbsp;</p>\n<ol start=\"11\">\n<li><strong> I am getting lots of Push Notifications. How to stop them coming?</strong></li>\n</ol>\n<p>Go into the Settings where you will see Push Notification enabling/disabling button. You can turn On/Off depending upon your preference.&nbsp;</p>\n<ol start=\"12\">\n<li><strong> I am beeing abused and harassed in comments of my posts, what should I do?</strong></li>\n</ol>\n<p>You will have to report such posts or comments to us. You will found report symbol below of every posts and also below every comment. We will take action against that post or comment if we found it guilty. You can also&nbsp; block that profiles so they can't reach you in future.&nbsp;</p>\n<ol start=\"13\">\n<li><strong> What happens if someone accepted My Buddy Request?</strong></li>\n</ol>\n<p>Afterword you both will able to see each others posts in feed section. You can also tag each other in posts. All profile content will be visible to each other.&nbsp;</p>\n<ol start=\"14\">\n<li><strong> What happens if I follow someone?</strong></li>\n</ol>\n<p>You will be able to see all posts and content of people you follow.&nbsp;</p>\n<ol start=\"15\">\n<li><strong> How to download photos and videos on my Mobile Phone from digimob?</strong></li>\n</ol>\n<p>You will see the download symbol at the bottom when you open any photo or video. Click on that symbol then photo or video will be automatically downloaded in your device.&nbsp;</p>\n<ol start=\"16\">\n<li><strong> How to share Photos and Videos to other apps?</strong></li>\n</ol>\n<p>You will see Share symbol at bottom when you open the Photo or Video. Click on that symbol and select the app where you want to share those Photo or Video.&nbsp;</p>\n<ol start=\"17\">\n<li><strong> How to create and share Post?</strong></li>\n</ol>\n<p>You will see the 'Plus' symbol in bottom menus. Click on that symbol then select post content type. Post content may be video, photo, gif and text. Select appropriate post content and add text if you want to add with that post. Then select audience for posts by selecting Public or Buddies. If you want to share post Publicly then select Public unless you can select Buddies. You can tag Buddies also with posts. After that select hashtag and post language (this may be optional if you want to share post with Buddies only) and click on 'Post' button.&nbsp;</p>\n<ol start=\"18\">\n<li><strong> How to Re-share any post ?</strong></li>\n</ol>\n<p>You will found Share symbol below every post. Click on that symbol and select appropriate audience by selecting Followers or Public.</p>";

        // fromHtml parses the whole string at once on the main thread during onCreate, turning
        // <strong> into bold and each <p> into a paragraph break.
        txtprivacy.setText(Html.fromHtml(my));
    }
}
