/*
 * Lets the signed-in user report an item identified by commentid and ctype by picking one of six
 * mutually exclusive reason checkboxes, typing a reason and submitting. onCreate reads both ids
 * from the launching intent and the user id from the login preferences. It then wires the
 * checkboxes so rcontent always holds the code of the checked box, or 0 when none is checked.
 * Submitting builds a five-field tilde-separated string and hands it to AsyncCallreport, which
 * sends it off the main thread. On a reply containing success the activity goes back; any other
 * reply shows an error dialog.
 */
package com.zallaria.digimob.digi;

import android.content.DialogInterface;
import android.content.SharedPreferences;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Reportcomment extends AppCompatActivity {
    /**
     * commentid and ctype come from the launching intent and are null when that extra is absent;
     * userid is null when no login is stored.
     */
    String userid="",commentid="",ctype="",finalstring="";
    EditText editreason;
    CheckBox chkspam,chkfalsepost,chkinappro,chkporno,chkperso,chkother;
    Button btnsubmit;
    /**
     * Reason code: 0 for none, then 1 for chkspam, 2 chkfalsepost, 3 chkinappro, 4 chkporno, 5
     * chkperso and 6 chkother.
     */
    int rcontent=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reportcomment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // Separate color spans joined by TextUtils.concat give the two title words different
        // colors.
        SpannableString s = new SpannableString("Report ");
        SpannableString e = new SpannableString("Advertise");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        e.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, e.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView t = (TextView) findViewById(R.id.toolbar_title);
        t.setText(TextUtils.concat(s, e));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both extras are read once here and go unchanged into every payload this screen sends.
        commentid=getIntent().getStringExtra("commentid");
        ctype=getIntent().getStringExtra("ctype");

        SharedPreferences shared;
        shared = getSharedPreferences("login", MODE_PRIVATE);
        userid=(shared.getString("userid", null));

        editreason=(EditText)findViewById(R.id.editreason);
        chkspam=(CheckBox)findViewById(R.id.chkspam);
        chkfalsepost=(CheckBox)findViewById(R.id.chkfalsepost);
        chkinappro=(CheckBox)findViewById(R.id.chkinappro);
        chkporno=(CheckBox)findViewById(R.id.chkporno);
        chkperso=(CheckBox)findViewById(R.id.chkperso);
        chkother=(CheckBox)findViewById(R.id.chkother);
        btnsubmit=(Button)findViewById(R.id.btnsubmit);

        // Every listener below uses the same radio-group pattern, with an added else branch:
        // unchecking a box sets rcontent back to 0 only if that box's code is the current one, so
        // clearing the selected box leaves no reason code.
        chkspam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chkspam.isChecked())
                {
                    chkfalsepost.setChecked(false);
                    chkinappro.setChecked(false);
                    chkporno.setChecked(false);
                    chkperso.setChecked(false);
                    chkother.setChecked(false);
                    // The code is stored after the other boxes are cleared. If chkfalsepost was
                    // selected, unchecking it fires its listener, which sets rcontent to 0 because
                    // it equals 2; this line then sets it to 1. In the reverse order the selection
                    // would end as 0.
                    rcontent=1;
                }
                else if (rcontent==1) rcontent=0;


            }
        });
        chkfalsepost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chkfalsepost.isChecked())
                {
                    chkspam.setChecked(false);
                    chkinappro.setChecked(false);
                    chkporno.setChecked(false);
                    chkperso.setChecked(false);
                    chkother.setChecked(false);
                    rcontent=2;
                }
                else if (rcontent==2) rcontent=0;


            }
        });
        chkinappro.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chkinappro.isChecked())
                {
                    chkspam.setChecked(false);
                    chkfalsepost.setChecked(false);
                    chkporno.setChecked(false);
                    chkperso.setChecked(false);
                    chkother.setChecked(false);
                    rcontent=3;
                }
                else if (rcontent==3) rcontent=0;


            }
        });
        chkporno.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chkporno.isChecked())
                {
                    chkspam.setChecked(false);
                    chkfalsepost.setChecked(false);
                    chkinappro.setChecked(false);
                    chkperso.setChecked(false);
                    chkother.setChecked(false);
                    rcontent=4;
                }
                else if (rcontent==4) rcontent=0;


            }
        });
        chkperso.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chkperso.isChecked())
                {
                    chkspam.setChecked(false);
                    chkfalsepost.setChecked(false);
                    chkinappro.setChecked(false);
                    chkporno.setChecked(false);
                    chkother.setChecked(false);
                    rcontent=5;
                }
                else if (rcontent==5) rcontent=0;


            }
        });
        chkother.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chkother.isChecked())
                {
                    chkspam.setChecked(false);
                    chkfalsepost.setChecked(false);
                    chkinappro.setChecked(false);
                    chkporno.setChecked(false);
                    chkperso.setChecked(false);
                    rcontent=6;
                }
                else if (rcontent==6) rcontent=0;


            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty reason stops the submit and shows an inline error; a reason of only
                // spaces still passes.
                if(editreason.getText().toString().equals(""))
                {
                    editreason.setError("Enter Reason");
                }
                else
                {
                    // Tildes in the reason become spaces because ~ separates the five fields
                    // userid, commentid, code, reason and ctype. Reason a~b with userid 7,
                    // commentid 30, code 3 and ctype 1 gives 7~30~3~a b~1, which keeps exactly
                    // five fields.
                    finalstring=userid+"~"+commentid+"~"+rcontent+"~"+editreason.getText().toString().replace("~", " ")+"~"+ctype;
                    // A fresh task is needed per tap, since an AsyncTask instance can be executed
                    // only once.
                    AsyncCallreport task = new AsyncCallreport(finalstring);
                    task.execute();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Posts the payload on a background thread and handles the reply on the UI thread. execute()
     * passes no arguments, so the payload arrives through the constructor rather than params.
     */
    private class AsyncCallreport extends AsyncTask<String, Void, Void> {

        /**
         * getdata stays empty when no request is made, which onPostExecute treats as failure.
         */
        String likes = "", getdata = "";

        public AsyncCallreport(String liks) {
            this.likes = liks;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {


            // Without passing check.isNetworkAvailable no request is sent and getdata keeps its
            // empty value.
            if (check.isNetworkAvailable(Reportcomment.this)) {


                // The reportcomment name is passed with the payload to WebService.register, and
                // its reply string is kept for onPostExecute.
                getdata = WebService.register(likes, "reportcomment", "");

            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Void result) {

            // Any reply containing success counts as success; an empty reply shows the error
            // dialog.
            if (getdata.contains("success")) {
                Toast.makeText(getApplicationContext(), "Advertise Reported Successfully", Toast.LENGTH_SHORT).show();
                // On success this returns to the previous screen rather than opening a new one.
                onBackPressed();
            }
            else
            {
                // The dialog's only button dismisses it, and the form keeps its inputs so the user
                // can resend.
                AlertDialog alertDialog = new AlertDialog.Builder(Reportcomment.this,
                        R.style.MyDialogTheme).create();

                alertDialog.setTitle("Error");

                alertDialog.setMessage("Something went wrong please try again");


                // Setting OK Button
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });

                // Showing Alert Message
                alertDialog.show();
            }

        }
    }
}
