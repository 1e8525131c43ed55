/*
 * Shows a fixed FAQ on the in-app wallet: the two balances, how each is earned, and how payouts
 * are requested. onCreate inflates the layout, attaches the toolbar as the action bar with a back
 * arrow that calls onBackPressed, sets a colored title, and converts an HTML literal into styled
 * text for the body view. Nothing is fetched or stored, so the answers change only when the
 * literal is edited.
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

public class faqwallet extends AppCompatActivity {


    /**
     * Body view for the FAQ; null until onCreate has inflated the layout and looked it up.
     */
    TextView txtprivacy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The compat superclass must initialize first, before the toolbar is installed as its
        // action bar.
        super.onCreate(savedInstanceState);
        // Must come before the lookups below, which search the inflated view tree.
        setContentView(R.layout.activity_faqwallet);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        // Without the preceding setSupportActionBar call, getSupportActionBar returns null and
        // this line and the next fail.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Set after the display options, so this drawable replaces the up indicator they install.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The title is plain text, not HTML, so its '&' is shown as typed and needs no entity,
        // unlike the body below.
        SpannableString s = new SpannableString("Wallet (Cash Bonus & offer Reward)");
        // Empty second part; its span covers zero characters, so the title shows one color.
        SpannableString su = new SpannableString("");
        // Applies the main text color to every character of the title, from index 0 through its
        // length.
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        su.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, su.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
        // concat carries both parts' spans into the joined title.
        toolbarText.setText(TextUtils.concat(s,su));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            // Back-arrow taps go to onBackPressed, so leaving this screen works like the system
            // back key.
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Looked up after the toolbar setup; it is the only view whose content comes from the FAQ
        // literal.
        txtprivacy = (TextView) findViewById(R.id.txtprivacy);
        // The FAQ body is HTML. An ampersand in the text must be written as &amp;, as in T&amp;C,
        // or it is read as the start of an entity. The mailto anchor becomes a link span in the
        // resulting text. The last paragraph holds only &nbsp; and adds blank space at the end.
        String my = "<ol>\n<li><strong> What is Cash Bonus?</strong></li>\n</ol>\n<p>Cash Bonus include the Sign Up Bonus (When you create account with us and for that we have credited Sign Up Bonus in your digimob wallet) and Referral Bonus (When anyone register on digimob by using your Referral Id then you will get referral bonus in digimob wallet). You can't redeem Cash Bonus. You can only use this money to create Premium/Standard Advertisement.&nbsp;</p>\n<ol start=\"2\">\n<li><strong> What is Offer Reward?</strong></li>\n</ol>\n<p>Offer Reward includes the money which you have earned by creating (by you or by your Referred Friend) Premium /Standard Advertisement and the amount which you will earn from 'Daily Offers' menu for each Premium Advertisement when you become Publisher.&nbsp;</p>\n<ol start=\"3\">\n<li><strong> I am unable to withdraw money from Cash Bonus. Why?</strong></li>\n</ol>\n<p>You can't withdraw money from Cash Bonus. You can use it only for creating Premium/Standard Advertisement.<strong>&nbsp;</strong></p>\n<ol start=\"4\">\n<li><strong> How to earn Cash Bonus?</strong></li>\n</ol>\n<p>Cash Bonus can be earned with the 'Refer N Earn' feature only. More you refer friends on digimob you will get Cash Bonus for each friend who registered by entering your Referral Id.&nbsp;</p>\n<ol start=\"5\">\n<li><strong> How to </strong><strong>earn </strong><strong>Offer Reward?</strong></li>\n</ol>\n<p>By two way you can earn Offer Reward. First of all, you will have to be a Publisher then you get all Premium Advertisement offers from your area (T&amp;C apply) . You just have to watch that Ads from 'Daily Offers menu. You will get money for each Ad view and secondly, you will have to create any advertisement (Premium/Standard) by entering your Referral Id. If your Referred Friend created advertisement by entering his/her Referral Id, then you will also get some Reward amount (upto 10%) without doing nothing. If any advertisement renewed in future then you will also get lifetime offer reward but in ad renewal also you or your referred friend will have to use your/his/her Referral Id. For each Premium/Standard Advertisement you will get different ad reward. More you create ads , more you earn.&nbsp;</p>\n<ol start=\"6\">\n<li><strong> How to withdraw money from Offer Reward to Paytm?</strong></li>\n</ol>\n<p>Go into the My Earning menu, then click on 'Send offer reward money to Paytm'. Then enter mobile number(make sure that this mobile number is registered with Paytm) on which you want to transfer amount. After this enter amount which you want to withdraw and click on submit. You will get your redeemed money on that Paytm number/account in next 72 hrs.&nbsp;</p>\n<ol start=\"7\">\n<li><strong>7</strong><strong>. I haven't created any Advertisement but I have received Cashback/Reward in my digimob wallet?</strong></li>\n</ol>\n<p>This is because you Referred User/Friend created advertisement by entering his Referral Id. Hence you get a Cashback/Reward because you are eligible as per Cashback/Reward Policies.&nbsp;</p>\n<ol start=\"8\">\n<li><strong>8</strong><strong>. 72 hrs completed but still i haven't received money in Paytm wallet. Why?</strong></li>\n</ol>\n<p>First of all this may be because of the mobile number you have entered while creating withdrawal request is not registered with Paytm. So don't worry, just contact us on official email (<a href=\"mailto:help@support.example\">help@support.example</a>) with proper details. Secondly in some cases, we might facing any technical error and about that we will notify you and inform you that when all pending payout request will be processed.</p>\n<p>&nbsp;</p>";

        // fromHtml converts the whole literal, including the anchor and the bold runs, into a
        // Spanned that the view displays as is.
        txtprivacy.setText(Html.fromHtml(my));
    }
}
