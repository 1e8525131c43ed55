/*
 * Shows all categories in a grid loaded from the web service. onCreate sets up the toolbar with a
 * two-colored title and back navigation, then starts a background task. The task fetches the
 * category list and, on a success reply, splits it into parallel logo URL and title arrays that
 * feed CustomGrid. Tapping a cell opens categoryresult with that cell's title.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class Allcategories extends AppCompatActivity {
    String[] url;
    List<categoryclass> allItems;
    String[] title;
    GridView grid;
    ProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allcategories);
        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        SpannableString s1 = new SpannableString("All ");
        SpannableString s2 = new SpannableString("Categories");

        // Each word gets its own color span; TextUtils.concat keeps both spans in the one toolbar
        // title.
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView toolbarText = (TextView)findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(s1,s2));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Started last, after the progress dialog it shows has been created.
        Allcategories.AsyncCallcategory task=new Allcategories.AsyncCallcategory();
        task.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private class AsyncCallcategory extends AsyncTask<String, Void, Void>
    {
        String category="";
        /**
         * These 500-slot arrays are only initial values; onPostExecute replaces cates with the
         * split result and title with a correctly sized array.
         */
        String cates[]=new String[500];
        String logourl[]=new String[500];
        String title[]=new String[500];
        @Override
        protected void onPreExecute() {
            // onPreExecute already runs on the UI thread; this posts the message and the display
            // of the dialog to it.
            runOnUiThread(new Runnable(){

                @Override
                public void run() {
                    progress.setMessage("Loading Category...., please wait.");
                    progress.show();

                }});

        }

        @Override
        protected Void doInBackground(String... arg0) {
            if(check.isNetworkAvailable(Allcategories.this))
            {
                category= WebService.dates1("getcategories","1");
            }
            else
            {
                // doInBackground runs on a worker thread, so the toast is posted to the UI thread;
                // category stays empty and onPostExecute shows no grid.
                runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet" , Toast.LENGTH_SHORT).show();
                    }});
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            try
            {
                if(category.contains("success"))
                {
                    // The reply must be "success~" followed by alternating logo URL and title
                    // tokens: "success~u1~Food~u2~Cars" gives url [u1, u2] and title [Food, Cars].
                    // An odd token count makes the loop index past the arrays, and the catch below
                    // leaves the grid unset.
                    category=category.replace("success~", "");
                    cates=category.split("~");
                    int rowounts=cates.length/2;
                    url=new String[rowounts];
                    // This title is the task's own field, which hides the activity's field of the
                    // same name; the click listener below reads the same task array by position.
                    title=new String[rowounts];
                    int cnt=0;
                    for (int i = 0; i < cates.length; i=i+2)
                    {
                        url[cnt]=cates[i].toString();
                        title[cnt]=cates[i+1].toString();
                        cnt=cnt+1;
                    }

                    CustomGrid adapters = new CustomGrid(Allcategories.this, url, title);
                    grid=(GridView)findViewById(R.id.grid);
                    grid.setAdapter(adapters);
                    grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {


                            Intent myIntent=new Intent(Allcategories.this,categoryresult.class);
                            myIntent.putExtra("cateoryname", title[position].toString());
                            startActivity(myIntent);

                        }
                    });
                }

            }
            catch(Exception e)
            {
            }
        }

        /**
         * Returns true only when there is an active network that reports itself connected.
         */
        private boolean isNetworkAvailable()
        {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }


}
