/*
 * Shows the people who liked one post, loaded page by page from the server, and lets the user open
 * their profiles or send, accept and delete buddy requests from each row. onCreate reads the post
 * id from the intent and the user id from the "login" preferences, then starts Asyncgetimage for
 * offset 0. The scroll listener starts later Asyncgetimage tasks with the offset held in
 * countlist. Each finished page is appended to the shared rowItems list and rebound through a
 * fresh LikebuddyAdapter, while the checks flag stops the listener from starting another page
 * while one it started is pending. Row buttons start Asyncsendrequest, Asyncacerequest or
 * Asyncdelrequest, each of which posts one payload and reports the server's answer with a toast or
 * an alert.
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

public class postlikelist extends AppCompatActivity {
    TextView txtnodata;
    /**
     * Every row loaded so far across all pages. Each successful page appends to it and the adapter
     * is rebuilt over the whole list, so the click position indexes straight into it.
     */
    List<SearchbuddyClass> rowItems;
    SearchbuddyClass item;
    /**
     * Stays null until the first successful page; clearAdapter and the failure branches in
     * onPostExecute depend on that.
     */
    LikebuddyAdapter adapter1;
    ProgressDialog progress;
    View footer;
    TextView txtload;
    ListView listView;
    /**
     * postid comes from the "postid" intent extra and myid from preferences. Both go into every
     * page payload, and myid also decides whether a click opens the user's own profile screen.
     */
    String postid = "",myid = "";
    /**
     * False only before the first network fetch. Once it is set, every later fetch pauses 100 ms
     * after the server call before finishing.
     */
    boolean flasglast = false;
    boolean checks = false;
    /**
     * Offset sent as the first payload field for the next page. After each successful page it
     * becomes the list's item count minus one, and that count includes the loading footer, so ten
     * rows give "10".
     */
    String countlist = "0";
    /**
     * Page payload of the form offset~postid~myid; for example "10~P~U" for the page after ten
     * rows of post P for user U.
     */
    String finalstrings ="";
    String searchquery ="";
    String amitcheck = "0";
    boolean checkload = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postlikelist);
        // The user cannot cancel the dialog. onPostExecute dismisses it only when it is showing.
        progress  = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        postid = getIntent().getStringExtra("postid");
        SharedPreferences pref = getSharedPreferences("login", 0);
        // With no stored id this is null, and string concatenation then writes the text "null"
        // into the payloads.
        myid = pref.getString("userid", null);
        txtload = (TextView) findViewById(R.id.txtload);

        txtnodata =(TextView)findViewById(R.id.txtnodata);
        listView = (ListView) findViewById(R.id.lv1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The title is built from two spans, "Liked " in textmain and "People" in textcolor.
        // TextUtils.concat joins them so each part keeps its own colour.
        SpannableString s = new SpannableString("Liked ");
        SpannableString redSpannable= new SpannableString("People");

        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        redSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, redSpannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView textView = (TextView) findViewById(R.id.toolbar_title);
        textView.setText(TextUtils.concat(s,redSpannable));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The footer is added before any adapter is set, so the list counts it as an item.
        // countlist relies on this, and removeFooterView takes the footer off once paging ends.
        footer = (View) inflater.inflate(R.layout.loadmore, null, false);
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
                // Load the next page once the last row becomes visible
                if ((firstVisibleItem + visibleItemCount == totalItemCount)  && totalItemCount != 0) {
                    // The outer test makes first plus visible equal total, so this holds only when
                    // no row is visible (for example total 5, first 5, visible 0), and nothing is
                    // loaded then.
                    if (totalItemCount <= firstVisibleItem && !checks )
                    {

                    }
                    else
                    {
                        if (!checks)
                        {
                            // checks blocks further loads while a request is in flight. It is
                            // cleared after a successful page or a malformed one, so only an empty
                            // reply stops paging for good.
                            checks = true;
                            txtload.setVisibility(View.VISIBLE);
                           // After ten rows of post P for user U, this gives "10~P~U".
                           finalstrings= countlist +"~"+postid +"~"+ myid;

                            // countlist is "1" when the list holds exactly one row (an item count
                            // of 2 with the footer). Paging then ends by dropping the footer
                            // instead of fetching, and checks stays true, so later scrolls start
                            // no request.
                            if (!countlist.equals("1"))
                            {

                                Asyncgetimage tsks = new Asyncgetimage(finalstrings);
                                tsks.execute();
                            }
                            else
                            {
                                removeFooterView();
                            }

                        }
                    }
                }
            }
        });
        // A new instance starts with checkload false, so the first page, offset 0, is requested as
        // soon as the activity is created.
        if (!checkload)
        {
            clearAdapter();
            Asyncgetimage tsks = new Asyncgetimage("0"+"~"+postid +"~"+ myid);
            tsks.execute();
        }
        else {


            checkload = true;}
    }

    @Override
    protected void onStart() {

       super.onStart();
    }

    /**
     * Empties the adapter and rebinds it. Any exception is swallowed, including the one thrown
     * when adapter1 is still null on first creation, and the list is then left as it was.
     */
    public void clearAdapter() {
        try {
            adapter1.clear();
            listView.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
        } catch (Exception ex) {

        }
    }
    /**
     * The removal is posted to the list's message queue, so it runs after the current scroll or
     * layout callback. The loop repeats until the list reports no footer views.
     */
    protected void removeFooterView() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                while (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footer);
                }
            }
        });
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
    /**
     * Fetches one page of likers for the payload given to the constructor. The reply is parsed on
     * the UI thread in onPostExecute, which updates rowItems, the adapter, countlist and checks.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {
        String mainserverdata = "";
        /**
         * The split result replaces alldata. The six per-field arrays hold at most 15000 rows, and
         * a larger page makes the copy loop throw into the catch block.
         */
        String[] alldata = new String[5000];
        String[] luserid = new String[15000];
        String[] lname = new String[15000];
        String[] imageurl = new String[15000];
        String[] checkbuddy = new String[15000];
        String[] confirm = new String[15000];
        String[] buddyrequestid = new String[15000];
        String listcount = "";
        public Asyncgetimage(String countsmain ) {
            listcount = countsmain;
        }
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            // Without a network the call is skipped and mainserverdata stays empty. onPostExecute
            // then takes the no-success branch and either shows the empty message or ends paging.
            if (check.isNetworkAvailable(postlikelist.this)){
                // The task returns nothing, so the reply is kept in mainserverdata for
                // onPostExecute to read.
                mainserverdata = WebService.register(listcount, "getlike", "");
                if (flasglast)
                {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {

                    }
                }
                // Set only after an online fetch, so an offline first attempt does not turn on the
                // later pause.
                flasglast = true;
            } else {

                runOnUiThread(new Runnable() {
                    public void run()
                    {
                        Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();}
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progress.isShowing())
                progress.dismiss();
            try
            {
                // Any reply containing "success" counts as a page. Anything else, including an
                // empty string, means there are no more rows.
                if (mainserverdata.contains("success"))
                {

                    txtnodata.setVisibility(View.GONE);
                    // replace removes every "success~", not only the leading one. For example
                    // "success~a~b~c~d~e~f" leaves six fields, which make one row.
                    mainserverdata = mainserverdata.replace("success~","");

                    // Each row is six "~"-separated fields
                    alldata = mainserverdata.split("~");
                    // For example, twelve fields give two rows. A trailing partial row makes the
                    // copy loop below read past the end of alldata and land in the catch block.
                    int rowItem = alldata.length/6;
                    // The first visible position and its pixel offset are captured before the
                    // adapter is replaced. setSelectionFromTop then restores them, so the list
                    // does not jump to the top when a page arrives.
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());
                    int cnt = 0;

                    // Field order in each group is image url, name, user id, checkbuddy, confirm
                    // and buddy request id. The SearchbuddyClass constructor takes the user id
                    // first.
                    for (int j = 0; j < alldata.length; j+=6) {
                        imageurl[cnt] = alldata[j].toString();
                        lname[cnt] = alldata[j+1].toString();
                        luserid[cnt] = alldata[j+2].toString();
                        checkbuddy[cnt] = alldata[j+3].toString();
                        confirm[cnt] = alldata[j+4].toString();
                        buddyrequestid[cnt] = alldata[j+5].toString();
                        cnt++;
                    }

                    for (int i = 0; i < rowItem; i++) {

                        item = new SearchbuddyClass(luserid[i],lname[i], imageurl[i],checkbuddy[i],confirm[i],buddyrequestid[i]);
                        rowItems.add(item);
                    }

                    // A new adapter is built over the full accumulated list on every page rather
                    // than adding to the old one.
                    adapter1 = new LikebuddyAdapter(getApplicationContext(), R.layout.searchbuddy, rowItems);

                    listView.setAdapter(adapter1);
                    listView.setSelectionFromTop(index, top);
                    adapter1.notifyDataSetChanged();
                    // Cleared here so the next scroll to the bottom can start the following page.
                    checks = false;
                    // getAdapter includes the footer, so subtracting one gives the rows loaded: 10
                    // rows plus the footer give a count of 11 and countlist "10".
                    countlist = String.valueOf(listView.getAdapter().getCount()-1);
                    // The listener is set again on every page. It reads rowItems at click time, so
                    // it always sees the current list.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                // Buttons are looked up in the clicked view's parent when it is
                                // a RelativeLayout holding both btnadd and btncancel.
                                RelativeLayout rowLayout = view.getParent() instanceof RelativeLayout ? (RelativeLayout) view.getParent() : null;
                                // Routing goes by the id of the clicked view. txtlike and any
                                // unmatched id open buddyprofile; the picture and name area open
                                // myprofile on the user's own row and buddyprofile otherwise;
                                // btnadd and btncancel drive the request buttons.
                                long psid =view.getId();
                                if (psid == R.id.txtlike) {
                                    Intent myIntents = new Intent(postlikelist.this, buddyprofile.class);
                                    // buddyprofile receives the target under the "userid1" extra;
                                    // myprofile gets no extra.
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                } else if (psid == R.id.imgprofilepic){
                                    if (!rowItems.get(position).getUserid().equals(myid)) {
                                        Intent myIntents = new Intent(postlikelist.this, buddyprofile.class);
                                        myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                        startActivity(myIntents);

                                    } else {
                                        Intent myIntents = new Intent(postlikelist.this, myprofile.class);
                                        startActivity(myIntents);
                                    }
                                }
                                else if (psid == R.id.usernamelay) {
                                    if (!rowItems.get(position).getUserid().equals(myid)) {
                                        Intent myIntents = new Intent(postlikelist.this, buddyprofile.class);
                                        myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                        startActivity(myIntents);

                                    } else {
                                        Intent myIntents = new Intent(postlikelist.this, myprofile.class);
                                        startActivity(myIntents);
                                    }

                                }
                                else if (psid == R.id.btnadd){
                                    // If the parent was not a RelativeLayout, rowLayout is null,
                                    // the lookup throws and the empty catch below absorbs it, so
                                    // the click does nothing.
                                    Button btnadd = (Button)rowLayout.findViewById(R.id.btnadd);
                                    Button btncancel = (Button)rowLayout.findViewById(R.id.btncancel);
                                    // The button text is the only record of the row's state. The
                                    // label and colours change before the server answers and are
                                    // not restored if the request fails. Any label other than
                                    // "Confirm" or "Add Buddy" does nothing here.
                                    if (btnadd.getText().toString().equals("Confirm"))
                                    {
                                        btnadd.setText("Buddy");
                                        btnadd.setBackground(getResources().getDrawable(R.drawable.bordergrey));
                                        btnadd.setTextColor(getResources().getColor(R.color.textcolor));
                                        btncancel.setVisibility(View.INVISIBLE);
                                        // Accepting sends only the row's buddy request id.
                                        Asyncacerequest task = new Asyncacerequest(rowItems.get(position).getBuddyrequestid().toString());
                                        task.execute();

                                    }
                                    else if (btnadd.getText().toString().equals("Add Buddy"))
                                    {
                                        btnadd.setText("Request Sent");
                                        btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                        btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                        // The send payload is myid~target user id; accept and
                                        // deleting a received one take the buddy request id instead.
                                        Asyncsendrequest task = new Asyncsendrequest(myid+"~"+rowItems.get(position).getUserid());
                                        task.execute();

                                    }
                                }
                                else if (psid == R.id.btncancel) {
                                    Button btnadd = (Button)rowLayout.findViewById(R.id.btnadd);
                                    Button btncancel = (Button)rowLayout.findViewById(R.id.btncancel);
                                    // Cancel deletes by buddy request id from Confirm, by the two users from
                                    // Request Sent, returning the label to Add Buddy.
                                    if (btnadd.getText().toString().equals("Confirm"))
                                    {
                                        btnadd.setText("Add Buddy");
                                        btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                        btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                        btncancel.setVisibility(View.VISIBLE);
                                        Asyncdelrequest task = new Asyncdelrequest(rowItems.get(position).getBuddyrequestid().toString());
                                        task.execute();
                                    }
                                    else if (btnadd.getText().toString().equals("Request Sent"))
                                    {
                                        btnadd.setText("Add Buddy");
                                        btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                        btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                        btncancel.setVisibility(View.VISIBLE);
                                        Asyncdelrequest task = new Asyncdelrequest(myid+"~"+rowItems.get(position).getUserid());
                                        task.execute();
                                    }
                                }
                                else
                                {
                                    // This branch also opens buddyprofile for the user's own row,
                                    // unlike the picture and name branches.
                                    Intent myIntents = new Intent(postlikelist.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }

                            } catch (Exception e) {

                            }

                        }

                    });

                }
                else
                {

                    // A reply without "success" after rows are shown ends paging: the footer goes,
                    // the loading text hides and checks stays true. With no rows at all, the
                    // empty-list message shows.
                    if (adapter1 != null) {

                        if (adapter1.getCount() > 0) {
                            removeFooterView();
                            txtload.setVisibility(View.INVISIBLE);
                            // Keeping checks true stops every later scroll from starting another
                            // request.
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

                // A parse error is reported. Rows already on screen stay and paging can be
                // retried; with none, the empty-list message shows.
                Toast.makeText(getApplicationContext(), "Could not load the list", Toast.LENGTH_SHORT).show();
                if (adapter1 != null && adapter1.getCount() > 0) {
                    txtload.setVisibility(View.INVISIBLE);
                    checks = false;
                } else {
                    txtnodata.setVisibility(View.VISIBLE);
                    removeFooterView();
                }

            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Sends a buddy request. areadata first holds the outgoing myid~userid payload and then the
     * server reply.
     */
    private class Asyncsendrequest extends AsyncTask<String, Void, Void> {
        String areadata ="";
        public Asyncsendrequest(String bdata)
        {
            areadata =  bdata;
        }
        @Override
        protected void onPreExecute() {

            runOnUiThread(new Runnable() {
                public void run()
                {
                }
            });
        }

        @Override
        protected Void doInBackground(String... params) {
            // Offline, areadata keeps the outgoing payload, so onPostExecute tests that text for
            // "success" instead of a reply.
            if (check.isNetworkAvailable(postlikelist.this)){
                areadata = WebService.register(areadata, "sendbuddyrequest", "1");

            } else {

                runOnUiThread(new Runnable() {
                    public void run()
                    {
                        Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();}
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // The result is judged only by whether the text contains "success". Anything else
            // opens an alert that its OK button dismisses.
            if (areadata.contains("success"))
            {

                Toast.makeText(getApplicationContext(), "Buddy Request added Successfully", Toast.LENGTH_SHORT).show();

            }
            else
            {
                final AlertDialog alertDialog = new AlertDialog.Builder(postlikelist.this).create();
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
        /**
         * Returns true only when there is an active network that reports itself connected; a
         * missing network info object counts as offline.
         */
        private boolean isNetworkAvailable() {
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                return false;
            }
            return true;
        }
        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Deletes a buddy request. The constructor takes either a buddy request id or a myid~userid
     * pair, and the server reply then replaces areadata.
     */
    private class Asyncdelrequest extends AsyncTask<String, Void, Void> {
        String areadata ="";
        public Asyncdelrequest(String buddyid)
        {
            areadata =  buddyid;
        }
        @Override
        protected void onPreExecute() {

            runOnUiThread(new Runnable() {
                public void run()
                {
                }
            });
        }

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(postlikelist.this)){
                // A request the user sent goes as userid~buddyid, as one sent from this screen has no id here.
                areadata = WebService.register(areadata, areadata.contains("~") ? "deletebuddyrequest" : "delbuddyrequest", "1");

            } else {

                runOnUiThread(new Runnable() {
                    public void run()
                    {
                        Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();}
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // As with sending, only a "success" substring counts as deleted. The row label was
            // already set to "Add Buddy" before this runs.
            if (areadata.contains("success"))
            {

                Toast.makeText(getApplicationContext(), "Buddy Request Deleted Successfully", Toast.LENGTH_SHORT).show();

            }
            else
            {
                final AlertDialog alertDialog = new AlertDialog.Builder(postlikelist.this).create();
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
        /**
         * Returns false when there is no active network info or when it is not connected.
         */
        private boolean isNetworkAvailable() {
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                return false;
            }
            return true;
        }
        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Accepts a received buddy request by its buddy request id. areadata holds the id first and
     * the server reply afterwards.
     */
    private class Asyncacerequest extends AsyncTask<String, Void, Void> {
        String areadata ="";
        public Asyncacerequest(String buddyid)
        {
            areadata =  buddyid;
        }
        @Override
        protected void onPreExecute() {

            runOnUiThread(new Runnable() {
                public void run()
                {
                }
            });
        }

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(postlikelist.this)){
                // Offline, areadata keeps the request id, and onPostExecute tests that for
                // "success" instead.
                areadata = WebService.register(areadata, "acceptbuddyrequest", "1");

            } else {

                runOnUiThread(new Runnable() {
                    public void run()
                    {
                        Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();}
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // A reply without "success" shows the alert, but the row already shows "Buddy" with
            // its cancel button hidden.
            if (areadata.contains("success"))
            {

                Toast.makeText(getApplicationContext(), "Buddy Request Accepted Successfully", Toast.LENGTH_SHORT).show();

            }
            else
            {
                final AlertDialog alertDialog = new AlertDialog.Builder(postlikelist.this).create();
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
        /**
         * Returns true only for an active, connected network, the same test as in the other
         * request tasks.
         */
        private boolean isNetworkAvailable() {
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                return false;
            }
            return true;
        }
        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

}
