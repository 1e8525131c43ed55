/*
 * Collects a name, a mobile number and an amount for a transfer request, checks them against the
 * wallet balance passed in by the launching Intent, and posts them in the background. The click
 * listener validates the fields in order. Only when all of them pass does it build the
 * tilde-joined finalstring that AsyncCallWS later reads off the main thread. The task's
 * onPreExecute shows the shared progress dialog and onPostExecute dismisses it, then either plays
 * a sound and opens tabs or shows the server's reply in an error dialog.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigInteger;

public class paytopaytm extends AppCompatActivity {
    EditText editfirst;
    Button btnsubmit;
    ProgressDialog progress;
    EditText editmobile;
    EditText editamt;
    String balance="";
    String finalstring="";
    String userid="";
    TextView txtbalance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytopaytm);
        // userid comes from the "login" preferences, is null when no id was saved there, and
        // becomes the first field of every request.
        SharedPreferences sharedPreferences = getSharedPreferences("login",MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", null);
        // One non-cancellable dialog is shared by every AsyncCallWS run, so the user cannot
        // dismiss it while a request is in flight.
        progress = new ProgressDialog(paytopaytm.this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        editfirst=(EditText)findViewById(R.id.editfirst);
        editmobile=(EditText)findViewById(R.id.edituser);
        editamt=(EditText)findViewById(R.id.editamt);
        txtbalance=(TextView)findViewById(R.id.txtbalance);
        // Must hold a whole number: the amount check parses it with BigInteger, which throws
        // on anything else.
        balance =  getIntent().getStringExtra("balance");
        btnsubmit=(Button)findViewById(R.id.btnsubmit);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and stop at the first failure, so only one field
                // shows an error at a time.
                if(editfirst.getText().length()<1) {
                    editfirst.setError("Please Enter Name");
                    editfirst.requestFocus();
                }
                else if(editmobile.getText().length()<1) {
                    editmobile.setError("Please Enter Mobile");
                    editmobile.requestFocus();
                }
                else if(editmobile.getText().length()<10) {
                    editmobile.setError("Please Valid Mobile");
                    editmobile.requestFocus();
                }
                else if(editamt.getText().length()<1) {
                    editamt.setError("Please Enter Amount");
                    editamt.requestFocus();
                }else if(new BigInteger(balance).compareTo(new BigInteger(editamt.getText().toString())) < 0) {
                    editamt.setError("Please valid Amount");
                    editamt.requestFocus();
                }else {
                    // Tildes are stripped from user input because "~" separates the four fields;
                    // "Ra~m" becomes "Ram", which keeps the request as userid~mobile~name~amount.
                    finalstring = userid + "~"
                            + editmobile.getText().toString().replace("~", "") + "~"
                            + editfirst.getText().toString().replace("~", "") + "~"
                            + editamt.getText().toString().replace("~", "")
                    ;
                    // A fresh task is created on each click because an AsyncTask instance can be
                    // executed only once.
                    AsyncCallWS task = new AsyncCallWS();
                    task.execute();
                }
            }
        });
        // The balance is shown as whole rupees with ".00" appended, so "500" displays as
        // "Available Wallet Balance ₹ 500.00".
        txtbalance.setText("Available Wallet Balance ₹ "+balance+".00");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString s1= new SpannableString("Transfer ");
        SpannableString s2= new SpannableString("Balance");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),R.color.textmain )),0,s1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),R.color.textcolor )),0,s2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(s1,s2));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    /**
     * Starts MainActivity and finishes this screen instead of returning through the back stack;
     * the toolbar arrow also comes through here.
     */
    @Override
    public void onBackPressed(){
        Intent myIntents = new Intent(paytopaytm.this, MainActivity.class);
        startActivity(myIntents);
        finish();

    }
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        /**
         * Carries the server reply from doInBackground to onPostExecute and stays "" until the
         * call returns.
         */
        String loginStatus1 ="";
        @Override
        protected Void doInBackground(String... params) {
            // Runs on the background thread and reads finalstring, which the click handler sets
            // before calling execute.
            loginStatus1 = WebService.register(finalstring,"payrequest","");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            // This is a substring match, so any reply that contains "success" anywhere counts as
            // success.
            if(loginStatus1.contains("success")) {
                try{
                    AudioManager audio = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    audio.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                    // getIdentifier returns 0 when no raw resource named "register" exists, and
                    // MediaPlayer.create then returns null, so the calls on mp throw and the catch
                    // below shows the message.
                    int id = getResources().getIdentifier("register", "raw", getPackageName());
                    MediaPlayer mp = MediaPlayer.create(paytopaytm.this, id);
                    check.releaseWhenDone(mp);
                    mp.start();
                    Toast.makeText(getApplicationContext(), "Request Created Successfully", Toast.LENGTH_SHORT).show();
                }catch(Exception ee){
                    Toast.makeText(getApplicationContext(), ee.getMessage(), Toast.LENGTH_SHORT).show();

                }
                // This sits after the try/catch, so tabs opens on success even when the sound or
                // the toast fails.
                Intent intObj = new Intent(paytopaytm.this, tabs.class);
                startActivity(intObj);
            }else{

                // The raw server reply becomes the dialog text, so whatever the server sent back
                // on failure is shown to the user.
                AlertDialog alertDialog = new AlertDialog.Builder(paytopaytm.this, R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage(loginStatus1);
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
            progress.setMessage("Creating Request...., please wait.");
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

    }
}
