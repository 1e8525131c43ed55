/*
 * Shows buddy search results as a paged list: the search criteria come from intent extras, the
 * user id from the "login" preferences, and each page is fetched by Asyncgetimage as one
 * tilde-joined string sent to WebService.register. Its onPostExecute splits the reply six fields
 * per row, appends users not seen before to rowItems, rebuilds the adapter and stores in countlist
 * the value the next request starts from. Scrolling to the end requests the next page, with the
 * checks flag allowing one load at a time and countlist "1" marking the end. Row buttons change
 * their own labels and start tasks that send, accept or delete buddy requests, each reporting by
 * toast or alert.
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
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class buddysearchresult extends AppCompatActivity {
    /**
     * Rows behind the adapter. Each new adapter is built from it, and the click handler reads it
     * by position.
     */
    List< SearchbuddyClass> rowItems;
    ProgressDialog progress;
    SearchbuddyAdapter adapter1;
    SearchbuddyClass item;
    TextView txtload,txtnodata;
    String title="",city="",gender="",minage="",maxage="";
    ListView listView;
    View footer;
    /**
     * Set once the first fetch has run. Every later fetch sleeps 100 ms after its server call.
     */
    boolean flasglast=false;
    /**
     * User ids already shown, kept across all pages, so a user returned again on a later page is
     * skipped while parsing.
     */
    ArrayList<String> list = new ArrayList<String>();
    /**
     * Load guard: onScroll starts a page request only while this is false. It is set when a
     * request starts, and cleared only after a page parses successfully. It stays true once
     * loading should stop.
     */
    boolean checks=false;
    /**
     * countlist is sent first in the next page request. It is empty until the first page arrives,
     * then holds the row count, or "1" once a page brought no new users.
     */
    String userid="",finalstrings="",countlist="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buddysearchresult);
        // The dialog cannot be dismissed by the user. Every page load shows it in onPreExecute and
        // hides it in onPostExecute.
        progress = new ProgressDialog(buddysearchresult.this,R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        // If an extra is absent, getStringExtra returns null, and string concatenation then puts
        // the text "null" into that request field.
        title=getIntent().getStringExtra("name");
        city=getIntent().getStringExtra("city");
        gender=getIntent().getStringExtra("gender");
        minage=getIntent().getStringExtra("minage");
        maxage=getIntent().getStringExtra("maxage");

        txtload=(TextView) findViewById(R.id.txtload);
        txtnodata=(TextView) findViewById(R.id.txtnodata);
        listView = (ListView) findViewById(R.id.lv1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
        SpannableString s1 = new SpannableString("Search ");
        SpannableString s2 = new SpannableString("Results");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(s1, s2));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The footer is added before any adapter is set, so the list counts it as one extra item.
        // The countlist calculation below subtracts that item.
        footer = ((LayoutInflater)buddysearchresult.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loadmore, null, false);
        listView.addFooterView(footer);
        rowItems = new ArrayList< SearchbuddyClass>();
        SharedPreferences mySharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        // Null if no user id was stored; it then goes into every request as "null".
        userid = mySharedPreferences.getString("userid", null);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last item, footer included, is on screen. For example, first
                // visible 5 plus 8 visible equals a total of 13. The nonzero check skips layout
                // passes with no items at all.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0)
                {
                    if(firstVisibleItem < totalItemCount)
                    {
                        // Only one page request at a time: the flag is flipped before the task
                        // starts, so repeated scroll callbacks while it runs do nothing.
                        if(checks==false) {
                            checks=true;
                            txtload.setVisibility(View.VISIBLE);
                            // Field order is paging value, title, user id, city, gender, min age,
                            // max age. The first request in onCreate uses the same layout with "0"
                            // as the paging value.
                            finalstrings=countlist+"~"+title+"~"+userid+"~"+city+"~"+gender+"~"+minage+"~"+maxage;
                            // "1" means the last page returned nothing new. The footer is removed
                            // instead of fetching, and checks stays true, so no more requests
                            // follow.
                            if(!countlist.equals("1"))
                            {
                                Asyncgetimage tsks = new Asyncgetimage(finalstrings);
                                tsks.execute();
                            }else
                            {
                                removeFooterView();
                            }
                        }
                    }
                }
            }
        });
        // The first page is requested with paging value "0" as soon as the screen is built, before
        // any scrolling.
        Asyncgetimage task = new Asyncgetimage("0~"+title+"~"+userid+"~"+city+"~"+gender+"~"+minage+"~"+maxage);
        task.execute();
    }
    /////////////////This Function Use for Clear the list adapter//////////
    public void clearAdapter() {
        try {
            adapter1.clear();
            listView.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
        }catch (Exception ex)
        {}
    }
    protected void removeFooterView() {
        // Posting defers the removal to the list's UI-thread queue, so it runs after the current
        // scroll or task callback returns. The loop repeats until the list reports no footers.
        listView.post(new Runnable() {
            public void run() {
                while (listView.getFooterViewsCount() > 0)  {listView.removeFooterView(footer);}}});
    }
    /**
     * Fetches one page of results off the UI thread and then, on the UI thread, merges it into the
     * list. The arrays and the reply belong to each task instance. Only the activity fields are
     * shared between pages.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {
        String mainserverdata="";
        /**
         * alldata is replaced by the split reply. The parallel arrays are filled from index 0 by
         * cnt, one slot per new row.
         */
        String alldata[] = new String[5000];
        String luserid[] = new String[15000];
        String lname[] = new String[15000];
        String imageurl[] = new String[15000];
        String checkbuddy[] = new String[15000];
        String confirm[] = new String[15000];
        String buddyrequestid[] = new String[15000];
        /**
         * The whole request string, from onCreate or onScroll, sent unchanged to the server.
         */
        String listcount="";
        public Asyncgetimage(String countsmain)
        {
            listcount=countsmain;
        }
        @Override
        protected Void doInBackground(String... params) {
            // When offline, mainserverdata stays "", so onPostExecute takes the not-success branch
            // and shows the no-data text or drops the footer.
            if (check.isNetworkAvailable(buddysearchresult.this)) {
                mainserverdata=  WebService.register(listcount,"newsearchbuddy","");
                if(flasglast==true)
                {
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch(InterruptedException e)
                    {

                    }
                }
                flasglast=true;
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
            // Dismissed first, so the dialog closes whether the reply parses, fails or throws.
            if (progress.isShowing()) {
                progress.dismiss();
            }
            try{
                // Any reply containing "success" anywhere is parsed as rows. A null reply throws
                // here and lands in the catch, which shows the no-data text.
                if(mainserverdata.contains("success")) {
                    txtnodata.setVisibility(View.GONE);
                    mainserverdata=mainserverdata.replace("success~","");
                    // For example, "success~img1~name1~17~0~0~5~img2~name2~18~1~0~0" loses its
                    // prefix and splits into 12 fields. That gives two rows of image, name, user
                    // id, buddy flag, confirm flag and request id. A field count that is not a
                    // multiple of 6 throws on i+5 and falls into the catch.
                    alldata = mainserverdata.split("~");
                    int itemsarrays = (alldata.length / 6);
                    // The scroll position is captured before setAdapter, which resets the list to
                    // its top. Index and pixel offset are restored below so the user stays in
                    // place after a page is appended.
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());
                    int cnt=0;

                    for (int i = 0; i < alldata.length; i = i + 6) {
                        // Skips user ids seen on earlier pages or earlier in this reply, so cnt
                        // counts only new rows. A reply of only known users gives cnt 0.
                        if(!list.contains(alldata[i+2].toString())) {
                            list.add(alldata[i + 2].toString());
                            imageurl[cnt] = alldata[i].toString();
                            lname[cnt] = alldata[i + 1].toString();
                            luserid[cnt] = alldata[i + 2].toString();
                            checkbuddy[cnt] = alldata[i + 3].toString();
                            confirm[cnt] = alldata[i + 4].toString();
                            buddyrequestid[cnt] = alldata[i + 5].toString();
                            cnt++;
                        }                    }
                    /////Add the new entries as list rows//////
                    for(int i=0; i < cnt; i++) {
                        item = new SearchbuddyClass(luserid[i],lname[i],imageurl[i],checkbuddy[i],confirm[i],buddyrequestid[i]);
                        rowItems.add(item); }
                    ///////Remove Duplicate Data///////////////////////////////
                    HashSet<SearchbuddyClass> hashSet = new LinkedHashSet<SearchbuddyClass>();
                    // This second pass only removes duplicates if SearchbuddyClass defines
                    // equality. A LinkedHashSet keeps insertion order, so rows keep their order
                    // between pages.
                    hashSet.addAll(rowItems);
                    rowItems.clear();
                    rowItems.addAll(hashSet);
                    // A fresh adapter is built over the whole rowItems on every page, not only the
                    // new rows.
                    adapter1 = new SearchbuddyAdapter(buddysearchresult.this.getApplicationContext(),R.layout.searchbuddy, rowItems);
                    listView.setAdapter(adapter1);
                    listView.setSelectionFromTop(index,top);
                    adapter1.notifyDataSetChanged();
                    // Re-enables loading for the next scroll to the end.
                    checks=false;
                    // No new rows means no further pages, and onScroll checks for "1". Otherwise
                    // the list's adapter count includes the footer. For example, 20 rows and the
                    // footer give 21, minus 1 = 20.
                    if(cnt==0)
                    {
                        countlist="1";
                    }else {
                        countlist = String.valueOf(listView.getAdapter().getCount() - 1);
                    }
                    // Replaced on every successful page. It reads rowItems at click time, so it
                    // always sees the latest rows.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                            // Positions past the last row, such as the footer, are ignored.
                            if (position >= rowItems.size()) {
                                return;
                            }
                            // The row's buttons are looked up inside the clicked view's parent
                            // when that parent is a RelativeLayout.
                            RelativeLayout rowLayout = (v.getParent() instanceof RelativeLayout) ? (RelativeLayout) v.getParent() : null;
                            // Getting the Container Layout of the clicked view
                            long psid = v.getId();
                            // Branches on the id of the view passed in. The three image or text
                            // ids and any other id all open buddyprofile with the row's user id.
                            // Only btnadd and btncancel change request state.
                            if(psid==R.id.txtreadmore){
                                Intent myIntents;
                                myIntents = new Intent(buddysearchresult.this, buddyprofile.class);
                                myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                startActivity(myIntents);
                            }else if(psid==R.id.userprofilrimage)
                            {
                                Intent myIntents;
                                myIntents = new Intent(buddysearchresult.this, buddyprofile.class);
                                myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                startActivity(myIntents);
                            }else if(psid==R.id.imgbuddyuser)
                            {
                                Intent myIntents;
                                myIntents = new Intent(buddysearchresult.this, buddyprofile.class);
                                myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                startActivity(myIntents);
                            }
                            else if(psid==R.id.btnadd)
                            {
                                Button btnadd=(Button)rowLayout.findViewById(R.id.btnadd);
                                Button btncancel=(Button)rowLayout.findViewById(R.id.btncancel);
                                // The button's label is the row's request state, so these strings
                                // must match the labels set here exactly. "Confirm" means an
                                // incoming request, "Add Buddy" no request, "Request Sent" an
                                // outgoing request.
                                if(btnadd.getText().toString().equals("Confirm"))
                                {
                                    btnadd.setText("Buddy");
                                    btnadd.setBackground(getResources().getDrawable(R.drawable.bordergrey));
                                    btnadd.setTextColor(getResources().getColor(R.color.textcolor));
                                    btncancel.setVisibility(View.INVISIBLE);

                                    // Add on a "Confirm" row accepts the incoming request, using
                                    // that row's request id.
                                    Asyncacerequest  task = new Asyncacerequest(rowItems.get(position).getBuddyrequestid().toString());
                                    task.execute();
                                }else if(btnadd.getText().toString().equals("Add Buddy"))
                                {
                                    btnadd.setText("Request Sent");
                                    btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                    btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                    // Sent as current user id ~ row user id. There is no request
                                    // id for a request made on this screen.
                                    Asyncsendrequest  task = new Asyncsendrequest (userid+"~"+rowItems.get(position).getUserid());
                                    task.execute();
                                }
                            } else if(psid==R.id.btncancel)
                            {
                                // Any other label, such as "Buddy", makes cancel do nothing.
                                Button btnadd=(Button)rowLayout.findViewById(R.id.btnadd);
                                Button btncancel=(Button)rowLayout.findViewById(R.id.btncancel);

                                // Pressing cancel on "Confirm" deletes the incoming request.
                                // Pressing it on "Request Sent" deletes the outgoing one.
                                // The first uses the row's request id, the second the two users; both set the label back to "Add
                                // Buddy".
                                if(btnadd.getText().toString().equals("Confirm"))
                                {
                                    btnadd.setText("Add Buddy");
                                    btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                    btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                    btncancel.setVisibility(View.VISIBLE);
                                    Asyncdelrequest task = new Asyncdelrequest(rowItems.get(position).getBuddyrequestid().toString());
                                    task.execute();
                                }else if(btnadd.getText().toString().equals("Request Sent"))
                                {
                                    btnadd.setText("Add Buddy");
                                    btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                    btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                    btncancel.setVisibility(View.VISIBLE);
                                    Asyncdelrequest task = new Asyncdelrequest(userid+"~"+rowItems.get(position).getUserid());
                                    task.execute();
                                }
                            }else
                            {
                                Intent myIntents;
                                myIntents = new Intent(buddysearchresult.this, buddyprofile.class);
                                myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                startActivity(myIntents);
                            }
                        }
                    });
                }else
                {
                    if(adapter1!=null)
                    {
                        if(adapter1.getCount()>0) {
                            removeFooterView();
                            txtload.setVisibility(View.INVISIBLE);
                            checks=true;
                        }else
                        {
                            txtnodata.setVisibility(View.VISIBLE);
                            removeFooterView();
                        }
                    }else
                    {
                        txtnodata.setVisibility(View.VISIBLE);
                        removeFooterView();
                    }
                }
            }catch(Exception ex)
            {      txtnodata.setVisibility(View.VISIBLE);  removeFooterView();}
        }
        @Override
        protected void onPreExecute() {
            progress.setMessage("Showing Result...., please wait.");
            progress.show();
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    /**
     * Deletes a buddy request on the server, either by request id or by the user pair, and reports
     * the outcome by toast or alert.
     */
    private class Asyncdelrequest extends AsyncTask<String, Void, Void> {
        String areadata="";
        public Asyncdelrequest(String buddyid)
        {
            areadata=buddyid;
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
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(buddysearchresult.this)) {
                // areadata holds the input first and is overwritten with the reply. When offline
                // it still holds the input, so the success check below runs against the input.
                // A request the user sent goes as userid~buddyid, as one sent from this screen has no id here.
                areadata=WebService.register(areadata,areadata.contains("~") ? "deletebuddyrequest" : "delbuddyrequest","1");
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
            // A reply containing "success" gives a toast. Anything else, including an offline run,
            // shows the alert. The button label was already changed before the task ran.
            if(areadata.contains("success"))
            {
                Toast.makeText(getApplicationContext(), "Buddy Request Deleted Successfully", Toast.LENGTH_SHORT).show();
            }else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(buddysearchresult.this).create();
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
        @Override
        protected void onProgressUpdate(Void... values) {
        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }
    /**
     * Accepts an incoming buddy request by its request id and reports the outcome by toast or
     * alert.
     */
    private class Asyncacerequest extends AsyncTask<String, Void, Void> {
        String areadata="";
        public Asyncacerequest(String buddyid)
        {
            areadata=buddyid;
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
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(buddysearchresult.this)) {
                // When offline, areadata keeps the request id, so the success check below tests
                // that id instead of a server reply.
                areadata=WebService.register(areadata,"acceptbuddyrequest","1");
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
            // The label was already set to "Buddy" when the task started. A failure only adds the
            // alert and does not change the label back.
            if(areadata.contains("success"))
            {
                Toast.makeText(getApplicationContext(), "Buddy Request Accepted Successfully", Toast.LENGTH_SHORT).show();
            }else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(buddysearchresult.this).create();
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
        @Override
        protected void onProgressUpdate(Void... values) {
        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }
    /**
     * Sends a buddy request from the current user to a row's user, with both ids joined as
     * "userid~buddyid".
     */
    private class Asyncsendrequest extends AsyncTask<String, Void, Void> {
        String areadata="";
        public Asyncsendrequest(String bdata)
        {
            areadata=bdata;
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
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(buddysearchresult.this)) {
                // When offline, areadata keeps the "userid~buddyid" input, so the check below
                // tests that text instead of a server reply.
                areadata=WebService.register(areadata,"sendbuddyrequest","1");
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
            // "success" anywhere in the reply gives the toast. Otherwise the alert is shown, while
            // the button keeps its "Request Sent" label.
            if(areadata.contains("success"))
            {
                Toast.makeText(getApplicationContext(), "Buddy Request added Successfully", Toast.LENGTH_SHORT).show();

            }else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(buddysearchresult.this).create();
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
        @Override
        protected void onProgressUpdate(Void... values) {
        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }
}
