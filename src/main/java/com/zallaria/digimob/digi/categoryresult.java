/*
 * Shows a scrolling list of ads for the category name passed in the intent, fetched a page at a
 * time through WebService and filtered by a stored city and a sort label. Asyncgetimage loads
 * pages for the whole category and Asyncgetsubcategoryresult loads them for one chosen
 * sub-category. The status field picks which of the two the scroll listener and the sort menu
 * start; both append into the shared rowItems list, skip ids already in checkpostid and advance
 * countlist. Asyncgetsubcat builds a tappable chip for each sub-category, and Asyncvalue fills in
 * the city from the server when none is stored. clearAdapter must run before any fresh first page:
 * it empties the adapter and the id list and bumps listgeneration, so results from older tasks are
 * dropped.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class categoryresult extends AppCompatActivity{
    filterclass item;
    /**
     * Every row shown so far, in arrival order. Both result tasks append to it and rebuild
     * adapter1 over it, and the item click handlers index into it by list position.
     */
    List<filterclass> rowItems;
    /**
     * Null until the first successful page, and recreated after each later one. clearAdapter and
     * the empty-result branches depend on that null.
     */
    filteradapter adapter1;
    ListView listView;
    ProgressDialog progress;
    /**
     * The loadmore row under the list. As the last item, it is what the scroll listener sees reach
     * the bottom; it is removed once a request brings no rows.
     */
    View footer;
    /**
     * Gate for the scroll listener. It is set true when a page request starts and reset to false
     * when a page arrives. It stays true once the server has no more rows, so no further requests
     * are made.
     */
    boolean checks = false;
    TextView txtnodata,txtload,txtfilters,txtsort,txtpopular;
    ImageView imgfilter,imgsort;
    /**
     * Offset sent as the first field of the next page request; "0" means the first page.
     */
    String countlist = "0";
    PopupMenu popupmenu;
    String categorys;
    /**
     * Number of filled slots in checkpostid, and so the index where the next new id is written.
     */
    int allovercount = 0;
    /**
     * False only until the first list request is sent. Each later request, from either result
     * task, waits 100 ms after its reply.
     */
    boolean flasglast = false;
    /**
     * City filter sent with every list request. It is read from the filter preferences, or filled
     * by Asyncvalue while that value is empty.
     */
    String citys = "";
    TextView txtsubcat1, txtsubcat2, txtsubcat3, txtsubcat4;
    String userid = "";
    /**
     * Sort label sent as the fourth field of each list request. It holds the title of the chosen
     * popup menu item.
     */
    String most = "";
    /**
     * Ids of every ad already listed, used to drop repeats that arrive in later pages. Slots from
     * allovercount on stay null.
     */
    String[] checkpostid = new String[30000];
    /**
     * "0" while the whole category is listed, "1" once a sub-category has been picked. Nothing in
     * this class sets it back to "0".
     */
    String status = "0";
    /**
     * Label of the chosen sub-category, sent as the fifth field of sub-category requests.
     */
    String subcategoryname = "";
    LinearLayout linnewsubcat;
    /**
     * Bumped by clearAdapter. Each result task copies it when it is created and drops its reply if
     * the value has changed by then, so a page from an earlier sort or sub-category never lands in
     * a reset list.
     */
    int listgeneration = 0;
    /**
     * Wires up views and listeners, settles the city filter, then starts the first whole-category
     * page and the sub-category list. The four fixed sub-category labels start hidden and nothing
     * here shows them; the chips built by Asyncgetsubcat serve instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categoryresult);
        //Getting the shared data
        SharedPreferences shared = getSharedPreferences("login", MODE_PRIVATE);
        // Null when no login has been stored.
        userid = shared.getString("userid", null);
        //getting from intent
        categorys = getIntent().getStringExtra("cateoryname");
        txtnodata = (TextView)findViewById(R.id.txtnodata);
        txtload = (TextView)findViewById(R.id.txtload);
        txtfilters = (TextView)findViewById(R.id.txtfilters);
        txtnodata.setVisibility(View.GONE);
        txtload.setVisibility(View.GONE);
        txtsort = (TextView)findViewById(R.id.txtsort);
        txtpopular = (TextView) findViewById(R.id.txtpopular);
        imgfilter = (ImageView)findViewById(R.id.imgfilter);
        imgsort = (ImageView) findViewById(R.id.imgsort);
        txtsubcat1 = (TextView)findViewById(R.id.txtsubcat1);
        txtsubcat2 = (TextView)findViewById(R.id.txtsubcat2);
        txtsubcat3 = (TextView)findViewById(R.id.txtsubcat3);
        txtsubcat4 = (TextView)findViewById(R.id.txtsubcat4);
        txtsubcat1.setVisibility(View.GONE);
        txtsubcat2.setVisibility(View.GONE);
        txtsubcat3.setVisibility(View.GONE);
        txtsubcat4.setVisibility(View.GONE);
        linnewsubcat = (LinearLayout) findViewById(R.id.linnewsubcat);
        // Picking a sub-category resets the list, switches status to "1" and loads offset 0 of
        // that sub-category. The other three labels and every chip repeat these same steps.
        txtsubcat1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subcategoryname = txtsubcat1.getText().toString();
                clearAdapter();
                status = "1";
                Asyncgetsubcategoryresult task = new Asyncgetsubcategoryresult("0");
                task.execute();
            }
        });
        txtsubcat2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subcategoryname = txtsubcat2.getText().toString();
                clearAdapter();
                status = "1";
                Asyncgetsubcategoryresult task = new Asyncgetsubcategoryresult("0");
                task.execute();
            }
        });
        txtsubcat3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subcategoryname = txtsubcat3.getText().toString();
                clearAdapter();
                status = "1";
                Asyncgetsubcategoryresult task = new Asyncgetsubcategoryresult("0");
                task.execute();
            }
        });
        txtsubcat4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subcategoryname = txtsubcat4.getText().toString();
                clearAdapter();
                status = "1";
                Asyncgetsubcategoryresult task = new Asyncgetsubcategoryresult("0");
                task.execute();
            }
        });
        // Initial sort label, shown in txtpopular until a menu item replaces it.
        most = "Most Liked";
        txtpopular.setText(most);
        txtsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopMenuDisplay();
            }
        });
        imgsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopMenuDisplay();
            }
        });
        // Non-cancelable dialog. Only Asyncgetsubcategoryresult's onPreExecute shows it, but
        // either result task dismisses it when its reply is current.
        progress = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        listView = (ListView)findViewById(R.id.lv1);
        rowItems = new ArrayList<filterclass>();
        LayoutInflater li = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then added as the footer before any adapter is set.
        footer = (View)li.inflate(R.layout.loadmore, null,false);
        listView.addFooterView(footer);
        //setting up the toolbar and its title
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString s = new SpannableString("");
        SpannableString s1 = new SpannableString(categorys);
        // The first span is empty, so the title shows just the category name in the textcolor
        // colour.
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(TextUtils.concat(s, s1));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //getting the sharedpreference values for city filter
        try
        {
            SharedPreferences pref1 = getSharedPreferences("filter", MODE_PRIVATE);
            citys=pref1.getString("catcity", null); // getting String
            // A stored empty string means no city is set yet, so the user's saved filter is
            // fetched. If the key was never written, getString returns null and equals throws; the
            // catch below then takes the same path.
            if (citys.equals("") || citys.equals(null))
            {
                //calling the asyntask
                Asyncvalue task = new Asyncvalue();
                task.execute();
            }
            else
            {
                citys=pref1.getString("catcity", null); // getting String
            }

        }
        catch (Exception e)
        {
            // Seeds the missing preference with an empty string, so later reads here and in
            // Asyncvalue find a value instead of null.
            SharedPreferences.Editor editor = getSharedPreferences("filter", MODE_PRIVATE).edit();
            editor.putString("catcity", "");
            editor.apply();
            citys = "";
            Asyncvalue task = new Asyncvalue();
            task.execute();
        }
        //calling to other activity
        imgfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntents = new Intent(categoryresult.this,searchadv.class);
                startActivity(myIntents);
            }
        });
        txtfilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntents = new Intent(categoryresult.this,searchadv.class);
                startActivity(myIntents);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem,
                                 final int visibleItemCount, final int totalItemCount) {
                // Fires while the last item, usually the footer, is on screen. For example, 10
                // rows plus the footer give a totalItemCount of 11; firstVisibleItem 5 with 6
                // visible also sums to 11, so a request starts. The non-zero check keeps it quiet
                // while the list has no items.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    if (firstVisibleItem < totalItemCount) {
                        // onScroll repeats as long as the bottom stays visible. checks lets only
                        // the first call through until the pending page arrives.
                        if (!checks) {
                            checks = true;
                            txtload.setVisibility(View.VISIBLE);
                            // status is "1" once a sub-category is picked: its further pages come
                            // through Asyncgetsubcategoryresult, the whole category's through
                            // Asyncgetimage.
                            if (status.equals("0")) {
                                Asyncgetimage tsks = new Asyncgetimage(countlist);
                                tsks.execute();
                            } else {
                                Asyncgetsubcategoryresult tsks = new Asyncgetsubcategoryresult(countlist);
                                tsks.execute();
                            }
                        }
                    }
                }
            }
        });
        //calling the async
        Asyncgetimage tsks = new Asyncgetimage("0");
        tsks.execute();
        //calling the sub category
        Asyncgetsubcat tasks = new Asyncgetsubcat();
        tasks.execute();
    }
    //clear the list
    public void clearAdapter()
    {
        // The generation bump sits outside the try, so pending results are still dropped when
        // adapter1 is null and the rest throws. That only happens before any page has loaded, when
        // there is nothing to clear. countlist is left alone, so callers pass offset "0"
        // themselves.
        listgeneration++;
        try
        {
            adapter1.clear();
            listView.setAdapter(adapter1);
            // Emptying the id list lets ads seen before the reset be listed again.
            Arrays.fill(checkpostid, null);
            allovercount = 0;
            adapter1.notifyDataSetChanged();
        } catch(Exception e) {

        }
    }
    //remove footer
    protected void removeFooterView()
    {
        // Posted to the list so it runs on the UI thread. The loop removes the footer until the
        // list reports none. Nothing in this class adds it back, so later loads in this activity
        // show no loadmore row.
        listView.post(new Runnable()
        {
            public void run()
            {
                while(listView.getFooterViewsCount() > 0)
                {
                    listView.removeFooterView(footer);
                }
            }
        });
    }
    //set back functionality of the screen
    @Override
    public void onBackPressed() {
        // Only the default back behaviour; the toolbar arrow calls this too.
        super.onBackPressed();
    }
    //Menu item
    public void PopMenuDisplay() {
        // Opened from both the sort label and the sort icon, anchored on imgsort.
        popupmenu = new PopupMenu(this, imgsort);
        popupmenu.getMenuInflater().inflate(R.menu.popup2, popupmenu.getMenu());
        popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The chosen title becomes the new sort label. The list is then reset and offset 0
                // reloaded in the current mode, so a chosen sub-category stays selected.
                txtpopular.setText(item.getTitle());
                most = item.getTitle().toString();
                clearAdapter();
                // A chosen sub-category is reloaded on its own, as the scroll listener pages it.
                if (status.equals("0")) {
                    Asyncgetimage tsks = new Asyncgetimage("0");
                    tsks.execute();
                } else {
                    Asyncgetsubcategoryresult tsks = new Asyncgetsubcategoryresult("0");
                    tsks.execute();
                }
                return true;
            }

        });
        popupmenu.show();
    }
    /**
     * Fetches one page of a sub-category's ads and appends the new ones. The constructor argument
     * is the offset.
     */
    private class Asyncgetsubcategoryresult extends AsyncTask<String, Void, Void> {
        String mainserverdata = "";
        /**
         * The per-field arrays hold up to 15000 rows of one reply. alldata's preset array is
         * replaced by the split result.
         */
        String[] alldata = new String[5000];
        String[] advid = new String[15000];
        String[] heading = new String[15000];
        String[] desc = new String[15000];
        String[] category = new String[15000];
        String[] city = new String[15000];
        String[] url = new String[15000];
        String[] ratenumber = new String[15000];
        String[] ratetext = new String[15000];
        String[] total = new String[15000];
        String[] likes = new String[15000];
        String[] views = new String[15000];
        String[] type = new String[15000];
        //getting the count
        String listcount = "";

        /**
         * Copied when the task is constructed on the UI thread, before doInBackground runs.
         */
        int generation = listgeneration;
        public Asyncgetsubcategoryresult(String countsmain) {
            listcount = countsmain;
        }

        protected Void doInBackground(String... params) {
            //Checking the connction enable or not.
            if (check.isNetworkAvailable(categoryresult.this)) {
                // Fields are joined with "~": offset, category, city, sort label and sub-category,
                // e.g. "0~Cars~Delhi~Most Liked~Used" for a first page. If the network check
                // fails, only a toast is shown; mainserverdata stays empty and onPostExecute takes
                // the no-results path.
                mainserverdata = WebService.register(listcount+"~"+categorys+"~"+citys+"~"+most+"~"+subcategoryname, "newsubcategorywiselist", "");
                if (flasglast) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
                // Shared with Asyncgetimage, so the 100 ms wait applies after whichever task first
                // sent a request.
                flasglast = true;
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
            // A clearAdapter call since this task was created makes its reply stale. It is dropped
            // before the dialog or the list is touched, and the newer task dismisses the dialog
            // instead.
            if (generation != listgeneration) {
                return;
            }
            if (progress.isShowing()) {
                progress.dismiss();
            }
            try {
                // Any reply containing success is parsed. The prefix is stripped and the rest
                // split on "~" into rows of 12 fields; e.g. 24 fields give rowItem 2, and fields
                // 12 to 23 form the second row. A field count that is not a multiple of 12 makes
                // the copy loop read past the end, which lands in the catch below.
                if (mainserverdata.contains("success")) {
                    txtnodata.setVisibility(View.GONE);
                    mainserverdata = mainserverdata.replace("success~", "");
                    alldata = mainserverdata.split("~");
                    int rowItem = alldata.length / 12;
                    // The first visible row and its pixel offset are saved so setSelectionFromTop
                    // can restore them after the adapter is replaced. Without this, each new page
                    // would jump the list back to the top.
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : v.getTop() - listView.getPaddingTop();
                    int cnt = 0;
                    for (int j = 0; j < alldata.length; j = j + 12) {
                        advid[cnt] = alldata[j].toString();
                        heading[cnt] = alldata[j + 1].toString();
                        desc[cnt] = alldata[j + 2].toString();
                        category[cnt] = alldata[j + 3].toString();
                        city[cnt] = alldata[j + 4].toString();
                        url[cnt] = alldata[j + 5].toString();
                        ratenumber[cnt] = alldata[j + 6].toString();
                        ratetext[cnt] = alldata[j + 7].toString();
                        total[cnt] = alldata[j + 8].toString();
                        likes[cnt] = alldata[j + 9].toString();
                        views[cnt] = alldata[j + 10].toString();
                        type[cnt] = alldata[j + 11].toString();
                        cnt++;
                    }
                    for (int i = 0; i < rowItem; i++) {
                        item = new filterclass(advid[i], heading[i], desc[i], category[i], city[i], url[i], ratenumber[i], ratetext[i], total[i], likes[i], views[i], type[i]);
                        // Arrays.asList wraps checkpostid without copying, and contains scans it
                        // linearly, null slots included. A repeated id is skipped and not counted.
                        if (!Arrays.asList(checkpostid).contains(advid[i])) {
                            rowItems.add(item);
                            checkpostid[allovercount] = advid[i].toString();
                            allovercount++;
                        }
                    }
                    // A new adapter over all of rowItems is built for each page, instead of adding
                    // to the old one.
                    adapter1 = new filteradapter(getApplicationContext(), R.layout.searchresult, rowItems);
                    listView.setAdapter(adapter1);
                    listView.setSelectionFromTop(index, top);
                    adapter1.notifyDataSetChanged();
                    // Re-arms the scroll listener for the next page.
                    checks = false;
                    txtload.setVisibility(View.GONE);
                    // The next page's offset: the rows listed and one, as searchadv counts with its footer.
                    countlist = String.valueOf(rowItems.size() + 1);
                    // Set again on every page. Positions at or past rowItems.size() belong to the
                    // footer and are ignored; any other opens Scrollingaddshow with that row's
                    // advid.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            if (position >= rowItems.size()) {
                                return;
                            }
                            Intent myIntents = new Intent(categoryresult.this, Scrollingaddshow.class);
                            myIntents.putExtra("advid", rowItems.get(position).getAdvid());
                            startActivity(myIntents);
                        }
                    });
                } else {
                    // A non-success or empty reply. If rows are already shown, it is taken as the
                    // end of the list: the footer goes, the loader is hidden and checks stays
                    // true, so scrolling asks for nothing more. With no rows, the no-data text is
                    // shown.
                    if (adapter1 != null) {
                        if (adapter1.getCount() > 0) {
                            removeFooterView();
                            txtload.setVisibility(View.INVISIBLE);
                            checks = true;
                        } else {
                            txtnodata.setVisibility(View.VISIBLE);
                            removeFooterView();
                        }
                    } else {
                        txtnodata.setVisibility(View.VISIBLE);
                        removeFooterView();
                    }
                }
            } catch (Exception d) {
                // Any parse or list failure shows the no-data text and the exception message, even
                // when earlier rows are still listed. checks is not reset here.
                txtnodata.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), d.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            // Only this task shows the dialog. Asyncgetimage loads with just the txtload text.
            progress.setMessage("Showing Result....," + " please wait.");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    /**
     * Fetches the category's sub-category names through getsubcatlist, without a network check,
     * and adds one chip per name to linnewsubcat.
     */
    private class Asyncgetsubcat extends AsyncTask<String, Void, Void> {
        String loginStatus1 = "";
        @Override
        protected Void doInBackground(String... params) {

            loginStatus1 = WebService.register(categorys, "getsubcatlist", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try
            {
                if (loginStatus1.contains("success"))
                {
                    loginStatus1 = loginStatus1.replace("success~", "");
                    // Each "~" field becomes a chip, in the order the server sent them.
                    String[] subcatname = loginStatus1.split("~");
                    ///dynamic create text view here
                    TextView[] myTextViews = new TextView[subcatname.length];
                    for ( int i = 0; i < subcatname.length; i++) {
                        Resources r = getResources();
                        // 10 dp margins and 5 dp padding are converted to pixels for this screen.
                        // At a density of 2.0 they come to 20 and 10 px, truncated by the int
                        // cast.
                        final int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                10,
                                r.getDisplayMetrics());
                        final int px1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                5,
                                r.getDisplayMetrics());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(px,px,px,px);
                        final TextView rowTextView = new TextView(categoryresult.this);
                        // set some properties of rowTextView
                        rowTextView.setText(subcatname[i].toString());
                        rowTextView.setBackgroundResource(R.drawable.roundedorange);
                        rowTextView.setGravity(Gravity.CENTER);
                        rowTextView.setPadding(px1, px1, px1, px1);
                        rowTextView.setTextColor(getResources().getColor(R.color.whitetext));
                        rowTextView.setLayoutParams(params);
                        // A chip tap does what the fixed labels do: reset the list, switch status
                        // to "1" and load the sub-category's first page.
                        rowTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                subcategoryname = rowTextView.getText().toString();
                                clearAdapter();
                                status = "1";
                                Asyncgetsubcategoryresult task = new Asyncgetsubcategoryresult("0");
                                task.execute();
                            }
                        });
                        // add the textview to the linearlayout
                        linnewsubcat.addView(rowTextView);

                        // save a reference to the textview
                        myTextViews[i] = rowTextView;
                    }
                }
                else
                {
                    // The fixed labels are already hidden from onCreate, so a failed or empty
                    // reply leaves no sub-category choices.
                    txtsubcat1.setVisibility(View.GONE);
                    txtsubcat2.setVisibility(View.GONE);
                    txtsubcat3.setVisibility(View.GONE);
                    txtsubcat4.setVisibility(View.GONE);
                }
            }
            catch (Exception e)
            {
                txtsubcat1.setVisibility(View.GONE);
                txtsubcat2.setVisibility(View.GONE);
                txtsubcat3.setVisibility(View.GONE);
                txtsubcat4.setVisibility(View.GONE);
            }
        }
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }
    //Async task for getting value from server
    private class Asyncvalue extends AsyncTask<String, Void, Void> {
        String loginStatus1 = "";
        @Override
        protected Void doInBackground(String... params) {

            loginStatus1 = WebService.register(userid, "getfilter", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try
            {
                if (loginStatus1.contains("success"))
                {
                    loginStatus1 = loginStatus1.replace("success~", "");
                }
                else
                {
                    // Without success, the stored city and citys stay as they were.
                    return;
                }
                try {
                    SharedPreferences pref1 = getSharedPreferences("filter", MODE_PRIVATE);
                    citys = pref1.getString("catcity", null); // getting String
                    // Only an empty stored city is replaced, so a value saved in the meantime is
                    // kept. A null value makes equals throw, and the catch below stores an empty
                    // string instead.
                    if (citys.equals("")) {
                        SharedPreferences.Editor editors = getSharedPreferences("filter", MODE_PRIVATE).edit();
                        editors.putString("catcity", loginStatus1);
                        editors.apply();
                        citys = loginStatus1;
                    }
                } catch (Exception ex) {
                    try {
                        SharedPreferences.Editor editor = getSharedPreferences("filter", MODE_PRIVATE).edit();
                        editor.putString("catcity", "");
                        editor.apply();
                    } catch (Exception ex2) {

                    }
                }
            }
            catch (Exception e)
            {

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
     * Same paging and parsing as Asyncgetsubcategoryresult, but for the whole category. The
     * request has four fields and goes to categorywiselist. onPreExecute shows no dialog, yet a
     * dialog left open by a sub-category load is dismissed here.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {
        String mainserverdata="";
        String[] alldata = new String[5000];
        String[] advid = new String[15000];
        String[] heading = new String[15000];
        String[] desc = new String[15000];
        String[] category = new String[15000];
        String[] city = new String[15000];
        String[] url = new String[15000];
        String[] ratenumber = new String[15000];
        String[] ratetext = new String[15000];
        String[] total = new String[15000];
        String[] likes = new String[15000];
        String[] views = new String[15000];
        String[] type = new String[15000];
        //getting the count
        String listcount = "";
        /**
         * Copied at construction, as in the sub-category task, so a later clearAdapter marks this
         * reply stale.
         */
        int generation = listgeneration;
        public Asyncgetimage(String countsmain)
        {
            listcount = countsmain;
        }
        protected Void doInBackground(String... params) {
            //Checking the connction enable or not.
            if (check.isNetworkAvailable(categoryresult.this)) {
                // Fields are offset, category, city and sort label, e.g. "12~Cars~Delhi~Most
                // Liked" once 11 rows are listed.
                mainserverdata = WebService.register(listcount+"~"+categorys+"~"+citys+"~"+most, "categorywiselist", "");
                if(flasglast)
                {
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch(InterruptedException e)
                    {

                    }
                }
                flasglast = true;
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
            // Stale replies are dropped before the dialog or the list is touched.
            if(generation != listgeneration)
            {
                return;
            }
            if(progress.isShowing())
            {
                progress.dismiss();
            }
            try {
                if(mainserverdata.contains("success"))
                {
                    txtnodata.setVisibility(View.GONE);
                    mainserverdata = mainserverdata.replace("success~", "");
                    alldata = mainserverdata.split("~");
                    // Rows of 12 fields each; the copy loop below fills the per-field arrays in
                    // the same order.
                    int rowItem = alldata.length / 12;
                    int index=listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : v.getTop()-listView.getPaddingTop();
                    int cnt = 0;
                    for(int j = 0;j<alldata.length;j=j+12)
                    {
                        advid[cnt] = alldata[j].toString();
                        heading[cnt] = alldata[j+1].toString();
                        desc[cnt] = alldata[j+2].toString();
                        category[cnt] = alldata[j+3].toString();
                        city[cnt] = alldata[j+4].toString();
                        url[cnt] = alldata[j+5].toString();
                        ratenumber[cnt] = alldata[j+6].toString();
                        ratetext[cnt] = alldata[j+7].toString();
                        total[cnt] = alldata[j+8].toString();
                        likes[cnt] = alldata[j+9].toString();
                        views[cnt] = alldata[j+10].toString();
                        type[cnt] = alldata[j+11].toString();
                        cnt++;
                    }
                    for (int i = 0; i < rowItem; i++) {
                        item = new filterclass(advid[i],heading[i],desc[i],category[i],city[i],url[i],ratenumber[i],ratetext[i],total[i],likes[i],views[i],type[i]);
                        // Repeats already in checkpostid are skipped, so overlapping pages add
                        // only new ads.
                        if(!Arrays.asList(checkpostid).contains(advid[i])){
                            rowItems.add(item);
                            checkpostid[allovercount]=advid[i].toString();
                            allovercount++;
                        }
                    }
                    adapter1 = new filteradapter(getApplicationContext(), R.layout.searchresult, rowItems);
                    listView.setAdapter(adapter1);
                    // Restores the position saved above, so appending a page keeps the view in
                    // place.
                    listView.setSelectionFromTop(index, top);
                    adapter1.notifyDataSetChanged();
                    checks = false;
                    txtload.setVisibility(View.GONE);
                    // The next page's offset: the rows listed and one, as searchadv counts with its footer.
                    countlist = String.valueOf(rowItems.size() + 1);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // The footer's position is ignored; only real rows open an ad.
                            if(position >= rowItems.size())
                            {
                                return;
                            }
                            Intent myIntents = new Intent(categoryresult.this,Scrollingaddshow.class);
                            myIntents.putExtra("advid",rowItems.get(position).getAdvid());
                            startActivity(myIntents);
                        }
                    });

                }
                else
                {
                    // With rows listed, an empty reply ends paging and keeps checks true; with
                    // none, the no-data text is shown.
                    if(adapter1 != null)
                    {
                        if(adapter1.getCount()>0)
                        {
                            removeFooterView();
                            txtload.setVisibility(View.INVISIBLE);
                            checks = true;
                        }
                        else
                        {
                            txtnodata.setVisibility(View.VISIBLE);
                            removeFooterView();
                        }
                    }
                    else
                    {
                        txtnodata.setVisibility(View.VISIBLE);
                        removeFooterView();
                    }
                }
            }
            catch(Exception d)
            {
                // Shows the no-data text and the exception message. checks is left as it was, so
                // further paging stays blocked when it was already true.
                txtnodata.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), d.getMessage().toString(), Toast.LENGTH_SHORT).show();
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
