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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The advert's locations: its own district ("loc") and, for a Premium advert, more districts of its state, each at
 * its location charge, which is added to the total; then on to the publisher budget (advbudget1) for a Premium advert,
 * or to the advert's place on the map (setloc). Extras: advid, addtype, amount (the total so far), loc. A renewed advert
 * (renewadvertise also passes edits "1") finds the locations it was given before listed from the server.
 */
public class advlocation extends AppCompatActivity {
    TextView txtloc, txtlocations, txtamount;
    Spinner spinnerdistrct;
    Button btnadd, btnsubmit;
    String advid = "", addtype = "", loc = "", selected = "";
    int total;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advlocation);
        advid = getIntent().getStringExtra("advid");
        addtype = getIntent().getStringExtra("addtype");
        loc = getIntent().getStringExtra("loc");
        // createadd passes its shown total, "550.0" for a Premium advert with its district's charge.
        total = (int) Float.parseFloat(getIntent().getStringExtra("amount"));
        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString s1 = new SpannableString("Advertise ");
        SpannableString s2 = new SpannableString("Locations");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.toolbar_title)).setText(TextUtils.concat(s1, s2));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtloc = (TextView) findViewById(R.id.txtloc);
        txtlocations = (TextView) findViewById(R.id.txtlocations);
        txtamount = (TextView) findViewById(R.id.txtamount);
        spinnerdistrct = (Spinner) findViewById(R.id.spinnerdistrct);
        btnadd = (Button) findViewById(R.id.btnadd);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);
        txtloc.setText(loc);
        txtamount.setText("Total Amount Rs. " + total);
        // Only Premium adverts have a charge per location, and only they may have more than one.
        if (addtype.equals("Premium")) {
            new Asyncgetlocations().execute();
        } else {
            spinnerdistrct.setVisibility(View.GONE);
            btnadd.setVisibility(View.GONE);
        }
        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spinnerdistrct.getSelectedItem() != null) {
                    selected = spinnerdistrct.getSelectedItem().toString();
                    new Asyncaddlocation().execute();
                }
            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(advlocation.this, addtype.equals("Premium") ? advbudget1.class : setloc.class);
                myIntent.putExtra("advid", advid);
                myIntent.putExtra("addtype", addtype);
                myIntent.putExtra("amount", String.valueOf(total));
                startActivity(myIntent);
            }
        });
    }

    private void alert(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(advlocation.this, R.style.MyDialogTheme).create();
        alertDialog.setTitle("Error");
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * "success~the other districts of the advert's state~each location added before": fills the spinner and the list.
     */
    private class Asyncgetlocations extends AsyncTask<String, Void, Void> {
        String getdata = "";

        @Override
        protected void onPreExecute() {
            progress.setMessage("Loading District...., please wait.");
            progress.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(advlocation.this)) {
                getdata = WebService.register(advid, "getadvlocation", "");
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
            if (getdata.contains("success")) {
                String[] data = getdata.split("~");
                if (!data[1].equals("error")) {
                    spinnerdistrct.setAdapter(new ArrayAdapter<String>(advlocation.this,
                            android.R.layout.simple_spinner_dropdown_item, data[1].split(",")));
                }
                for (int i = 2; i < data.length; i++) {
                    txtlocations.append(data[i] + "\n");
                }
            } else {
                alert("Please Check Your Internet Connection or Contact Support Number");
            }
        }
    }

    /**
     * Adds the district picked: "success~its charge" adds it to the list and the total; "exists" when it is there.
     */
    private class Asyncaddlocation extends AsyncTask<String, Void, Void> {
        String getdata = "";

        @Override
        protected void onPreExecute() {
            progress.setMessage("Adding Location...., please wait.");
            progress.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(advlocation.this)) {
                getdata = WebService.register(advid + "~" + selected, "addadvlocation", "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            if (getdata.contains("success")) {
                total = total + (int) Float.parseFloat(getdata.split("~")[1]);
                txtlocations.append(selected + "\n");
                txtamount.setText("Total Amount Rs. " + total);
            } else if (getdata.equals("exists")) {
                alert("Location already added");
            } else {
                alert("Something Went Wrong Please try again!!");
            }
        }
    }
}
