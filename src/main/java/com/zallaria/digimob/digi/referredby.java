/*
 * Lists the people referred through a code passed in by the caller. onCreate reads the code from
 * the intent, sets up a toolbar with a two-colour title and a back arrow, then starts a background
 * task. That task sends the code to the web service on a worker thread, then on the UI thread
 * splits the reply on "~" and adds one numbered text row per non-empty entry to the panels layout.
 * The code field is shared between onCreate and the task, so it must be set before execute is
 * called.
 */
package com.zallaria.digimob.digi;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class referredby extends AppCompatActivity {

    /**
     * Container that receives one text row per referred entry; it starts with whatever the layout
     * defines and is only appended to.
     */
    LinearLayout panels;
    /**
     * Referral code sent to the server; written from the "reefer" intent extra in onCreate and
     * read in the task's doInBackground, which sees the value because it is written before execute
     * is called.
     */
    String refers="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referredby);

        refers=getIntent().getStringExtra("reefer");
        panels=(LinearLayout)findViewById(R.id.panels);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString s1 = new SpannableString("Referred by ");
        SpannableString s2 = new SpannableString("You");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv = (TextView) findViewById(R.id.toolbar_title);
        tv.setText(TextUtils.concat(s1,s2));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        // Each creation of the screen starts one fetch; an AsyncTask instance can be executed only
        // once, so a fresh one is made here.
        Asyncgetmy task=new Asyncgetmy();
        task.execute();

    }

    /**
     * Only defers to the default behaviour, which finishes the activity; the toolbar's back arrow
     * is routed here as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    private class Asyncgetmy extends AsyncTask<String, Void, Void> {
        String loginStatus1 = "";
        /**
         * This initial 20-slot array is replaced by the split result in onPostExecute, so the
         * number of rows is not limited to 20.
         */
        String[] alldata = new String[20];
        @Override
        protected Void doInBackground(String... arg0) {

            // Fetch the list of users referred by this code
            loginStatus1 = WebService.register(refers, "referllist","");
            return null;
        }

        protected void onPostExecute(Void result) {

            // A reply is accepted only when it contains "success" and contains neither "fail" nor
            // "error" anywhere in its text; otherwise nothing is added and the panel stays as laid
            // out.
            if(!loginStatus1.contains("fail")&&!loginStatus1.contains("error") && loginStatus1.contains("success")) {
                // Strips the "success~" prefix so only the entries remain; replace removes every
                // occurrence, not just the first.
                loginStatus1 = loginStatus1.replace("success~", "");
                // Example: "success~A~~B" becomes "A~~B" and splits into ["A", "", "B"].
                // String.split drops trailing empty strings, so "A~B~" gives just two entries.
                alldata = loginStatus1.split("~");
                View v =new View(referredby.this);
                v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1));
                v.setBackgroundColor(Color.parseColor("#B3B3B3"));
                // N counts empty entries too, which keeps each row's number tied to its position
                // in the split array.
                int N = alldata.length; // total number of textviews to add

                final TextView[] myTextViews = new TextView[N]; // create an empty array;

                for (int i = 0; i < N; i++) {
                    // create a new textview
                    final TextView rowTextView = new TextView(referredby.this);

                    // set some properties of rowTextView
                    int cnt=i+1;
                    // Numbers are 1-based positions counted before empty entries are skipped, so
                    // in the example above the rows read "1. A" and "3. B".
                    rowTextView.setText(cnt+". "+alldata[i]);
                    // Padding is in pixels, while setTextSize with a single float argument is in
                    // scaled pixels.
                    rowTextView.setPadding(30,30,30,30);
                    rowTextView.setTextSize(21);
                    rowTextView.setTextColor(getResources().getColor(R.color.textcolor));
                    // add the textview to the linearlayout
                    if(!alldata[i].equals(""))
                        panels.addView(rowTextView);

                    // save a reference to the textview
                    myTextViews[i] = rowTextView;
                }
            }
        }
        protected void onProgressUpdate(Void... values) {
        }
        protected void onPreExecute() {
        }
    }

}
