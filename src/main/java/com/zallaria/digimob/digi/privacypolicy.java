/*
 * Displays a fixed privacy policy as styled text under a toolbar whose title is drawn in two
 * colours. Everything happens in onCreate: the layout is inflated, the toolbar is installed as the
 * action bar with a back arrow that calls onBackPressed, the two-part title is built from coloured
 * spans, and the hard-coded HTML is parsed and set on the body text view. No network or stored
 * data is read, so the page shows the same content on every launch.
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
 * Screen with no menu and no saved state of its own; all content is built once per creation, so a
 * configuration change that recreates the activity simply rebuilds the same views and text.
 */
public class privacypolicy extends AppCompatActivity {

    /**
     * Body text view for the policy; assigned once in onCreate after setContentView, because
     * findViewById can only find it once the layout has been inflated.
     */
    TextView txtprivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must come first so AppCompat can set up its window and delegate
        // before the layout and support action bar are touched below.
        super.onCreate(savedInstanceState);
        // Inflates the layout that supplies the toolbar, its title view and the body view; every
        // findViewById below depends on these IDs existing in this layout, and a missing one
        // returns null and fails at its first use.
        setContentView(R.layout.activity_privacypolicy);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        // Makes the layout's toolbar act as the action bar; AppCompat throws an
        // IllegalStateException here if the activity's theme already provides a window action bar.
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the wrapper around the toolbar installed just above, so
        // these two calls must stay after setSupportActionBar. Enabling home-as-up makes the
        // navigation button visible; the click itself is handled by the listener attached to the
        // toolbar further down, not through onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Called after the display options so that this drawable, rather than the default up
        // indicator, is what the toolbar ends up showing.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The title is split into two pieces so each can get its own colour; the trailing space
        // stays in the first piece, giving "Privacy " (8 characters) and "Policy" (6 characters).
        SpannableString s1 = new SpannableString("Privacy ");
        SpannableString s2 = new SpannableString("Policy");
        // Each span runs from 0 to the piece's full length, so it covers every character including
        // the space. SPAN_EXCLUSIVE_EXCLUSIVE only matters if text is later inserted at the span's
        // edges, which does not happen here. ContextCompat.getColor resolves the colour resource
        // on every API level.
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv = (TextView) findViewById(R.id.toolbar_title);
        // TextUtils.concat keeps the spans of each piece and shifts the second piece's span by the
        // first piece's length, so in the 14-character result "Privacy Policy" the first colour
        // covers 0 to 8 and the second covers 8 to 14. Plain String concatenation would drop both
        // spans.
        tv.setText(TextUtils.concat(s1,s2));

        // The listener is attached to the toolbar directly, so a tap on the back arrow is handled
        // here without going through the options menu.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the activity's normal back handling, which, with no override in this class,
                // finishes the activity and returns to the previous screen in the task.
                onBackPressed();
            }
        });

        // Looked up after the toolbar set-up; the field stays null until onCreate reaches this
        // point.
        txtprivacy=(TextView)findViewById(R.id.txtprivacy);
        // Html.fromHtml turns the markup into styled text. The \n characters collapse as HTML
        // whitespace, and &nbsp; and the quote entities become characters. The escaped \" marks
        // are Java string escapes, not HTML. Keep a literal & written as &amp; when editing, so it
        // is not read as the start of an entity. The single-argument fromHtml is deprecated from
        // API 24 but still renders using the legacy flags.
        txtprivacy.setText(Html.fromHtml("<p>Last Updated - 01 October 2018&nbsp;</p>\n" +
                "<p><strong>Privacy Policy</strong>&nbsp;</p>\n" +
                "<p>Welcome to digimob (the &ldquo;Platform&rdquo;). The Platform is provided or controlled by \"Example Company Corp\" (&ldquo;we&rdquo; or &ldquo;us&rdquo;). We committed to protecting and respecting your privacy.&nbsp;</p>\n" +
                "<p>We are registered in the State of Maharashtra, India under Indian govt law and have our registered office at Example Building, Example Road, Example City 000000.&nbsp;</p>\n" +
                "<p>Privacy Policy is the our important concern and we ('digimob\", or Example Company Corp) take this aspect at high priority level. This policy contain the information that we collect from users and use those data in our websites (www.example-app.example &amp; www.example-company.example) and app (\"digimob\") to provide excellent services to every user. This data collected from user we ('digimob\", or Example Company Corp) never share to any one expect the mentioned thing in T&amp;C and in Privacy Policy.&nbsp;</p>\n" +
                "<p>When you use of our platform then it means that you are agree our Terms &amp; conditions of Privacy Policy. If you are disagree with the privacy policy provided by us ('digimob\", or Example Company Corp) then you shall not use this platform. This privacy details you can easily find on our website (www.example-app.example) and app \"digimob\".</p>\n" +
                "<p>&nbsp;</p>\n" +
                "<ol>\n" +
                "<li><strong> The Types of Personal Data We Use</strong><strong>&nbsp;</strong></li>\n" +
                "</ol>\n" +
                "<p>We may collect and use the following information about you:</p>\n" +
                "<ul>\n" +
                "<li>Information you give us- You may give us information about you by accessing or using our Services or by corresponding with us by phone, e-mail or otherwise. This includes information you provide when you register for and/or use the Platform, such as your customer profile, information about your device, the comments you make on our Platform, as well as account details. The information you give us may include your name, address, email address, location details, telephone number.</li>\n" +
                "</ul>\n" +
                "<p>&nbsp;</p>\n" +
                "<ul>\n" +
                "<li>Information we collect about you. We automatically collect certain data from you, including IP address or other unique device identifiers, mobile carrier, time zone and local setting, mobile or device model, operating system and platform and information regarding your use of the Platform.</li>\n" +
                "</ul>\n" +
                "<p>&nbsp;</p>\n" +
                "<ul>\n" +
                "<li>Current Location (online and Offline) - When you use the Platform on a mobile device, we may process information about your location, including location information based on your SIM card, IP address or mobile device location settings, and if activated on your mobile device, by use of a Global Positioning System (GPS). We may use such information to provide you with location-based services, such as advertising and other personalised content. If you do not wish to share your GPS location with us, you can switch off GPS functionality on your mobile device.</li>\n" +
                "</ul>\n" +
                "<p><strong>&nbsp;</strong></p>\n" +
                "<ol start=\"2\">\n" +
                "<li><strong>2</strong><strong>. How We Use Your Personal Data</strong>&nbsp;</li>\n" +
                "</ol>\n" +
                "<p>We will use the information on our platform in the following ways&nbsp;</p>\n" +
                "<p>2.1 In per our contract with you, we may use your information,&nbsp;</p>\n" +
                "<p>&nbsp;To provide you with user support;&nbsp;</p>\n" +
                "<p>To&nbsp; enforce our terms, conditions and policies;&nbsp;</p>\n" +
                "<p>To personalise the content you receive and provide you with tailored content that may be of interest to you;&nbsp;</p>\n" +
                "<p>&nbsp;To notify you about changes to our Services;&nbsp;</p>\n" +
                "<p>To&nbsp; communicate with you.&nbsp;</p>\n" +
                "<p>2.2 To provide proper functioning of our product and services, &nbsp;we may use your information,&nbsp;</p>\n" +
                "<p>To improve the Platform and to ensure content from the Platform is presented in the most effective manner for you and your device;&nbsp;</p>\n" +
                "<p>To administer the Platform and for internal operations, including troubleshooting, data analysis, testing, research, statistical and survey purposes;&nbsp;</p>\n" +
                "<p>To allow you to participate in interactive features of the Platform, when you choose to do so;&nbsp;</p>\n" +
                "<p>To develop our Platform and conduct product development;&nbsp;</p>\n" +
                "<p>To measure and understand the effectiveness of the advertising we serve to you and others;&nbsp;</p>\n" +
                "<p>To make suggestions and recommendations to you and other users of the Platform about goods or services that may interest you or them&nbsp;</p>\n" +
                "<p>To personalise the content you receive;</p>\n" +
                "<p>To keep the Platform safe and secure&nbsp;</p>\n" +
                "<p>It is in our legitimate interests to promote the Platform, and by agreeing to comply with this policy you agree that we may use information that you give to us, such as user-generated content and video content that you may choose to broadcast on our Platform, as part of our advertising and marketing campaigns to promote the Platform.&nbsp;</p>\n" +
                "<p><strong>Disclosure Of Your Information</strong><strong>&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp;&nbsp;</strong></p>\n" +
                "<p>We disclose your information in the following way,&nbsp;</p>\n" +
                "<p><strong>Content Visible to Others</strong><strong>&nbsp;</strong></p>\n" +
                "<p>When you use our platform to&nbsp; share any post publicly or comment on any other user post &nbsp;then that comment or post may be visible to&nbsp; public. So public may access your all details because you have already decided to share publicly, so here is possibility that other users may share your content to other people by tagging post or sharing with other users and other apps or sites. Also other users will also comment on your post or you will also comment on somebody's post.&nbsp;</p>\n" +
                "<p>So you should consider the right audience before sharing any post. Hence we reserve right to share your public post to other social media sites or app and any other online/offline sites.&nbsp;</p>\n" +
                "<p><strong>Sharing with our Group of Companies</strong>&nbsp;</p>\n" +
                "<p>We may use or share&nbsp; your personal information to our other product developed by Example Company Corp.&nbsp;</p>\n" +
                "<p><strong>What you Share with Others</strong>&nbsp;</p>\n" +
                "<p>When you use our platform to share any content to other site or app by choosing the appropriate audience to share with. For example if you shared any content form our platform on WhatsApp by selecting contacts or groups. If you share any content from WhatsApp to our platform by selecting appropriate audience then in that case we don't have any control on anyone because people can use any post content from any social sites or app or mobile device. We are not responsible for that content. We will take action on that content if somebody report us about that content or if we found any content not following our platform guidelines.&nbsp;</p>\n" +
                "<p><strong>Sharing with Third Parties</strong>&nbsp;</p>\n" +
                "<p>We may use and share your personal information in our platform and to third parties for advertising because we also having our advertising platform and will use your personal information to show appropriate advertisement. For example, we will use the information like your location, gender and age to show appropriate advertisement.&nbsp;</p>\n" +
                "<p>In some cases we may use your personal information to the other advertising networks because they want such data to show relevant advertisements to you. We don't share complete data to third party expect some data to target relevant audience for example, gender and age.&nbsp;</p>\n" +
                "<p>If the government and law entities ask us to share the data for legal aspect or for safety of company or technical issues or to prevent fraud.&nbsp;</p>\n" +
                "<p>We may also use your data in our other products to serve you better in future.&nbsp;</p>\n" +
                "<p><strong>Data Retention</strong><strong>&nbsp;</strong></p>\n" +
                "<p>We will retain your information for so long as we are required to retain such information under applicable laws.&nbsp;</p>\n" +
                "<p>After you have terminated your use of our services, we may store your information in an aggregated and anonymised format. Not withstanding the foregoing, we may also retain any personal information as reasonably necessary to comply with our legal obligations, allow us to resolve and litigate disputes, and to enforce our agreements.&nbsp;</p>\n" +
                "<p><strong>S</strong><strong>ecurity Practices</strong>&nbsp;</p>\n" +
                "<p>We have already added security measures and technical team to secure your information collected from you. This information contain the name, username, mobile number and password that you have chosen by yourself and with the help of this information you will come to our platform. So its your responsibilities to keep&nbsp; your username and password confidential. Our request to you is don't share any confidential information to anyone.&nbsp;</p>\n" +
                "<p><strong>Advertisement Policies</strong></p>\n" +
                "<p>We also using our platform to show amd promote local advertisers business advertisements. For that we have made the independent advertisement policies Advertisement Policies contains conditions and terms for each advertisement that must be fulfilled to get approved from EXAMPLE COMPANY CORP to show advertisement on digimob app. EXAMPLE COMPANY CORP reserves right to change Advertisement Policies any time. The Advertisement Policy contains following terms,</p>\n" +
                "<p><strong>Advertisement Categories-</strong></p>\n" +
                "<p>You should select appropriate advertisement category and subcategories while creating/renewing any advertisement. If we found any advertisement which is not following the ad policies then that ad will not be approval on this platform</p>\n" +
                "<p><strong>Pornographic content-</strong></p>\n" +
                "<p>We will never allow any advertisement on this platform which contains pornographic picture or videos that are used for selling sexual goods or services. Dont use such type of content in your advertisement.</p>\n" +
                "<p><strong>Spam/Fraud Activities-</strong></p>\n" +
                "<p>If we found or any user reported us that this advertisement using fake images or videos to promote their product and product that may be harmful for people's, or any advertisement using other company name or logo to promote their product, that advertisement will be removed from this platform any time. You can't use this platform to misinform people's and cheat people's.</p>\n" +
                "<p><strong>Hatred content-</strong>&nbsp;</p>\n" +
                "<p>The advertisement contains hatred against any religion, person and community are comes under this type of content. Targeting any person, religion, caste or community or making inhuman remarks is prohibited through advertisement. But in these cases there is a very thin range. If you feel that this limit is being exceeded, please do not create this kind of advertisement. Any type of advertisement that produces hatred and intends to promote hatred or hatred on the basis of religion, caste or community, is also not allowed. If we found the advertisement which are using such content again and again then we will ban that advertisement and also user profile.</p>\n" +
                "<p>&nbsp;<strong>Government laws-</strong></p>\n" +
                "<p>If you are using our platform for advertisement then every advertisement you create will be under Advertising Law Of India. So use the content in advertisement which follows the Law of Advertisement. If any advertisement isrelated with the election then you should consider all election rules. If any advertisement founds which violating this law then we will support in all process. You will be responsible if you found guilty.&nbsp;</p>\n" +
                "<p><strong>c</strong><strong>hanges to this policy</strong>&nbsp;</p>\n" +
                "<p>We ('digimob\", or Example Company Corp) may change/update Privacy policy anytime. We will update those changes time to time on this page. So always check this page time to time to know the what are new changes updated.&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp; &nbsp;&nbsp;</p>\n" +
                "<p><strong>Complaint</strong>&nbsp;</p>\n" +
                "<p>If you have any complaints about platform guidelines, data privacy and report a spam/abuse against any digimob user/content. Then you can contact us on complaint@example-app.example. Your query will be resolved in 15 days.&nbsp;</p>\n" +
                "<p>&nbsp;</p>"));
    }
}
