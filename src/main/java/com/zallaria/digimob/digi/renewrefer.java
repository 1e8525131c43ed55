/*
 * Lets the user enter a referral code while renewing an advertisement, checks the code with the
 * server, and opens renewadvertise with the advertisement type, id and accepted code. onCreate
 * reads the stored user id and starts Asyncgetmy, which fetches the user's own referral value into
 * myrefralid. It then wires a skip link and a submit button. Submitting copies the field into
 * finalstring before AsyncCallWS runs, because that task reads the field on its background thread.
 * Both tasks share one non-cancelable progress dialog, which blocks the screen from onPreExecute
 * until onPostExecute.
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

public class renewrefer extends AppCompatActivity {

    EditText editmobile;
    TextView txtsms, txttype;
    /**
     * Snapshot of the entered code, taken on submit; AsyncCallWS sends it to the server and
     * forwards it as the "refer" extra.
     */
    String finalstring;
    Button mobilesubmit;
    /**
     * addtype and advid come from the launching intent and are passed on unchanged to
     * renewadvertise; userid comes from the "login" preferences.
     */
    String addtype = "", edits = "", userid = "", myrefralid = "", advid = "";
    ProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_advreferel);
        // One dialog instance serves both tasks; making it non-cancelable keeps the user from
        // acting while a request is in flight.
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
        SpannableString s1 = new SpannableString("Enter ");
        SpannableString s2 = new SpannableString("Referral ID");
        // Two differently colored spans form the toolbar title "Enter Referral ID": the first word
        // uses textmain and the rest uses textcolor.
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView abv = (TextView) findViewById(R.id.toolbar_title);
        abv.setText(TextUtils.concat(s1, s2));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        SharedPreferences userSave = getSharedPreferences("login", 0);
        // Null when no user id has been stored; the value is still sent as-is to the server by
        // Asyncgetmy.
        userid = userSave.getString("userid", null);

        // Runs before the intent extras are read, since the request needs only userid.
        Asyncgetmy atask = new Asyncgetmy();
        atask.execute();

        addtype = getIntent().getStringExtra("addtype");
        advid = getIntent().getStringExtra("advid");

        // The launching intent must carry addtype, because it is compared directly. "Freemium" is
        // shown as "Standard  Advertisement"; any other value, say "Premium", becomes "Premium
        // Advertisement".
        if (addtype.equals("Freemium")) {
            txttype.setText("Standard  Advertisement");
        } else {
            txttype.setText(addtype + "  Advertisement");
        }

        // Asks the keyboard for capital letters; this is a hint to the input method and does not
        // convert lowercase text.
        editmobile.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        txtsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Skipping the code opens the renewal screen with an empty "refer" extra, so
                // renewadvertise gets the same three extras on either path.
                Intent myIntent = new Intent(renewrefer.this, renewadvertise.class);


                myIntent.putExtra("addtype", addtype);
                myIntent.putExtra("advid", advid);
                myIntent.putExtra("refer", "");
                startActivity(myIntent);
            }

        });
        // onclick button  mobile entery
        mobilesubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is rejected; a value made of spaces is sent to the
                // server.
                if (editmobile.getText().toString().equals("")) {

                    editmobile.setError("Referral Code required");
                    editmobile.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Forces the soft keyboard up so the user can type the missing code right
                    // away.
                    imm.showSoftInput(editmobile, InputMethodManager.SHOW_FORCED);
                } else {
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

    private class Asyncgetmy extends AsyncTask<String, Void, Void> {


        String loginStatus1 = "";

        @Override
        protected Void doInBackground(String... params) {

            // Asks the server for this user's referral value with the "getmyreferel" action and
            // keeps the raw reply for onPostExecute.
            loginStatus1 = WebService.register(userid, "getmyreferel", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();

            // A "fail" or "error" reply leaves myrefralid at its empty default; any other reply
            // becomes the stored value.
            if (loginStatus1.equals("fail") || loginStatus1.equals("error")) {


            } else {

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

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {


        String loginStatus1 = "";

        @Override
        protected Void doInBackground(String... params) {


            // Validates the entered code with the "checreferal" action; the reply decides which
            // branch onPostExecute takes.
            loginStatus1 = WebService.register(finalstring, "checreferal", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();

            // Reply mapping: exactly "success" shows the invalid-code dialog, "deviceexists" moves
            // on to renewadvertise, and any other reply shows the generic retry dialog.
            if (loginStatus1.equals("success")) {
                android.support.v7.app.AlertDialog alertDialog = new AlertDialog.Builder(renewrefer.this, R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Invalid Reference Code");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else if (loginStatus1.equals("deviceexists")) {
                // The accepted code goes out as "refer" along with addtype and advid; this screen
                // is not finished, so back returns here.
                Intent myIntent = new Intent(renewrefer.this, renewadvertise.class);
                myIntent.putExtra("refer", finalstring);
                myIntent.putExtra("addtype", addtype);
                myIntent.putExtra("advid", advid);
                startActivity(myIntent);
            } else {
                android.support.v7.app.AlertDialog alertDialog = new AlertDialog.Builder(renewrefer.this, R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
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
            // The dialog stays up until onPostExecute dismisses it, and because it is
            // non-cancelable, submit cannot be pressed again in the meantime.
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }


    }


}
