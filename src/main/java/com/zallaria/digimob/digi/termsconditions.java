/*
 * Shows a fixed legal-text screen. onCreate inflates the layout and installs the layout's Toolbar
 * as the support action bar, with a back button whose click goes through onBackPressed. It then
 * builds a two-colour toolbar title from two spannable pieces and renders one constant HTML string
 * into a TextView. The work happens in that single method, once per creation, and nothing is read
 * from the intent, the saved bundle, preferences or the network. Order inside onCreate matters:
 * the layout must be set before any view lookup, and the toolbar must become the action bar before
 * the action bar is configured.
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
 * Extends AppCompatActivity because setSupportActionBar and getSupportActionBar come from it and
 * accept the support-library Toolbar used here. The class overrides only onCreate, so it keeps no
 * state of its own across recreation. After a rotation the old instance is discarded and the next
 * onCreate rebuilds the title, the click listener and the body text from scratch. The class also
 * reads no extras from its intent, so how it is launched has no effect on what it shows.
 */
public class termsconditions extends AppCompatActivity {
/**
 * Holds the body TextView between its lookup and the setText call in onCreate. It is null until
 * that lookup runs and is assigned nowhere else in this class. It has package visibility, but no
 * other code in this class reads it. A recreated instance gets its own fresh reference to the
 * newly inflated view, never the view of the previous instance.
 */
TextView txtprivacy;
    /**
     * Runs on every creation of the activity, including after a configuration change.
     * savedInstanceState is only handed on to the superclass and is never inspected here, so the
     * title and body are always set again below rather than taken from any restored state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must come first. It sets up the AppCompat machinery that
        // setContentView and setSupportActionBar rely on, and Android throws if an activity's
        // onCreate never reaches the framework implementation.
        super.onCreate(savedInstanceState);
        // Inflating the layout is what makes the three ids used below resolvable; a findViewById
        // placed before this line would return null. The layout must contain toolbar_top,
        // toolbar_title and txtprivacy. If one is missing, the lookup yields null and the first
        // call on that view throws a NullPointerException inside onCreate, so the screen never
        // opens.
        setContentView(R.layout.activity_termsconditions);
        // The cast requires the element with id toolbar_top to be the support-library Toolbar or a
        // subclass of it. A platform android.widget.Toolbar in that slot would throw
        // ClassCastException on this line, because the two classes are unrelated types.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        // Hands the toolbar to AppCompat so it acts as this activity's action bar from here on.
        // AppCompat rejects this with an IllegalStateException when the activity's theme already
        // supplies a window action bar, so the theme applied to this screen has to be a
        // no-action-bar variant.
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar-backed action bar only after the call above;
        // moved any earlier, it would return null and this line would throw. Enabling home-as-up
        // makes the toolbar show a navigation button at its leading edge, which is the button the
        // listener set below responds to.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Turns on the show-home display option as well, so both home-related flags are set before
        // the icon and the click handler are customised on the next lines.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Replaces the default up indicator with the app's black back-arrow drawable. It comes
        // after the display-option calls so that it is the last navigation icon applied to the
        // toolbar in this method. The listener below is attached to this same navigation button,
        // so the icon and the click target always match.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The title is built from two separate pieces so that each can carry its own colour. The
        // trailing space belongs to this first piece: "Terms and " has 10 characters, "Conditions"
        // has 10, and joined they give the 20-character title with the words correctly separated.
        SpannableString str1= new SpannableString("Terms and ");
        // This piece has no leading space because the separator already ends the first one. Anyone
        // editing either literal must keep exactly one space between the words in total, or the
        // joined title will run together or show a double gap.
        SpannableString str2= new SpannableString("Conditions");

        // A ForegroundColorSpan from 0 to length() colours every character of the piece, here
        // indices 0 up to 10. ContextCompat.getColor resolves the colour resource through the
        // context and covers the API-level difference in how resource colours are read.
        // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge would not take the colour,
        // which has no effect here since the pieces are never edited afterwards.
        str1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Gives the second word its own colour resource, so the two halves of the title can
        // differ. Its range is again 0 to 10, counted within this piece alone. The shift to its
        // place in the full title happens only when the pieces are joined below.
        str2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The styled title goes into a TextView that the layout places inside the toolbar, not
        // into the action bar's own title. This view has to exist in the inflated layout, or the
        // setText on the next statement throws.
        TextView tv=(TextView)findViewById(R.id.toolbar_title);

        // TextUtils.concat copies the spans of each spanned argument into the result and shifts
        // their offsets by the position where that argument lands. Traced here, the first colour
        // span stays at 0 to 10, and the second moves from 0 to 10 in its own piece to 10 to 20 in
        // the joined text. As a result, the first two words are drawn in textmain and the last
        // word in textcolor.
        tv.setText(TextUtils.concat(str1,str2));
        // The navigation button only displays an icon and does nothing on click until a listener
        // is set. The anonymous listener class holds an implicit reference to this activity, which
        // it needs in order to call onBackPressed from inside onClick.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending the toolbar button through onBackPressed gives it the same behaviour as
                // the system back key. This class does not override onBackPressed, so the
                // inherited implementation finishes the activity and the previous screen on the
                // task's back stack shows again. Any later override of onBackPressed in this class
                // would change both the back key and this button at once.
                onBackPressed();
            }
        });

        // Looked up after setContentView, like the other views, and kept in the field above. The
        // view receives a Spanned built from the HTML below, so setText stores styled text rather
        // than raw markup. The string has no placeholders, and nothing here varies it by locale,
        // user or server data, so every user sees the same body until the literal itself is
        // edited.
        txtprivacy=(TextView)findViewById(R.id.txtprivacy);

        // The body is one constant HTML string that Html.fromHtml turns into styled text. Entities
        // such as &nbsp;, &ldquo; and &amp; are decoded there. The \n between tags only keeps the
        // source readable, and paragraph breaks come from the <p> tags. When editing, a double
        // quote inside the Java literal needs \", and a literal ampersand in the text needs &amp;.
        // The whole string is parsed again on every onCreate, including after a rotation.
        txtprivacy.setText(Html.fromHtml(("<p>Last Updated - 01 October 2018&nbsp;</p>\n"+
                "<p><strong>Terms and Conditions</strong>&nbsp;</p>\n"+
                "<p>Welcome to digimob (the &ldquo;Platform&rdquo;). The Platform is provided or controlled by \"Kestrel&nbsp; Harbor Ventures\" (&ldquo;we&rdquo; or &ldquo;us&rdquo;). We committed to protecting and respecting your privacy.</p>\n"+
                "<p>We are registered in the State of Maharashtra, India under Indian govt law and have our registered office at Ground floor of Example Plaza, 12 Sample Road, Exampletown 000000.</p>\n"+
                "<p>This Registration Agreement (\"Agreement\"), specifies the terms and conditions under which the Registered User may access the &ldquo;digimob&rdquo; platform.</p>\n"+
                "<p>Your request for registration confirms that you have read and accepted the conditions found in this Agreement and that you agree to be bound by these terms and conditions and all applicable laws.</p>\n"+
                "<p>When you use of our platform then it means that you are agree our Terms &amp; conditions. If you are disagree with the Terms and Conditions provided by us ('digimob\", or Kestrel Harbor Ventures) then you shall not use this platform. This all details you can easily find on our website (www.mobileportal.example) and in app \"digimob\".&nbsp;</p>\n"+

                "<p><strong>DUTIES OF THE REGISTERED USER</strong></p>\n"+
                "<p>1 As a Registered User, you may access this platform for sharing thoughts and communication. You may view, copy and print the material on this platform for your non-commercial or personal use only. All copies that you make must retain all copyright and other notices that are on the version on this app. Except as provided in the previous sentence, you may not use, distribute, modify, transmit, revise, reverse engineer, republish, post or create derivative works of the contents of this platform withoutour ( &lsquo;KESTREL HARBOR VENTURES) prior written permission. Nothing contained herein shall be construed as granting, by implication or otherwise, any license or right to use the trademarks used in connection with the platform or to use any other intellectual property in a way not expressly contemplated therein.</p>\n"+
                "<p>2 As a Registered User, you shall not divulge or share your username or password.</p>\n"+
                "<p>3 As a Registered User, you shall use the platform only in the manner prescribed in this Agreement and in accordance with instructions that may appear during the use of this platform. In doing this, the Registered User must also respect deontology or the ethical rules of its profession.</p>\n"+
                "<p>4 As a Registered User you must verify the accuracy of the information available on this platform and any links from this platform.</p>\n"+
                "<p>5 As a convenience to our visitors, this platform currently contains links to a number of web sites. The privacy policies and procedures described here do not apply to those web sites. As a Registered User, we suggest that you contact these web sites directly for information on their data collection and distribution policies. Your linking to such web sites or pages is at your own risk.</p>\n"+
                "<p>6 As a Registered User you shall not divulge, transmit, extract or compile the personal information of other Registered Users for the purpose of commercial exploitation, directory or database creation or in contravention with any applicable law.</p>\n"+
                "<p>7 The APP services information sending through EMAIL(using email id) and SMS(using phone/cell number) to the other correctively persons only. The Email ID and Phone/Cell number&nbsp; are used correctly otherwise it is harmful to the registered users GOVERNS LAWS and User Agreement by KESTREL HARBOR VENTURES.&nbsp;</p>\n"+
                "<p><strong>COMPANY RIGHTS</strong></p>\n"+
                "<ol>\n"+
                "<li>Unless it is otherwise clearly indicated and save for the works that are published on-line by our users/advertiser, KESTREL HARBOR VENTURES retains all copyright and other company rights in the platform and its content. If you link to any third-party Web sites from this platform, you should follow the copyright provisions of those sites. You are not permitted to use the trademarks displayed on this Web site without the prior written consent of KESTREL HARBOR VENTURES or such third party which may own the trademarks.</li>\n"+
                "<li>As a Registered User, you agree not to post or transmit any unlawful, threatening, libelous, defamatory, obscene, pornographic or profane content or any material that constitutes or encourages criminal conduct or that violates any law.</li>\n"+
                "<li>When you place materials or information on the platform that is available publicly, you give to KESTREL HARBOR VENTURES for the period of copyright protection an irrevocable, license to use that information.</li>\n"+
                "</ol>\n"+
                "<p>4.&ldquo;digimob&rdquo; app, &ldquo;mobileportal.example&rdquo; website and &ldquo;kestrelharbor.example&rdquo; website is owned by KESTREL HARBOR VENTURES.</p>\n"+
                "<ol start=\"5\">\n"+
                "<li>We may change Privacy Policy, Advertisement Policies and Terms of Use of digimob app at any time without prior notice.</li>\n"+
                "<li>We may change the fees for each advertisement, Cashback/Reward amount and duration of advertisement anytime without prior notice.&nbsp;</li>\n"+
                "</ol>\n"+
                "<p>&nbsp;</p>\n"+
                "<p><strong>YOUR RIGHTS</strong></p>\n"+
                "<p>On this platform , you are free to change, modify and delete any information or content provided by you to us. You will have to just login into our platform and change, modify and delete any content from your profile and account details anytime you want.&nbsp;</p>\n"+
                "<p>As per IT Act 2000, you can ask us to modify, correct any personal information or content anytime you want. As well as you can also disallow any information or permission while accessing our platform but the problem is you won't get better services if you do so. For example, we may ask for permissions like read contact, access device folder and camera etc permission to serve you better so you can use this platform continuously. If you don't allow then you can't use our platform.&nbsp;</p>\n"+
                "<p>You will also get our promotional emails and SMS to provide you the platform information time to time till you delete your account form this platform. If you don't want these unwanted emails then you can unsubscribe or opt out by following the steps given in that emails.&nbsp;</p>\n"+
                "<p>You may also ask us to not use your data for marketing purpose. In that case you will have to contact us on our official email (<a href=\"support@mobileportal.example%20\">support@mobileportal.example</a>) IDs. Once your query is received, we will solve those queries in 15 days.&nbsp;</p>\n"+
                "<p>&nbsp;</p>\n"+
                "<p><strong>DISCLAIMER</strong></p>\n"+
                "<p>WE ('digimob\", or Kestrel Harbor Ventures) ARE NOT RESPONSIBLE FOR TEMPORARY OR PROLONGED INTERRUPTIONS OF THE APP OR ANY LOSS OF DATA THAT MAY RESULT THERE OF. AT ANYTIME WE ('digimob\", or Kestrel Harbor Ventures) MAY TEMPORARILY INTERRUPT THE ACCESS TO THE APP IN ORDER TO UPDATE, MODIFY, RECTIFY, IMPROVE OR CHANGE THE EQUIPMENT USED TO PROVIDE THE SERVICES. UNFORTUNATELY THE TRANSMISSION OF PERSONAL DATA ON INTERNET IS NOT COMPLETELY SECURE, WE WILL USE BEST SECURITY MEASURES TO SECURE THE INFORMATION TRANSMITTED TO PLATFORM BUT WE CANNOT GUARANTEE IT. ONCE WE RECIEVED YOUR DATA THEN WE WILL USE STRICT SECURITY MEASURES TO PREVENT UNAUTHORIZED ACCESS.</p>\n"+
                "<p>WE ('digimob\", or Kestrel Harbor Ventures) DO NOT ENDORSE THE REMARKS, DIAGNOSIS, OR ADVICE FOUND IN THE MATERIAL OR WORKS TRANSMITTED BY REGISTERED USER OR ADVERTISEMENT PUBLISHED ON THE APP.</p>\n"+
                "<p>WE ('digimob\", or Kestrel Harbor Ventures) DOES NOT VERIFY OR CONTROL THE RELIABILITY, RELEVANCE OR ACCURACY OF THE INFORMATION OR MATERIAL TRANSMITTED BY THE REGISTERED USER OR BY ITS SPONSORS OR AFFILIATES OR ADVERTISER. WE ASSUME NO RESPONSIBILITY FOR ERRORS OR OMISSIONS IN THE INFORMATION OR OTHER DOCUMENTS WHICH ARE REFERENCED BY OR LINKED TO THIS APP OR SITES.</p>\n"+
                "<p>IT IS YOUR RESPONSIBILITY TO VERIFY THE ACCURACY OF THE INFORMATION COLLECTED BY YOU FROM THE PLATFORM OR AVAILABLE ON RELATED WEBSITES OR APPS TO WHICH THE WEBSITE MAY REDIRECT BY HYPERLINKS. WE ('digimob\", or Kestrel Harbor Ventures) MAKE NO REPRESENTATION REGARDING THE ACCURACY OR COMPLETENESS OF ANY CLAIMS, STATEMENTS OR INFORMATION ON THIS PLATFORM OR ANY WEBSITE OR APP TO WHICH IT IS OR CAN BE LINKED. THE THIRD PARTY WEBSITES, APPS OR LINK WHERE YOU REDIRECTED HAVING THEIR OWN PRIVACY POLICIES. SO YOU SHOULD CHECK OR FOLLOW THEIR POLICIES AND THAT SITES OR APPS MAY ASK YOU FOR PERSONAL INFORMATION SO YOU SHOULD PROVIDE ALL YOUR PERSONAL INFORMATION AT YOUR OWN RISK. WE ARE NOT RESPONSIBLE FOR ANYTHING HAPPENED WITH YOUR PERSONAL INFORMATION.</p>\n"+
                "<p>AS A ADVERTISER YOUR ADVERTISE MUST FOLLOW THE RULES AND REGULATION OF INDIAN ADVERTISEMENT LAW AND ELECTION LAWS. IF YOUR ADVERTISEMENT PROHIBATES THE INDIAN GOVT LAWS, WE ('digimob\", or Kestrel Harbor Ventures) DOES NOT TAKE ANY RESPONSIBILITY. AS A ADVERTISER ITS YOUR OWN DUTY TO CHECK DAILY THAT YOUR ADVERTISEMENT FOLLOWING INDIAN ELECTION LAWS OR ANY GOVT LAWS.</p>\n"+
                "<p>THE ABOVE LIMITATION OR EXCLUSION MAY NOT APPLY TO YOU TO THE EXTENT THAT APPLICABLE LAW PROHIBITS THE LIMITATION OR EXCLUSION OF LIABILITY FOR INCIDENTAL OR CONSEQUENTIAL DAMAGES.&nbsp;</p>\n"+
                "<p><strong>MISCELLANEOUS</strong></p>\n"+
                "<p>This may be revised or remove without prior notice and at anytime. As a Registered User you are bound by such revisions and so you are encouraged to visit this page frequently to stay informed.</p>\n"+
                "<p>By accessing this platform, you agree that all matters relating to your access or use of this platform without regard to the conflicts of laws principles thereof. So we ('digimob\", or Kestrel Harbor Ventures) makes no representation that materials on this platform are appropriate or available for use in other locations, and accessing them from territories where their contents are illegal is prohibited. Those who choose to access this platform from other locations do soon their own initiative and are responsible for compliance with local laws.&nbsp;</p>\n"+
                "<p><strong>Advertisement Terms</strong>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</p>\n"+
                "<p><strong>Advertisement Policies</strong></p>\n"+
                "<p>We also using our platform to show and promote local business advertisements. For that we have made the independent advertisement policies Advertisement Policies contains conditions and terms for each advertisement that must be fulfilled to get approval from us [KESTREL HARBOR VENTURES] to show advertisement on digimob app. We [KESTREL HARBOR VENTURES] reserves right to change Advertisement Policies anytime without any prior notice. The Advertisement Policy contains following terms,&nbsp;</p>\n"+
                "<p><strong>Advertisement Categories-</strong></p>\n"+
                "<p>You should select appropriate advertisement category and subcategories while creating/renewing any advertisement. If we found any advertisement which is not following the ad policies then that ad will not be allowed on this platform</p>\n"+
                "<p><strong>Pornographic content-</strong></p>\n"+
                "<p>We will never allow any advertisement on this platform which contains pornographic picture or videos that are used for selling sexual goods or services. Don&rsquo;t use such type of content in your advertisement.</p>\n"+
                "<p><strong>Spam/Fraud Activities-</strong></p>\n"+
                "<p>If we found or any user reported us that this advertisement using fake images or videos to promote their product and product that may be harmful for people's, or any advertisement using other company name or logo to promote their product, that advertisement will be removed from this platform anytime. You can't use this platform to misinform people's for cheating purpose.</p>\n"+
                "<p><strong>Hatred content</strong>-</p>\n"+
                "<p>The advertisement contains hatred against any religion, person and community are comes under this type of content. Targeting any person, religion, caste or community or making inhuman remarks is prohibited through advertisement. But in these cases there is a very thin range. If you feel that this limit is being exceeded, please do not create this kind of advertisement. Any type of advertisement that produces hatred and intends to promote hatred or hatred on the basis of religion, caste or community, is also not allowed. If we found the advertisement which are using such content again and again then we will ban that advertisement and also user profile.&nbsp;</p>\n"+
                "<p><strong>Government laws-</strong></p>\n"+
                "<p>If you are using our platform for advertisement then every advertisement you create will be under Advertising Law Of India. So use the content in advertisement which follows the Law of Advertisement. If any advertisement is related with the election then you should consider all election rules. If any advertisement founds which violating this law then we will support in all process. You will be responsible if you found guilty.</p>\n"+
                "<p>&nbsp;</p>\n"+
                "<p><strong>Fees and Refund </strong></p>\n"+
                "<ol>\n"+
                "<li><strong>Fees</strong> -</li>\n"+
                "</ol>\n"+
                "<p>If you want to show and promote your business ads on our platform then you should choose appropriate locations and advertisement types as per your requirement and promoting type. The certain fees will be applicable for each advertisement. The fee structure has already given on digimob app and you should go through this. If you have anything query regarding our ad fee structure then feel free to reach via official email(support@mobileportal.example). Then pay all fee online and this is completely secure.</p>\n"+
                "<p>&nbsp;</p>\n"+
                "<ol start=\"2\">\n"+
                "<li><strong> Refund &ndash;</strong></li>\n"+
                "</ol>\n"+
                "<p>For Advertiser/User</p>\n"+
                "<p>Refund will be applicable only if any advertisement created and payment is also paid but due to our advertisement policy Advertiser/user ad doesn't approved.</p>\n"+
                "<p>&nbsp;</p>\n"+
                "<p>Due to technical error or internet connectivity error if wereceive advertiser money but on app/website still showing that payment is not completed but actually your any account gets debited.</p>\n"+
                "<p>&nbsp;</p>\n"+
                "<p>Advertiser can also contact us with proper details on support@mobileportal.example or contact@kestrelharbor.example</p>\n"+
                "<p>&nbsp;</p>\n"+
                "<p>The Refund amount will be credited in your digimob wallet in 72 hours if eligible.</p>\n"+
                "<p>&nbsp;</p>\n"+
                "<p>For User-</p>\n"+
                "<p>If User withdraw money from digimob wallet but due to some technical error the transaction could not be processed on his/her Paytm Wallet.</p>\n"+
                "<p>&nbsp;</p>\n"+
                "<p>User can also contact us with proper details on support@mobileportal.example or contact@kestrelharbor.co.example</p>\n"+
                "<p>&nbsp;</p>\n"+
                "<p>&nbsp;</p>\n"+
                "<p>The Refund amount will be credited in your digimob wallet in 72 hours if eligible.</p>\n"+
                "<p>&nbsp;</p>\n"+
                "<p><strong>Cashback/</strong><strong>Reward</strong></p>\n"+
                "<p>If any digimob User/Advertiser used our platform to create Premium and Standard Advertisement then those User/Advertiser gets Cashback/Reward as Paytm Cash. The Reward will be applicable only if,</p>\n"+
                "<ul>\n"+
                "<li>Reward/Cashback will be applicable for that user/advertiser who submitted the Referral Code while creating any Advertisement.</li>\n"+
                "</ul>\n"+
                "<p>&nbsp;</p>\n"+
                "<ul>\n"+
                "<li>User/Advertiser can use anybjiodies Referral Code while creating any Advertisement.</li>\n"+
                "</ul>\n"+
                "<p>&nbsp;</p>\n"+
                "<ul>\n"+
                "<li>Reward/Cashback wont applicable if User/Advertiser not entered any Referral Code while creating any Advertisement.</li>\n"+
                "</ul>\n"+
                "<p>&nbsp;</p>\n"+
                "<ul>\n"+
                "<li>User/Advertiser could earn unlimited digimob cash by creating any advertisement on our platform. More you create more you earn.</li>\n"+
                "</ul>\n"+
                "<p>&nbsp;</p>\n"+
                "<ul>\n"+
                "<li>For advertisement renewal also you should use proper referral id. If you have not entered, then reward/cashback won't be applicable if advertisement</li>\n"+
                "</ul>\n"+
                "<p>&nbsp;</p>\n"+
                "<ul>\n"+
                "<li>The user who referred his friends on this platform and that user also get some percentage of reward/cashback if your friend created any advertisement by entering his/her referral code.</li>\n"+
                "</ul>\n"+
                "<p>&nbsp;</p>\n"+
                "<p>We [KESTREL HARBOR VENTURES] reserves all right to change&nbsp; Reward/Cashback Amount for any advertisement type anytime without any prior notice.&nbsp;</p>\n"+
                "<p>&nbsp;</p>\n"+
                "<p><strong>Platform Guidelines</strong></p>\n"+
                "<p>Our platform is made for people to connect each other and this is open platform. Anyone from India can use our platform anytime. All the peoples who joins our platform are free to share their thoughts, opinions and feelings.&nbsp;</p>\n"+
                "<p>So every people having different thoughts, opinions and feelings about anyone and they will react on any content on this platform which may creates adverse effects on any people or peoples of different communities.&nbsp; So we have added our Platform Guidelines and every people using our platform must follow this guidelines.&nbsp;</p>\n"+
                "<p>We have added Community Guidelines and Content Guidelines below.&nbsp;</p>\n"+
                "<p><strong>Community Guidelines</strong>&nbsp;</p>\n"+
                "<p>If you are using our platform then you will have to show respect and courtesy with any other user of digimob. You can communicate with each other but you can't use our platform to molest, threaten and blackmail any user.&nbsp; So do not participate in such activity which may violates platform guidelines.&nbsp;</p>\n"+
                "<p>Do not share any hate speech , fraudulent content and disturbing violence content on this platform. That content are strictly avoided on our platform. If any user reported about that or if some users starts thinking that digimob platform is not safe them. Then strict action will be taken against all peoples who posting such content on this platform or may some people's will be permanently banned from using our platform.&nbsp;</p>\n"+
                "<p>Creating fake profiles for cheating someone or confusing someone, bothering someone and molesting/harassing someone are strictly not allowed. The fanbase profiles(celebrity) , informational profiles and comic profiles are allowed on this platform but you have to mention all things in the description of your profile in about section.&nbsp;</p>\n"+
                "<p>All the post on this platform should be tagged appropriately in proper tag because if you are sharing the public posts so that might be seen by all peoples. So someone reported that you are not tagging posts correctly then strict action will be taken against you. If you are sharing adul posts (which is not suitable for minor user)&nbsp; then that post should not contain&nbsp; human private body partsor human sex organs and you should tag that post appropriately with the tag which suites that post.&nbsp;</p>\n"+
                "<p>So follow the above Community Guidelines if you wants to use our platform lifetime.<strong>&nbsp;</strong></p>\n"+
                "<p><strong>Content Guidelines</strong>&nbsp;</p>\n"+
                "<p>All the content you share on digimob platform should follow the rules of India's 'Information Act 2000'. If any content violates the law the will support the law system. As a citizen of India you should consider govt laws of India and digimob community guidelines before posting any content on this platform. Following are the content guidelines, take a look on that,&nbsp;</p>\n"+
                "<p><strong>Spam</strong>-&nbsp;</p>\n"+
                "<p>If we found the profiles who are posting repeated content for disturbing users , to fraud users and selling or promoting service or goods. Then those profile will be permanently banned from this platform. Spamming posts will be deleted if we found in feeds.&nbsp; If you want to market your goods or services then you can use our Advertisement service.&nbsp;</p>\n"+
                "<p><strong>Fake news-</strong>&nbsp;</p>\n"+
                "<p>If we found some profile posts any content repeatedly on this platform for spreading fraud or fake propaganda and misinformation then that profile will be permanently banned. Spreading wrong information about any person with the help of fake content will not allowed.&nbsp;</p>\n"+
                "<p><strong>Inappropriate content-</strong>&nbsp;</p>\n"+
                "<p>If any user makes buddies or follower by using&nbsp; known person (celebrity) names in his/her profile and after some times that user is posting any content which irrelevant to all followers. That profiles are used for spreading fake and fraud information, promoting goods and market servicesetc. Then that reported profile will be permanently banned from this platform. You can't use any platform feature for your profits.&nbsp;</p>\n"+
                "<p><strong>Nude and pornographic content-</strong>&nbsp;</p>\n"+
                "<p>The posts (photo, video and gif etc which contains or displays human private body part or sex organs will never allowed on this platform. That post will be deleted if any user reported us. If we found any profile , who posting nude or pornographic content repeatedly then that profile will be permanently banned. The posts which is are not naked but provacativeand not suitable for any minors should be tagged as only in adult types tags.&nbsp;</p>\n"+
                "<p>If any adult post found which is tagged incorrectly then that post we will delete. In repeatedly cases your profile may be banned permanently form this platform.<strong>&nbsp;</strong></p>\n"+
                "<p><strong>Personal or Private content-</strong>&nbsp;</p>\n"+
                "<p>A copy of the post whose intellectual property rights (copyright) is with any other person or organization, is not allowed to be posted by it. If you want to reshare the post of a person or organization, please do not remove the identification, watermark and original captions from that post. Please give credit to that person or organization by mentioning their name or name. The post that violates the copyright policy will be removed, and repeatedly doing so, the profile will be banned.&nbsp;</p>\n"+
                "<p>No person is allowed to share posts, personal images or people's videos without permission. Posting personal information of any person, such as phone number, address etc., is also not allowed. The content of suicide is not allowed to post content while negatively targeting victims of any kind of violence. Such a content-posting profile will be permanently banned.&nbsp;</p>\n"+
                "<p><strong>Disturbing Violent Content-</strong>&nbsp;</p>\n"+
                "<p>The posts which contains voilence and may not be suitable for viewing for some of age/group of users or all users then that posts are not allowed on this platform. If you are spreading such type of posts for educational or informational purposes then add brief text information about that post while sharing posts. If someone reported us about such posts then we will take action against that posts or in some cases strict action will be taken against profile also.&nbsp;</p>\n"+
                "<p><strong>Hate Speech -</strong>&nbsp;</p>\n"+
                "<p>The posts contains hatred against any religion, person and community are comes under this type of content. Targeting any person, religion, caste or community or making inhuman remarks is prohibited through posting and comments. But in these cases there is a very thin range. If you feel that this limit is being exceeded, please do not share this kind of post. Any type of post that produces hatred and intends to promote hatred or hatred on the basis of religion, caste or community, is also not allowed.&nbsp; If we found the profile which are sharing such content again and again then we will ban that profile.<strong>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </strong></p>\n"+
                "<p><strong>illegal activities</strong>-&nbsp;</p>\n"+
                "<p>The profiles on this platform will be permanently banned who are using this platform for Spreading crime/voilence related posts, terrorism related posts, to sell the goods and services which are illegal in India and sexual services. Do not use this platform if your main moto is related to illegal activities.&nbsp;</p>\n"+
                "<p><strong>Harassment &ndash;</strong><strong>&nbsp;</strong></p>\n"+
                "<p>The posts which are used for annoying users, threatening peoples and blackmailing peoples will&nbsp; not allowed on this platform. The post which contains abusive intent, someone's edited picture or videos and someone's personal information will be deleted or in some cases that profile will be permanently banned form this platform.&nbsp;</p>\n"+
                "<p>We are against the such type of posts which are not following content guidelines. If anyone reported such posts, then that post will be removed from this platform.&nbsp;</p>\n"+
                "<p>We may update our Privacy Policies and Terms And Conditions time to time, please visit this page if you required any details.</p>")));
    }
}
