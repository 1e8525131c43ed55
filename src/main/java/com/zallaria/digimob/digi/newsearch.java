/*
 * Shows a search screen with a horizontal strip of categories and a paged grid of store posts,
 * both loaded from a web service by background tasks. onCreate wires the bottom navigation, then
 * starts the first grid page with cursor "0" and the category request. Each grid page is split
 * into nine-field records, and records whose first field was already seen are dropped. The last
 * record's first field becomes the cursor for the next page. Reaching the end of the grid sends
 * that cursor, and the storechecks flag keeps a second request from starting before the first
 * one's reply arrives.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is registered as the strip adapter's click listener in
 * AsyncnewCallcategory.onPostExecute, so itemClick only receives taps after categories have
 * loaded.
 */
public class newsearch extends AppCompatActivity implements categoryadapter.ItemClickListener {
    String userid = "";
    /**
     * Paging lock: the scroll listener sets it before starting a page request, and only a
     * successful page reply clears it.
     */
    boolean storechecks = false;
    ProgressDialog progress;
    AutoCompleteTextView searchView;
    RecyclerView mRecyclerView;
    List<Storeclass> storerowItems;
    GridView gridView1;
    Storeclass storeitem;
    StoreAdapter storeadapter1;
    String storefinalstrings;
    /**
     * First field of the last record in the most recent page, used as the cursor for the next
     * request. It is set only inside the parsing loop.
     */
    String storecountlist;
    ImageView imghome, imgfeed, imgadd, imgsearch, imgmyprofile;
    TextView txthome, txtfeed, txtsearch, txtprofile;
    List<categoryclass> allItems;
    categoryadapter adapter2;
    /**
     * Holds every unique record across all pages; a new StoreAdapter is built over it on each
     * page. storerowItems receives the same records in the same order, so grid positions index
     * both lists alike.
     */
    ArrayList<Storeclass> srbuddy = new ArrayList<Storeclass>();
    /**
     * Stays false until the first store request made with a network; after that, each request
     * sleeps 100 ms once the service returns.
     */
    boolean storeflasglast = false;
    /**
     * Store ids already added to the grid, filled from index 0. allovercount is the next free
     * slot, so the array holds at most 30000 distinct ids.
     */
    String[] checkpostid = new String[30000];
    int allovercount = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsearch);
        SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", null);
        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        gridView1 = (GridView) findViewById(R.id.gridView);
        storerowItems = new ArrayList<Storeclass>();
        imghome = (ImageView) findViewById(R.id.imghome);
        imgfeed = (ImageView) findViewById(R.id.imgfeed);
        imgadd = (ImageView) findViewById(R.id.imgadd);
        imgsearch = (ImageView) findViewById(R.id.imgsearch);
        imgmyprofile = (ImageView) findViewById(R.id.imgmyprofile);
        txthome = (TextView) findViewById(R.id.txthome);
        txtfeed = (TextView) findViewById(R.id.txtfeed);
        txtsearch = (TextView) findViewById(R.id.txtsearch);
        txtprofile = (TextView) findViewById(R.id.txtprofile);
        searchView = (AutoCompleteTextView) findViewById(R.id.searchView);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // Reverse layout is true here, but the category task replaces this manager with a
        // non-reversed one once the strip has loaded.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        txtsearch.setTextColor(getResources().getColor(R.color.orange));
        imgfeed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent1 = new Intent(newsearch.this, feed.class);
                startActivity(myIntent1);
            }
        });
        txtfeed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent1 = new Intent(newsearch.this, feed.class);
                startActivity(myIntent1);
            }
        });
        imgsearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts a new instance of this same screen instead of doing nothing.
                Intent myIntent1 = new Intent(newsearch.this, newsearch.class);
                startActivity(myIntent1);
            }
        });
        txtsearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent1 = new Intent(newsearch.this, newsearch.class);
                startActivity(myIntent1);
            }
        });

        imghome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent1 = new Intent(newsearch.this, MainActivity.class);
                startActivity(myIntent1);
            }
        });
        txthome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent1 = new Intent(newsearch.this, MainActivity.class);
                startActivity(myIntent1);
            }
        });
        imgmyprofile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent1 = new Intent(newsearch.this, myprofile.class);
                startActivity(myIntent1);
            }
        });
        txtprofile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent1 = new Intent(newsearch.this, myprofile.class);
                startActivity(myIntent1);
            }
        });
        imgadd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent1 = new Intent(newsearch.this, newcreatepost.class);
                startActivity(myIntent1);
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            // Tapping the search box opens the people picker rather than searching in place.
            public void onClick(View v) {
                Intent myIntent1 = new Intent(newsearch.this, selectpeople.class);
                startActivity(myIntent1);

            }
        });

        gridView1.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load the next page once the last row is visible
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    // With 12 items and 6 visible from index 6, 6 + 6 == 12 and a load is
                    // triggered. totalItemCount is nonzero only after an adapter was set, which
                    // happens after storecountlist has been assigned, so equals() below has a
                    // value to work on.
                    if (firstVisibleItem < totalItemCount) {
                        if (storechecks != true) {
                            storechecks = true;
                            storefinalstrings = storecountlist;
                            // When the last cursor is "1", no task starts and storechecks stays
                            // true, so scrolling never requests another page.
                            if (!storecountlist.equals("1")) {
                                Asyncgetstore tsks = new Asyncgetstore(storefinalstrings);
                                tsks.execute();
                            }
                        }
                    }
                }
            }
        });

        // The first page always uses cursor "0". Both tasks are started back to back and run
        // independently.
        Asyncgetstore task1 = new Asyncgetstore("0");
        task1.execute();

        AsyncnewCallcategory newtask = new AsyncnewCallcategory();
        newtask.execute();

    }

    /**
     * Only taps on a profile_image view are handled. Position 0 of the strip opens the user's own
     * profile; any other position opens the hashtag category screen with that item's name and url.
     */
    public void itemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.profile_image:
                String item = allItems.get(position).getCatname();
                String urls = allItems.get(position).getCaturl();
                if (position == 0) {
                    Intent myIntent = new Intent(newsearch.this, myprofile.class);
                    startActivity(myIntent);
                } else {
                    Intent myIntent = new Intent(newsearch.this, hashtagcategory.class);
                    myIntent.putExtra("cateoryname", item);
                    myIntent.putExtra("cateoryurl", urls);
                    startActivity(myIntent);
                }
                break;
            default:
                break;
        }
    }
    private class Asyncgetstore extends AsyncTask<String, Void, Void>{
        String mainserverdata = "";
        /**
         * Per-task buffers. Each record fills one slot in the nine column arrays, so a single
         * reply can hold at most 15000 records.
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
        String listcount="";

        public Asyncgetstore(String countsmain){
            listcount=countsmain;
        }
        @Override
        protected Void doInBackground(String... params) {
            // Without a network, mainserverdata stays empty, so onPostExecute takes the
            // non-success branch.
            if (check.isNetworkAvailable(newsearch.this)) {
                mainserverdata = WebService.register(listcount, "store", "");
                if (storeflasglast) {
                    try {
                        Thread.sleep(100);
                    }catch (InterruptedException ex){

                    }
                }
                storeflasglast = true;
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Any reply containing "success" is parsed. Only the literal "success~" prefix is
                // then removed before splitting on "~".
                if (mainserverdata.contains("success")) {
                    gridView1.setVisibility(View.VISIBLE);
                    mainserverdata = mainserverdata.replace("success~", "");
                    alldata = mainserverdata.split("~");
                    // each record has nine "~"-separated fields
                    int rowItem = alldata.length / 9;
                    int cnt = 0;
                    for (int j = 0; j < alldata.length; j += 9) {
                        strore_id[cnt] = alldata[j].toString();
                        post_id[cnt] = alldata[j + 1].toString();
                        type1[cnt] = alldata[j + 2].toString();
                        url1[cnt] = alldata[j + 3].toString();
                        hashatag[cnt] = alldata[j + 4].toString();
                        buf1[cnt] = alldata[j + 5].toString();
                        buf2[cnt] = alldata[j + 6].toString();
                        buf3[cnt] = alldata[j + 7].toString();
                        buf4[cnt] = alldata[j + 8].toString();
                        cnt++;
                        // Overwritten on each record, so after the loop it holds the first field
                        // of the last record, which is the next page cursor.
                        storecountlist = (alldata[j].toString());

                    }


                    for (int i = 0; i < rowItem; i++) {
                        storeitem = new Storeclass(strore_id[i], post_id[i], type1[i], url1[i], hashatag[i], buf1[i], buf2[i], buf3[i], buf4[i]);
                        // A record is skipped when its first field is already in checkpostid.
                        // Overlapping pages therefore add no duplicates, and only new records are
                        // recorded and counted.
                        if (!Arrays.asList(checkpostid).contains(strore_id[i])) {
                            storerowItems.add(storeitem);
                            srbuddy.add(storeitem);
                            checkpostid[allovercount] = strore_id[i].toString();
                            allovercount++;
                        }
                    }
                    // The adapter is rebuilt over the whole accumulated list. Saving the grid
                    // state before setAdapter and restoring it afterwards keeps the scroll
                    // position instead of jumping back to the top.
                    storeadapter1 = new StoreAdapter(newsearch.this, srbuddy);
                    // Clearing the lock here, after the new rows are in place, lets the next
                    // scroll to the bottom request the following page.
                    storechecks = false;
                    Parcelable state = gridView1.onSaveInstanceState();
                    if (gridView1.getAdapter() == null) {
                        gridView1.setAdapter(storeadapter1);
                        gridView1.onRestoreInstanceState(state);
                    } else {
                        gridView1.setAdapter(storeadapter1);
                        storeadapter1.notifyDataSetChanged();
                        gridView1.onRestoreInstanceState(state);
                    }

                    gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent myIntents = new Intent(newsearch.this, showpost.class);
                            // storerowItems matches srbuddy position for position, so the tapped
                            // cell maps to its own record's post id.
                            myIntents.putExtra("postid", storerowItems.get(position).getPost_id());
                            startActivity(myIntents);
                        }
                    });
                } else {
                    // On a non-success reply with rows already shown, the lock is set true, which
                    // stops further paging for this screen. With no rows shown, the flag is left
                    // as it was.
                    if(storeadapter1!=null) {
                            if (storeadapter1.getCount() > 0) {
                                storechecks = true;
                            }
                        }
                }
            }catch (Exception d){
                Toast.makeText(getApplicationContext(), d.getMessage().toString()+"Asyncgetimage", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Loads the category strip for the current user as url/name pairs.
     */
    private class AsyncnewCallcategory extends AsyncTask<String, Void, Void> {
        String category = "";
        String[] cates = new String[500];
        String[] logourl = new String[500];
        String[] title = new String[500];
        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPreExecute() {
            // The dialog is shown before the request and is non-cancelable, so the screen is
            // blocked until onPostExecute dismisses it.
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.setMessage("Loading Category...., please wait.");
                    progress.show();
                }
            });
        }

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(newsearch.this)) {
                // Without a network, category stays empty and onPostExecute shows the alert
                // dialog.
                category = WebService.register(userid, "getpostcategories", "1");
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissing the dialog before parsing means it is gone even if the alert or toast
            // path follows.
            if (progress.isShowing()) {
                progress.dismiss();
            }
            try {


                if (category .contains("success")) {

                    category = category.replace("success~", "");
                    // Split on "~" after the "success~" prefix is stripped. Four fields, for
                    // example, give two strip items.
                    cates = category.split("~");

                    allItems = new ArrayList<categoryclass>();
                    int cnt = 0;
                    // Fields come in url/name pairs. An odd field count throws at i + 1, and the
                    // catch below shows a message, so the strip stays unset.
                    for (int i = 0; i < cates.length; i = i + 2) {
                        // Each pair's first field is passed as the first constructor argument and
                        // the second field as the second.
                        allItems.add(new categoryclass(cates[i].toString(),cates[i+1].toString()));
                        cnt = cnt + 1;
                    }

                    // The click listener is attached right after the adapter is set, so taps only
                    // reach itemClick once the list exists.
                    adapter2=new categoryadapter(newsearch.this,allItems);
                    mRecyclerView.setAdapter(adapter2);
                    adapter2.notifyDataSetChanged();
                    adapter2.setClickListener(newsearch.this);
                    // The scroll target is the item count, one past the last index. The layout
                    // manager is replaced right after, with reverse layout off.
                    mRecyclerView.smoothScrollToPosition(adapter2.getItemCount());
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(newsearch.this, LinearLayoutManager.HORIZONTAL, false));
                } else {
                    // Reached for any reply without "success", including the empty result when
                    // there is no network.
                    AlertDialog alertDialog = new AlertDialog.Builder(newsearch.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }catch (Exception d){
                Toast.makeText(getApplicationContext(), "Could not load categories", Toast.LENGTH_SHORT).show();
            }
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }

        /**
         * Returns true only when an active network exists and reports itself connected.
         */
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }

}
