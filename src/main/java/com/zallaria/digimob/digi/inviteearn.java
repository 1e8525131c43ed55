/*
 * Referral screen: on open it asks the web service for the signed-in user's referral code and two
 * bonus amounts, then fills the code, a description and an invite message from the reply. The
 * buttons use those results. Invite sends invitestring through a text share chooser, the terms
 * link opens refreterms, and the by-you link passes the code to referredby. Until the background
 * call returns, the code and invite text are still empty strings, so those buttons then pass empty
 * values.
 */
package com.zallaria.digimob.digi;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class inviteearn extends AppCompatActivity {
    TextView txtdesc,txtcode,txtterms,txtbyyou,txtinvite;
    /**
     * Read from the "login" preferences, where the login screen stores it after a successful
     * sign-in; it is null when nothing is stored.
     */
    String userid="";
    String myrefralid="";
    String invitestring="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviteearn);
        txtdesc=(TextView)findViewById(R.id.txtdesc);
        txtcode=(TextView)findViewById(R.id.txtcode);
        txtinvite=(TextView)findViewById(R.id.txtinvite);
        txtbyyou=(TextView)findViewById(R.id.txtbyyou);
        txtterms=(TextView)findViewById(R.id.txtterms);
        userid = getSharedPreferences("login", 0).getString("userid", null);
        // The request starts before the toolbar is set up, and its results reach the views later
        // on the UI thread through onPostExecute.
        Asyncgetmy task1 = new Asyncgetmy();
        task1.execute();
        Toolbar toolbar1 = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar1.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The title is two spans in different colours joined with TextUtils.concat, which keeps
        // each span's styling in the combined text.
        SpannableString s1 = new SpannableString(
                "Refer & ");
        SpannableString s2 = new SpannableString(
                "Earn");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv = (TextView) findViewById(R.id.toolbar_title);

        tv.setText(TextUtils.concat(s1, s2));
        toolbar1.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        txtinvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, invitestring);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "The title");
                startActivity(Intent.createChooser(sendIntent, "Share..."));
            }
        });
        txtterms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(inviteearn.this, refreterms.class);
                startActivity(myIntent);
            }
        });
        txtbyyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(inviteearn.this, referredby.class);
                // Passes whatever code has loaded so far, which is an empty string if the reply
                // has not arrived or was not a success.
                myIntent.putExtra("reefer",myrefralid);
                startActivity(myIntent);
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    private class Asyncgetmy extends AsyncTask<String, Void, Void> {
        String loginStatus1 = "";

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {
            // Runs off the UI thread; the raw reply is kept in loginStatus1 for onPostExecute,
            // which runs back on the UI thread and may touch the views.
            loginStatus1 = WebService.register(userid, "getmyreferel", "");

            return null;
        }

        /**
         * The split result replaces this array, so its initial size of 20 plays no part.
         */
        String[] alldata = new String[20];

        @Override
        protected void onPostExecute(Void result) {
            // A reply is used only if it contains "success" and neither "fail" nor "error". After
            // "success~" is removed and the rest is split on "~", field 0 is the code and fields 1
            // and 2 are the two bonus amounts. So "success~AB12~50~25" shows code AB12, Rs.50 for
            // the friend and Rs.25 for the user. Fewer than three fields throw on the index.
            if (!loginStatus1.contains("fail") && !loginStatus1.contains("error")) {
                if (loginStatus1.contains("success")) {
                    loginStatus1 = loginStatus1.replace("success~", "");
                    alldata = loginStatus1.split("~");
                    myrefralid=alldata[0].toString();
                    txtcode.setText(myrefralid);
                    String desc="Invite your friends. They get free Sign Up bonus worth Rs."+alldata[1].toString()+
                            ". You get worth Rs."+alldata[2].toString()+
                            " Referral Bonus on their Sign Up and lifetime 10% direct income when they create Premium or Standard ads.";
                    txtdesc.setText(desc);
                    // Built here so the invite button shares the current code and amounts; before
                    // this runs, invitestring is still empty.
                    invitestring="Download DigiMob,the best Advertising app.Get Rs."+alldata[1].toString()+
                            " as Signup Bonus and Rs."+alldata[2].toString()
                            +" Referral Bonus when you join using "+myrefralid+" referral Code. " +
                            "DigiMob on Android app to download usinng link https://play.google.com/store/apps/details?id=com.zallaria.digimob.digi";

                }
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
