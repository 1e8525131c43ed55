/*
 * Runs a two-step phone verification before sign-up. The user types a number after a fixed "+91-"
 * prefix, and AsyncCallWS sends it to WebService.register with "checkmobile". On "success" it
 * chains sensms, which makes a fresh four-digit code, sends it with the number via "sendotp", and
 * swaps panel l1 for l2. The user then types the code, and otpsubmit compares it with the field
 * otp; on a match it starts regireferance with the number. Both tasks share the progress dialog
 * and loginStatus1, which doInBackground writes and onPostExecute reads.
 */
package com.zallaria.digimob.digi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.security.SecureRandom;

public class register extends AppCompatActivity {
    /**
     * nextInt(9000)+1000 gives 1000..9999, so every code has exactly four digits, which is the
     * length checkbutton waits for; for example a draw of 0 gives "1000" and 8999 gives "9999".
     */
    int randomPIN;
    TextView txtsms,txtcode,txtdidnt;
    /**
     * Holds the resend link's original colours so sensms.onPostExecute can restore them after the
     * link has been greyed out.
     */
    ColorStateList codeColor;
    String text;
    EditText editText;
    LinearLayout l1,l2;
    /**
     * The code that typed input is compared against; each sensms run replaces it, so only the most
     * recently generated code matches.
     */
    String otp;
    private Button mobilesubmit,otpsubmit;
    private EditText editmobile;
    /**
     * Snapshot of the number field, prefix included, taken at click time for the AsyncCallWS
     * background thread to send.
     */
    String finalstring;
    private EditText mPinFirstDigitEditText;
    ProgressDialog progress;
    private EditText mPinForthDigitEditText;
    private EditText mPinSecondDigitEditText;
    private EditText mPinThirdDigitEditText;
    /**
     * Server reply shared by both tasks: doInBackground sets it and onPostExecute branches on it,
     * and AsyncTask runs those two steps in that order.
     */
    String loginStatus1;
    private int MY_PERMISSIONS_REQUEST_SMS_RECEIVE=10;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_register);
        // Asks for RECEIVE_SMS at startup with request code 10 from
        // MY_PERMISSIONS_REQUEST_SMS_RECEIVE.
        ActivityCompat.requestPermissions( this,
                new String[] {  android.Manifest.permission.RECEIVE_SMS  },
                MY_PERMISSIONS_REQUEST_SMS_RECEIVE );
        // permitAll drops StrictMode's thread checks, so disk or network work on the UI thread
        // raises no StrictMode penalty on any version above 9.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        Typeface regular = Typeface.createFromAsset(getAssets(),"fonts/regular.otf");
        Typeface italic = Typeface.createFromAsset(getAssets(),"fonts/italic.ttf");
        Typeface bold = Typeface.createFromAsset(getAssets(),"fonts/bold.otf");
        progress = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        txtdidnt=(TextView)findViewById(R.id.txtdidnt);
        otpsubmit=(Button)findViewById(R.id.otpsubmit);
        editText=(EditText)findViewById(R.id.editText);
        text=editText.getText().toString();
        mobilesubmit=(Button)findViewById(R.id.mobilesubmit);
        editmobile=(EditText)findViewById(R.id.editmobile);
        txtsms=(TextView)findViewById(R.id.txtsms);
        txtcode=(TextView)findViewById(R.id.txtcode);
        // Saved before the grey colour is applied, otherwise the restore in sensms would bring
        // back grey.
        codeColor=txtcode.getTextColors();
        // The resend link starts greyed and disabled and is first enabled when a sensms run
        // finishes.
        txtcode.setTextColor(Color.GRAY);
        txtcode.setEnabled(false);
        // Resend starts a new sensms, which makes a new code, and greys the link until that run's
        // onPostExecute re-enables it, so repeated taps cannot overlap.
        txtcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check.isNetworkAvailable(register.this)) {
                    sensms ts=new sensms();
                    ts.execute();
                    txtcode.setTextColor(Color.GRAY);
                    txtcode.setEnabled(false);
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.hello), "No internet connection!", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.RED);
                    snackbar.show();
                }
            }
        });
        txtdidnt.setTypeface(italic);
        txtcode.setTypeface(regular);
        txtsms.setTypeface(italic);
        otpsubmit.setTypeface(bold);
        editmobile.setTypeface(regular);
        mobilesubmit.setTypeface(bold);
        l1=(LinearLayout)findViewById(R.id.l1);
        l2=(LinearLayout)findViewById(R.id.l2);
        otpsubmit.setEnabled(false);
        mobilesubmit.setEnabled(false);
        randomPIN = new SecureRandom().nextInt(9000)+ 1000;
        otp=String.valueOf(randomPIN);
        // The prefix is four characters, so the length-14 check below allows exactly ten digits
        // after it.
        editmobile.setText("+91-");
        // Puts the cursor after the prefix so typing appends digits rather than inserting before
        // "+91-".
        Selection.setSelection(editmobile.getText(), editmobile.getText().length());
        mobilesubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check.isNetworkAvailable(register.this)) {
                    finalstring =editmobile.getText().toString();
                    AsyncCallWS task = new AsyncCallWS();
                    task.execute();
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.hello), "No internet connection!", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.RED);
                    snackbar.show();
                }
            }
        });
        otpsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check.isNetworkAvailable(register.this)) {
                    // Exact string comparison; since codes run from 1000 to 9999 there are no
                    // leading zeros, so "0123"-style input never matches.
                    if(editText.getText().toString().equals(otp)) {

                        Intent myIntent = new Intent(register.this, regireferance.class);
                        // Passes the full field text, so the next screen receives the number with
                        // its "+91-" prefix.
                        myIntent.putExtra("mobile", editmobile.getText().toString());
                        startActivity(myIntent);
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(register.this,R.style.MyDialogTheme).create();
                        alertDialog.setTitle("Warning");
                        alertDialog.setMessage("Please Enter Valid OTP");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        }
                                });
                        alertDialog.show();
                    }
                } else {
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.hello), "No internet connection!", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.RED);
                    snackbar.show();
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checked on every edit so the submit button tracks the current length,
                // including deletions.
                checkbutton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Listens for local broadcasts with action "otp"; the matching unregister in onDestroy
        // ends this registration with the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("otp"));
        editmobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 14 = 4 prefix characters + 10 digits, for example "+91-9876543210"; any other
                // length disables submit.
                if (editmobile.getText().length() == 14) {
                    mobilesubmit.setEnabled(true);
                } else {
                    mobilesubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // If an edit damages the prefix, the whole field is reset to "+91-" and any digits
                // are discarded; setText fires this watcher again, but the new text starts with
                // the prefix, so the reset does not repeat.
                if(!s.toString().startsWith("+91-"))
                {
                    editmobile.setText("+91-");
                    Selection.setSelection(editmobile.getText(), editmobile.getText().length());

                }
            }
        });
    }
    /**
     * Enables code submission only when exactly four characters are present, matching the
     * 1000..9999 code range.
     */
    public void checkbutton()
    {
        if(editText.getText().length()==4)
        {
            otpsubmit.setEnabled(true);
        }
        else
        {
            otpsubmit.setEnabled(false);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    boolean delete=false;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // The filter registered in onCreate admits only "otp", so this check passes for every
            // delivered intent.
            if (intent.getAction().equalsIgnoreCase("otp")) {
                final String message = intent.getStringExtra("message");

            }
        }
    };
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
    /**
     * First step: asks the server about the number captured in finalstring; the params argument is
     * ignored.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {

            loginStatus1 = WebService.register(finalstring,"checkmobile","");

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissed first because the success path starts sensms, whose onPreExecute shows the
            // same dialog again with its own message.
            progress.dismiss();
            // "success" goes on to sending the code, "deviceexists" reports a number already in
            // use, and any other reply gets a generic error.
            if (loginStatus1.equals("success")) {

                sensms ts=new sensms();
                ts.execute();
            }
            else if (loginStatus1.equals("deviceexists")) {

                android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(register.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Number already Exists Please use another number");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
            else {

                android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(register.this,R.style.MyDialogTheme).create();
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
            progress.setMessage("Registering...., please wait.");
            progress.show();

        }

        @Override
        protected void onProgressUpdate(Void... values) {}
    }
    /**
     * Second step: makes the code, asks the server to deliver it, and on success reveals the
     * code-entry panel.
     */
    private class sensms extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // The local variable hides the field; the new value goes into otp before the request,
            // so the code compared on submit is the one just sent.
            int randomPIN = new SecureRandom().nextInt(9000)+ 1000;
            otp=String.valueOf(randomPIN);
            String message="Welcome to DigiMob Services,\nYour otp is  "+randomPIN +" \nNever Share this to Anyone";
            String fetchmob=editmobile.getText().toString();
            // Strips the prefix so the server gets only the ten digits.
            fetchmob=fetchmob.replace("+91-","");
            // Payload is "code~number", for example "4821~9876543210", with "sendotp" as the
            // action.
            loginStatus1 = WebService.register(otp+"~"+fetchmob,"sendotp","");
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            // The resend link is re-enabled whatever the outcome, so the user can retry after a
            // failure.
            txtcode.setTextColor(codeColor);
            txtcode.setEnabled(true);
            // Only an exact "success" hides the number panel and shows the code panel; "error" and
            // anything else leave l1 in place.
            if (loginStatus1.equals("success")) {
                l1.setVisibility(LinearLayout.GONE);
                l2.setVisibility(LinearLayout.VISIBLE);
                editText.requestFocus();
                Toast.makeText(getApplicationContext(),"Otp Sent",Toast.LENGTH_SHORT).show();
            }
            else if (loginStatus1.equals("error")) {
                android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(register.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again !!");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();

            }
            else {

                android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(register.this,R.style.MyDialogTheme).create();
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
            // Shows the same shared dialog that AsyncCallWS dismissed just before starting this
            // task.
            progress.setMessage("Sending Otp...., please wait.");
            progress.show();

        }

        @Override
        protected void onProgressUpdate(Void... values) {}
    }
}
