/*
 * Asks a newly registering user for an optional reference code before the next registration step.
 * The mobile number received in the intent is passed on unchanged; a skip link opens register2
 * with an empty code, while the submit button captures the typed code and starts a background
 * check. The check shows a non-cancellable progress dialog, sends the code to the web service on a
 * worker thread, then dismisses the dialog and, by exact match on the reply, either shows an alert
 * or opens register2 with the code.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class regireferance extends AppCompatActivity {

    ProgressDialog progress;
    TextView  txtsms;
    Button mobilesubmit;
    EditText editmobile;
    String finalstring = "";
    String mobile="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regireferance);

        // Mobile number from the previous step; it is only forwarded to register2 on both paths
        // below.
        mobile=getIntent().getStringExtra("mobile");

        // Non-cancellable so back presses and outside taps cannot hide it while the check runs;
        // onPostExecute is the only place it is dismissed.
        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);

        txtsms=(TextView)findViewById(R.id.txtsms);
        mobilesubmit=(Button)findViewById(R.id.mobilesubmit);
        editmobile=(EditText)findViewById(R.id.editmobile);
        // The caps flag asks the soft keyboard to enter capitals; it does not convert text typed
        // or pasted by other means, so the code is sent exactly as entered.
        editmobile.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // Skip path: goes straight to register2 with an empty referral code and leaves this screen
        // on the back stack.
        txtsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent myIntent = new Intent(regireferance.this, register2.class);
                myIntent.putExtra("mobile", mobile);
                myIntent.putExtra("refer", "");
                startActivity(myIntent);
            }
        });

        mobilesubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The code is read on the UI thread before the task starts, since doInBackground
                // must not touch views; the shared field then holds the value for that request.
                finalstring = editmobile.getText().toString();

                // A new task per tap, because an AsyncTask instance cannot be executed twice.
                regireferance.AsyncCallWS task = new regireferance.AsyncCallWS();
                task.execute();
            }
        });

    }
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        String loginStatus1 = "";

        @Override
        protected Void doInBackground(String... arg0) {

            // Check the entered reference code with the server
            loginStatus1 = WebService.register( finalstring, "checreferal","");

            return null;
        }

        /**
         * Runs on the UI thread after doInBackground; the dialog is dismissed first so it is
         * closed whichever branch follows.
         */
        protected void onPostExecute(Void result) {
            progress.dismiss();
            if(loginStatus1.equals("success"))
            {
                AlertDialog alertDialog = new AlertDialog.Builder(regireferance.this,  R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Invalid Reference Code");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
            else if(loginStatus1.equals("deviceexists"))
            {
                Intent myIntent = new Intent(regireferance.this, register2.class);
                myIntent.putExtra("mobile", mobile);
                // Passes the code as typed under "refer", the same extra the skip path sets to an
                // empty string.
                myIntent.putExtra("refer", finalstring);
                startActivity(myIntent);
            }
            else
            {
                // Any reply other than the two exact strings above, including an empty one, ends
                // here with a generic retry message and keeps the user on this screen.
                AlertDialog alertDialog = new AlertDialog.Builder(regireferance.this,  R.style.MyDialogTheme).create();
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
        protected void onProgressUpdate(Void... values) {
        }
        protected void onPreExecute() {
            // Shown on the UI thread before doInBackground starts, so the message stays up for the
            // whole request.
            progress.setMessage("Checking...., please wait.");
            progress.show();
        }
    }
}
