/*
 * Checks the user's current password as the first step of changing it. The submit handler checks
 * connectivity and a non-empty password, then builds finalstring as mobile, ANDROID_ID and
 * password, with no device name. AsyncCallWS sends it with the "checkpass" action. On "success" it
 * opens checkpass1 with the mobile number, and on "Password" or "fail" it shows an error dialog.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class checkpass extends AppCompatActivity {
    EditText editpass;
    Button mobilesubmit;
    String finalstring,mobile,loginStatus1;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkpass);
        // The mobile number comes from the launching intent and is passed on to checkpass1 on
        // success.
        mobile=getIntent().getStringExtra("mobile");
        progress = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        editpass = (EditText) findViewById(R.id.editpass);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        SpannableString firstPart = new SpannableString("Change ");
        firstPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, firstPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString lastPart = new SpannableString("Password");
        lastPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, lastPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(firstPart, lastPart));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toolbar arrow starts MainActivity instead of calling onBackPressed, so it
                // does not simply pop this screen.
                checkpass.this.startActivity(new Intent(checkpass.this.getApplicationContext(), MainActivity.class));
            }
        });

        mobilesubmit = (Button) findViewById(R.id.mobilesubmit);
        mobilesubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(check.isNetworkAvailable(checkpass.this)){
                    // Only an empty field is rejected. A password of spaces passes.
                    if(editpass.getText().length()<1) {
                        editpass.setError("Please Enter Password");
                        editpass.requestFocus();
                    }
                    else{
                        String device = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                        // Tilde-joined as mobile~ANDROID_ID~password, for example "m~id~pw". Any
                        // "~" typed in the password is removed so the three fields stay separate.
                        finalstring = mobile+"~"+device+"~"+editpass.getText().toString().replace("~","");
                        // A new task per click, because one AsyncTask instance can run only once.
                        AsyncCallWS task = new AsyncCallWS();
                        task.execute();
                    }
                }else {
                    Snackbar snackbar=Snackbar.make(findViewById(R.id.hello), "No internet connection!", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.RED);
                    snackbar.show();
                }
            }
        });
    }
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // Checked again on the worker thread. Offline, loginStatus1 is not assigned in this
            // run.
            if(check.isNetworkAvailable(checkpass.this)) {
                loginStatus1 = WebService.register(finalstring,  "checkpass", "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            // Any reply other than these three, including null, leaves the user on this screen
            // with only the progress dialog dismissed.
            if("success".equals(loginStatus1))
            {

                    // checkpass1 needs the mobile number, so it is forwarded as the "mobile"
                    // extra.
                    Intent intObj = new Intent(checkpass.this, checkpass1.class);
                intObj.putExtra("mobile",mobile);
                    startActivity(intObj);


            }
            else if("Password".equals(loginStatus1))
            {
                final AlertDialog alertDialog = new AlertDialog.Builder(checkpass.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Invalid Password");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });
                alertDialog.show();

            }
            else if("fail".equals(loginStatus1))
            {
                final AlertDialog alertDialog = new AlertDialog.Builder(checkpass.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Some Error while Registation Process Please Try Again Later");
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
            // Runs on the UI thread before doInBackground, so the dialog covers the whole request.
            progress.setMessage("Checking Password...., please wait.");
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
