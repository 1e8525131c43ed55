/*
 * Shows a fixed FAQ about signing up and logging in, as a read-only screen. onCreate does all the
 * work once: it inflates the layout, installs the toolbar as the action bar with a back arrow that
 * acts like the system back key, builds the toolbar title from colored spans, and renders a
 * constant HTML string into the body TextView. No data is loaded and nothing is saved, so the
 * screen is the same every time it opens.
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

public class faqsignup extends AppCompatActivity {

    /**
     * Body view for the FAQ text; it is looked up only after setContentView, so it stays null
     * until onCreate has run that far.
     */
    TextView txtprivacy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or those lookups return
        // null.
        setContentView(R.layout.activity_faqsignup);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        // Registering the toolbar first is what makes getSupportActionBar return it; without this
        // the next two lines would dereference null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Set after the display options, so this drawable replaces the default up indicator those
        // options install.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString s = new SpannableString("Signup and Login");
        // Second title part; it is empty here, so its span covers no characters and only the first
        // color shows.
        SpannableString su = new SpannableString("");
        // The span runs from 0 to the full length and colors the whole first part; exclusive ends
        // keep text added at either edge uncolored.
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        su.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, su.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
        // TextUtils.concat keeps each part's spans, so the joined title carries both colors.
        toolbarText.setText(TextUtils.concat(s,su));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtprivacy = (TextView) findViewById(R.id.txtprivacy);
        // The FAQ body is HTML. Each question is its own <ol>, and its start attribute carries
        // that question's number (2, 3, ...). Entities such as &nbsp; are decoded by
        // Html.fromHtml.
        String my = "<ol>\n<li><strong>While registering i have entered my mobile number but haven't received OTP. Why?</strong></li>\n</ol>\n<p>You are not getting OTP because you have entered wrong number. While entering mobile number please don't add '0' and '91' . In other cases please check your internet connectivity.&nbsp;</p>\n<ol start=\"2\">\n<li><strong> What is Change Device option on Login Page?</strong></li>\n</ol>\n<p>This feature&nbsp; is for security of your account. While registering your Device ID will be saved in our database so every time if you want to Login in your account then you will need to Login from that Device only. You can't login in your account from other Mobile device.&nbsp;</p>\n<ol start=\"3\">\n<li><strong> I bought new mobile phone but when I tried to login in my account there is error showing that 'Invalid username or password or Invalid Device's. What should I do?</strong></li>\n</ol>\n<p>You are getting this error because you will need that old device to login in your account. In this case you will have transfer your account to another device by 'Change Device' option. You have to verify your mobile number before changing device.&nbsp;</p>\n<ol start=\"4\">\n<li><strong> If I don't allow the permission asked by this app?</strong></li>\n</ol>\n<p>If you don't allow the permission asked by the app , then you can't use our platform because we will not able to provide better services. All permission asked used for better user experience and services. So you can use our platform without any lag. If you still don't want to allow, then uninstall our platform or app.&nbsp;</p>\n<ol start=\"5\">\n<li><strong> How to change device OR how to transfer my account to another device?</strong></li>\n</ol>\n<p>Go on Login screen where you will see 'Change Device' option, click on that and enter registered mobile number. After submitting mobile number, you will get OTP on that. Enter the OTP you have received and click on submit. After successful mobile number verification your account will be transferred to new device. Please note that you will need to enter registered mobile number. Only registered users can use this feature.<strong>&nbsp;</strong></p>\n<ol start=\"6\">\n<li><strong> I don't remember my account password then how should I relogin in my account?</strong></li>\n</ol>\n<p>On login screen you will find 'Forgot Password' option and click on that, then enter your registered mobile number. We send you OTP on that mobile number to verify your mobile number. Please use registered mobile only. After successful mobile number verification you will diverted to new screen when you can enter your new password and click on submit. By the above steps you can login into your account if you don't remember the password.</p>";

        // Html.fromHtml turns the markup into styled text, with <strong> as bold, before the view
        // shows it.
        txtprivacy.setText(Html.fromHtml(my));
    }
}
