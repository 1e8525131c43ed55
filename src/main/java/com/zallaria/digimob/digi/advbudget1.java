/*
 * Lets the user add an extra budget on top of a base amount from the launching intent. It shows
 * the running total as they type and posts the result to a web service. The intent extras advid,
 * addtype and amount are read once in onCreate, and each keystroke in the budget field calls calc,
 * which stores the sum in finalamount. On submit, advid, finalamount and the typed budget are
 * joined with "~" and sent by the background task. A reply containing "success" opens setloc with
 * the new total, and any other reply shows an error dialog.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class advbudget1 extends AppCompatActivity
{
    EditText editmobile;
    TextView txtamount,txtsms;
    String amount = "";
    String addtype = "";
    String advid = "";
    Button mobilesubmit;
    String finalamount;
    String finalstrings;
    ProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advbudget1);
        // These extras are the only source of the ad id, type and base amount; calc parses amount
        // with Integer.parseInt, so it must hold a whole number.
        advid = getIntent().getStringExtra("advid");
        addtype = getIntent().getStringExtra("addtype");
        amount = getIntent().getStringExtra("amount");
        // One non-cancelable dialog is shared with the background task, which shows it before the
        // request and dismisses it once the request returns.
        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // Two spans give "Target " and "Users" different colors before they are joined into the
        // toolbar title.
        SpannableString s = new SpannableString("Target ");
        SpannableString s1 = new SpannableString("Users");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv = (TextView) findViewById(R.id.toolbar_title);
        tv.setText(TextUtils.concat(s, s1));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation starts demo as a new activity rather than finishing this one.
                startActivity(new Intent(getApplicationContext(), demo.class));
            }
        });
        txtamount = (TextView)findViewById(R.id.txtamount);
        txtsms = (TextView)findViewById(R.id.txtsms);
        mobilesubmit = (Button)findViewById(R.id.mobilesubmit);
        editmobile = (EditText)findViewById(R.id.editmobile);
        txtamount.setText("Total Amount Rs. "+amount);
        editmobile.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Recomputing on every change keeps txtamount and finalamount in step with
                // whatever the field currently holds.
                calc();
            }
        });
        mobilesubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected here; any other text goes straight into the
                // request string.
                if (editmobile.getText().toString().equals("")) {
                    editmobile.setError("Budget required");
                    editmobile.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editmobile, InputMethodManager.SHOW_FORCED);
                }
                else
                {
                    // The payload is id, total and extra budget joined by "~", e.g. advid "12",
                    // total "600" and budget "100" give "12~600~100".
                    finalstrings = advid+"~"+finalamount+"~"+editmobile.getText().toString();
                    insertdata tsk = new insertdata();
                    tsk.execute();
                }
            }
        });
        txtsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This shortcut skips the budget update and forwards the unchanged base amount to
                // setloc.
                Intent myIntent = new Intent(advbudget1.this, setloc.class);
                myIntent.putExtra("advid", advid);
                myIntent.putExtra("addtype", addtype);
                myIntent.putExtra("amount", amount);
                startActivity(myIntent);
            }
        });
    }
    /**
     * Adds the typed budget to the base amount, e.g. amount "500" with "100" typed shows "Total
     * Amount Rs. 600" and sets finalamount to "600"; text that is not a whole number makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void calc()
    {
        // An empty budget field counts as zero extra budget
        String budget = editmobile.getText().toString();
        int totalamt = Integer.parseInt(amount) +(budget.isEmpty() ? 0 : Integer.parseInt(budget));
        txtamount.setText("Total Amount Rs. "+String.valueOf(totalamt));
        finalamount = String.valueOf(totalamt);
    }
    /**
     * Sends finalstrings to the "updatebudget" call off the UI thread and keeps the reply in
     * delimages for onPostExecute to inspect.
     */
    private class insertdata extends AsyncTask<String, Void, Void>
    {
        /**
         * Starting empty means that when no request is made, onPostExecute sees no "success" and
         * shows the error dialog.
         */
        String delimages= "";
        String[] newdata = new String[100];
        @Override
        protected Void doInBackground(String... strings)
        {
            if(check.isNetworkAvailable(advbudget1.this) == true)
            {
                delimages = WebService.register(finalstrings, "updatebudget", "");
            }
            else
            {
                // doInBackground runs on a worker thread, so the toast has to be posted to the UI
                // thread to be shown.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void response)
        {
            progress.dismiss();
            try
            {
                // Any reply containing "success" anywhere counts as success; every other reply,
                // including the empty one left when offline, ends in the error dialog.
                if (delimages.contains("success")) {
                    Intent myIntent = new Intent(advbudget1.this, setloc.class);
                    myIntent.putExtra("advid", advid);
                    myIntent.putExtra("addtype", addtype);
                    // Forwards the new total here, whereas the txtsms shortcut forwards the
                    // original base amount.
                    myIntent.putExtra("amount", finalamount);
                    advbudget1.this.startActivity(myIntent);
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(advbudget1.this, R.style.MyDialogTheme).create();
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
            }
            catch (Exception localException1)
            {
            }
        }

        @Override
        protected void onPreExecute() {
            progress.setMessage("please wait.");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

}
