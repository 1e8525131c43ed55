/*
 * Shows a paged list of people fetched from the server's "getblocklist" action, and lets the user
 * open a profile or send, accept and delete buddy requests from each row. onCreate builds the
 * toolbar, adds a loading footer and starts Asyncgetimage with "0~" plus the stored user id. Later
 * pages start from the scroll listener whenever the end of the list becomes visible. Asyncgetimage
 * splits the tilde-separated reply into six-field records, appends them to rowItems, rebinds a new
 * adapter at the old scroll position, then resets checks and countlist so the next page can load.
 * Row clicks branch on the clicked view's id to open a profile or run one of three request tasks,
 * each of which reports the server's answer with a toast or an alert.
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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class blockedlist extends AppCompatActivity {
    ListView listView;
    String postid = "";
    TextView txtload, txtnodata;
    /**
     * Set to true in the background thread after the first fetch, so every later page fetch sleeps
     * 100 ms after the server call returns.
     */
    boolean flasglast = false;
    /**
     * Guard between the scroll listener and Asyncgetimage: it is true while a page load is
     * running, false again once a page has been added, and left true for good once the server
     * stops answering with rows.
     */
    boolean checks = false;
    /**
     * countlist is the offset sent as the first field of each page request. After each page it
     * becomes the adapter count minus one, which is the row count because the attached footer
     * counts as one item. For example, after a first page of 10 rows the count is 11 and countlist
     * is "10".
     */
    String countlist = "0", finalstrings = "";
    /**
     * Replaced by a new adapter on every successful page and null until the first one.
     */
    LikebuddyAdapter adapter1;
    SearchbuddyClass item;
    /**
     * Loading row from the loadmore layout, shown under the list until removeFooterView takes it
     * off.
     */
    View footer;
    /**
     * Holds the rows of every page loaded so far; with no header views, a click position indexes
     * straight into this list.
     */
    List<SearchbuddyClass> rowItems;
    String searchquery = "";
    ProgressDialog progress;
    /**
     * May be null if "userid" was never stored, and string concatenation then sends the text
     * "null" in requests.
     */
    String myid = "";
    String amitcheck = "0";
    /**
     * Starts false and nothing else sets it before the check in onCreate, so the initial-load
     * branch runs.
     */
    boolean checkload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blockedlist);

        // Not cancelable by the user; Asyncgetimage.onPostExecute dismisses it if it is showing.
        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);

        postid = getIntent().getStringExtra("postid");

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences pref = getSharedPreferences("login",0);
        myid = pref.getString("userid",null);

        txtload = (TextView)findViewById(R.id.txtload);
        txtnodata = (TextView)findViewById(R.id.txtnodata);
        listView = (ListView)findViewById(R.id.lv1);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The title is built from two spans, so "Blocked " and "People" get different colours in
        // one TextView.
        SpannableString s = new SpannableString("Blocked ");
        SpannableString t = new SpannableString("People");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        t.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getApplicationContext(), R.color.textcolor)), 0, t.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView TextViewTitle = (TextView) findViewById(R.id.toolbar_title);
        TextViewTitle.setText(TextUtils.concat(s, t));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The footer is added before any adapter is set, which keeps it valid on platform versions
        // that reject footers added after setAdapter.
        LayoutInflater inflater =
                (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footer = inflater.inflate(R.layout.loadmore, null, false);
        listView.addFooterView(footer);
        rowItems = new ArrayList<SearchbuddyClass>();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Fires when the last visible item is the last item, footer included, for example
                // first 0, visible 8, total 8. The nonzero total skips the callback made while the
                // list is still empty.
                if (firstVisibleItem + visibleItemCount == totalItemCount
                        && totalItemCount != 0) {

                    // This excludes the case where visibleItemCount is 0, since then
                    // firstVisibleItem equals totalItemCount.
                    if (firstVisibleItem < totalItemCount) {
                        if (!checks) {
                            // Set before the task starts, so the repeated onScroll calls made
                            // while the page is loading cannot start a second fetch for the same
                            // offset.
                            checks = true;
                            txtload.setVisibility(View.VISIBLE);
                            // Request format is offset~userid, for example "10~42".
                            finalstrings = countlist+"~"+myid;
                            // When countlist is "1" the listener drops the footer instead of
                            // fetching. checks stays true, so later scrolls do nothing.
                            if(!countlist.equals("1")) {
                                Asyncgetimage tsks = new Asyncgetimage(finalstrings);
                                tsks.execute();
                            }
                            else{
                                removeFooterView();
                            }

                        }
                    }
                }
            }
        });
        if(!checkload) {
            clearAdapter();
            Asyncgetimage tsks = new Asyncgetimage("0~" + myid);
            tsks.execute();
        }
        else{
            checkload = true;
        }

    }
    /**
     * Empties and rebinds the current adapter. Any exception is swallowed, including the one
     * thrown on the first onCreate, when adapter1 is still null.
     */
    public void clearAdapter(){
        try {
            adapter1.clear();
            listView.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
        }

        catch(Exception e){

        }
    }
    /**
     * Posted to the list's queue so the removal runs on the UI thread after the current scroll or
     * bind callback. The loop repeats until the list reports no footers.
     */
    protected void removeFooterView() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                while (listView.getFooterViewsCount() > 0)
                    listView.removeFooterView(footer);
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Loads one page of rows: doInBackground only fetches the raw reply, and all parsing and view
     * work happens in onPostExecute on the UI thread.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {
        String  mainserverdata = "";
        /**
         * These arrays only serve as parse buffers. alldata is replaced by the split result, and
         * each of the others holds one field per row at index cnt.
         */
        String alldata[] = new String[5000];
        String luserid[] = new String[15000];
        String lname[] = new String[15000];
        String imageurl[] = new String[15000];
        String checkbuddy[] = new String[15000];
        String confirm[] = new String[15000];
        String buddyrequestid[] = new String[15000];
        String listcount = "";

        public Asyncgetimage(String countsmain) {

            listcount = countsmain;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            // When the network check fails, mainserverdata stays empty, so onPostExecute takes the
            // no-data path.
            if (check.isNetworkAvailable(blockedlist.this)) {
                // The whole reply is kept as one string and parsed later, on the UI thread.
                mainserverdata = WebService.register(listcount, "getblocklist","");
                if(flasglast==true){
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {

                    }
                }
                flasglast = true;
            } else {
                // doInBackground runs on a worker thread, so the toast has to be posted to the UI
                // thread.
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
            if(progress.isShowing()){
                progress.dismiss();
            }

            try {
                // Any reply that contains "success" anywhere counts as a page of data.
                if(mainserverdata.contains("success")) {
                    txtnodata.setVisibility(View.GONE);
                    // After the prefix is stripped, the text is a flat run of fields, six per row.
                    mainserverdata = mainserverdata.replace("success~","");

                    alldata = mainserverdata.split("~");
                    // Integer division gives whole rows: 12 fields give 2 rows, stored in slots 0
                    // and 1. The first loop expects a multiple of six; otherwise it indexes past
                    // the end, and the catch at the bottom shows the no-data text.
                    int rowItem = alldata.length/6;
                    // Remember the current scroll position
                    int index = listView.getFirstVisiblePosition();
                    View v1 = listView.getChildAt(0);
                    // Pixel offset of the first visible child below the list's top padding, or 0
                    // when no child is laid out yet; setSelectionFromTop restores it.
                    int top1 = (v1 == null) ? 0 : (v1.getTop() - listView.getPaddingTop());
                    int cnt = 0;
                    // Field order in each record is image URL, name, user id, checkbuddy, confirm,
                    // request id. The constructor below takes the user id first.
                    for(int j = 0;j< alldata.length;j+=6){
                        imageurl[cnt] = alldata[j].toString();
                        lname[cnt] = alldata[j+1].toString();
                        luserid[cnt] = alldata[j+2].toString();
                        checkbuddy[cnt] = alldata[j+3].toString();
                        confirm[cnt] = alldata[j+4].toString();
                        buddyrequestid[cnt] = alldata[j+5].toString();
                        cnt++;
                    }
                    // Appends to rowItems, so earlier pages stay and the new adapter covers every
                    // row loaded so far.
                    for (int i = 0; i < rowItem; i++) {
                        item = new SearchbuddyClass(luserid[i],lname[i], imageurl[i],checkbuddy[i],confirm[i],buddyrequestid[i]);
                        rowItems.add(item);
                    }
                    // A fresh adapter resets the list to the top, so the saved index and offset
                    // are applied straight after it.
                    adapter1 = new LikebuddyAdapter(getApplicationContext(), R.layout.searchbuddy,rowItems);
                    listView.setAdapter(adapter1);
                    listView.setSelectionFromTop(index, top1);
                    adapter1.notifyDataSetChanged();
                    // Only now may the scroll listener start the next page.
                    checks = false;
                    // While the footer is attached, getAdapter wraps the data, and its count
                    // includes the footer, hence the minus one.
                    countlist = String.valueOf(listView.getAdapter().getCount() - 1);


                    // Set again on every page, replacing the previous listener. Its closure reads
                    // rowItems, which always holds the current rows.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
                            try{

                                // The handler branches on the id of the view passed in. The txtnum
                                // and btncancel branches look up the row's buttons in that view's
                                // parent, and if the parent is not a RelativeLayout the null
                                // lookup throws and the catch ignores it.
                                RelativeLayout rowLayout = view.getParent() instanceof RelativeLayout ? (RelativeLayout) view.getParent() : null;
                                Intent myIntents;
                                long psid = view.getId();
                                // relhome, imgrel, txtname and any unmatched id all open
                                // buddyprofile with the row's user id as "userid1".
                                if(psid==R.id.relhome){
                                    myIntents = new Intent(blockedlist.this,buddyprofile.class);
                                    myIntents.putExtra("userid1",rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                                else if(psid==R.id.imgrel){
                                    myIntents = new Intent(blockedlist.this,buddyprofile.class);
                                    myIntents.putExtra("userid1",rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                                else if(psid==R.id.txtname){
                                    myIntents = new Intent(blockedlist.this,buddyprofile.class);
                                    myIntents.putExtra("userid1",rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                                else if(psid==R.id.txtnum){
                                    Button btnadd = (Button)rowLayout.findViewById(R.id.btnadd);
                                    Button btncancel = (Button)rowLayout.findViewById(R.id.btncancel);
                                    if(btnadd.getText().toString().equals("Confirm")){
                                        btnadd.setText("Buddy");
                                        // The button changes before the server answers; the task's
                                        // onPostExecute only reports the outcome and does not
                                        // restore the button.
                                        btnadd.setBackground(getResources().getDrawable(R.drawable.bordergrey));
                                        btnadd.setTextColor(getResources().getColor(R.color.textcolor));
                                        btncancel.setVisibility(View.INVISIBLE);
                                        Asyncacerequest tsk = new Asyncacerequest(rowItems.get(position).getBuddyrequestid().toString());
                                        tsk.execute();
                                    }else if(btnadd.getText().toString().equals("Add Buddy")){
                                        btnadd.setText("Request Sent");
                                        btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                        btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                        Asyncsendrequest tsk = new Asyncsendrequest(myid+"~"+rowItems.get(position).getUserid());
                                        tsk.execute();
                                    }
                                }
                                else if(psid==R.id.btncancel){
                                    Button btnadd = (Button)rowLayout.findViewById(R.id.btnadd);
                                    Button btncancel = (Button)rowLayout.findViewById(R.id.btncancel);
                                    if(btnadd.getText().toString().equals("Confirm")) {
                                        btnadd.setText("Add Buddy");
                                        btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                        btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                        btncancel.setVisibility(View.VISIBLE);
                                        Asyncdelrequest tsk = new Asyncdelrequest(rowItems.get(position).getBuddyrequestid().toString());
                                        tsk.execute();
                                    }else if(btnadd.getText().toString().equals("Request Sent")) {
                                        btnadd.setText("Add Buddy");
                                        btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                        btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                        btncancel.setVisibility(View.VISIBLE);
                                        Asyncdelrequest tsk = new Asyncdelrequest(myid+"~"+rowItems.get(position).getUserid());
                                        tsk.execute();
                                    }
                                }
                                else{
                                    myIntents = new Intent(blockedlist.this,buddyprofile.class);
                                    myIntents.putExtra("userid1",rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                            }

                            catch(Exception e){

                            }
                        }

                    });
                }
                else{
                    // A reply without "success" is treated as the end of the list. With rows
                    // already shown, the footer and loading text go, and checks stays true so
                    // scrolling never fetches again. With no rows, the no-data text appears
                    // instead.
                    if(adapter1!=null) {
                        if (adapter1.getCount() > 0) {
                            removeFooterView();
                            txtload.setVisibility(View.INVISIBLE);
                            checks = true;

                        } else {
                            txtnodata.setVisibility(View.VISIBLE);
                            removeFooterView();
                        }
                    }
                    else{
                        txtnodata.setVisibility(View.VISIBLE);
                        removeFooterView();
                    }
                }
            }
            catch(Exception e){
                // Any exception while parsing or binding, such as a short record, ends paging the
                // same way as an empty first page.
                txtnodata.setVisibility(View.VISIBLE);
                removeFooterView();
            }


        }
    }
    /**
     * Sends a buddy request. areadata starts as the "myid~userid" string and is overwritten by the
     * server reply.
     */
    private class Asyncsendrequest extends AsyncTask<String, Void, Void> {
        String  areadata = "";
        public Asyncsendrequest(String bdata) {

            this.areadata = bdata;
        }
        @Override
        protected void onPreExecute() {

            blockedlist.this.runOnUiThread(new Runnable() {
                public void run() {

                }
            });
        }

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(blockedlist.this)) {
                // The third argument is "1" here and in the other request tasks, but empty for the
                // list fetch.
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
        /**
         * Returns true only when there is an active network and it reports itself connected.
         */
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
        @Override
        protected void onPostExecute(Void result) {
            // When offline, areadata still holds the request string, so the alert shows after the
            // "Check your internet" toast unless that string contains "success".
            if (areadata.contains("success")) {
                Toast.makeText(getApplicationContext(),"Buddy Request added Successfully",Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        blockedlist.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }

        }
    }
    /**
     * Accepts a request. areadata starts as the row's request id and is overwritten by the reply.
     */
    private class Asyncacerequest extends AsyncTask<String, Void, Void> {
        String  areadata = "";
        public Asyncacerequest(String data1) {

            this.areadata = data1;
        }
        @Override
        protected void onPreExecute() {

            blockedlist.this.runOnUiThread(new Runnable() {
                public void run() {

                }
            });
        }

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(blockedlist.this)) {
                // Without a network, areadata keeps the request id, and onPostExecute judges that
                // string instead of a reply.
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
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
        @Override
        protected void onPostExecute(Void result) {
            // Success is any reply containing "success"; anything else, including an empty reply,
            // shows the same alert as the other tasks.
            if (areadata.contains("success")) {
                Toast.makeText(getApplicationContext(),"Buddy Request Accepted Successfully",Toast.LENGTH_SHORT).show();

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        blockedlist.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }

        }
    }
    /**
     * Deletes a request. The same areadata field carries the request key in and the server reply
     * out.
     */
    private class Asyncdelrequest extends AsyncTask<String, Void, Void> {
        String  areadata = "";
        public Asyncdelrequest(String data1) {

            this.areadata = data1;
        }
        @Override
        protected void onPreExecute() {

            blockedlist.this.runOnUiThread(new Runnable() {
                public void run() {

                }
            });
        }

        @Override
        protected Void doInBackground(String... params) {
            // For example, "12~34" goes to deletebuddyrequest and "567" goes to delbuddyrequest.
            if (check.isNetworkAvailable(blockedlist.this)) {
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
        /**
         * Same test as in the other request tasks: an active network that reports itself
         * connected.
         */
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
        @Override
        protected void onPostExecute(Void result) {
            // As in the other tasks, the toast or alert only reports the outcome, because the
            // row's buttons were already changed when it was clicked.
            if (areadata.contains("success")) {
                Toast.makeText(getApplicationContext(),"Buddy Request Deleted Successfully",Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        blockedlist.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }

        }
    }


}
