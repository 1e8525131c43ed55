/*
 * Runs a people-search screen for the user id stored in the "login" preferences. A bottom bar
 * opens other screens, the text box fetches name suggestions from the server on each text change,
 * and a submitted search sends offset~query~userid and lists the users that come back.
 * Asyncgetimage splits each reply into groups of six fields, appends users not yet shown to
 * rowItems and rebuilds the adapter. It then sets countlist so that scrolling to the footer asks
 * for the next page with the same query. Row taps open a profile or move a buddy request between
 * button labels, and Asyncsendrequest, Asyncacerequest and Asyncdelrequest post each change. The
 * flags checks and searching and one shared progress dialog coordinate these tasks through their
 * UI-thread callbacks.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity owns all shared state: the inner tasks read and write its fields from onPreExecute
 * and onPostExecute, and Asyncgetimage also reads and sets flasglast from its background method.
 */
public class searchbuddy extends AppCompatActivity {
    ImageView imghome,imgfeed,imgadd,imgsearch,searchicon,imgmyprofile;
    TextView txthome,txtfeed,txtsearch,txtload,txtprofile,txtnodata;
    /**
     * Read from the "login" preferences in onCreate. When the key is missing it is null, and
     * string concatenation then writes the text null into every request built below.
     */
    String userid = "";
    View footer;
    /**
     * Set by the first search fetch of this activity and never reset, so every later fetch sleeps
     * 100 ms in the background after the server reply before finishing.
     */
    boolean flasglast = false;
    /**
     * Paging guard: true while a page request is pending or once no more pages are wanted. The
     * scroll listener fires repeatedly at the list end, so this limits it to one request until a
     * successful reply sets it back to false.
     */
    boolean checks = false;
    /**
     * True from Asyncgetimage's onPreExecute until its onPostExecute; getallhastag reads it so it
     * does not close the dialog while a search is running.
     */
    boolean searching = false;
    /**
     * Offset sent as the first field of a page request. After a page it holds the row count
     * derived in onPostExecute. The value "1" marks that the last reply added no new users, and
     * the scroll listener then removes the footer instead of fetching.
     */
    String countlist = "0";
    String finalstrings = "";
    /**
     * Set only when a search is submitted, by the keyboard search action or the search icon.
     */
    String searchquery = "";
    String amitcheck="0";
    ProgressDialog progress;
    ListView listView;
    SearchbuddyAdapter adapter1;
    SearchbuddyClass item;
    /**
     * Backing list for the result rows; each reply appends to it and a fresh SearchbuddyAdapter is
     * built over the whole list.
     */
    List<SearchbuddyClass> rowItems;
    AutoCompleteTextView searchView ;
    String[] newuserid = new String[5000];
    /**
     * User ids already added in the current search, used to skip duplicates across pages; cleared
     * when a new search starts.
     */
    ArrayList<String> list = new ArrayList<String>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchbuddy);




        // One dialog is shared by the search task and the suggestion task. Making it not
        // cancelable keeps the user from dismissing it while a search runs.
        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);


        imghome = (ImageView) findViewById(R.id.imghome) ;
        imgfeed = (ImageView) findViewById(R.id.imgfeed);
        imgadd = (ImageView) findViewById(R.id.imgadd);
        imgsearch = (ImageView) findViewById(R.id.imgsearch);
        imgmyprofile = (ImageView) findViewById(R.id.imgmyprofile);
        txthome = (TextView) findViewById(R.id.txthome);
        txtfeed = (TextView) findViewById(R.id.txtfeed);
        txtsearch = (TextView) findViewById(R.id.txtsearch);
        txtprofile = (TextView) findViewById(R.id.txtprofile);
        searchicon = (ImageView) findViewById(R.id.searchicon);


        txtsearch.setTextColor(getResources().getColor(R.color.orange));


        // Each bottom-bar icon and its text label start the same screen; a new activity is started
        // on every tap, with no intent flags set.
        imghome.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent myIntent1 = new Intent(searchbuddy.this, MainActivity.class);
                startActivity(myIntent1);
            }
        });

        txthome.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent myIntent1 = new Intent(searchbuddy.this, MainActivity.class);
                startActivity(myIntent1);
            }
        });

        imgfeed.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent myIntent1 = new Intent(searchbuddy.this, feed.class);
                startActivity(myIntent1);
            }
        });

        txtfeed.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent myIntent1 = new Intent(searchbuddy.this, feed.class);
                startActivity(myIntent1);
            }
        });


        imgsearch.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent myIntent1 = new Intent(searchbuddy.this, selectpeople.class);
                startActivity(myIntent1);
            }
        });


        txtsearch.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent myIntent1 = new Intent(searchbuddy.this, selectpeople.class);
                startActivity(myIntent1);
            }
        });


        imgmyprofile.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent myIntent1 = new Intent(searchbuddy.this, myprofile.class);
                startActivity(myIntent1);
            }
        });

        txtprofile.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent myIntent1 = new Intent(searchbuddy.this, myprofile.class);
                startActivity(myIntent1);
            }
        });

        imgadd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent myIntent1 = new Intent(searchbuddy.this, newcreatepost.class);
                startActivity(myIntent1);
            }
        });


        SharedPreferences pref = this.getSharedPreferences("login", MODE_PRIVATE); // 0 - for private mode

        userid = pref.getString("userid", null);


        txtload = (TextView)findViewById(R.id.txtload);
        txtnodata = (TextView)findViewById(R.id.txtnodata);
        listView = (ListView) findViewById(R.id.lv1);
        searchView = (AutoCompleteTextView) findViewById(R.id.searchView);


        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i)) || Character.isDigit(source.charAt(i))|| source.charAt(i)=='#' || source.charAt(i)=='@' || source.charAt(i)=='"' || source.charAt(i)==',' ) {
                        return "";
                    }
                }
                return null;
            }
        };


        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // The load-more footer is added before any adapter is set, so ListView wraps the adapter
        // and counts the footer as one extra row. The offset arithmetic in onPostExecute relies on
        // that extra row.
        footer = layoutInflater.inflate(R.layout.loadmore, null, false);
        listView.addFooterView(footer);
        rowItems = new ArrayList<SearchbuddyClass>();






        // Starts paging when the last row, the footer included, comes into view.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // The end is reached when the first visible position plus the visible count equals
                // the total, e.g. 12 + 9 = 21 for 20 rows plus the footer; a total of 0 never
                // pages.
                if((firstVisibleItem+visibleItemCount == totalItemCount) && totalItemCount!=0)
                {
                    // Only true when nothing is visible, because then the first visible position
                    // can equal the total.
                    if(!(firstVisibleItem < totalItemCount ))
                    {
                        return;
                    }
                    // checks is set before sending, so further scroll callbacks while the page
                    // loads do nothing.
                    if(checks==false)
                    {
                        checks=true;
                        txtload.setVisibility(View.VISIBLE);
                        // Paging reads searchquery, the text of the last search, not the text
                        // typed since. When it is empty, the footer is removed and no request is sent.
                        if(!searchquery.equals("")){
                            // Page request, e.g. "20~ann~17": the current offset, the last
                            // submitted query and the user id.
                            finalstrings = countlist+"~"+searchquery+"~"+userid;
                            // The sentinel "1", stored after a page that added nobody, stops
                            // paging and removes the footer instead.
                            if(!(countlist.equals("1")))
                            {
                                Asyncgetimage tsks = new Asyncgetimage(finalstrings);
                                tsks.execute();
                            }
                            else {
                                removeFooterView();
                            }
                        }else{
                            removeFooterView();
                        }


                    }

                }
            }
        });


        // Every text change starts a new suggestion fetch with the box's full current text,
        // including a change made by picking a suggestion.
        searchView.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                getallhastag tks = new getallhastag(searchView.getText().toString());
                tks.execute();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        // Only the keyboard's search action is consumed here; other actions return false so the
        // default handling still runs.
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {       //to listen keyboard button press andtask to be done on press
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {


                    // adapter1 is null until the first reply arrives, and the exception that
                    // raises is ignored; later, this empties the visible rows before the new
                    // search.
                    try{
                        adapter1.clear();
                        adapter1.notifyDataSetChanged();
                    }
                    catch(Exception e)
                    {

                    }
                    // Clearing list lets users shown by an earlier search appear again in the new
                    // one.
                    list.clear();
                    searchquery = searchView.getText().toString();
                    // A new search always starts at offset 0, e.g. "0~ann~17", and the same text
                    // is saved in searchquery for paging.
                    Asyncgetimage tsks = new Asyncgetimage("0~" + searchView.getText().toString()+"~"+userid);
                    tsks.execute();
                    progress.setMessage("Showing Result...., please wait.");
                    progress.setCancelable(false);
                    progress.show();

                    return true;
                }
                return false;
            }
        });


        // The search icon repeats the keyboard search action step for step.
        searchicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    adapter1.clear();
                    adapter1.notifyDataSetChanged();
                }
                catch(Exception e)
                {

                }
                list.clear();
                searchquery = searchView.getText().toString();
                Asyncgetimage tsks = new Asyncgetimage("0~" + searchView.getText().toString()+"~"+userid);
                tsks.execute();
                progress.setMessage("Showing Result...., please wait.");
                progress.setCancelable(false);
                progress.show();
            }
        });




    }


    public void clearAdapter() {//function called to clear list view and "adapter" object
        try {
            //clear list view
            adapter1.clear();
            listView.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * Posted to the list's message queue, so it runs on the UI thread even when called elsewhere.
     * It removes footer until the list reports no footers; footer is the only footer this code
     * adds.
     */
    protected void removeFooterView(){//function called to remove footer view
        listView.post(new Runnable() {
            public void run() {
                while(listView.getFooterViewsCount() > 0)
                {
                    listView.removeFooterView(footer);
                }
            }
        });
    }






    //......................................................SERVER CALL ASYNC...................................
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {
        /**
         * Raw reply text. It stays empty when there is no network, so onPostExecute takes the
         * no-result branch.
         */
        String mainserverdata = "";
        String alldata[] = new String[5000];
        /**
         * Per-row fields of this reply, filled in step only for users not yet in list; cnt in
         * onPostExecute counts the filled entries.
         */
        String luserid[] = new String[15000];
        String lname[] = new String[15000];
        String imageurl[] = new String[15000];
        String checkbuddy[] = new String[15000];
        String confirm[] = new String[15000];
        String buddyrequestid[] = new String[15000];
        String listcount = "";


        /**
         * countsmain is the full request string offset~query~userid, sent as is.
         */
        public Asyncgetimage(String countsmain) {
            listcount = countsmain;

        }




        @Override
        protected Void doInBackground(String... args) {

            // Without a network only a toast is shown, and mainserverdata stays empty.
            if (check.isNetworkAvailable(searchbuddy.this)) {

                mainserverdata = WebService.register(listcount, "searchbuddy", "");
                if (flasglast == true) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
                flasglast = true;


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
        protected void onPreExecute() {


            searching = true;
            progress.setMessage("Showing Result...., please wait.");
            progress.setCancelable(false);
            progress.show();
        }




        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Void result) {

            // The dialog and the searching flag are cleared first, so every outcome below, a parse
            // failure included, leaves the screen usable.
            if(progress.isShowing())progress.dismiss();
            searching = false;

            try {



                // Any reply containing "success" is read as results. The leading "success~" is
                // removed and the rest is split on "~".
                if (mainserverdata.contains("success")) {
                    txtnodata.setVisibility(View.GONE);
                    mainserverdata = mainserverdata.replace("success~", "");




                    // Fields come in groups of six per user: image url, name, user id, buddy flag,
                    // confirm flag, request id. For example "success~a.jpg~Ann~17~0~0~5" gives one
                    // row for user 17. A trailing group of fewer than six fields throws, and the
                    // catch below then shows the no-data text.
                    alldata = mainserverdata.split("~");

                //.................................for automatically fetching data on scrolling................................
                    int arraylength = (int) alldata.length / 6;


                    // The first visible position and its pixel offset are saved because setting a
                    // new adapter resets scrolling. setSelectionFromTop restores them, so a new
                    // page does not jump the list back to the top.
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());
                    int cnt = 0;
                    for (int i = 0; i < alldata.length; i += 6) {
                        // Rows are deduplicated by user id against list, which each new search
                        // clears. A user already shown in an earlier page of the same search is
                        // skipped.
                        if (!list.contains(alldata[i + 2].toString())) {
                            list.add(alldata[i + 2].toString());

                            imageurl[cnt] = alldata[i].toString();
                            lname[cnt] = alldata[i + 1].toString();
                            luserid[cnt] = alldata[i + 2].toString();
                            checkbuddy[cnt] = alldata[i + 3].toString();
                            confirm[cnt] = alldata[i + 4].toString();
                            buddyrequestid[cnt] = alldata[i + 5].toString();
                            cnt = cnt + 1;
                        }


                    }

                    // New rows are appended to rowItems, and a new adapter is built over the whole
                    // list each time rather than the old adapter being updated.
                    for(int i=0;i<cnt;i++)
                    {
                        item = new SearchbuddyClass(luserid[i],lname[i],imageurl[i],checkbuddy[i],confirm[i],buddyrequestid[i]);
                        rowItems.add(item);
                    }

                    adapter1 = new SearchbuddyAdapter(getApplicationContext(), R.layout.searchbuddy, rowItems);
                    listView.setAdapter(adapter1);
                    listView.setSelectionFromTop(index, top);
                    adapter1.notifyDataSetChanged();



                    // Reopens paging now that this page has been shown.
                    checks = false;


                    // A page that added nobody, because no users came back or all were duplicates,
                    // stores the sentinel "1".
                    if(cnt==0){
                        countlist = "1";
                    }
                    else
                    {
                        // getAdapter returns the footer-counting wrapper, so 20 rows plus the
                        // footer gives 20, the offset for the next page; after the footer is
                        // removed the result is one less than the row count.
                        int kkk = listView.getAdapter().getCount()-1;
                        countlist = String.valueOf(kkk);
                    }
                    // The click listener is set again after each reply, and each handler reads
                    // rowItems at click time, so it always sees the full appended list.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                final int position, long id) {
                            // Positions past the data rows belong to the footer and are ignored.
                            if (position >= rowItems.size()) {
                                return;
                            }
                            // btnadd and btncancel are looked up in the passed view's parent when
                            // that parent is a RelativeLayout.
                            RelativeLayout rowLayout = view.getParent() instanceof RelativeLayout ? (RelativeLayout) view.getParent() : null;
                            // The action depends on the id of the view passed in. Image, name,
                            // location or any other view opens the profile, and the two buttons
                            // change the request state.
                            long psid = view.getId();




                            if(psid==(R.id.imgshow)){
                                Intent myIntents = new Intent(searchbuddy.this, buddyprofile.class);
                                myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                startActivity(myIntents);

                            }
                            else if(psid==(R.id.txtname)){
                                Intent myIntents = new Intent(searchbuddy.this, buddyprofile.class);
                                myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                startActivity(myIntents);
                            }
                            else if(psid==(R.id.txtlocation)){
                                Intent myIntents = new Intent(searchbuddy.this, buddyprofile.class);
                                myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                startActivity(myIntents);
                            }
                            else if(psid==(R.id.btnadd)){
                                // The button labels are the only record of each row's request
                                // state on this screen. Confirm means an incoming request:
                                // accepting relabels it Buddy, hides cancel and posts acceptance
                                // with the row's request id.
                                Button btnadd = (Button) rowLayout.findViewById(R.id.btnadd);
                                Button btncancel = (Button) rowLayout.findViewById(R.id.btncancel);
                                if (btnadd.getText().toString().equals("Confirm")) {
                                    btnadd.setText("Buddy");
                                    btnadd.setBackground(getResources().getDrawable(R.drawable.bordergrey));
                                    btnadd.setTextColor(getResources().getColor(R.color.textcolor));
                                    btncancel.setVisibility(View.INVISIBLE);
                                    Asyncacerequest task = new Asyncacerequest(rowItems.get(position).getBuddyrequestid().toString());
                                    task.execute();

                                } else if (btnadd.getText().toString().equals("Add Buddy")) {
                                    btnadd.setText("Request Sent");
                                    btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                    btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                    Asyncsendrequest task = new Asyncsendrequest(userid + "~" + rowItems.get(position).getUserid());
                                    task.execute();
                                }

                            }
                            else if(psid==(R.id.btncancel)){
                                Button btnadd = (Button) rowLayout.findViewById(R.id.btnadd);
                                Button btncancel = (Button) rowLayout.findViewById(R.id.btncancel);
                                // Cancel either rejects an incoming request or withdraws one
                                // marked "Request Sent". The first sends the row's buddy request id, the second
                                // the two users; both reset the label to "Add Buddy".
                                if(btnadd.getText().toString().equals("Confirm")) {
                                    btnadd.setText("Add Buddy");
                                    btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                    btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                    btncancel.setVisibility(View.VISIBLE);
                                    Asyncdelrequest task = new Asyncdelrequest(rowItems.get(position).getBuddyrequestid().toString());
                                    task.execute();
                                }
                                else if(btnadd.getText().toString().equals("Request Sent"))
                                {
                                    btnadd.setText("Add Buddy");
                                    btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                    btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                    btncancel.setVisibility(View.VISIBLE);
                                    Asyncdelrequest task = new Asyncdelrequest(userid + "~" + rowItems.get(position).getUserid());
                                    task.execute();
                                }

                            }
                            else
                            {
                                Intent myIntents = new Intent(searchbuddy.this, buddyprofile.class);
                                myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                startActivity(myIntents);
                            }


                        }
                    });
                } else {


                    // No results. If rows are already listed, this reply ended paging, so the
                    // footer goes and checks stays true to block further page requests. With no
                    // rows, the no-data text is shown instead.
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

            }
            catch(Exception e)
            {
                // Any exception while parsing or binding is treated as no data.
                txtnodata.setVisibility(View.VISIBLE);
                removeFooterView();
            }
        }


    }






    //-----------------------------ASYNCSENDREQUEST--------------------------------
    private class Asyncsendrequest extends AsyncTask<String, Void, Void> {

        /**
         * Holds the payload userid~buddyid, then the server reply that replaces it.
         */
        String areadata = "";


        public Asyncsendrequest(String bdata) {
            areadata = bdata;

        }

        @Override
        protected void onPreExecute() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

        @Override
        protected Void doInBackground(String... args) {

            if (check.isNetworkAvailable(searchbuddy.this)) {
                // Without a network the payload is left in areadata, so onPostExecute tests it
                // instead of a reply.
                areadata = WebService.register(areadata, "sendbuddyrequest", "1");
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
        protected void onProgressUpdate(Void... values) {


        }

        @Override
        protected void onPostExecute(Void result) {
            // Success is judged by substring. Any other reply shows an alert, and the row's button
            // label, already changed before the request, stays as it is.
            if (areadata.contains("success")) {
                Toast toast = Toast.makeText(getApplicationContext(), "Buddy Request added Successfully", Toast.LENGTH_SHORT);
                toast.show();
            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(searchbuddy.this).create();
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


    //-----------------------------ASYNCDELREQUEST--------------------------------
    private class Asyncdelrequest extends AsyncTask<String, Void, Void> {

        /**
         * Holds either a buddy request id or userid~buddyid, then the server reply that replaces
         * it.
         */
        String areadata = "";


        public Asyncdelrequest(String buddyid) {
            areadata = buddyid;

        }

        @Override
        protected void onPreExecute() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

        @Override
        protected Void doInBackground(String... args) {

            if (check.isNetworkAvailable(searchbuddy.this)) {
                // A request the user sent goes as userid~buddyid, as one sent from this screen has no id here.
                areadata = WebService.register(areadata, areadata.contains("~") ? "deletebuddyrequest" : "delbuddyrequest", "1");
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
        protected void onProgressUpdate(Void... values) {


        }

        @Override
        protected void onPostExecute(Void result) {
            // As with the other request tasks, the outcome is judged by whether the reply text
            // contains "success".
            if (areadata.contains("success")) {
                Toast toast = Toast.makeText(getApplicationContext(), "Buddy Request Deleted Successfully", Toast.LENGTH_SHORT);
                toast.show();
            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(searchbuddy.this).create();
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



    //-----------------------------AsyncAcerequest--------------------------------
    private class Asyncacerequest extends AsyncTask<String, Void, Void> {

        /**
         * Holds the row's buddy request id, then the server reply that replaces it.
         */
        String areadata = "";


        public Asyncacerequest(String buddyid) {
            areadata = buddyid;

        }

        @Override
        protected void onPreExecute() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

        @Override
        protected Void doInBackground(String... args) {

            if (check.isNetworkAvailable(searchbuddy.this)) {
                areadata = WebService.register(areadata, "acceptbuddyrequest", "1");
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
        protected void onProgressUpdate(Void... values) {


        }

        @Override
        protected void onPostExecute(Void result) {
            // A failed accept shows the alert, while the row already reads Buddy with its cancel
            // button hidden.
            if (areadata.contains("success")) {
                Toast toast = Toast.makeText(getApplicationContext(), "Buddy Request Accepted Successfully", Toast.LENGTH_SHORT);
                toast.show();
            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(searchbuddy.this).create();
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






    //..............................FOR AutoComplete TextView.....................
    private class getallhastag extends AsyncTask<String, Void, Void> {
        /**
         * Reply text for the suggestion request. It stays empty without a network, which leads to
         * the error alert below.
         */
        String delimages = "";
        String advdata[] = new String[5002];
        String[] autoCompleteString = new String[50002];
        /**
         * Shadows the activity's searchquery, so suggestion fetches never change the query used
         * for paging.
         */
        String searchquery = "";


        public getallhastag(String ss) {
            searchquery = ss;
        }


        @Override
        protected Void doInBackground(String... args) {

            if (check.isNetworkAvailable(searchbuddy.this)) {
                delimages = WebService.register(searchquery, "getallusersearch", "");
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
        protected void onPreExecute() {


            // Only the message is set and the dialog is not shown here, so suggestions load
            // without blocking unless a search already has it open.
            progress.setMessage("Getting Information...., please wait.");
            progress.setCancelable(false);
        }




        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Void result) {
            // progress is shared with Asyncgetimage, so it is left open while a search is
            // running.
            if (!searching) progress.dismiss();

            try {
                // The split result is used directly as the dropdown items, element 0 included. A
                // threshold of 1 lets the dropdown open after one typed character.
                if (delimages.contains("success")) {
                    delimages = delimages.replace("success~", "");
                    advdata = delimages.split("~");

                    for (int i = 1; i < advdata.length; i++) {
                        autoCompleteString[i] = advdata[i].toString();
                    }


                    ArrayAdapter<String> adapters = new ArrayAdapter<String>(searchbuddy.this,R.layout.dropdown,advdata);


                    searchView.setAdapter(adapters);
                    searchView.setThreshold(1);

                    // Picking a suggestion puts it in the box with the cursor at the end. setText
                    // fires the text watcher, which starts another suggestion fetch but no search.
                    searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int itemIndex, long id) {
                            String queryString = (String) adapterView.getItemAtPosition(itemIndex);
                            searchView.setText(queryString);
                            searchView.setSelection(queryString.length());
                        }
                    });


                } else {

                    // Any reply without "success", including the empty one when there is no
                    // network, shows this alert, so each text change while offline can raise one.
                    AlertDialog alertDialog = new AlertDialog.Builder(searchbuddy.this, R.style.MyDialogTheme).create();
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
            }
            catch (Exception d)
            {
                // A parse or adapter failure appears as a long toast showing the exception
                // message.
                Toast.makeText(getApplicationContext(),d.getMessage().toString(),Toast.LENGTH_LONG).show();
            }

        }
    }




}
