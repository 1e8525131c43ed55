/*
 * Lets a signed-in user report a post: the post id comes from the launching intent's "postid"
 * extra and the user id from the "login" preferences. Six checkboxes act as a single choice whose
 * category number, 1 to 6, is stored in rcontent, and a non-empty reason is required. Submit joins
 * user id, post id, category and reason with "~" and AsyncCallreport sends that string through
 * WebService.register with the action "reportpost". A reply containing "success" shows a toast and
 * opens showpost for the same post; any other reply, or no network, shows an error dialog.
 */
package com.zallaria.digimob.digi;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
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

public class Report extends AppCompatActivity {

    CheckBox chkspam;
    CheckBox chkfalsepost;
    CheckBox chkinappro;
    CheckBox chkporno;
    CheckBox chkperso;
    CheckBox chkother;
    EditText editreason;
    Button btnsubmit;
    /**
     * Read from preferences with a null default, so when absent the string concatenation on submit
     * writes the text "null" in its place.
     */
    String userid="";
    /**
     * Filled from the intent in onCreate; stays null if the extra was not supplied.
     */
    String postid="";
    /**
     * Rebuilt on every valid submit; kept as a field but only passed to the task.
     */
    String finalstring="";
    /**
     * 0 means no category chosen yet; it is only written when a box becomes checked, so unchecking
     * a box keeps the last number.
     */
    int rcontent=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);

        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();

        // Enable the Up button
        ab.setDisplayHomeAsUpEnabled(true);

        // Enable the Home button
        ab.setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

/* Create a new spannable with the two strings */
        Spannable spannable = new SpannableString("Report ");
        Spannable spannable2 = new SpannableString("Post");

/* Set the text color for the whole first string */
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

/* Set the text color for the whole second string */
        spannable2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, spannable2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

// Pass both spannables to the title TextView
        TextView tv = (TextView) findViewById(R.id.toolbar_title);
        tv.setText(TextUtils.concat(spannable, spannable2));

        // The toolbar arrow behaves like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        postid=getIntent().getStringExtra("postid");
        // Mode 0 is MODE_PRIVATE; "login" and "userid" must match the keys written at sign-in.
        SharedPreferences pref= getSharedPreferences("login", 0);
        userid = pref.getString("userid",null);

        editreason=(EditText)findViewById(R.id.editreason);
        chkspam=(CheckBox)findViewById(R.id.chkspam);
        chkfalsepost=(CheckBox)findViewById(R.id.chkfalsepost);
        chkinappro=(CheckBox)findViewById(R.id.chkinappro);
        chkporno=(CheckBox)findViewById(R.id.chkporno);
        chkperso=(CheckBox)findViewById(R.id.chkperso);
        chkother=(CheckBox)findViewById(R.id.chkother);
        btnsubmit=(Button)findViewById(R.id.btnsubmit);


        // Each checked box clears the other five, making the group single-choice. Clearing fires
        // their listeners too, but those only act when their own box is checked, so nothing loops.
        // Example: tick spam, then inappropriate: rcontent goes 1 then 3 and spam is cleared.
        chkspam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(chkspam.isChecked())
                {
                    chkfalsepost.setChecked(false);
                    chkinappro.setChecked(false);
                    chkporno.setChecked(false);
                    chkperso.setChecked(false);
                    chkother.setChecked(false);
                    rcontent=1;

                }
            }
        });
        chkfalsepost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(chkfalsepost.isChecked())
                {
                    chkspam.setChecked(false);
                    chkinappro.setChecked(false);
                    chkporno.setChecked(false);
                    chkperso.setChecked(false);
                    chkother.setChecked(false);
                    rcontent=2;

                }
            }
        });
        chkinappro.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(chkinappro.isChecked())
                {
                    chkspam.setChecked(false);
                    chkfalsepost.setChecked(false);
                    chkporno.setChecked(false);
                    chkperso.setChecked(false);
                    chkother.setChecked(false);
                    rcontent=3;

                }
            }
        });
        chkporno.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(chkporno.isChecked())
                {
                    chkspam.setChecked(false);
                    chkfalsepost.setChecked(false);
                    chkinappro.setChecked(false);
                    chkperso.setChecked(false);
                    chkother.setChecked(false);
                    rcontent=4;

                }
            }
        });
        chkperso.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(chkperso.isChecked())
                {
                    chkspam.setChecked(false);
                    chkfalsepost.setChecked(false);
                    chkinappro.setChecked(false);
                    chkporno.setChecked(false);
                    chkother.setChecked(false);
                    rcontent=5;

                }
            }
        });
        chkother.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(chkother.isChecked())
                {
                    chkspam.setChecked(false);
                    chkfalsepost.setChecked(false);
                    chkinappro.setChecked(false);
                    chkporno.setChecked(false);
                    chkperso.setChecked(false);
                    rcontent=6;

                }
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
    @Override
            public void onClick(View view) {



          // Only an empty reason is rejected; whitespace-only text passes. No category is
          // required, so rcontent may still be 0.
          if(editreason.getText().toString().equals(""))
          {
              editreason.setError("Enter Reason");
          }

                else
               {
                   // Example: user "7", post "42", category 3, reason "fake" gives "7~42~3~fake".
                   finalstring=userid+"~"+postid+"~"+rcontent+"~"+editreason.getText().toString();
                   // A new task per press is needed because an AsyncTask instance can only be
                   // executed once.
                   AsyncCallreport task = new AsyncCallreport(finalstring);
                   task.execute();
               }

            }
        });
    }

    /**
     * Adds nothing to the default back behaviour; the toolbar arrow routes here as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }




    /**
     * Sends the report payload off the main thread and handles the reply on it; getdata starts
     * empty so a skipped call is treated as a failure.
     */
    private class AsyncCallreport extends AsyncTask<String, Void, Void> {

        String likes = "";
        String getdata="";

        public AsyncCallreport(String liks) {
            this.likes = liks;
        }
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected Void doInBackground(String... params) {
            // Without a network the request is skipped and getdata stays "", which leads to the
            // error dialog.
            if (check.isNetworkAvailable(Report.this)) {

                // The payload goes as the first argument with action "reportpost"; the third
                // argument is left empty.
                getdata=WebService.register(likes,"reportpost","");


            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {


            // A substring match: any reply text that contains "success" counts as success.
            if (getdata.contains("success")) {
                Toast.makeText(getApplicationContext(), "Post Reported Successfully", Toast.LENGTH_SHORT).show();
                // Opens the reported post again, passing the same postid under the same key it was
                // received with.
                Intent myIntents = new Intent(Report.this, showpost.class);
                myIntents.putExtra("postid", postid);
                startActivity(myIntents);

            }else
                {
                    // Failure keeps the user on this screen with the form intact so they can press
                    // submit again.
                    final AlertDialog alertDialog = new AlertDialog.Builder(Report.this,R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Something went wrong please try again");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                }
                            });

                    alertDialog.show();
                }

        }

    }
}
