/*
 * Runs the filtered ad search screen, with a results pane and a filter pane (city, category,
 * sub-category and sort) that replace each other by visibility. Submitting a filter, searching by
 * text or scrolling to the end of the list builds one "~"-joined request string and passes it to
 * Asyncgetimage, which appends the parsed rows to rowItems and advances the paging offset in
 * countlist. Several startup tasks fill the city suggestions, the category spinner and a
 * horizontal category strip. Saved filters live in the "filter" preferences: each sub-category
 * load can call checkfilters, which restores them or asks the server through Asyncvalue. The
 * fields finalstrings, countlist, checks, newquery and most are shared between the listeners and
 * the tasks, so the order in which they are set matters.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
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
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is also the click target of the category strip's adapter, which calls itemClick
 * with the tapped view and its position.
 */
public class searchadv extends AppCompatActivity implements categoryadapter.ItemClickListener {

    /**
     * Read from the "login" preferences in onCreate and sent only by Asyncvalue. It is null when
     * no user id has been stored.
     */
    String userid = "";
    ImageView imghome,imgfeed,imgadd,imgsearch,imgmyprofile,txtfilter,searchicon;
    TextView txthome,txtfeed,txtsearch,txtprofile,txtcat,txtnodata,txtload,txtcityname,txtcategory,txtsubcategory,txtsort;
    AutoCompleteTextView autoCompleteTextView;
    Button btnsubmit;
    Spinner spinnercat,spinnersubcat;
    ListView listView;
    /**
     * rowItems collects every row across pages, so page N+1 is appended after page N. adapter1 is
     * rebuilt over the whole list each time a page arrives.
     */
    filterclass item;
    List<filterclass> rowItems;
    filteradapter adapter1;
    /**
     * The "load more" row at the end of the list. It is added once in onCreate and removed by
     * removeFooterView when paging ends.
     */
    View footer;
    LinearLayout mainwindow;
    RelativeLayout secondwindow;
    TextView txtsubcat;
    /**
     * Filled by checkfilters and Asyncvalue from the saved preferences. A missing value is turned
     * into "" there.
     */
    String category="",subcategory="",city="";
    ProgressDialog progress;
    ProgressBar progressBar=null;
    Spinner spiinersort;
    /**
     * Paging lock. onScroll sets it before sending a page request and a successful Asyncgetimage
     * clears it. It stays true after the end of the results, which stops any further page
     * requests.
     */
    boolean checks = false;
    /**
     * selectedcategory is the category name sent to getsubcat. countlist is the offset placed
     * first in the next page request, and it starts at "0".
     */
    String selectedcategory,countlist="0";
    /**
     * Becomes true after the first results request, so each later request sleeps 100 ms after its
     * reply.
     */
    boolean flasglast=false;
    String lastvalue = "0";
    TextView txtsorting;
    /**
     * The last request string built. Its fields are offset, city, category, sub-category, query
     * and sort, in that order.
     */
    String finalstrings = "";
    AutoCompleteTextView searchView;
    /**
     * The text query repeated in every later page request. Submit clears it, and the search icon
     * and keyboard search set it.
     */
    String newquery = "";
    /**
     * "1" while the user opens the category or sub-category spinner by hand. In that state
     * AsyncCallsubcat does not overwrite the choice with the saved filters.
     */
    String checkval = "";
    BottomNavigationView bottomNavigationView;
    String amitcheck = "0";

    /**
     * The sort label taken from spiinersort and used as the final field of every request.
     */
    String most = "";

    GridView gridView1;
    boolean storeflasglast=false;
    StoreAdapter storeadapter1;
    Storeclass storeitem;
    List<Storeclass> storerowItems;
    boolean storechecks = false;
    String storecountlist = "";
    ArrayList<Storeclass> srbuddy = new ArrayList<>();
    String storefinalstrings = "";
    String searchquery = "";

    /**
     * The horizontal category strip. allItems holds its entries, and itemClick looks entries up in
     * it by position.
     */
    RecyclerView mRecyclerView;
    categoryadapter adapter2;
    List<categoryclass> allItems,crowItems;
    categoryclass citem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold every view id looked up below, because each findViewById result is
        // used without a null check.
        setContentView(R.layout.activity_searchadv);

        SharedPreferences pref = getSharedPreferences("login",MODE_PRIVATE);
        userid = pref.getString("userid",null);

        // A single dialog is shared by every task here. Each task overwrites the message and may
        // dismiss a dialog that another task showed.
        progress = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progress.setCancelable(false);

        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // Reverse layout is true, so the first category sits at the right-hand end of the
        // horizontal strip.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        mRecyclerView .setOverScrollMode(View.OVER_SCROLL_NEVER);
        crowItems = new ArrayList<categoryclass>();

        searchicon = (ImageView) findViewById(R.id.searchicon);

        imghome = (ImageView) findViewById(R.id.imghome);
        imgfeed = (ImageView) findViewById(R.id.imgfeed);
        imgadd = (ImageView) findViewById(R.id.imgadd);
        imgsearch = (ImageView) findViewById(R.id.imgsearch);
        imgmyprofile = (ImageView) findViewById(R.id.imgmyprofile);

        txthome = (TextView) findViewById(R.id.txthome);
        txtfeed = (TextView) findViewById(R.id.txtfeed);
        txtsearch = (TextView) findViewById(R.id.txtsearch);
        txtprofile = (TextView) findViewById(R.id.txtprofile);

        txtcityname = (TextView) findViewById(R.id.txtcityname);
        txtcategory = (TextView) findViewById(R.id.txtcategory);
        txtsubcategory = (TextView) findViewById(R.id.txtsubcategory);
        txtsort = (TextView) findViewById(R.id.txtsort);

        // The four chips stay hidden until a value is picked. The spinner and city listeners
        // reveal them, and tapping any chip opens the filter pane.
        txtcityname.setVisibility(View.GONE);
        txtcategory.setVisibility(View.GONE);
        txtsubcategory.setVisibility(View.GONE);
        txtsort.setVisibility(View.GONE);

        txtcityname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainwindow.setVisibility(View.INVISIBLE);
                secondwindow.setVisibility(View.VISIBLE);
            }
        });
        txtcategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainwindow.setVisibility(View.INVISIBLE);
                secondwindow.setVisibility(View.VISIBLE);
            }
        });
        txtsubcategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainwindow.setVisibility(View.INVISIBLE);
                secondwindow.setVisibility(View.VISIBLE);
            }
        });
        txtsort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainwindow.setVisibility(View.INVISIBLE);
                secondwindow.setVisibility(View.VISIBLE);
            }
        });

        // Marks the search tab as the current one in the custom bottom bar.
        txtsearch.setTextColor(getResources().getColor(R.color.orange));

        // Each icon and its label start the same screen. They push a new activity and leave this
        // one on the back stack.
        imghome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent1 = new Intent(searchadv.this,MainActivity.class);
                startActivity(myIntent1);
            }
        });
        txthome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent1 = new Intent(searchadv.this,MainActivity.class);
                startActivity(myIntent1);
            }
        });

        imgfeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent1 = new Intent(searchadv.this,feed.class);
                startActivity(myIntent1);
            }
        });
        txtfeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent1 = new Intent(searchadv.this,feed.class);
                startActivity(myIntent1);
            }
        });

        imgsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent1 = new Intent(searchadv.this,selectpeople.class);
                startActivity(myIntent1);
            }
        });
        txtsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent1 = new Intent(searchadv.this,selectpeople.class);
                startActivity(myIntent1);
            }
        });

        imgmyprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent1 = new Intent(searchadv.this,myprofile.class);
                startActivity(myIntent1);
            }
        });
        txtprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent1 = new Intent(searchadv.this,myprofile.class);
                startActivity(myIntent1);
            }
        });
        imgadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent1 = new Intent(searchadv.this,newcreatepost.class);
                startActivity(myIntent1);
            }
        });

        txtfilter = (ImageView) findViewById(R.id.txtfilter);
        txtcat = (TextView) findViewById(R.id.txtcat);
        txtnodata = (TextView) findViewById(R.id.txtnodata);
        txtload = (TextView) findViewById(R.id.txtload);

        txtsubcat = (TextView) findViewById(R.id.txtsubcat);

        listView = (ListView) findViewById(R.id.lv1);
        txtsorting = (TextView)findViewById(R.id.txtsorting);

        spinnersubcat = (Spinner) findViewById(R.id.spinnersubcat);
        spiinersort = (Spinner) findViewById(R.id.spiinersort);
        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        // The sort label and most are seeded from the spinner's initial item, so requests sent
        // before any sort choice still carry a sort value.
        txtsorting.setText(spiinersort.getSelectedItem().toString());

        gridView1 = findViewById(R.id.gridView);
        storerowItems = new ArrayList<Storeclass>();

        most = spiinersort.getSelectedItem().toString();

        // Created before any task runs so that Asyncgetimage always has a list to append to.
        rowItems = new ArrayList<filterclass>();

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // Selecting the search item here happens before the listener is set below, so that
        // selection starts no screen.
        bottomNavigationView.setSelectedItemId(R.id.search);

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.home:
                        Intent myIntent = new Intent(searchadv.this,MainActivity.class);
                        startActivity(myIntent);

                        break;
                    case R.id.search:

                        Intent myIntent1 = new Intent(searchadv.this,selectpeople.class);
                        break;
                    case R.id.post:
                        Intent myIntent2 = new Intent(searchadv.this,feed.class);
                        startActivity(myIntent2);
                        break;
                    case R.id.profile:
                        Intent myIntent3 = new Intent(searchadv.this,myprofile.class);
                        startActivity(myIntent3);
                        break;
                }
                return true;
            }
        });
        secondwindow = (RelativeLayout) findViewById(R.id.secondwindow);
        mainwindow = (LinearLayout) findViewById(R.id.mainwindow);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);
        spinnercat = (Spinner) findViewById(R.id.spinnercat);

        // The toolbar's close icon returns to the results pane without sending a request.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);

        // The toolbar title reads "Filter", with its two halves drawn in two colours.
        SpannableString s1 = new SpannableString("Fil");
        SpannableString s2 = new SpannableString("ter");

        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(s1,s2));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainwindow.setVisibility(View.VISIBLE);
                secondwindow.setVisibility(View.GONE);
            }
        });

        // Applies the filter pane. It saves the choices, then restarts the results from offset 0
        // with an empty text query.
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mainwindow.setVisibility(View.VISIBLE);
                secondwindow.setVisibility(View.GONE);

                // The values are saved before the empty-city substitution below. An untouched city
                // field is therefore stored as "" while the request carries "Select City".
                SharedPreferences.Editor editor1 = getSharedPreferences("filter",MODE_PRIVATE).edit();
                editor1.putString("category",txtcat.getText().toString());
                editor1.putString("city",autoCompleteTextView.getText().toString());
                editor1.putString("subcat",txtsubcat.getText().toString());
                editor1.apply();

                // An empty city field is replaced by the placeholder, so the request's city field
                // is never empty. For example, no city, no category choice and the sort label M
                // give "0~Select City~Select Category~<sub>~~M".
                if(autoCompleteTextView.getText().toString().equals("")){
                    autoCompleteTextView.setText("Select City");
                }

                // request format: offset~city~category~subcategory~query~sort
                finalstrings = "0~"+autoCompleteTextView.getText().toString()+"~"+txtcat.getText().toString()+"~"+txtsubcat.getText().toString()+"~~"+most;
                newquery = "";
                // Empties the current list before the offset-0 request so that the new rows start
                // a fresh list. Before the first results, adapter1 is null and the call does
                // nothing.
                clearAdapter();
                Asyncgetimage tsk = new Asyncgetimage(finalstrings);
                tsk.execute();
                listView.setVisibility(View.VISIBLE);
                gridView1.setVisibility(View.GONE);
                progress.setMessage("Showing Result...., please wait.");
                progress.setCancelable(false);
                progress.show();
            }
        });

        // Opening the spinner by hand sets checkval. The sub-category load it triggers then keeps
        // the user's pick instead of restoring the saved filters.
        txtcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnercat.performClick();
                checkval = "1";
            }
        });
        txtsorting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spiinersort.performClick();
            }
        });

        txtsubcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnersubcat.performClick();
                checkval = "1";
            }
        });

        txtfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainwindow.setVisibility(View.INVISIBLE);
                secondwindow.setVisibility(View.VISIBLE);
            }
        });
        searchView= (AutoCompleteTextView)findViewById(R.id.searchView);

        // Changing the sort only updates the label, the chip and most. No request is sent, so the
        // new order applies from the next submit, search or page.
        spiinersort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                TextView tmpView = (TextView) spiinersort.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));
                txtsorting.setText(spiinersort.getSelectedItem().toString());
                most = spiinersort.getSelectedItem().toString();
                txtsort.setText(most);
                txtsort.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Runs on every change of selection, including the one Android reports when the adapter is
        // first set and those made by checkfilters. Each run reloads the sub-category list for the
        // chosen name.
        spinnercat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                TextView tmpView = (TextView) spinnercat.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));
                txtcat.setText(spinnercat.getSelectedItem().toString());
                selectedcategory = spinnercat.getSelectedItem().toString();
                // "Select Category" is the placeholder that AsyncCallcategory puts first, so
                // choosing it hides the category chip.
                if(!selectedcategory.equals("Select Category")){
                    txtcategory.setText(selectedcategory);
                    txtcategory.setVisibility(View.VISIBLE);
                }else{
                    txtcategory.setVisibility(View.GONE);
                }
                AsyncCallsubcat task = new AsyncCallsubcat();
                task.execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        spinnersubcat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                TextView tmpView = (TextView) spinnersubcat.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));
                txtsubcat.setText(spinnersubcat.getSelectedItem().toString());
                // The placeholder entry hides the sub-category chip. Any other entry is shown on
                // it.
                if(!spinnersubcat.getSelectedItem().toString().equals("Select Sub-Category(Optional)")){
                    txtsubcategory.setText(spinnersubcat.getSelectedItem().toString());
                    txtsubcategory.setVisibility(View.VISIBLE);
                }else{
                    txtsubcategory.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // The footer is added before any adapter is set on the list.
        String inflaterString = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater)getSystemService(inflaterString);
        footer = li.inflate(R.layout.loadmore, null, false);
        listView.addFooterView(footer);
        // Three independent loads start here: cities, the category spinner and the category strip.
        // They may finish in any order.
        AsyncCalldistrict task = new AsyncCalldistrict();
        task.execute();

        AsyncCallcategory tasks = new AsyncCallcategory();
        tasks.execute();
        new AsyncnewCallcategory().execute();
        // Paging is driven entirely by scroll position. Each time the last row, the footer
        // included, becomes visible, the next page is asked for once.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load the next page once the end of the list is reached
                if(firstVisibleItem+visibleItemCount==totalItemCount&&totalItemCount!=0){
                    if(firstVisibleItem<totalItemCount)
                    {
                        if(!checks) {
                            checks = true;
                            txtload.setVisibility(View.VISIBLE);
                            if(autoCompleteTextView.getText().toString().equals("")){
                                autoCompleteTextView.setText("Select City");
                            }
                            // A page request reuses the current filters and newquery, with
                            // countlist as its offset.
                            finalstrings = countlist+"~"+autoCompleteTextView.getText().toString()+"~"+txtcat.getText().toString()+"~"+txtsubcat.getText().toString()+"~"+newquery+"~"+most;
                            // A countlist of "1" is taken as the end of the results, so no request
                            // is sent and the footer is removed. countlist is the rows listed and
                            // one, so "1" means no rows. For example, 10 rows give "11", and that
                            // becomes the offset of the next request.
                            if(!countlist.equals("1")) {
                                Asyncgetimage tsks = new Asyncgetimage(finalstrings);
                                tsks.execute();
                            }
                            else {
                                txtnodata.setVisibility(View.GONE);
                                removeFooterView();
                            }
                        }
                    }
                }
            }
        });

        // Every change of the text, typing or picking a suggestion, starts its own suggestion
        // request. Replies may arrive out of order, and the last one to finish sets the dropdown.
        searchView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) { }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getallhastag tks = new getallhastag(searchView.getText().toString());
                tks.execute();
            }
        });

        // The keyboard's search action and the search icon below run the same steps: a fresh
        // offset-0 request with the typed text. The category strip is hidden while text results
        // are shown.
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try {
                        // Fails when no results have been shown yet, because adapter1 is still
                        // null. The exception is ignored.
                        adapter1.clear();
                        adapter1.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                    if (autoCompleteTextView.getText().toString().equals("")) {
                        autoCompleteTextView.setText("Select City");
                    }
                    finalstrings = "0~" + autoCompleteTextView.getText().toString() + "~" + txtcat.getText().toString() + "~" + txtsubcat.getText().toString() + "~" + searchView.getText().toString() + "~" + most;
                    // Stored so that later page requests repeat the same text query.
                    newquery = searchView.getText().toString();

                    amitcheck = "1";
                    clearAdapter();
                    Asyncgetimage tsk = new Asyncgetimage(finalstrings);
                    tsk.execute();
                    listView.setVisibility(View.VISIBLE);
                    gridView1.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    progress.setMessage("Showing Result...., please wait.");
                    progress.setCancelable(false);
                    progress.show();
                    return true;
                }
                return false;
            }
        });

        searchicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    adapter1.clear();
                    adapter1.notifyDataSetChanged();
                }
                catch (Exception e){}
                if(autoCompleteTextView.getText().toString().equals("")){
                    autoCompleteTextView.setText("Select City");
                }
                finalstrings = "0~"+autoCompleteTextView.getText().toString()+"~"+txtcat.getText().toString()+"~"+txtsubcat.getText().toString()+"~"+searchView.getText().toString()+"~"+most;
                newquery = searchView.getText().toString();

                amitcheck = "1";
                clearAdapter();
                Asyncgetimage tsk = new Asyncgetimage(finalstrings);
                tsk.execute();
                listView.setVisibility(View.VISIBLE);
                gridView1.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                progress.setMessage("Showing Result...., please wait.");
                progress.setCancelable(false);
                progress.show();
            }
        });

    }

    /**
     * Empties adapter1 and sets it on the list again. When no results have been loaded yet,
     * adapter1 is null and the exception is ignored.
     */
    public void clearAdapter() {
        try{
            adapter1.clear();
            listView.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
        }catch (Exception e){
        }
    }


    protected void removeFooterView() {
        // Posted to the list's queue so the footer is removed after the current scroll or result
        // callback returns, not while the list is being laid out.
        listView.post(new Runnable() {
            public void run() {
                while (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footer);
                }
            }
        });
    }

    /**
     * Sends one results request and appends its rows. The constructor gets the full request
     * string, and doInBackground posts it as "getfilterresult". onPostExecute splits the reply
     * into 12-field rows, adds them to rowItems, rebuilds adapter1 and then either advances the
     * offset or ends paging.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {
        String mainserverdata = "";
        String alldata[]=new String[5000];
        String advid[] = new String[15000];String heading[] = new String[15000];String desc[] = new String[15000];
        String category[] = new String[15000];String city[] = new String[15000];String url[] = new String[15000];

        String ratenumber[] = new String[15000];String ratetext[] = new String[15000];String total[] = new String[15000];

        String likes[] = new String[15000];String views[] = new String[15000];String type[] = new String[15000];

        String listcount = "";
        /**
         * countsmain is the whole "~"-joined request, not only the count.
         */
        public Asyncgetimage(String countsmain)
        {
            listcount = countsmain;

        }

        @Override
        protected void onPreExecute() {
            // Every request, page loads included, shows the blocking dialog until onPostExecute
            // dismisses it.
            progress.setMessage("Showing Result...., please wait.");
            progress.setCancelable(false);
            progress.show();
        }
        @Override
        protected Void doInBackground(String... params) {
            // Without a network, mainserverdata stays "". onPostExecute then takes the no-success
            // branch and ends paging or shows the no-data text.
            if (check.isNetworkAvailable(searchadv.this)){
                mainserverdata = WebService.register(listcount,"getfilterresult","");
                if(flasglast){
                    try {
                        Thread.sleep(100);
                    } catch(InterruptedException ex) {
                    }
                }
                flasglast = true;
            }else{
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
        protected void onProgressUpdate(Void... values) {

        }
        @Override
        protected void onPostExecute(Void result) {
            if (progress.isShowing()) {
                progress.dismiss();
            }try{

                // Any reply that contains "success" is parsed. The replace strips every "success~"
                // marker before the split.
                if(mainserverdata.contains("success")) {
                    txtnodata.setVisibility(View.GONE);
                    mainserverdata = mainserverdata.replace("success~", "");
                    alldata = mainserverdata.split("~");

                    // each row: advid,heading,desc,category,city,url,ratenumber,ratetext,total,likes,views,type
                    int rowItem = alldata.length / 12;

                    int cnt = 0;

                    // The first visible row and its pixel offset are saved before the adapter is
                    // swapped and restored after it. This keeps the list in place when a page is
                    // appended.
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());

                    for (int j = 0; j < alldata.length; j = j + 12) {
                        advid[cnt] = alldata[j].toString();heading[cnt] = alldata[j + 1].toString();desc[cnt] = alldata[j + 2].toString();
                        category[cnt] = alldata[j + 3].toString();city[cnt] = alldata[j + 4].toString();url[cnt] = alldata[j + 5].toString();
                        ratenumber[cnt] = alldata[j + 6].toString();ratetext[cnt] = alldata[j + 7].toString();total[cnt] = alldata[j + 8].toString();
                        likes[cnt] = alldata[j + 9].toString();views[cnt] = alldata[j + 10].toString();type[cnt] = alldata[j + 11].toString();

                        cnt++;
                    }

                    for (int i = 0; i < rowItem; i++) {
                        item = new filterclass(advid[i],heading[i],desc[i],category[i],city[i],url[i],ratenumber[i],ratetext[i],total[i],likes[i],views[i],type[i]);
                        rowItems.add(item);
                    }
                    // A new adapter over the whole of rowItems replaces the old one on each page.
                    adapter1 = new filteradapter(getApplicationContext(),
                            R.layout.searchresult, rowItems);
                    listView.setAdapter(adapter1);

                    listView.setSelectionFromTop(index,top);

                    adapter1.notifyDataSetChanged();
                    // Reopens paging, so the next time the end is reached another page is asked
                    // for.
                    checks = false;
                    // The next page's offset: the rows listed and one, as if the footer were
                    // still counted. The scroll listener compares it with "1" to detect the end.
                    countlist = String.valueOf(rowItems.size() + 1);
                    // The footer is the row at position rowItems.size(), so a tap on it returns
                    // before an ad id is read. Any other row opens its ad by id.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent myIntents = new Intent(searchadv.this, Scrollingaddshow.class);
                            if (position >= rowItems.size()) return;
                            myIntents.putExtra("advid",rowItems.get(position).getAdvid());
                            startActivity(myIntents);

                        }
                    });
                }else{
                    // A reply without "success" ends paging. If rows are already listed, the
                    // footer and loading text are hidden and checks is locked. Otherwise the
                    // no-data text is shown.
                    if(adapter1!=null){
                        if(adapter1.getCount()>0){
                            removeFooterView();
                            txtload.setVisibility(View.INVISIBLE);
                            checks = true;
                        }else{
                            txtnodata.setVisibility(View.VISIBLE);
                            removeFooterView();
                        }
                    }else{
                        txtnodata.setVisibility(View.VISIBLE);
                        removeFooterView();
                    }
                }
            }catch(Exception d)
            {
                txtnodata.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(),d.getMessage().toString()+"Asyncgetimage",Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class Asyncgetstore extends AsyncTask<String, Void, Void> {
        String mainserverdata = "";
        String alldata[]=new String[50000];
        String strore_id[] = new String[15000];String post_id[] = new String[15000];String type1[] = new String[15000];
        String url1[] = new String[15000];String hashatag[] = new String[15000];String buf1[] = new String[15000];
        String buf2[] = new String[15000];String buf3[] = new String[15000];String buf4[] = new String[15000];

        String listcount = "";
        public Asyncgetstore(String countsmain)
        {
            listcount = countsmain;
        }

        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(searchadv.this)){
                mainserverdata = WebService.register(listcount,"store","");
                if(storeflasglast){
                    try {
                        Thread.sleep(100);
                    } catch(InterruptedException ex) {
                    }
                }
                storeflasglast = true;
            }else{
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
        protected void onProgressUpdate(Void... values) {
        }
        @Override
        protected void onPostExecute(Void result) {
            try{
                if(mainserverdata.contains("success")) {
                    listView.setVisibility(View.GONE);
                    gridView1.setVisibility(View.VISIBLE);
                    mainserverdata = mainserverdata.replace("success~", "");
                    alldata = mainserverdata.split("~");

                    int rowItem = alldata.length / 9;

                    int cnt = 0;
                    for (int j = 0; j < alldata.length; j = j + 9) {
                        strore_id[cnt] = alldata[j].toString();post_id[cnt] = alldata[j + 1].toString();type1[cnt] = alldata[j + 2].toString();
                        url1[cnt] = alldata[j + 3].toString();hashatag[cnt] = alldata[j + 4].toString();buf1[cnt] = alldata[j + 5].toString();
                        buf2[cnt] = alldata[j + 6].toString();buf3[cnt] = alldata[j + 7].toString();buf4[cnt] = alldata[j + 8].toString();

                        cnt++;
                    }

                    for (int i = 0; i < rowItem; i++) {
                        storeitem = new Storeclass(strore_id[i],post_id[i],type1[i],url1[i],hashatag[i],buf1[i],buf2[i],buf3[i],buf4[i]);
                        storerowItems.add(storeitem);

                        srbuddy.add(storeitem);
                    }

                    storeadapter1 = new StoreAdapter(searchadv.this,srbuddy);

                    storechecks = false;

                    // keep the grid's scroll position across the adapter swap
                    Parcelable state = gridView1.onSaveInstanceState();
                    if(gridView1.getAdapter() == null){
                        gridView1.setAdapter(storeadapter1);
                        gridView1.onRestoreInstanceState(state);
                    }else{
                        gridView1.setAdapter(storeadapter1);
                        storeadapter1.notifyDataSetChanged();
                        gridView1.onRestoreInstanceState(state);
                    }

                    storecountlist = String.valueOf(gridView1.getAdapter().getCount()-1);
                    gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent myIntents = new Intent(searchadv.this, showpost.class);
                            myIntents.putExtra("postid",storerowItems.get(position).getPost_id());
                            startActivity(myIntents);

                        }
                    });
                }else{
                    if(storeadapter1!=null){
                        if(storeadapter1.getCount()>0){
                            storechecks = true;
                        }
                    }
                }
            }catch(Exception d)
            {
                Toast.makeText(getApplicationContext(),d.getMessage().toString()+"Asyncgetimage",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Loads the horizontal category strip from a reply of url/name pairs.
     */
    private class AsyncnewCallcategory extends AsyncTask<String, Void, Void> {
        String category = "";
        String[] cates=new String[500];
        String[] logourl=new String[500];
        String[] title=new String[500];
        @Override
        protected void onPreExecute() {
            // onPreExecute already runs on the UI thread, and the dialog is not shown here. Only
            // its message is replaced, and onPostExecute dismisses whichever dialog is showing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.setMessage("Loading Category...., please wait.");
                }
            });
        }
        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(searchadv.this)){
                // The reply is expected as "success~" followed by alternating url and name fields.
                category = WebService.dates1("getpostcategories","1");
            }else{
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
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progress.isShowing()) {
                progress.dismiss();
            }try{

                if(category.contains("success")) {
                    category = category.replace("success~","");
                    // One extra url/name pair is appended to the list. Its name, "Tags for you",
                    // is the value itemClick checks to tell this entry apart from real categories.
                    category = category +"~http://img.example/category.png~Tags for you";
                    cates=category.split("~");
                    allItems = new ArrayList<>();
                    int cnt = 0;
                    // Fields are read in pairs of url and name. An odd field count makes cates[i +
                    // 1] throw, and the empty catch below leaves the strip unchanged.
                    for (int i=0;i<cates.length;i=i+2) {
                        allItems.add(new categoryclass(cates[i].toString(), cates[i+1]));
                        cnt++;
                    }

                    // The strip's taps reach itemClick through the activity registered as the
                    // listener.
                    adapter2 = new categoryadapter(searchadv.this, allItems);
                    mRecyclerView.setAdapter(adapter2);
                    adapter2.notifyDataSetChanged();

                    adapter2.setClickListener(searchadv.this);
                    mRecyclerView.smoothScrollToPosition(0);
                    // A maximum of 0 keeps no spare views of type 0 in the pool, so items scrolled
                    // back into view are bound to newly created views.
                    mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0,0);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(searchadv.this, LinearLayoutManager.HORIZONTAL, true));
                    mRecyclerView .setOverScrollMode(View.OVER_SCROLL_NEVER);

                }else{
                    // An alert is shown for any reply without "success", the empty reply left when
                    // there is no network included.
                    AlertDialog alertDialog = new AlertDialog.Builder(searchadv.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    alertDialog.show();
                }
            }catch(Exception d)
            {
            }
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }

    /**
     * Only taps on the item image are handled. A category opens hashtagcategory with its name and
     * url. The appended "Tags for you" entry opens Allcategories instead.
     */
    @Override
    public void itemClick(View view, int position) {
        switch (view.getId()){
            case R.id.profile_image:
                String item = allItems.get(position).getCatname();
                String urls = allItems.get(position).getCaturl();
                if(!item.equals("Tags for you")){
                    Intent myIntent = new Intent(searchadv.this, hashtagcategory.class);
                    myIntent.putExtra("cateoryname", item);
                    myIntent.putExtra("cateoryurl", urls);
                    startActivity(myIntent);
                }else{
                    Intent myIntent = new Intent(searchadv.this, Allcategories.class);
                    startActivity(myIntent);
                }
                break;
        }
    }

    /**
     * Fetches title suggestions for the text typed in searchView from "getalltitle" and sets them
     * as its dropdown.
     */
    private class getallhastag extends AsyncTask<String, Void, Void> {
        String delimages="";
        String advdata[]=new String[5002];
        String autoCompleteString[]=new String[50002];
        String searchquery = "";
        public getallhastag(String ss){
            searchquery = ss;
        }
        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(searchadv.this)){
                delimages = WebService.register(searchquery,"getalltitle","");
            }else{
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
        protected void onPreExecute() {
            // The dialog is not shown here. onPostExecute still dismisses it, which can close a
            // dialog that another request is showing.
            progress.setMessage("Getting Information...., please wait.");
            progress.setCancelable(false);
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            try{
                if(delimages.contains("success")){
                    delimages=delimages.replace("success~","");
                    advdata=delimages.split("~");
                    for(int i=1;i<advdata.length;i++){
                        autoCompleteString[i]=advdata[i].toString();
                    }
                    // The whole split reply, its first field included, becomes the suggestion
                    // list.
                    ArrayAdapter adapters = new ArrayAdapter<String>(searchadv.this, R.layout.dropdown, advdata);
                    searchView.setAdapter(adapters);
                    // Suggestions appear after a single typed character.
                    searchView.setThreshold(1);
                    // Picking a suggestion replaces the text. This fires the text watcher again
                    // and so sends one more suggestion request.
                    searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> adapterView, View view, int itemIndex, long id) {
                            String queryString = (String) adapterView.getItemAtPosition(itemIndex);
                            searchView.setText(queryString);
                            searchView.setSelection(queryString.length());
                        }
                    });

                }else{
                    // Shown after every reply without "success". Because a request runs per
                    // keystroke, this can raise several alerts in a row.
                    AlertDialog alertDialog = new AlertDialog.Builder(searchadv.this,R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Something Went Wrong Please try again!!");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }catch(Exception d){
                Toast.makeText(getApplicationContext(),d.getMessage().toString(),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fills the category spinner from a comma-separated reply of "getcategory", with "Select
     * Category" forced to the front.
     */
    private class AsyncCallcategory extends AsyncTask<String, Void, Void> {
        String category = "";
        String[] cates=new String[250];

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
            if (check.isNetworkAvailable(searchadv.this)){
                category = WebService.dates1("getcategory","1");
            }else{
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
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Void result) {
            try{

                // Only the exact reply "error" is rejected. An empty reply, as left when there is
                // no network, becomes "Select Category," and splits to that one entry, because
                // split drops trailing empty strings.
                if(!category.equals("error")) {
                    // Every copy of the placeholder is removed before one is prepended. This
                    // leaves exactly one at the front, so "Select Category,A,B" and "A,B" both
                    // become "Select Category,A,B".
                    category = category.replace("Select Category,","");
                    category = "Select Category,"+category;
                    cates=category.split(",");
                    try {
                        ArrayAdapter<String> adapter4
                                = new ArrayAdapter<String>(searchadv.this, android.R.layout.simple_spinner_dropdown_item, cates){
                            // Dropdown rows are drawn in black whatever the theme's text colour.
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent)
                            {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                tv.setTextColor(Color.BLACK);
                                return view;
                            }
                        };
                        // Setting the adapter selects position 0. The category listener then loads
                        // sub-categories for "Select Category", which starts the saved-filter
                        // restore.
                        spinnercat.setAdapter(adapter4);
                    }catch (Exception e){
                        Toast toast = Toast.makeText(getApplicationContext(),e.getMessage().toString()+"category",Toast.LENGTH_SHORT);
                        toast.show();
                    }

                }else{
                    AlertDialog alertDialog = new AlertDialog.Builder(searchadv.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    alertDialog.show();
                }
            }catch(Exception d)
            {
            }
        }
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }

    /**
     * Loads the city list into the city field's suggestions, with "Select City" placed first.
     */
    private class AsyncCalldistrict extends AsyncTask<String, Void, Void> {
        String district[] = new String[5550];
        String distdata = "";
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
            // No network check is made here. The call is sent whatever the connection state.
            distdata = WebService.register("", "getalldistrict","1");
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Void result) {
            // Any reply except "error" is used. For example, "success~X~Y" becomes the list
            // "Select City", "X", "Y".
            if(!distdata.equals("error")) {
                distdata = distdata.replace("success~", "");
                distdata ="Select City~"+distdata;
                district=distdata.split("~");
                try {
                    ArrayAdapter<String> adapter2
                            = new ArrayAdapter<String>(searchadv.this, android.R.layout.simple_spinner_dropdown_item, district){
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent)
                        {
                            View view = super.getDropDownView(position, convertView, parent);
                            TextView tv = (TextView) view;
                            tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    };
                    // Suggestions appear once one character is typed.
                    autoCompleteTextView.setThreshold(1);
                    autoCompleteTextView.setAdapter(adapter2);
                    autoCompleteTextView.setTextColor(getColor(R.color.textcolor));
                    // Picking a city shows it on the city chip. Picking the placeholder hides the
                    // chip.
                    autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if(!autoCompleteTextView.getText().toString().equals("Select City")){
                                txtcityname.setVisibility(View.VISIBLE);
                                txtcityname.setText(autoCompleteTextView.getText().toString());
                            }else{
                                txtcityname.setVisibility(View.GONE);
                            }
                        }
                    });
                }catch (Exception e) {
                    Toast toast = Toast.makeText(getApplicationContext(),e.getMessage().toString()+"district",Toast.LENGTH_SHORT);
                    toast.show();
                }
            }else{
                AlertDialog alertDialog = new AlertDialog.Builder(searchadv.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                alertDialog.show();
            }
        }
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }

    /**
     * Restores the saved filters into the filter pane, and when nothing is saved it asks the
     * server through Asyncvalue. Each preference is checked in its own try, so a missing value,
     * which is null, throws and becomes "". A restored category that changes the spinner's
     * position fires the category listener, which reloads sub-categories and calls this method
     * again. On that second pass the same position is selected, no callback fires, and the
     * sub-category is looked up in the list loaded for that category.
     */
    public void checkfilters(){
        SharedPreferences pref1 = getSharedPreferences("filter",MODE_PRIVATE);
        category = pref1.getString("category",null);
        city = pref1.getString("city",null);
        subcategory = pref1.getString("subcat",null);

        // a missing preference (null) falls into the catch and is treated as empty
        try{
            if(!category.equals("")){
                txtcat.setText(category);
                ArrayAdapter myAdap = (ArrayAdapter) spinnercat.getAdapter();
                // getPosition returns -1 when the saved name is not in the current list.
                int spinnerPosition = myAdap.getPosition(category);
                spinnercat.setSelection(spinnerPosition);
            }
        }catch (Exception e){
            category = "";
        }

        try{
            if(!city.equals("")){
                if(!city.equals("")){
                    autoCompleteTextView.setText(city);
                    txtcityname.setText(city);
                    txtcityname.setVisibility(View.VISIBLE);
                }else{
                    autoCompleteTextView.setText("Select City");
                    txtcityname.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            city = "";
        }

        try{
            if(!subcategory.equals("")){
                txtsubcat.setText(subcategory);
                ArrayAdapter myAdap = (ArrayAdapter) spinnersubcat.getAdapter();
                int spinnerPosition = myAdap.getPosition(subcategory);
                spinnersubcat.setSelection(spinnerPosition);
            }
        }catch (Exception e) {
            subcategory = "";
        }

        // By this point all three values are non-null, because each catch above sets "". Only when
        // every value is empty is the server asked for a default.
        if(category.equals("")&&city.equals("")&&subcategory.equals("")){
            Asyncvalue task1 = new Asyncvalue();
            task1.execute();
        }
    }

    /**
     * Asks the server for this user's filter with "getfilter". The reply is "notfound" or a value
     * that is used as the city. In both cases the saved preferences are applied again. Only the
     * found branch fills an empty saved city from the reply, and any exception clears all three
     * saved values to "".
     */
    private class Asyncvalue extends AsyncTask<String, Void, Void> {
        String distdata = "";
        String district[] = new String[5550];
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
            // userid may be null when no login was stored. It is passed as read.
            distdata = WebService.register(userid, "getfilter","1");
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Void result) {
            if (distdata.contains("success")) {
                distdata = distdata.replace("success~", "");
                try {
                    // "notfound" applies only the saved values and leaves an empty city field as
                    // it is.
                    if (distdata.equals("notfound")) {
                        try{
                            SharedPreferences pref1 = getSharedPreferences("filter",MODE_PRIVATE);
                            category = pref1.getString("category",null);
                            city = pref1.getString("city",null);
                            subcategory = pref1.getString("subcat",null);

                            if(!category.equals("")){
                                txtcat.setText(category);
                                ArrayAdapter myAdap = (ArrayAdapter) spinnercat.getAdapter();
                                int spinnerPosition = myAdap.getPosition(category);
                                spinnercat.setSelection(spinnerPosition);
                            }

                            if(!city.equals("")){
                                if(!city.equals("")){
                                    autoCompleteTextView.setText(city);
                                    txtcityname.setText(city);
                                    txtcityname.setVisibility(View.VISIBLE);
                                }else{
                                    autoCompleteTextView.setText("Select City");
                                    txtcityname.setVisibility(View.GONE);
                                }
                            }

                            if(!subcategory.equals("")){
                                txtsubcat.setText(subcategory);
                                ArrayAdapter myAdap = (ArrayAdapter) spinnersubcat.getAdapter();
                                int spinnerPosition = myAdap.getPosition(subcategory);
                                spinnersubcat.setSelection(spinnerPosition);
                            }
                        }catch(Exception e){
                            // Reached when a saved value is missing, which makes equals throw on
                            // null, or when a spinner lookup fails. All three values are then
                            // stored as "", so the next restore reads empty strings.
                            SharedPreferences.Editor editor = getSharedPreferences("filter",MODE_PRIVATE).edit();
                            editor.putString("category", "");
                            editor.putString("city", "");
                            editor.putString("subcat", "");
                            editor.apply();
                        }
                    } else {
                        try{
                            SharedPreferences pref1 = getSharedPreferences("filter",MODE_PRIVATE);
                            category = pref1.getString("category",null);
                            city = pref1.getString("city",null);
                            subcategory = pref1.getString("subcat",null);

                            if(!category.equals("")){
                                txtcat.setText(category);
                                ArrayAdapter myAdap = (ArrayAdapter) spinnercat.getAdapter();
                                int spinnerPosition = myAdap.getPosition(category);
                                spinnercat.setSelection(spinnerPosition);
                            }

                            if(!subcategory.equals("")){
                                txtsubcat.setText(subcategory);
                                ArrayAdapter myAdap = (ArrayAdapter) spinnersubcat.getAdapter();
                                int spinnerPosition = myAdap.getPosition(subcategory);
                                spinnersubcat.setSelection(spinnerPosition);
                            }

                            if(!city.equals("")){
                                if(!city.equals("")){
                                    autoCompleteTextView.setText(city);
                                    txtcityname.setText(city);
                                    txtcityname.setVisibility(View.VISIBLE);
                                }else{
                                    autoCompleteTextView.setText("Select City");
                                    txtcityname.setVisibility(View.GONE);
                                }
                            }else{
                                // no saved city: use the one returned by the server
                                SharedPreferences.Editor editor1 = getSharedPreferences("filter",MODE_PRIVATE).edit();
                                editor1.putString("city",distdata);
                                editor1.apply();
                                autoCompleteTextView.setText(distdata);
                                txtcityname.setText(distdata);
                                txtcityname.setVisibility(View.VISIBLE);
                            }
                        }catch(Exception e){
                            SharedPreferences.Editor editor = getSharedPreferences("filter",MODE_PRIVATE).edit();
                            editor.putString("category", "");
                            editor.putString("city", "");
                            editor.putString("subcat", "");
                            editor.apply();
                        }
                    }
                }catch(Exception d){
                    Toast toast = Toast.makeText(getApplicationContext(),d.getMessage().toString()+"value",Toast.LENGTH_SHORT);
                    toast.show();
                }
            }else{
                // An alert is shown for any reply without "success".
                AlertDialog alertDialog = new AlertDialog.Builder(searchadv.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                alertDialog.show();
            }
        }
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }

    /**
     * Loads the sub-categories of selectedcategory from "getsubcat" into the sub-category spinner.
     * Unless the user opened a spinner by hand, it then restores the saved filters.
     */
    private class AsyncCallsubcat extends AsyncTask<String, Void, Void> {
        String subcats="";
        String subcat[] = new String[5000];
        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike most of the other tasks, this one shows the shared dialog while the
                    // list loads.
                    progress.setMessage("Loading Sub-Category...., please wait.");
                    progress.show();
                }
            });
        }
        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(searchadv.this)){
                subcats = WebService.register(selectedcategory,"getsubcat","1");
            }else{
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
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progress.isShowing()) {
                progress.dismiss();
            }try{
                // Only the exact reply "error" is rejected. An empty reply, as left when there is
                // no network, splits to a single empty entry.
                if(!subcats.equals("error")) {
                    subcat=subcats.split(",");
                    try {
                        ArrayAdapter<String> adapter2
                                = new ArrayAdapter<String>(searchadv.this, android.R.layout.simple_spinner_dropdown_item, subcat){
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent)
                            {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                tv.setTextColor(Color.BLACK);
                                return view;
                            }
                        };
                        // Setting the adapter resets the sub-category selection to its first
                        // entry, and the sub-category listener updates txtsubcat from it.
                        spinnersubcat.setAdapter(adapter2);
                        // restore saved filters unless the user is picking from the spinner
                        if(checkval.equals("1")){
                        }else{
                            // checkfilters may change the category selection, and that starts this
                            // task again. checkval is reset afterwards, so later automatic loads
                            // also restore the saved filters.
                            checkfilters();
                            checkval = "0";
                        }
                    }catch (Exception e) {
                        Toast toast = Toast.makeText(getApplicationContext(),e.getMessage().toString()+"subcat",Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }else{
                    AlertDialog alertDialog = new AlertDialog.Builder(searchadv.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    alertDialog.show();
                }
            }catch(Exception d)
            {
            }
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }

}
