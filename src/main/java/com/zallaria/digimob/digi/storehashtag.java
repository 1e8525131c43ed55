/*
 * Shows a paged grid of store posts for the category and language passed in the launching intent.
 * onCreate starts three background tasks: the first page request at offset 0, a count request that
 * fills the post-count label, and a language-list request that fills the spinner. Scrolling to the
 * bottom of the grid requests the next page, using the current item count as the offset. The
 * storechecks flag keeps page loads from overlapping. Each page is appended to the shared lists
 * and shown through a new adapter, with the scroll position restored. Choosing another language
 * relaunches this screen with new extras, and tapping an item opens showpost with that item's post
 * id.
 */
package com.zallaria.digimob.digi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class storehashtag extends AppCompatActivity {
    String userid = "";
    Spinner spinlanguage;
    /**
     * The category name comes from the intent. The first page and count requests are built before
     * the '#' is removed from it, while the label, the relaunch extra and later page requests use
     * the stripped name.
     */
    String categorys = "",categoryurl = "";
    TextView cattext,postcount;
    GridView gridView1;
    boolean storeflasglast = false;
    LinearLayout lintags;
    /**
     * Holds the number of items in the grid after the last page loaded, as a string. It is sent as
     * the offset for the next page and stays empty until the first page arrives. The value "1"
     * stops any further paging.
     */
    String storecountlist = "";
    ImageView imglanguage;
    CircleImageView profile_image;
    /**
     * True while a page load is in flight, and also once the end of the list is reached. The
     * scroll listener starts a load only while it is false, and a successful page resets it to
     * false.
     */
    boolean storechecks = false;
    String storefinalstrings = "";
    StoreAdapter storeadapter1;
    /**
     * Holds every loaded item across all pages and backs each new adapter. storerowItems receives
     * the same items in the same order and is used to look up clicked positions.
     */
    ArrayList<Storeclass> srbuddy = new ArrayList<>();
    List<Storeclass> storerowItems;
    Storeclass storeitem;
    /**
     * Stays 0 until the spinner's first selection event, which fires when its adapter is set.
     * After that it is 1, so only later user choices relaunch the screen.
     */
    int cntcheck = 0;

    String languagename = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storehashtag);
         cattext = (TextView) findViewById(R.id.cattext);
        SharedPreferences getdata = getSharedPreferences("login", 0);
        userid = getdata.getString("userid", null);
        categorys = getIntent().getStringExtra("cateoryname");
        languagename = getIntent().getStringExtra("languagename");

        // If the extra is missing, languagename is null and equals throws. The catch then uses
        // "Select Language" and stores it, so paging uses it too. In the empty-string branch,
        // languagename stays empty, so the count request and later pages send an empty language.
        try {
            if (!languagename.equals("")) {
                // The request format is offset~category~language, with offset 0 for the first
                // page; for example, category "#food" and language "English" give
                // "0~#food~English".
                Asyncgetstore tasks = new Asyncgetstore("0~"+categorys+"~"+languagename);
                tasks.execute();
                Asyncvalue task = new Asyncvalue();
                task.execute();
            } else {
                Asyncgetstore tasks = new Asyncgetstore("0~"+categorys+"~Select Language");
                tasks.execute();
                Asyncvalue task = new Asyncvalue();
                task.execute();
            }
        }catch (Exception e){
            Asyncgetstore tasks = new Asyncgetstore("0~"+categorys+"~Select Language");
            tasks.execute();
            languagename = "Select Language";
            Asyncvalue task = new Asyncvalue();
            task.execute();
        }
        // For example, "#food" becomes "food".
        categorys = categorys.replace("#","");
         postcount = (TextView) findViewById(R.id.postcount);
         lintags = (LinearLayout) findViewById(R.id.lintags);
        gridView1 = (GridView) findViewById(R.id.gridView);
        spinlanguage = (Spinner) findViewById(R.id.spinlanguage);
        imglanguage = (ImageView) findViewById(R.id.imglanguage);
        // This list is created after the tasks are started, but that is fine: their onPostExecute
        // runs on the main thread, so it cannot run before onCreate returns.
        storerowItems = new ArrayList();
        cattext.setText(categorys);

        // The icon beside the spinner opens the spinner's dropdown.
        imglanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinlanguage.performClick();
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
        // Both spans are empty, so the toolbar title shows no text.
        SpannableString s = new SpannableString("");
        SpannableString s1 = new SpannableString("");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView  toolbarText = (TextView) findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(s, s1));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The language list loads asynchronously. When its adapter is set, the spinner fires an
        // initial selection, which the cntcheck test absorbs.
        AsyncCallanguage tsks = new AsyncCallanguage();
        tsks.execute();
        spinlanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // This recolours the closed spinner's text, because the adapter's override only
                // colours the dropdown rows.
                TextView tmpView = (TextView) spinlanguage.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));

                // This starts a new storehashtag on top without finishing this one, so back
                // returns to the previous language. For example, choosing "Hindi" opens the screen
                // with cateoryname "food" and languagename "Hindi".
                if (cntcheck == 1) {
                    Intent myIntent1 = new Intent(storehashtag.this, storehashtag.class);
                    myIntent1.putExtra("cateoryname", categorys);
                     myIntent1.putExtra("languagename", spinlanguage.getSelectedItem().toString());
                    startActivity(myIntent1);
                } else {
                    // the first selection is the initial one set by the adapter
                    cntcheck = 1;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        /* gridView OnScrollListener */
        gridView1.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // The bottom is reached when the first visible item plus the visible count equals
                // the total; for example, 6 + 6 == 12. The total != 0 test keeps an empty grid
                // from triggering a load before the first page arrives.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    if (firstVisibleItem < totalItemCount) {
                        if (!storechecks) {

                            // The flag is set before the task starts, so the many scroll callbacks
                            // of one gesture start only one request. With 20 items shown, the
                            // request is "20~food~English".
                            storechecks = true;
                            storefinalstrings = storecountlist + "~" + categorys + "~" + languagename;
                        
                            // When the count is exactly "1", no task starts and the flag stays
                            // true, so paging stops for good.
                            if (!storecountlist.equals("1")) {
                                Asyncgetstore tsks = new Asyncgetstore(storefinalstrings);
                                tsks.execute();
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * This refreshes the views of the current adapter. Any exception, such as when no page has
     * loaded yet and the adapter is null, is swallowed.
     */
    public void clearAdapter() {
        try {
            storeadapter1.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
        /**
         * Fetches a comma-separated list of language names and uses it as the spinner's entries. A
         * response of exactly "error" shows an alert instead.
         */
        private class AsyncCallanguage extends AsyncTask<String, Void, Void> {

        String distdata="";
        /**
         * The split result replaces this array, so the spinner gets exactly as many entries as
         * there are comma-separated names.
         */
        String [] district=new String[500];
        @Override
        protected void onPreExecute() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }


        @Override
        protected Void doInBackground(String... params) {
            distdata=WebService.register("1","getalllanguage","1");
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {

            if(!distdata.equals("error")) {
                district = distdata.split(",");
                try {
                    // The anonymous subclass draws each dropdown row in black. The closed view's
                    // colour is set in onItemSelected.
                    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(storehashtag.this, android.R.layout.simple_spinner_dropdown_item, district) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            TextView tv = (TextView) view;
                            tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    };
                    spinlanguage.setAdapter(adapter2);
                } catch (Exception e) {
                    Toast toast = Toast.makeText(getApplicationContext(), e.getMessage().toString(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(storehashtag.this).create();

                // Setting Dialog Title
                alertDialog.setTitle("Alert");

                // Setting Dialog Message
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");

                // Setting OK Button
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // Showing Alert Message
                alertDialog.show();

            }
        }


        @Override
        protected void onProgressUpdate(Void... values) {

        }

        /**
         * Returns true only when an active network exists and reports that it is connected.
         */
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

    }
    /**
     * Fetches one page for the offset~category~language string given to the constructor and
     * appends its records to the grid.
     */
    private class Asyncgetstore extends AsyncTask<String, Void, Void> {
        String mainserverdata = "";
        String listcount = "";
        /**
         * The split result replaces alldata, but the per-field arrays are fixed at 15000 entries.
         * A page with more records throws, and the catch in onPostExecute shows that as a toast.
         */
        String[] alldata = new String[50000];
        String[] strore_id = new String[15000];
        String[] post_id = new String[15000];
        String[] type1 = new String[15000];
        String[] url1 = new String[15000];
        String[] hashatag = new String[15000];
        String[] buf1 = new String[15000];
        String[] buf2 = new String[15000];
        String[] buf3 = new String[15000];
        String[] buf4 = new String[15000];

        public Asyncgetstore(String countsmain) {
            listcount = countsmain;
        }

        @Override
        protected Void doInBackground(String... params) {
            // When offline, no request is made and mainserverdata stays empty, so onPostExecute
            // takes the no-data path.
            if (check.isNetworkAvailable(storehashtag.this)) {
                mainserverdata = WebService.register(listcount, "categorystoresearch","");
                if (storechecks) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
                // Marks a load as in progress until onPostExecute clears it after a successful
                // page.
                storechecks = true;
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // The check only looks for "success" anywhere in the response. Every "success~" is
                // then removed and the rest is split on '~' into records of 9 fields. For example,
                // "success~s1~p1~img~u~#t~a~b~c~d" gives 9 fields and one record.
                if (mainserverdata.contains("success")) {
                    gridView1.setVisibility(View.VISIBLE);
                    mainserverdata = mainserverdata.replace("success~", "");
                    alldata = mainserverdata.split("~");
                    // each record consists of 9 fields
                    int rowItem = alldata.length/9;

                    // A trailing partial record overruns alldata; for example, with 10 fields, i=9
                    // reads index 10. The exception that follows is caught below.
                    for (int i = 0, cnt = 0; i < alldata.length; i+=9, cnt++) {
                        strore_id[cnt] = alldata[i].toString();
                        post_id[cnt] = alldata[i + 1].toString();
                        type1[cnt] = alldata[i + 2].toString();
                        url1[cnt] = alldata[i + 3].toString();
                        hashatag[cnt] = alldata[i + 4].toString();
                        buf1[cnt] = alldata[i + 5].toString();
                        buf2[cnt] = alldata[i + 6].toString();
                        buf3[cnt] = alldata[i + 7].toString();
                        buf4[cnt] = alldata[i + 8].toString();
                    }

                    // rowItem uses integer division, so 18 fields give 2 records. A new adapter is
                    // built over the whole of srbuddy for each page.
                    for (int j = 0; j < rowItem; j++) {
                        storeitem = new Storeclass(strore_id[j], post_id[j], type1[j], url1[j], hashatag[j],
                                buf1[j], buf2[j],buf3[j], buf4[j]);
                        storerowItems.add(storeitem); // load all objects in class
                        srbuddy.add(storeitem);
                    }

                    storeadapter1 = new StoreAdapter(storehashtag.this, srbuddy);
                    storechecks = false;
                    // The scroll state is saved before the adapter is swapped and restored
                    // afterwards, so the grid keeps its position instead of jumping back to the
                    // top.
                    final Parcelable state = gridView1.onSaveInstanceState();
                    if (gridView1.getAdapter() == null) {
                        gridView1.setAdapter(storeadapter1);
                        gridView1.onRestoreInstanceState(state);
                    }
                    else {
                        gridView1.setAdapter(storeadapter1);
                        storeadapter1.notifyDataSetChanged();
                        gridView1.onRestoreInstanceState(state);
                    }

                    // The next offset is the total item count; for example, after two pages of 20
                    // it is "40".
                    storecountlist = String.valueOf(gridView1.getAdapter().getCount());

                    // The listener is reattached after each page. The position indexes
                    // storerowItems, which matches the grid's order.
                    gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent myIntents = new Intent(storehashtag.this, showpost.class);
                            myIntents.putExtra("postid", storerowItems.get(position).getPost_id());
                            startActivity(myIntents);
                        }
                    });

                } else if (storeadapter1 != null && storeadapter1.getCount() > 0) {
                    storechecks = true;
                }
            } catch (Exception d) {
                Toast.makeText(getApplicationContext(), d.getMessage().toString() + "Asyncgetimage",
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Requests the total post count and shows it as "N posts". countrequest is built when the task
     * is constructed, using the category before the '#' is stripped. A failed response leaves the
     * label unchanged.
     */
    private class Asyncvalue extends AsyncTask<String, Void, Void> {
        String loginStatus1 = "";
        String countrequest = categorys+"~"+languagename;

        @Override
        protected Void doInBackground(String... params) {
            loginStatus1 = WebService.register(countrequest, "categorystoresearchcount", "");
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            try {
                if(loginStatus1.contains("success")) {
                    loginStatus1 = loginStatus1.replace("success~", "");
                    postcount.setText(loginStatus1+ " posts");

                }

            } catch (Exception e) {

            }
        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }
}
