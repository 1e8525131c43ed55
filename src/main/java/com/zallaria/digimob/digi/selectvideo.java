/*
 * Lets the user choose between a slide-based and a video-based ad for the advertisement named by
 * the incoming "advid", carrying "advid" and "addtype" on to slide1 or setvideo. onCreate reads
 * both extras, wires the buttons and starts Asyncgetimage. That task asks the web service for the
 * ad's current type with "getstype" and restyles the buttons from the reply. Both the system back
 * and the toolbar arrow go through onBackPressed, which reopens selectslider rather than returning
 * to the previous screen.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class selectvideo extends AppCompatActivity {
    /**
     * loginStatus1 is written on the worker thread and read in onPostExecute; it stays null when
     * the device was offline.
     */
    String loginStatus1,advid,addtype;
    Button btnprem, btnfreem;

    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectvideo);
        // Both extras are only passed along unchanged, so a missing one reaches the next screens
        // as null.
        advid = getIntent().getStringExtra("advid");
        addtype = getIntent().getStringExtra("addtype");
        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        btnprem = (Button) findViewById(R.id.btnprem);
        btnfreem = (Button) findViewById(R.id.btnfreem);

        // The lookup starts before the listeners are attached, and the buttons stay clickable
        // while it runs.
        Asyncgetimage gevden = new Asyncgetimage();
        gevden.execute();
        // btnprem leads to slide1 with ctype "slide", and btnfreem leads to setvideo with ctype
        // "video"; both pass the same advid and addtype.
        btnprem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(selectvideo.this, slide1.class);
                myIntent.putExtra("ctype", "slide");
                myIntent.putExtra("advid", advid);
                myIntent.putExtra("addtype", addtype);
                startActivity(myIntent);

            }
        });
        btnfreem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(selectvideo.this, setvideo.class);
                myIntent.putExtra("ctype", "video");
                myIntent.putExtra("advid", advid);
                myIntent.putExtra("addtype", addtype);
                startActivity(myIntent);

            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString s1 = new SpannableString("Choose ");
        SpannableString s2 = new SpannableString("One");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tv = (TextView) findViewById(R.id.toolbar_title);
        tv.setText(TextUtils.concat(s1, s2));
        // The arrow calls the overridden onBackPressed, so it also reopens selectslider and
        // finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Back opens selectslider with the same advid and addtype, in place of this activity.
     */
    public void onBackPressed() {


        Intent myIntent = new Intent(selectvideo.this, selectslider.class);
        myIntent.putExtra("addtype", addtype);
        myIntent.putExtra("advid",advid);
        startActivity(myIntent);
        finish();


    }
    /**
     * Looks up which content type the ad already has; the reply decides which button is drawn
     * grey.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            // When offline the toast is posted to the UI thread, since doInBackground runs on a
            // worker thread.
            if (check.isNetworkAvailable(selectvideo.this)) {
                loginStatus1 = WebService.register(advid,"getstype","");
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
                // Replies are matched exactly. A reply matching none of the four strings leaves
                // the buttons as laid out. A null reply throws at equals and is absorbed by the
                // empty catch.
                if (loginStatus1.equals("fail")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            selectvideo.this,R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");

                    alertDialog.setMessage("Some Error while Registation Process Please Try Again Later");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });
                    alertDialog.show();
                } else if (loginStatus1.equals("nf")) {
                    // Only the "nf" reply calls setEnabled, turning both buttons on with the
                    // normal background.
                    btnprem.setEnabled(true);
                    btnfreem.setEnabled(true);
                    btnfreem.setBackgroundResource(R.drawable.circle);
                    btnprem.setBackgroundResource(R.drawable.circle);
                } else if (loginStatus1.equals("slide")) {
                    btnfreem.setBackgroundResource(R.drawable.circle);
                    btnprem.setBackgroundResource(R.drawable.circlegrey);

                } else if (loginStatus1.equals("video")) {
                    btnfreem.setBackgroundResource(R.drawable.circlegrey);
                    btnprem.setBackgroundResource(R.drawable.circle);
                }
            } catch (Exception e) {

            }
        }

        /**
         * Sets the message and the cancel rule only; the dialog is not shown here, and
         * onPostExecute still calls dismiss on it.
         */
        @Override
        protected void onPreExecute() {
            progress.setMessage("please wait.");
            progress.setCancelable(false);
        }

        /**
         * No publishProgress call exists, so this stays empty.
         */
        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }


}
