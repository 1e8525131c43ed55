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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The advert's place on the map, the latitude and longitude its page opens in maps: saved with "updateloc", or
 * skipped; then on to the logo (setlogo). Extras: advid, addtype, amount (as advbudget1 passes them).
 */
public class setloc extends AppCompatActivity {
    EditText editlat, editlon;
    Button mobilesubmit;
    TextView txtsms;
    String advid = "", addtype = "", finalstrings = "";
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setloc);
        advid = getIntent().getStringExtra("advid");
        addtype = getIntent().getStringExtra("addtype");
        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString s = new SpannableString("Map ");
        SpannableString s1 = new SpannableString("Location");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.toolbar_title)).setText(TextUtils.concat(s, s1));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        editlat = (EditText) findViewById(R.id.editlat);
        editlon = (EditText) findViewById(R.id.editlon);
        mobilesubmit = (Button) findViewById(R.id.mobilesubmit);
        txtsms = (TextView) findViewById(R.id.txtsms);
        mobilesubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText empty = editlat.getText().toString().equals("") ? editlat
                        : editlon.getText().toString().equals("") ? editlon : null;
                if (empty != null) {
                    empty.setError(empty == editlat ? "Latitude required" : "Longitude required");
                    empty.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(empty, InputMethodManager.SHOW_FORCED);
                } else {
                    finalstrings = advid + "~" + editlat.getText().toString() + "~" + editlon.getText().toString();
                    new insertdata().execute();
                }
            }
        });
        txtsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });
    }

    private void next() {
        Intent myIntent = new Intent(setloc.this, setlogo.class);
        myIntent.putExtra("advid", advid);
        myIntent.putExtra("addtype", addtype);
        startActivity(myIntent);
    }

    /**
     * Sends advid~latitude~longitude to "updateloc"; "success" moves on to the logo.
     */
    private class insertdata extends AsyncTask<String, Void, Void> {
        String delimages = "";

        @Override
        protected void onPreExecute() {
            progress.setMessage("please wait.");
            progress.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            if (check.isNetworkAvailable(setloc.this)) {
                delimages = WebService.register(finalstrings, "updateloc", "");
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
        protected void onPostExecute(Void response) {
            progress.dismiss();
            if (delimages.contains("success")) {
                next();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(setloc.this, R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something Went Wrong Please try again!!");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }
}
