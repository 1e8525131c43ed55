package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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


/**
 * The advert's video, the other choice of selectvideo to the slides: shows whether one is stored, lets the user pick
 * one (as videoupload does) and upload it, or delete it; then, as slide4 does, on to the payment page or, for an
 * advert paid and live or waiting for approval, to the user's adverts. Extras: advid, addtype (and ctype "video").
 */
public class setvideo extends AppCompatActivity {
    TextView buttonGallery, txtverify, txtnologo;
    Button btnsubmit;
    String advid = "", addtype, finalstring, loginStatus1;
    ProgressDialog progress;
    /** The video picked, to upload on submit; null while none is picked. */
    Uri videoUri;
    /** True while a video stored on the server is shown: only then is there one to delete or to keep. */
    boolean checkdelete = false;
    String paystatus = "";
    String payment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setvideo);
        advid = getIntent().getStringExtra("advid");
        addtype = getIntent().getStringExtra("addtype");
        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        new getstatus().execute();
        new AsyncCallPayment().execute();
        new Asyncgetvideo().execute();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString s1 = new SpannableString("Select ");
        SpannableString s2 = new SpannableString("Video");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.toolbar_title)).setText(TextUtils.concat(s1, s2));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        buttonGallery = (TextView) findViewById(R.id.opengal);
        txtverify = (TextView) findViewById(R.id.txtverify);
        txtnologo = (TextView) findViewById(R.id.txtnologo);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);
        buttonGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                startActivityForResult(Intent.createChooser(intent, "Select Video"), 5);
            }
        });
        txtverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkdelete) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(setvideo.this, R.style.MyDialogTheme);
                    builder.setTitle("Warning");
                    builder.setMessage("Do you really want to delete?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            new deletevideo().execute();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.create().show();
                } else {
                    alert("Error", "No Video found!!");
                }
            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoUri != null) {
                    new AsyncCallWS().execute();
                } else if (checkdelete) {
                    next();
                } else {
                    alert("Error", "Select Video first");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 5 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            videoUri = data.getData();
            txtnologo.setText(videoUri.getLastPathSegment());
        }
    }

    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(setvideo.this, selectvideo.class);
        myIntent.putExtra("advid", advid);
        myIntent.putExtra("addtype", addtype);
        startActivity(myIntent);
        finish();
    }

    /**
     * As slide4: an advert never paid goes to the payment page, as does an expired one; one paid and waiting for
     * approval or live goes to the user's adverts.
     */
    private void next() {
        Class<?> to = null;
        if ("nf".equals(payment) || "fail".equals(payment) || ("success".equals(payment) && paystatus.equals("Expired"))) {
            to = paymentpage.class;
        } else if ("success".equals(payment) && (paystatus.equals("WAdmin") || paystatus.equals("Active"))) {
            to = demo.class;
        }
        if (to != null) {
            Intent myIntent = new Intent(setvideo.this, to);
            myIntent.putExtra("advid", advid);
            myIntent.putExtra("addtype", addtype);
            startActivity(myIntent);
        }
    }

    private void alert(String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(setvideo.this, R.style.MyDialogTheme).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Reads the picked video into finalstring and uploads it; "success" moves on. A video that can't be read, or
     * is too large to hold, leaves loginStatus1 "invalid".
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            progress.setMessage("Uploading Video...., please wait.");
            progress.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                finalstring = advid + "~" + check.readBase64(getContentResolver().openInputStream(videoUri)) + "~video";
            } catch (Exception | OutOfMemoryError e) {
                loginStatus1 = "invalid";
                return null;
            }
            if (check.isNetworkAvailable(setvideo.this)) {
                loginStatus1 = WebService.register(finalstring, "updateimage", "");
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
                if (loginStatus1.equals("success")) {
                    Toast.makeText(getApplicationContext(), "Video saved successfully", Toast.LENGTH_SHORT).show();
                    next();
                } else if (loginStatus1.equals("invalid")) {
                    alert("Error", "Please Select Valid Video");
                } else {
                    alert("Error", "Something went wrong please try again");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Asks for the stored video's URL: "nf" when there is none.
     */
    private class Asyncgetvideo extends AsyncTask<String, Void, Void> {
        String getdata = "";

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(setvideo.this)) {
                getdata = WebService.register(advid + "~video", "getcovername", "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getdata.equals("nf")) {
                txtnologo.setText("No video selected");
            } else if (getdata.startsWith("http")) {
                txtnologo.setText(Uri.parse(getdata).getLastPathSegment());
                checkdelete = true;
            }
        }
    }

    /**
     * Removes the stored video.
     */
    private class deletevideo extends AsyncTask<String, Void, Void> {
        String delimages = "";

        @Override
        protected void onPreExecute() {
            progress.setMessage("Removing...., please wait.");
            progress.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(setvideo.this)) {
                delimages = WebService.register(advid + "~video", "deleteimage", "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            if (delimages.equals("success")) {
                alert("Success", "Video Removed Successfully");
                txtnologo.setText("No video selected");
                checkdelete = false;
            } else {
                alert("Error", "Something Went Wrong Please try again!!");
            }
        }
    }

    /**
     * The advert's status ("success~status~price") into paystatus.
     */
    private class getstatus extends AsyncTask<String, Void, Void> {
        String delimages = "";

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(setvideo.this)) {
                delimages = WebService.register(advid, "getstatus", "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (delimages.contains("success")) {
                paystatus = delimages.split("~")[1];
            }
        }
    }

    /**
     * The advert's payment state ("success~nf" or "success~success") into payment.
     */
    private class AsyncCallPayment extends AsyncTask<String, Void, Void> {
        String getdata = "";

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(setvideo.this)) {
                getdata = WebService.register(advid, "getpayment", "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getdata.contains("success")) {
                payment = getdata.split("~")[1];
            }
        }
    }
}
