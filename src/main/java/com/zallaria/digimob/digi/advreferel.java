/*
 * Lets the user enter a referral code before creating an advertisement, or skip it, and then opens
 * createadd carrying the ad type, the amount and the code. On start it reads the stored user id,
 * fetches the user's own referral value in the background through Asyncgetmy, and labels the
 * screen from the addtype extra. Submitting a non-empty code runs AsyncCallWS, which checks it
 * through WebService.register and, on the reply deviceexists, forwards it as the refer extra.
 * Skipping forwards an empty refer instead. Both background tasks share one non-cancelable
 * progress dialog, shown in onPreExecute and dismissed in onPostExecute.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class advreferel extends AppCompatActivity {
    EditText editmobile;
    Button mobilesubmit;
    /**
     * Code captured at submit time; AsyncCallWS sends it and then forwards it, so edits made to
     * the field during the request don't change what is sent.
     */
    String finalstring;
    ProgressDialog progress;
    TextView txtsms,txttype;
    /**
     * amount and addtype come from the launching intent and are passed on unchanged to createadd
     * on both the skip path and the submit path.
     */
    String amount = "";
    String addtype = "";
    String edits = "";
    String userid = "";
    /**
     * Set by Asyncgetmy to the server's reply unless that reply is fail or error, in which case it
     * stays empty.
     */
    String myrefralid = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advreferel);
        // Not cancelable, so the user can't dismiss the wait dialog while a request is pending;
        // both tasks reuse this single instance.
        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        txtsms = (TextView) findViewById(R.id.txtsms);
        mobilesubmit = (Button) findViewById(R.id.mobilesubmit);
        editmobile = (EditText) findViewById(R.id.editmobile);
        txttype = (TextView) findViewById(R.id.txttype);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The title is built from two spans so the two words take different colours;
        // TextUtils.concat keeps the spans when joining them.
        SpannableString s = new SpannableString("Enter ");
        SpannableString ss = new SpannableString("Referral ID");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),
                R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),
                R.color.textcolor)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tx = (TextView) findViewById(R.id.toolbar_title);
        tx.setText(TextUtils.concat(s,ss));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     // Handle the back button event
                                                     onBackPressed();
                                                 }
                                             }
        );
        // Mode 0 is MODE_PRIVATE; userid is null if no value was stored under userid, and that
        // null is what Asyncgetmy then sends.
        SharedPreferences pref = getSharedPreferences("login", 0); // 0 - for private mode
        userid = pref.getString("userid", null);
        // Started before the extras are read; it only fills myrefralid and does not affect the
        // rest of onCreate.
        new Asyncgetmy().execute();
        addtype = getIntent().getStringExtra("addtype");
        amount = getIntent().getStringExtra("amount");
        // The Freemium type is shown to the user as Standard; any other type is shown by its own
        // name, so Premium becomes "Premium  Advertisement".
        if(addtype.equals("Freemium")){
            txttype.setText("Standard  Advertisement");
        }else{
            txttype.setText(addtype+"  Advertisement");

        }
        // The caps-characters flag asks the keyboard to offer upper-case letters, but text entered
        // in lower case is still accepted as typed.
        editmobile.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        txtsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip path: opens createadd with an empty refer so the ad is created without a
                // code.
                Intent myIntent = new Intent(advreferel.this, createadd.class);
                myIntent.putExtra("addtype",addtype);
                myIntent.putExtra("amount",amount);
                myIntent.putExtra("refer","");
                startActivity(myIntent);

            }
        });
        mobilesubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty field is rejected; a code made of spaces passes and is
                // sent as it is.
                if(editmobile.getText().toString().equals("")){
                    editmobile.setError("Referral Code required");
                    editmobile.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editmobile, InputMethodManager.SHOW_FORCED);
                }else{
                    finalstring = editmobile.getText().toString();
                    AsyncCallWS task = new AsyncCallWS();
                    task.execute();

                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends finalstring with the action checreferal and chooses the next step from the reply
     * string.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        String loginStatus1 = "";
        @Override
        protected Void doInBackground(String... params) {
            // The third argument is always empty here; the reply is kept in a field so
            // onPostExecute can read it on the UI thread.
            loginStatus1 = WebService.register(finalstring,"checreferal","");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissed first so the wait dialog is gone whichever branch follows.
            progress.dismiss();
            // A reply of success shows the invalid-code dialog, deviceexists continues to
            // createadd with the code, and any other reply shows a generic error.
            if(loginStatus1.equals("success")) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        advreferel.this, R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Invalid Reference Code");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }else if(loginStatus1.equals("deviceexists")){
                Intent myIntent = new Intent(advreferel.this, createadd.class);
                myIntent.putExtra("refer",finalstring);
                myIntent.putExtra("addtype",addtype);
                myIntent.putExtra("amount",amount);
                startActivity(myIntent);
            }else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        advreferel.this, R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }

        }

        @Override
        protected void onPreExecute() {
            progress.setMessage("Checking...., please wait.");
            progress.show();

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    /**
     * Fetches the value held for the current user with the action getmyreferel.
     */
    private class Asyncgetmy extends AsyncTask<String, Void, Void> {
        String loginStatus1 = "";
        @Override
        protected Void doInBackground(String... params) {
            loginStatus1 = WebService.register(userid,"getmyreferel","");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            // fail and error leave myrefralid empty; any other reply, for example a code string,
            // is stored as the user's referral id.
            if(loginStatus1.equals("fail")){

            }else  if(loginStatus1.equals("error")){

            }else{
                myrefralid = loginStatus1;
            }

        }

        @Override
        protected void onPreExecute() {
            progress.setMessage("Checking...., please wait.");
            progress.show();

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
