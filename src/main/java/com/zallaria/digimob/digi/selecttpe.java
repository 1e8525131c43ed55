/*
 * Shows the two advertising plans, fetches their starting prices and day periods from the web
 * service in the background, and forwards the chosen plan with its price to advreferel. onCreate
 * reads the stored email flag from the "login" preferences, wires the buttons and starts getmoney.
 * Its onPostExecute fills the plan texts and the premium and freemium fields, which the button
 * handlers later send as the "amount" extra. The progress dialog is shown in onPreExecute and
 * dismissed in onPostExecute, so it covers the whole fetch.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

public class selecttpe extends AppCompatActivity {
TextView txtpremium,txtfreemium,txtlearnmore;
    Button btnprem,btnfreem;
    /**
     * Holds the "~"-separated fields of the last successful reply; the split result replaces this
     * initial 20-slot array outright.
     */
    String[] advdata=new String[20];
    ProgressDialog progress;
    /**
     * premium and freemium hold the fetched prices only after a successful reply, so a button
     * tapped before then sends the initial value as "amount".
     */
    String premium="",freemium = "",emailverf="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecttpe);

        // Mode 0 is MODE_PRIVATE; getString yields null when "emailver" was never stored.
        SharedPreferences pref=getSharedPreferences("login",0);
        emailverf=pref.getString("emailver",null);
        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        btnprem =(Button) findViewById(R.id.btnprem);
        btnfreem =(Button) findViewById(R.id.btnfreem);
        txtpremium =(TextView) findViewById(R.id.txtpremium);
        txtfreemium =(TextView) findViewById(R.id.txtfreemium);
        txtlearnmore=(TextView)findViewById(R.id.txtlearnmore);
        // The fetch starts before the click listeners are set, so the buttons already respond
        // while the prices are still loading.
        getmoney task = new getmoney();
        task.execute();
        txtlearnmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntents = new Intent(selecttpe.this,
                        sliders.class);
                startActivity(myIntents);

            }
        });

        btnprem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any stored flag other than "1" opens advreferel with the plan name and its
                // fetched price, and a flag of "1" shows the snackbar instead; the Freemium
                // handler below follows the same rule and differs only in the plan name and price
                // it sends.
                if(!emailverf.equals("1")) {
                    Intent myIntent = new Intent(selecttpe.this, advreferel.class);
                    myIntent.putExtra("addtype", "Premium");
                    myIntent.putExtra("amount", premium);
                    startActivity(myIntent);
                }else{

                    Snackbar snackbar=Snackbar.make(findViewById(R.id.mainlay),"Please verify Email id First",Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.RED);
                    snackbar.show();
                }

            }
        });
        btnfreem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!emailverf.equals("1")) {
                    Intent myIntent = new Intent(selecttpe.this, advreferel.class);
                    myIntent.putExtra("addtype", "Freemium");
                    myIntent.putExtra("amount", freemium);
                    startActivity(myIntent);
                }else{
                    Snackbar snackbar=Snackbar.make(findViewById(R.id.mainlay),"Please verify Email id First",Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.RED);
                    snackbar.show();

                }

            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The toolbar title is built from two spans so that each word gets its own colour
        // resource.
        SpannableString s1 = new SpannableString("Select ");
        SpannableString s2 = new SpannableString("Advertise");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tv = (TextView) findViewById(R.id.toolbar_title);
        tv.setText(TextUtils.concat(s1, s2));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Keeps the default behaviour, so both the system back and the toolbar arrow simply close this
     * screen.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Fetches the plan prices off the main thread; the reply is kept in delimages for
     * onPostExecute, which runs on the UI thread and updates the views.
     */
    private class getmoney extends AsyncTask<String, Void, Void> {
    String delimages = "";
        @Override
        protected Void doInBackground(String... params) {

            // When offline no request is made, and the toast is posted through runOnUiThread
            // because doInBackground runs on a worker thread; delimages then does not contain
            // "success", so onPostExecute shows the error dialog.
            if (check.isNetworkAvailable(selecttpe.this)) {
                delimages = WebService.register("", "getmoney", "");
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            try {
                // Uses contains rather than equals, so the token may sit anywhere in the reply.
                // For example, "success~250~100~30~15" splits into fields where index 1 is 250 and
                // index 3 is 30, giving "Starting from Rs.250 for 30 Days period" for Premium and
                // Rs.100 for 15 days for Freemium.
                if (delimages.contains("success")) {
                    // A reply with fewer than five fields throws at the array index, and the empty
                    // catch below absorbs it, leaving the texts and prices as they were.
                    advdata=delimages.split("~");
                    txtpremium.setText("Starting from Rs."+advdata[1].toString()+" for "+advdata[3].toString()+ " Days period");
                    txtfreemium.setText("Starting from Rs."+advdata[2].toString()+" for "+advdata[4].toString()+ " Days period");
                    premium=advdata[1].toString();
                    freemium=advdata[2].toString();

                }else{
                    AlertDialog alertDialog = new AlertDialog.Builder(selecttpe.this,R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Something Went Wrong Please try again!!");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });
                    alertDialog.show();
                }
            } catch (Exception e) {

            }
        }

        /**
         * Runs on the UI thread before doInBackground, so the non-cancelable dialog blocks the
         * screen until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            progress.setMessage("Getting Information...., please wait.");
            progress.setCancelable(false);
            progress.show();

        }

        /**
         * Nothing calls publishProgress, so this hook never does any work.
         */
        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }


}
