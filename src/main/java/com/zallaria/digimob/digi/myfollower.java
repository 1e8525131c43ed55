/*
 * Shows a paged list of users fetched from the getfollowerlist web call, and lets the viewer open
 * their profiles and send, accept or cancel buddy requests from each row. onCreate sets up the
 * toolbar, a load-more footer and a scroll listener, then starts the first Asyncgetimage fetch;
 * each later fetch starts when the list is scrolled to its end. Asyncgetimage parses the
 * '~'-separated reply into SearchbuddyClass rows, appends them to the shared rowItems list,
 * rebuilds the adapter and reattaches the row click handler, which starts Asyncsendrequest,
 * Asyncacerequest or Asyncdelrequest. The fields checks and countlist are shared between the
 * scroll listener and the fetch task: they gate paging and carry the offset for the next page.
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

/**
 * Reads the viewing user's id from the "login" preferences and the listed user's id from the
 * intent; every fetch payload carries both.
 */
public class myfollower extends AppCompatActivity {
    /**
     * Taken from the "buddyid" intent extra in onCreate and sent as the middle field of every
     * getfollowerlist payload.
     */
    String userid = "";
    /**
     * checks is the paging gate: the scroll listener fetches only while it is false and sets it
     * true before starting a fetch, and a successful page sets it false again. flasglast is false
     * until the first fetch, so only later fetches wait 100 ms after the reply.
     */
    boolean flasglast = false, checks = false;
    /**
     * Grows with every page and is never cleared in this class, so each new adapter shows all rows
     * loaded so far; click positions index into it.
     */
    List<SearchbuddyClass> rowItems;
    /**
     * Offset sent as the first payload field of a scroll-triggered fetch: "0" at first, then the
     * list adapter's count minus one after each successful page.
     */
    String countlist = "0";
    ProgressDialog progress;
    SearchbuddyAdapter adapter1;
    ListView listView;
    SearchbuddyClass item;
    TextView txtload, txtnodata;
    View footer;
    /**
     * finalstrings holds the last scroll-built payload in the form countlist~userid~myid; myid is
     * the signed-in user's id from preferences.
     */
    String finalstrings = "", searchquery = "", myid = "", amitcheck = "0";
    boolean checkload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfollower);

        // Non-cancelable, so back does not dismiss it; the fetch task's onPostExecute dismisses it
        // if it is showing.
        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        userid = getIntent().getStringExtra("buddyid");
        SharedPreferences prefs = getSharedPreferences("login", 0);
        // Expects the "login" preferences to hold "userid"; otherwise myid is null, which string
        // concatenation turns into the text "null" in every payload.
        myid = prefs.getString("userid", null);

        txtload = (TextView) findViewById(R.id.txtload);
        txtnodata = (TextView) findViewById(R.id.txtnodata);
        listView = (ListView) findViewById(R.id.lv1);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        SpannableString s1 = new SpannableString("Follower ");
        SpannableString s2 = new SpannableString("List");
        // The two halves of the title are colored separately and then joined, so "Follower " and
        // "List" keep their own colors.
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView t1 = (TextView) findViewById(R.id.toolbar_title);
        t1.setText(TextUtils.concat(s1, s2));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Added before any adapter is set, so the list wraps its adapter and counts the footer as
        // an extra item; the countlist calculation relies on that.
        footer = inflater.inflate(R.layout.loadmore, null, false);
        listView.addFooterView(footer);

        rowItems = new ArrayList<>();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last item, counting the footer, is on screen. Example: 10 rows
                // plus the footer give totalItemCount 11; with firstVisibleItem 5 and 6 items
                // visible, 5 + 6 == 11, so a fetch may start.
                if (((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount != 0) && (firstVisibleItem < totalItemCount)) {
                    // onScroll fires many times while the end stays visible, so this gate lets
                    // only one fetch start until a page comes back.
                    if (checks == false) {
                        checks = true;
                        txtload.setVisibility(View.VISIBLE);
                        finalstrings = countlist + "~" + userid + "~" + myid;
                        // A countlist of "1" is set when the list held one row plus the footer. In
                        // that case the footer is removed instead of fetching, and checks stays
                        // true, so no further fetch starts.
                        if (!countlist.equals("1")) {
                            Asyncgetimage tsks = new Asyncgetimage(finalstrings);
                            tsks.execute();
                        } else {
                            removeFooterView();
                        }
                    }
                }
            }
        });
        // checkload is still false at this point, so the first page is always requested with
        // offset 0 once the views are ready.
        if (checkload == false) {
            // On first creation adapter1 is still null; clearAdapter swallows the resulting
            // exception, so this call only empties a list that already has an adapter.
            clearAdapter();
            Asyncgetimage tsks = new Asyncgetimage("0~" + userid + "~" + myid);
            tsks.execute();
        } else {
            checkload = true;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Empties the current adapter and reattaches it. Any exception, including the one from the
     * null adapter before the first page, is caught and ignored.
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
     * Posted to the list's queue so the removal runs on the UI thread after pending work; the loop
     * keeps removing the footer until the list reports none left.
     */
    protected void removeFooterView() {
        listView.post(new Runnable() {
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
     * Fetches one page for the payload given to the constructor and turns the reply into rows on
     * the UI thread. The per-field arrays hold at most 15000 records per page; alldata's initial
     * array is replaced by the split result.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {
        String mainserverdata = "";
        String[] alldata = new String[5000];
        String[] luserid = new String[15000];
        String[] lname = new String[15000];
        String[] imageurl = new String[15000];
        String[] checkbuddy = new String[15000];
        String[] confirm = new String[15000];
        String[] buddyrequestid = new String[15000];
        String listcount = "";

        public Asyncgetimage(String countsmain) {
            listcount = countsmain;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            // Without a network, mainserverdata stays empty, which onPostExecute handles as an
            // empty reply.
            if (check.isNetworkAvailable(myfollower.this)) {
                mainserverdata = WebService.register(listcount, "getfollowerlist", "");
                // flasglast is shared across tasks and set after the first reply, so the 100 ms
                // pause applies only from the second fetch on; an interrupt just ends the pause
                // early.
                if (flasglast) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {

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
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(final Void result) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            try {
                if (mainserverdata.contains("success")) {
                    txtnodata.setVisibility(View.GONE);
                    // replace strips every "success~" in the reply, leaving only record fields.
                    mainserverdata = mainserverdata.replace("success~", "");
                    // Java's split drops trailing empty strings, so an empty last field leaves
                    // fewer than six fields in the last record.
                    alldata = mainserverdata.split("~");
                    // Counts whole records only: 12 fields give 2 rows, and so do 13. The copy
                    // loop below reads all six fields of each record it starts, so with 13 fields
                    // it reads past the end at j = 12, and the catch handles the page.
                    int rowItem = (alldata.length / 6);
                    // The position and pixel offset of the first visible row are saved because
                    // setAdapter below resets the scroll. Example: row 4 shown 20 px above the
                    // padding gives index 4 and top -20, which setSelectionFromTop restores.
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());
                    // each record is six '~'-separated fields
                    int cnt = 0;
                    // Field order per record: image URL, name, user id, checkbuddy, confirm,
                    // request id.
                    for (int j = 0; j < alldata.length; j += 6) {
                        imageurl[cnt] = alldata[j].toString();
                        lname[cnt] = alldata[j + 1].toString();
                        luserid[cnt] = alldata[j + 2].toString();
                        checkbuddy[cnt] = alldata[j + 3].toString();
                        confirm[cnt] = alldata[j + 4].toString();
                        buddyrequestid[cnt] = alldata[j + 5].toString();
                        cnt++;
                    }
                    // Rows are appended to rowItems, so earlier pages stay and the new adapter
                    // covers the whole list.
                    for (int j = 0; j < rowItem; j++) {
                        item = new SearchbuddyClass(luserid[j], lname[j], imageurl[j], checkbuddy[j], confirm[j], buddyrequestid[j]);
                        rowItems.add(item);
                    }
                    adapter1 = new SearchbuddyAdapter(getApplicationContext(),
                            R.layout.searchbuddy, rowItems);
                    listView.setAdapter(adapter1);
                    listView.setSelectionFromTop(index, top);
                    adapter1.notifyDataSetChanged();
                    // Reopens paging for the next scroll to the end.
                    checks = false;
                    // getAdapter() returns the wrapping adapter, which counts the attached footer,
                    // so 10 rows plus the footer give countlist "10".
                    countlist = String.valueOf(listView.getAdapter().getCount() - 1);
                    // Replaced on every successful page; it reads rowItems at click time, so it
                    // sees the latest rows.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            // Positions past the rows belong to the footer and are ignored.
                            if (position >= rowItems.size()) {
                                return;
                            }
                            // The branch is chosen by the id of the view passed in. The button
                            // branches need that view's parent to be a RelativeLayout holding both
                            // btnadd and btncancel, since rowLayout is null otherwise.
                            final RelativeLayout rowLayout = view.getParent() instanceof RelativeLayout ? (RelativeLayout) view.getParent() : null;
                            final long psid = view.getId();
                            if (psid == R.id.btnview) {
                                // The user's own row opens myprofile and any other row opens
                                // buddyprofile; both get the row's user id as "userid1". The
                                // layimage and txtmain branches below do the same.
                                if (myid.equals(rowItems.get(position).getUserid())) {
                                    Intent myIntents = new Intent(myfollower.this, myprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                } else {
                                    Intent myIntents = new Intent(myfollower.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                            } else if (psid == R.id.layimage) {
                                if (myid.equals(rowItems.get(position).getUserid())) {
                                    Intent myIntents = new Intent(myfollower.this, myprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                } else {
                                    Intent myIntents = new Intent(myfollower.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                            } else if (psid == R.id.txtmain) {
                                if (myid.equals(rowItems.get(position).getUserid())) {
                                    Intent myIntents = new Intent(myfollower.this, myprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                } else {
                                    Intent myIntents = new Intent(myfollower.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                            } else if (psid == R.id.btnadd) {
                                // Acts on the button's current label: "Confirm" accepts by request
                                // id and "Add Buddy" sends a new request. Any other label, such as
                                // "Buddy" or "Request Sent", does nothing. The label changes
                                // before the server replies, and the task does not change it back.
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
                                    // The first part of the payload is myid, the signed-in user,
                                    // whoever's followers are listed.
                                    Asyncsendrequest task = new Asyncsendrequest(myid + "~" + rowItems.get(position).getUserid());
                                    task.execute();
                                }
                            } else if (psid == R.id.btncancel) {
                                Button btnadd = (Button) rowLayout.findViewById(R.id.btnadd);
                                Button btncancel = (Button) rowLayout.findViewById(R.id.btncancel);
                                // Cancelling a pending incoming ("Confirm") or outgoing ("Request
                                // Sent") request deletes it, by request id or by the two users, and resets the label to
                                // "Add Buddy".
                                if (btnadd.getText().toString().equals("Confirm")) {
                                    btnadd.setText("Add Buddy");
                                    btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                    btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                    btncancel.setVisibility(View.VISIBLE);
                                    Asyncdelrequest task = new Asyncdelrequest(rowItems.get(position).getBuddyrequestid().toString());
                                    task.execute();
                                } else if (btnadd.getText().toString().equals("Request Sent")) {
                                    btnadd.setText("Add Buddy");
                                    btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                    btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                    btncancel.setVisibility(View.VISIBLE);
                                    Asyncdelrequest task = new Asyncdelrequest(myid + "~" + rowItems.get(position).getUserid());
                                    task.execute();
                                }
                            } else {
                                // Any other view, the row itself included, opens buddyprofile even
                                // for the user's own row.
                                Intent myIntents = new Intent(myfollower.this, buddyprofile.class);
                                myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                startActivity(myIntents);
                            }
                        }
                    });
                } else {
                    // A non-empty reply without "success" means there are no further rows. If rows
                    // are already shown, paging stops, unless the reply was empty, which leaves
                    // paging open for another try. Otherwise the no-data text appears.
                    if (adapter1 != null) {
                        // adapter1 is the row adapter itself, so its count excludes the footer.
                        if (adapter1.getCount() > 0) {
                            if (!mainserverdata.isEmpty()) {
                                removeFooterView();
                            }
                            txtload.setVisibility(View.INVISIBLE);
                            checks = !mainserverdata.isEmpty();
                        } else {
                            txtnodata.setVisibility(View.VISIBLE);
                            removeFooterView();
                        }
                    } else {
                        txtnodata.setVisibility(View.VISIBLE);
                        removeFooterView();
                    }
                }
            } catch (Exception ac) {
                // Any exception while parsing or binding, such as a partial record, shows the
                // no-data text and removes the footer, even when earlier rows are on screen;
                // checks is not reset here.
                txtnodata.setVisibility(View.VISIBLE);
                removeFooterView();
            }
        }
    }

    /**
     * Sends a buddy request with the payload myid~userid under "sendbuddyrequest". areadata first
     * holds the payload and is then overwritten by the reply.
     */
    private class Asyncsendrequest extends AsyncTask<String, Void, Void> {
        String areadata = "";

        public Asyncsendrequest(String bdata) {
            areadata = bdata;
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
            // Offline, areadata keeps the payload, so onPostExecute tests the payload itself for
            // "success" after the toast.
            if (check.isNetworkAvailable(myfollower.this)) {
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
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(final Void result) {
            // Any reply containing "success" counts as done; anything else, an empty reply
            // included, shows the same alert.
            if (areadata.contains("success")) {
                Toast.makeText(getApplicationContext(), "Buddy Request added Successfully", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(myfollower.this).create();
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
                    = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

    }

    /**
     * Accepts a pending request. The constructor takes the row's buddyrequestid, not a user id,
     * and sends it under "acceptbuddyrequest".
     */
    private class Asyncacerequest extends AsyncTask<String, Void, Void> {
        String areadata = "";

        public Asyncacerequest(String buddyid) {
            areadata = buddyid;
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
            if (check.isNetworkAvailable(myfollower.this)) {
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
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(final Void result) {
            // Same outcome rule as Asyncsendrequest, a success toast or the alert; the button
            // label set by the click handler is left as it is either way.
            if (areadata.contains("success")) {
                Toast.makeText(getApplicationContext(), "Buddy Request Accepted Successfully", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(myfollower.this).create();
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
                    = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

    }

    /**
     * Deletes a request given either a bare request id or myid~userid; the '~' test in
     * doInBackground chooses which web call is made.
     */
    private class Asyncdelrequest extends AsyncTask<String, Void, Void> {
        String areadata = "";

        public Asyncdelrequest(String buddyid) {
            areadata = buddyid;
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
            if (check.isNetworkAvailable(myfollower.this)) {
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
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(final Void result) {
            // Only reports the outcome; the click handler has already reset the row's label to
            // "Add Buddy".
            if (areadata.contains("success")) {
                Toast.makeText(getApplicationContext(), "Buddy Request Deleted Successfully", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(myfollower.this).create();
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
                    = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

    }

}
