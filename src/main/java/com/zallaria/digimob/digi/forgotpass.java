package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.security.SecureRandom;

/**
 * Proves the user owns a registered mobile number before a password reset ("type" extra "pass",
 * goes on to forgotpass1) or a move of the account to this device ("type" extra "device", goes on
 * to chdevice). The number must be known to the server ("checkmobile"); an OTP is then sent to it
 * ("sendotp") and the typed OTP is compared here, as register does. The next screen gets the
 * number, with its "+91-" prefix, as the "mobile" extra.
 */
public class forgotpass extends AppCompatActivity {
    TextView txttitle;
    LinearLayout l1, l2;
    EditText editmobile, editText;
    Button mobilesubmit, otpsubmit;
    ProgressDialog progress;
    String type, mobile, otp, loginStatus1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpass);
        type = getIntent().getStringExtra("type");
        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        txttitle = (TextView) findViewById(R.id.txttitle);
        l1 = (LinearLayout) findViewById(R.id.l1);
        l2 = (LinearLayout) findViewById(R.id.l2);
        editmobile = (EditText) findViewById(R.id.editmobile);
        editText = (EditText) findViewById(R.id.editText);
        mobilesubmit = (Button) findViewById(R.id.mobilesubmit);
        otpsubmit = (Button) findViewById(R.id.otpsubmit);
        if ("device".equals(type)) {
            txttitle.setText("Change Device");
        } else {
            txttitle.setText("Forgot Password");
        }
        mobilesubmit.setEnabled(false);
        editmobile.setText("+91-");
        Selection.setSelection(editmobile.getText(), editmobile.getText().length());
        // Submit is enabled once "+91-" is followed by 10 digits; the prefix cannot be removed.
        editmobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editmobile.getText().length() == 14) {
                    mobilesubmit.setEnabled(true);
                } else {
                    mobilesubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().startsWith("+91-")) {
                    editmobile.setText("+91-");
                    Selection.setSelection(editmobile.getText(), editmobile.getText().length());
                }
            }
        });
        mobilesubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check.isNetworkAvailable(forgotpass.this)) {
                    mobile = editmobile.getText().toString();
                    AsyncCallWS task = new AsyncCallWS();
                    task.execute();
                } else {
                    Toast.makeText(getApplicationContext(), "No internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        otpsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText.getText().toString().equals(otp)) {
                    Intent myIntent;
                    if ("device".equals(type)) {
                        myIntent = new Intent(forgotpass.this, chdevice.class);
                    } else {
                        myIntent = new Intent(forgotpass.this, forgotpass1.class);
                    }
                    myIntent.putExtra("mobile", mobile);
                    startActivity(myIntent);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Enter Valid OTP", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the mobile ("+91-XXXXXXXXXX") to "checkmobile". The server answers "deviceexists" for a
     * registered number (register's refusal), which is the one this screen needs, and "success"
     * for an unknown one.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            progress.setMessage("Checking Mobile...., please wait.");
            progress.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            loginStatus1 = WebService.register(mobile, "checkmobile", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            if (loginStatus1.equals("deviceexists")) {
                sensms ts = new sensms();
                ts.execute();
            } else if (loginStatus1.equals("success")) {
                Toast.makeText(getApplicationContext(), "This number is not registered", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Something went wrong please try again !!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Makes a 4-digit OTP and sends "otp~mobile" (the 10 digits without "+91-") to "sendotp", which
     * answers "success" once the SMS is on its way.
     */
    private class sensms extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            progress.setMessage("Sending Otp...., please wait.");
            progress.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            otp = String.valueOf(new SecureRandom().nextInt(9000) + 1000);
            loginStatus1 = WebService.register(otp + "~" + mobile.replace("+91-", ""), "sendotp", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            if (loginStatus1.equals("success")) {
                l1.setVisibility(LinearLayout.GONE);
                l2.setVisibility(LinearLayout.VISIBLE);
                editText.requestFocus();
                Toast.makeText(getApplicationContext(), "Otp Sent", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Something went wrong please try again !!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
