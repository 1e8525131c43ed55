/*
 * Shows a paged list of the buddies of the user whose id comes in the "buddyid" extra. Each page
 * is fetched with the "getfriendlist" action and a payload of offset, that user's id and the
 * signed-in user's id joined by "~". The reply is parsed six fields per row, appended to rowItems
 * and bound through a fresh adapter. onCreate asks for offset 0, and the scroll listener asks for
 * the next offset when the footer comes into view, guarded by checks. Row clicks open a profile or
 * run a task that sends, accepts or deletes a buddy request.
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

public class mybuddylist extends AppCompatActivity {
    ListView listView;
    SearchbuddyClass item;
    /**
     * Loading footer inflated in onCreate; removeFooterView takes it off once paging ends or a
     * reply fails.
     */
    View footer;
    SearchbuddyAdapter adapter1;
    /**
     * Every row loaded so far, across all pages; each page's adapter is built over this whole
     * list, and item clicks index into it by position.
     */
    List<SearchbuddyClass> rowItems;
    /**
     * Id of the user whose buddies are listed; it is the middle field of every list payload.
     */
    String userid="";
    ProgressDialog progress;
    /**
     * Stays false until the first list request has gone out with a network; every later list
     * request then sleeps 100 ms after the server call.
     */
    boolean flasglast=false;
    TextView txtnodata,txtload;
    /**
     * Paging guard: the scroll listener sets it before asking for a page, a successful reply
     * clears it, and it stays true after an empty reply when rows are already shown, so no further
     * page is requested.
     */
    boolean checks=false;
    /**
     * countlist is the number of rows loaded and becomes the first payload field, e.g. "10~..."
     * after ten rows; finalstrings is the last payload built by the scroll listener.
     */
    String countlist="0",finalstrings="";
    String searchquery="";
    String amitcheck="0";
    boolean checkload = false;
    String myid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybuddylist);
        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        // getStringExtra gives null when the extra is absent.
        userid=getIntent().getStringExtra("buddyid");
        SharedPreferences prefs = getSharedPreferences("login", Context.MODE_PRIVATE);
        // Signed-in user's id, or null when the "login" preferences hold none; it is joined into
        // payloads as text and compared with row ids to choose between myprofile and buddyprofile.
        myid = prefs.getString("userid", null);
        txtload=(TextView)findViewById(R.id.txtload);
        txtnodata=(TextView)findViewById(R.id.txtnodata);
        listView = (ListView)findViewById(R.id.lv1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The title is built from two spans so "Buddy " and "List" take different colours.
        SpannableString s1 = new SpannableString("Buddy ");
        SpannableString s2 = new SpannableString("List");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView mTitle = (TextView) findViewById(R.id.toolbar_title);
        mTitle.setText(TextUtils.concat(s1, s2));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        LayoutInflater inflater = (LayoutInflater)mybuddylist.this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent so it can be passed to addFooterView, which runs here before
        // any adapter is set; once added, the footer counts as one extra item in the list's
        // adapter.
        footer = inflater.inflate(R.layout.loadmore, null,false);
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
                // True when the last visible item is the last item, that is, the footer has
                // scrolled into view; the non-zero test skips calls made while the list holds no
                // items at all.
                if (((firstVisibleItem + visibleItemCount) == totalItemCount) && totalItemCount != 0) {
                    if (firstVisibleItem < totalItemCount) {
                        if (!checks)
                        {
                            // Set before the request so the repeated onScroll calls that follow
                            // while the user stays at the bottom start no more requests;
                            // Asyncgetimage.onPostExecute clears it on success.
                            checks = true;
                            txtload.setVisibility(View.VISIBLE);
                            finalstrings = countlist + "~" + userid + "~"+myid;
                            // A countlist of "1" means one row was counted at the last reply; the
                            // list is then treated as finished and only the footer is removed,
                            // with checks left true so nothing more is requested.
                            if (!countlist.equals("1"))
                            {
                                Asyncgetimage tsks = new Asyncgetimage(finalstrings);
                                tsks.execute();
                            }
                            else {
                                removeFooterView();
                            }
                        }
                    }
                }
            }
        });
        // checkload is false on each fresh instance, so the first page, offset 0, is requested
        // here.
        if(!checkload)
        {
            // On this first call adapter1 is still null, so clear throws and the empty catch
            // leaves the list as it is.
            clearAdapter();
            Asyncgetimage tsks = new Asyncgetimage("0~" + userid + "~"+myid);
            tsks.execute();
        }
        else {
            checkload=true;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    /**
     * Empties the current adapter and rebinds it; any exception, including one from a null
     * adapter, is swallowed.
     */
    public void clearAdapter() {
        try {
            adapter1.clear();
            listView.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
    /**
     * Posts the removal to the list's queue so it runs after the current scroll or layout callback
     * rather than changing the list's items while ListView is dispatching that callback.
     */
    protected void removeFooterView() {
        listView.post(new Runnable() {
            public void run() {
                // Only the footer added in onCreate is attached here, so this loop ends after
                // removing it.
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
     * Accepts a pending buddy request: the payload is the row's buddy request id, sent with the
     * "acceptbuddyrequest" action, and the reply string replaces the payload in areadata.
     */
    private class Asyncacerequest extends AsyncTask<String, Void, Void>
    {
        String areadata="";
        public Asyncacerequest(String buddyid)
        {
            areadata=buddyid;
        }
        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }
        @Override
        protected Void doInBackground(String... params) {
            // Without a network the request is skipped and areadata still holds the id, so
            // onPostExecute shows the alert after this toast unless the id itself contains
            // "success".
            if (check.isNetworkAvailable(mybuddylist.this)) {
                areadata = WebService.register(areadata, "acceptbuddyrequest", "1");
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
            // Success is any reply containing the word "success"; anything else falls to the
            // alert.
            if (areadata.contains("success")) {
                Toast.makeText(getApplicationContext(),"Buddy Request Accepted Successfully",Toast.LENGTH_SHORT).show();
            } else {
                final AlertDialog alertDialog = new AlertDialog.Builder(mybuddylist.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick( DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                );
                alertDialog.show();
            }
        }
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    /**
     * Deletes a buddy request, identified either by a request id or by a "myid~userid" pair; the
     * action name depends on which, and the result is reported the same way as in Asyncacerequest.
     */
    private class Asyncdelrequest extends AsyncTask<String, Void, Void>
    {
        String areadata="";
        public Asyncdelrequest(String buddyid)
        {
            areadata=buddyid;
        }
        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }
        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(mybuddylist.this)) {
                // A request the user sent goes as userid~buddyid, as one sent from this screen has no id here.
                areadata = WebService.register(areadata, areadata.contains("~") ? "deletebuddyrequest" : "delbuddyrequest", "1");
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
            // A reply without "success" gets the alert; the row's buttons were already reset by
            // the click handler and are not changed back here.
            if (areadata.contains("success")) {
                Toast.makeText(getApplicationContext(),"Buddy Request Deleted Successfully",Toast.LENGTH_SHORT).show();
            }
            else  {
                final AlertDialog alertDialog = new AlertDialog.Builder(mybuddylist.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick( DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                );
                alertDialog.show();
            }
        }
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    //send buddy request
    private class Asyncsendrequest extends AsyncTask<String, Void, Void>
    {
        /**
         * Holds the "myid~userid" payload built by the click handler, then the server reply.
         */
        String areadata="";
        public Asyncsendrequest(String bdata)
        {
            areadata=bdata;
        }
        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }
        @Override
        protected Void doInBackground(String... params) {
            // Sent with the "sendbuddyrequest" action; without a network the payload stays in
            // areadata, so the alert below follows the toast.
            if (check.isNetworkAvailable(mybuddylist.this)) {
                areadata = WebService.register(areadata, "sendbuddyrequest", "1");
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
            if (areadata.contains("success")) {
                Toast.makeText(getApplicationContext(),"Buddy Request added Successfully",Toast.LENGTH_SHORT).show();
            }
            else  {
                final AlertDialog alertDialog = new AlertDialog.Builder(mybuddylist.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick( DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                );
                alertDialog.show();
            }
        }
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    /**
     * Fetches one page of buddies and appends it to the list. The constructor takes the whole
     * payload, e.g. "10~userid~myid" for the page after ten rows; doInBackground only calls the
     * server, and all parsing and view changes happen in onPostExecute on the UI thread.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void>
    {
        String mainserverdata="";
        /**
         * Replaced by the split reply; the parallel arrays below hold one field each per parsed
         * row, all indexed by the same counter.
         */
        String[] alldata = new String[5000];
        String[] luserid=new String[15000];
        String[] lname=new String[15000];
        String[] imageurl=new String[15000];
        String[] checkbuddy=new String[15000];
        String[] confirm=new String[15000];
        String[] buddyrequestid=new String[15000];
        String listcount="";
        public Asyncgetimage(String countsmain)
        {
            listcount=countsmain;
        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(mybuddylist.this)) {
                // Blocking call, so it stays on the worker thread; its reply is read in
                // onPostExecute.
                mainserverdata = WebService.register(listcount,"getfriendlist", "");
                if (flasglast)
                    try {
                        Thread.sleep(100);

                    } catch (InterruptedException e) {
                    }
                // Set only after a request made with a network, so the 100 ms sleep applies from
                // the second such request on.
                flasglast = true;
            }
            else {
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
            if(progress.isShowing())
                progress.dismiss();
            try {
                // Reply format: "success~" followed by six fields per row, in the order image URL,
                // name, user id, checkbuddy, confirm and buddy request id.
                if (mainserverdata.contains("success")) {
                    txtnodata.setVisibility(View.GONE);
                    // replace strips every "success~", not only the leading one, and split then
                    // drops trailing empty fields. Example: "success~a~b~7~1~0~42" becomes six
                    // fields, giving one row with user id 7 and request id 42.
                    mainserverdata = mainserverdata.replace("success~", "");
                    alldata = mainserverdata.split("~");
                    // rowItem is the whole-row count, e.g. 13 fields give 2; a field count that is
                    // not a multiple of six makes the loop below read past the end, and the catch
                    // at the bottom then shows the no-data text and removes the footer.
                    int j = 0, cnt = 0, rowItem = alldata.length / 6;
                    // The scroll position is captured before setAdapter, which resets it, and
                    // restored with setSelectionFromTop below so appending a page keeps the list
                    // where it was; top is the first child's offset below the padding.
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());
                    for (j = 0; j < alldata.length; j += 6) {
                        imageurl[cnt] = alldata[j].toString();
                        lname[cnt] = alldata[j + 1].toString();
                        luserid[cnt] = alldata[j + 2].toString();
                        checkbuddy[cnt] = alldata[j + 3].toString();
                        confirm[cnt] = alldata[j + 4].toString();
                        buddyrequestid[cnt]=alldata[j + 5].toString();
                        cnt++;
                    }
                    // Rows are appended to rowItems, so earlier pages stay and the new adapter
                    // shows every page loaded so far.
                    for (int i = 0; i < rowItem; i++) {
                        item = new SearchbuddyClass(luserid[i], lname[i], imageurl[i],checkbuddy[i],confirm[i],buddyrequestid[i]);
                        rowItems.add(item);
                    }
                    adapter1 = new SearchbuddyAdapter(getApplicationContext(), R.layout.searchbuddy, rowItems);
                    listView.setAdapter(adapter1);
                    listView.setSelectionFromTop(index, top);
                    adapter1.notifyDataSetChanged();
                    // Reopens paging for the next bottom-of-list scroll.
                    checks = false;
                    // The list's adapter count includes the footer, so one is taken off: ten rows
                    // plus the footer give "10", the offset of the next page.
                    countlist = String.valueOf(listView.getAdapter().getCount() - 1);
                    // The listener is replaced on every page; it reads rowItems by position, so it
                    // sees the full list.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            // Positions at or past the row count belong to the footer and are
                            // ignored.
                            if (position >= rowItems.size()) {
                                return;
                            }
                            // The clicked view's id picks the action below; the row's buttons are
                            // looked up through its parent layout.
                            RelativeLayout rowLayout = view.getParent() instanceof RelativeLayout ? (RelativeLayout) view.getParent() : null;
                            int psid=view.getId();
                            // Name and address clicks, and any other id at the end, open myprofile
                            // for the signed-in user's own row and buddyprofile, with the row's id
                            // as "userid1", for anyone else.
                            if ((psid == R.id.txtaddress)) {
                                if(myid.equals(rowItems.get(position).getUserid())){
                                    Intent myIntents = new Intent(mybuddylist.this, myprofile.class);
                                    startActivity(myIntents);
                                }
                                else {
                                    Intent myIntents = new Intent(mybuddylist.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                            } else if ((psid == R.id.txtlname)) {
                                if(myid.equals(rowItems.get(position).getUserid())){
                                    Intent myIntents = new Intent(mybuddylist.this, myprofile.class);
                                    startActivity(myIntents);
                                }
                                else {
                                    Intent myIntents = new Intent(mybuddylist.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                            } else if ((psid == R.id.txtfname)) {
                                if(myid.equals(rowItems.get(position).getUserid())){
                                    Intent myIntents = new Intent(mybuddylist.this, myprofile.class);
                                    startActivity(myIntents);
                                }
                                else {
                                    Intent myIntents = new Intent(mybuddylist.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                            }else if ((psid == R.id.btnadd)) {
                                // The add button's label acts as its state: "Confirm" accepts the
                                // row's pending request and becomes "Buddy" with cancel hidden;
                                // "Add Buddy" sends a new request and becomes "Request Sent"; any
                                // other label does nothing.
                                Button btnadd= (Button) rowLayout.findViewById(R.id.btnadd);
                                Button btncancel= (Button) rowLayout.findViewById(R.id.btncancel);
                                // The label changes before the task runs and is not restored if
                                // the server reply lacks "success".
                                if(btnadd.getText().toString().equals("Confirm")) {
                                    btnadd.setText("Buddy");
                                    btnadd.setBackground(getResources().getDrawable(R.drawable.bordergrey));
                                    btnadd.setTextColor(getResources().getColor(R.color.textcolor));
                                    btncancel.setVisibility(View.INVISIBLE);
                                    Asyncacerequest task=new Asyncacerequest(rowItems.get(position).getBuddyrequestid().toString());
                                    task.execute();
                                }
                                else if(btnadd.getText().toString().equals("Add Buddy")) {
                                    btnadd.setText("Request Sent");
                                    btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                    btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                    // The payload is the signed-in user's id, then "~", then the
                                    // row's user id.
                                    Asyncsendrequest task = new Asyncsendrequest(myid + "~" + rowItems.get(position).getUserid());
                                    task.execute();
                                }

                            }else if((psid==R.id.btncancel)){
                                // Cancel returns a pending state to "Add Buddy": for "Confirm" it
                                // deletes the incoming request by its request id, for "Request
                                // Sent" it deletes the request this user sent, identified by the
                                // two user ids; other labels do nothing.
                                Button btnadd= (Button) rowLayout.findViewById(R.id.btnadd);
                                Button btncancel= (Button) rowLayout.findViewById(R.id.btncancel);
                                if(btnadd.getText().toString().equals("Confirm")){
                                    btnadd.setText("Add Buddy");
                                    btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                    btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                    btncancel.setVisibility(View.VISIBLE);
                                    Asyncdelrequest task=new Asyncdelrequest(rowItems.get(position).getBuddyrequestid().toString());
                                    task.execute();
                                }else  if(btnadd.getText().toString().equals("Request Sent")){
                                    btnadd.setText("Add Buddy");
                                    btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                    btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                    btncancel.setVisibility(View.VISIBLE);
                                    Asyncdelrequest task=new Asyncdelrequest(myid + "~" + rowItems.get(position).getUserid());
                                    task.execute();
                                }
                            }else {
                                if(myid.equals(rowItems.get(position).getUserid())){
                                    Intent myIntents = new Intent(mybuddylist.this, myprofile.class);
                                    startActivity(myIntents);
                                }
                                else {
                                    Intent myIntents = new Intent(mybuddylist.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                            }
                        }
                    });
                } else {
                    // No "success" in the reply. With rows already shown this is the end of the
                    // list: the footer and loading text go away and checks stays true, so
                    // scrolling asks for no more pages. With no rows, the no-data text is shown.
                    if (!(adapter1 == null)) {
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
                }}catch (Exception e)
            {
                // Any exception while parsing or binding, such as a short row, lands here and
                // shows the no-data text, even when earlier pages are still listed.
                txtnodata.setVisibility(View.VISIBLE);
                removeFooterView();
            }
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
