/*
 * Shows the advertisement FAQ as one screen: a toolbar with a coloured title and a back arrow,
 * above a long block of formatted text. onCreate does all the work in a single pass. It inflates
 * the layout, installs the toolbar as the action bar, builds the title from two coloured pieces,
 * sends navigation clicks to the back action, and then parses a fixed HTML string into the body
 * view. Nothing is loaded from storage or the network, and nothing is saved, so recreating the
 * activity after rotation simply repeats the same steps.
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
 * Uses the same onCreate pattern as faqothersocial, faqpost, faqpublisher and faqreportblocking.
 * Only the layout resource, the title label and the HTML body differ, so a change to the shared
 * toolbar setup has to be made in each class.
 */
public class faqadvertisement extends AppCompatActivity {
/**
 * Body view that receives the parsed FAQ text. It is null until onCreate looks it up after
 * setContentView, and only onCreate reads it.
 */
TextView txtprivacy;
    /**
     * Runs once for each activity instance, including after a configuration change, and rebuilds
     * the whole screen every time. savedInstanceState is only handed to the superclass and is
     * never read here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first so AppCompat can set up its delegate before the layout and the support
        // action bar are used.
        super.onCreate(savedInstanceState);
        // Inflates the layout that holds toolbar_top, toolbar_title and txtprivacy. Every
        // findViewById below returns null if it runs before this line or if the layout lacks one
        // of those ids, and the calls made on the result then throw.
        setContentView(R.layout.activity_faqadvertisement);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        // getSupportActionBar returns null until a toolbar is installed here, so the two calls
        // below depend on this line coming first. The activity theme must also not supply its own
        // action bar, or AppCompat throws when the toolbar is set.
        setSupportActionBar(toolbar);
        // Turns on the up affordance so the toolbar shows a navigation button. Its click handling
        // is replaced by the listener set further down.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Set after the display options so this arrow replaces the default up indicator drawable
        // that setDisplayHomeAsUpEnabled put in place.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        // Title label. Its trailing space is part of the shown text, and it is the first of the
        // two pieces joined below.
        SpannableString s = new SpannableString("Advertisement ");
        // Empty second piece, so the joined title is just the label. Its span covers no characters
        // and changes nothing on screen.
        SpannableString t = new SpannableString("");
        // Colours the whole label with textmain, from index 0 to its length, which is 14 for
        // "Advertisement " because the trailing space is counted. The colour is resolved through
        // the application context.
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same step for the empty piece with the textcolor colour. With a length of 0 the span
        // runs from 0 to 0.
        t.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, t.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title goes into the toolbar_title view from the layout; it is not set as the action
        // bar title.
        TextView vt = findViewById(R.id.toolbar_title);
        // TextUtils.concat keeps the spans of each piece, so the joined title still carries the
        // colour set above. Joining plain Strings instead would drop it.
        vt.setText(TextUtils.concat(s,t));
        // Replaces the toolbar's own navigation handling. Tapping the arrow then takes the same
        // path as the system back key, which finishes this activity when nothing else handles
        // back, and no parent screen is started.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Looked up after setContentView like the other views. In the Spanned that Html.fromHtml
        // returns, each strong tag becomes bold text, so question 7, split over several adjacent
        // strong tags, still reads as one bold line. The answer to question 16 repeats, almost
        // word for word, the first answer in faqpublisher, so a wording change there has to be
        // mirrored here. The paragraph text is never read back or checked by this class.
        txtprivacy=findViewById(R.id.txtprivacy);
        // Each question is its own one-item ordered list whose start attribute is its position,
        // followed by a paragraph with the answer. Adding, removing or reordering a question means
        // renumbering every later start. The single-argument Html.fromHtml parses in the legacy
        // mode. The \n breaks only keep the source readable, because the parser treats them as
        // whitespace, and &nbsp; becomes a non-breaking space. Figures in the copy are text only
        // and nothing here computes them. These include the Rs.99 starting fee and the example of
        // 10000 users with 1000 Publishers, where only the 1000 are paid for.
        txtprivacy.setText(Html.fromHtml("<ol>\n" +
                "<li><strong> What is digimob ads?</strong></li>\n" +
                "</ol>\n" +
                "<p>digimob ads platform is for promoting local businesses socially. Hence you will found local Advertisement offers everywhere in app. So you will get all offers from your area or any other area on your account/device. Any User could earn money from digimob ads. For that you will have to be Publisher. Reward/Cashback will be given to User/Advertiser who create any advertisement on this platform.&nbsp;</p>\n" +
                "<ol start=\"2\">\n" +
                "<li><strong> What is Premium Advertisement?</strong></li>\n" +
                "</ol>\n" +
                "<p>Premium Advertisement is the main type of Advertisement which comes with all features. You can found list of all feature on website and in create ad section. Premium Advertisement are those ads which are tagged by premium and listed everywhere in app. You can create Premium Advertisement from create ad menu anytime.&nbsp;</p>\n" +
                "<ol start=\"3\">\n" +
                "<li><strong> What is Standard Advertisement?</strong></li>\n" +
                "</ol>\n" +
                "<p>Standard Advertisement are coming with less features than Premium Advertisement. You will found Standard Advertisement in Advertisement categories. You can create&nbsp; Standard Advertisement anytime from create ad menu.&nbsp;</p>\n" +
                "<ol start=\"4\">\n" +
                "<li><strong> Where will I found all advertisement that I have created?</strong></li>\n" +
                "</ol>\n" +
                "<p>In My Advertisement menu you will get list of Premium and Standard Advertisement.&nbsp;</p>\n" +
                "<ol start=\"5\">\n" +
                "<li><strong> What is Pending Advertisement?</strong></li>\n" +
                "</ol>\n" +
                "<p>The advertisement (Premium/Standard) which are newly created or edited, those ads are listed in Pending Advertisement. Those ads will remain in Pending Advertisement till the advertisement gets approved.&nbsp;</p>\n" +
                "<ol start=\"6\">\n" +
                "<li><strong> How to edit Premium/Standard Advertisement?</strong></li>\n" +
                "</ol>\n" +
                "<p>Click on My Advertisement menu then select the advertisement which you want edit. Each advertisement having sub options where you will found the edit option then click on edit. Make changes in advertisement and submit. Once your advertisement approved, then you will see all changes in your ads.&nbsp;</p>\n" +
                "<ol start=\"7\">\n" +
                "<li><strong> I am seeing 'Enter Referral Id' option at the start of creating</strong><strong>/renewing</strong><strong> Premium/Standard </strong><strong>Advertisement. What is this for?</strong></li>\n" +
                "</ol>\n" +
                "<p>You can earn Cashback/Reward when you enter Referral Id while creating any ads. If you have not entered the Referral Id, then you are not eligible for Cashback/Reward. You can use anyone Referral Id on anyone's account but note that the Cashback/Reward will be given to that Referral Id only.&nbsp; In Advertisement Renewal also you can earn Cashback/Reward but at this time also you will have to enter Referral Id.&nbsp;</p>\n" +
                "<ol start=\"8\">\n" +
                "<li><strong> I have created advertisement but digimob administration rejected my advertisement. What should I do to get approval?</strong></li>\n" +
                "</ol>\n" +
                "<p>Your advertisement rejected because it has not followed the digimob Advertisement Policies. You don't have to worry about it, please read the digimob Advertisement Policies and makes those change in your advertisement and resubmit it. Please note that , we will never approve any advertisement till that advertisement follows our Advertisement Policies.&nbsp;</p>\n" +
                "<ol start=\"9\">\n" +
                "<li><strong> Can I select Multiple Advertisement campaigning locations while creating ads?</strong></li>\n" +
                "</ol>\n" +
                "<p>Yes you can, but you will have pay fees (may vary depending upon advertisement type and Publisher in that location)&nbsp; per location.&nbsp;</p>\n" +
                "<ol start=\"10\">\n" +
                "<li><strong> How much money should I pay to create ads on digimob?</strong></li>\n" +
                "</ol>\n" +
                "<p>The advertisement fees are starting from Rs.99 and may vary depending upon ad type which you select, campaigning locations you select and number of&nbsp; Publisher's in location (applicable for Premium Advertisement only).&nbsp;</p>\n" +
                "<ol start=\"11\">\n" +
                "<li><strong> Who can create Advertisement?</strong></li>\n" +
                "</ol>\n" +
                "<p>&nbsp;All digimob users can create any ads.&nbsp;</p>\n" +
                "<ol start=\"12\">\n" +
                "<li><strong> I have created Advertisement but haven't received Cashback/Reward?</strong></li>\n" +
                "</ol>\n" +
                "<p>You are not eligible for Cashback/Reward because you have not entered Referral Id while creating Premium/Standard advertisement.&nbsp;</p>\n" +
                "<ol start=\"13\">\n" +
                "<li><strong> I haven't created any Advertisement but I have received Cashback/Reward in my digimob wallet?</strong></li>\n" +
                "</ol>\n" +
                "<p>This is because your referred user/friend created advertisement by entering his Referral Id. Hence you got Cashback/Reward because you are eligible as per Cashback/Reward Policies.&nbsp;</p>\n" +
                "<ol start=\"14\">\n" +
                "<li><strong> How to pay Advertisement fee?</strong></li>\n" +
                "</ol>\n" +
                "<p>We have added Paytm Payment Gateway to make payments. You can select any one of this depending upon your preference -Paytm Wallet/Debit Card/Credit Card/Net banking/UPI. All payments are completely secure.&nbsp;</p>\n" +
                "<ol start=\"15\">\n" +
                "<li><strong> Will i get proper bill when I create any advertisement?</strong></li>\n" +
                "</ol>\n" +
                "<p>Yes, you will get proper bill/invoice on your registered email id once new ad created and old ad renewed.&nbsp;</p>\n" +
                "<ol start=\"16\">\n" +
                "<li><strong> I am seeing the 'Publisher' term while creating Premium Advertisement. What is the meaning of 'Publisher' and how this is usefull for Premium Advertisement?</strong></li>\n" +
                "</ol>\n" +
                "<p>Publisher's are &nbsp;those who added digimob widget on their mobile home screen to show the Premium advertisement and from this they could earn money. If you are advertiser then you can display your advertisement outside app also with the help of Publisher's. For such promotion, Advertiser must have to pay each Publisher from the locations where you &nbsp;want to promote your advertisement. You will pay nothing for user clicks and ad impressions. We are only meditator between Advertiser and Publisher (anyone from digimob user). So if you want earn then be a Publisher today and take advantage of all offers.&nbsp;</p>\n" +
                "<ol start=\"17\">\n" +
                "<li><strong> What if I don't want to pay 'Publishers' while creating Premium Advertisement?</strong></li>\n" +
                "</ol>\n" +
                "<p>As of now you can't ignore Publisher's while making Premium Advertisement. This is as per our Advertisement Policies. We will notify you when we&nbsp; change/update our Advertisement Policies.&nbsp;</p>\n" +
                "<ol start=\"18\">\n" +
                "<li><strong> How Premium Advertisement usefull for Advertiser?</strong></li>\n" +
                "</ol>\n" +
                "<p>Premium Advertisement is more efficient and lesser costly than any other Digital and Traditional Advertisement platform. For example, if you want to distribute Advertisement Pamphlets in Newspaper and you are paying 30 Paisa - 2 Rupees to Newspaper distributer for each Pamphlet. If they might distribute pamphlet but your advertisement will be promoted for only 1-2 days. If you choose our platform for advertisement then you will pay 1-2 Rs for Publishers for 30 days advertisement promotion and this amount is much lesser and effective than other traditional advertisement promotion. For other user you are paying nothing. For example, in Sangli location total users are 10000 and 1000 out of them are Publisher then in this case you only pay for 1000 Publisher (they are also users) not for remaining 9000 users. Your advertisement will be promoted toall 10000 users daily for 30 days period. In that 30 day so users in Sangli locations might increase so you will not charged for that increased users also.</p>"));
    }
}
