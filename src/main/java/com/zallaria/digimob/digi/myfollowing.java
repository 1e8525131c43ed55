/*
 * Shows a paged list of users returned by the server's "getfollowinglist" action for the user id
 * passed in the "buddyid" extra. From each row the signed-in user can open profiles and send,
 * accept or cancel buddy requests. onCreate asks for the first page with offset 0. After that,
 * reaching the last row asks for the next page, using the number of rows loaded so far as the
 * offset. Asyncgetimage parses each successful reply into rowItems and rebuilds the adapter;
 * checks, countlist and flasglast are shared by the scroll listener and that task to gate and
 * number the requests.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class myfollowing extends AppCompatActivity {

    /**
     * Id of the user whose list is shown, taken from the "buddyid" extra; it is the middle field
     * of every list payload.
     */
    String userid = "";
    ListView listView;
    SearchbuddyClass item;
    SearchbuddyAdapter adapter1;
    List<SearchbuddyClass> rowItems;
    TextView txtnodata, txtload;
    /**
     * flasglast turns true after the first list request, and every later list request waits 100 ms
     * after its reply. checks is true while a page is loading or once paging has ended, and stops
     * the scroll listener from starting another request.
     */
    boolean flasglast = false, checks = false;
    ProgressDialog progress;
    View footer;
    /**
     * countlist is the offset for the next page, as text: the number of rows loaded, set after
     * each parsed page. finalstrings is the last payload built by the scroll listener,
     * "offset~userid~myid".
     */
    String countlist = "0", finalstrings = "";
    String searchquery = "", amitcheck = "0";
    /**
     * Signed-in user's id from the "login" preferences; it is the third field of each list payload
     * and the sender id of new buddy requests.
     */
    String myid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfollowing);

        progress = new ProgressDialog(myfollowing.this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        userid = getIntent().getStringExtra("buddyid");

        myid = getSharedPreferences("login", MODE_PRIVATE).getString("userid", null);

        txtload = (TextView) findViewById(R.id.txtload);
        txtnodata = (TextView) findViewById(R.id.txtnodata);
        listView = (ListView) findViewById(R.id.lv1);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString s1 = new SpannableString("Following ");
        SpannableString s2 = new SpannableString("List");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = (TextView) findViewById(R.id.toolbar_title);
        textView.setText(TextUtils.concat(s1,s2));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //footer loadmore
        footer = ((LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loadmore, null,
                false);
        // The footer is added before any adapter is set, which older ListView versions require. It
        // then sits at the last adapter position, so counts taken from getAdapter() include it.
        listView.addFooterView(footer);
        rowItems = new ArrayList<SearchbuddyClass>();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int mLastFirstVisibleItem;

            public void onScrollStateChanged(final AbsListView view, final int scrollState) {

            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem,
                                 final int visibleItemCount, final int totalItemCount) {

                // True when the last position, footer included, is on screen. Example: 11
                // positions (10 rows plus footer), first visible 6 and 5 visible gives 6 + 5 = 11.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    if (firstVisibleItem < totalItemCount) {
                        // checks stays true until a page is parsed, so repeated scroll callbacks
                        // at the bottom start at most one request.
                        if (!checks) {
                            checks = true;
                            txtload.setVisibility(View.VISIBLE);

                            finalstrings = countlist + "~" + userid + "~" + myid;
                            // With exactly one row loaded, countlist is "1", and the footer is
                            // dropped instead of asking for more. checks stays true, so later
                            // scrolling loads nothing.
                            if (!countlist.equals("1")) {
                                final Asyncgetimage tsks = new Asyncgetimage(finalstrings);

                                tsks.execute();
                            } else {
                                removeFooterView();
                            }
                        }
                    }
                }
            }
        });
        // checkload is false when the activity is constructed, so onCreate takes this branch and
        // requests the first page with offset 0.
        if(!checkload) {
            clearAdapter();
            Asyncgetimage tsks = new Asyncgetimage("0~"+userid+"~"+myid);
            tsks.execute();
        }
        else {
            checkload = true;
        }
    }

    boolean checkload = false;
    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Empties the current adapter and reattaches it. On the call from onCreate adapter1 is still
     * null; the resulting exception is swallowed and nothing changes.
     */
    public void clearAdapter() {
        try{
            adapter1.clear();
            listView.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
        }
        catch(Exception ex){}
    }

    /**
     * Posts the removal to the list's UI queue so it runs after the current callback or layout
     * pass. The loop keeps removing while the list still reports a footer.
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
     * Fetches one page for the payload given to the constructor. It then parses the reply on the
     * UI thread and appends the rows to rowItems.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {

        String mainserverdata = "";
        /**
         * alldata is replaced by the split result. The other arrays hold one page; a reply with
         * more than 15000 records would index past them and end in the catch block of
         * onPostExecute.
         */
        String alldata[] = new String[5000];
        String luserid[] = new String[15000];
        String lname[] = new String[15000];
        String imageurl[] = new String[15000];
        String checkbuddy[] = new String[15000];
        String confirm[] = new String[15000];
        String buddyrequestid[] = new String[15000];
        /**
         * Payload "offset~userid~myid" sent to the server.
         */
        String listcount = "";

        public Asyncgetimage(String countsmain) {
            listcount = countsmain;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {
            // When offline, mainserverdata stays empty, so onPostExecute takes the branch for a
            // reply without "success".
            if (check.isNetworkAvailable(myfollowing.this)) {
                mainserverdata = WebService.register(listcount, "getfollowinglist", "");
                // flasglast is an activity field, so every list request after this screen's first
                // one waits 100 ms after the reply.
                if (flasglast) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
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
            if (progress.isShowing()) {
                progress.dismiss();
            }
            try {
                // Any reply containing "success" is treated as a page: the "success~" prefix is
                // stripped and the rest is split on "~".
                if (mainserverdata.contains("success")) {
                    txtnodata.setVisibility(View.GONE);
                    mainserverdata = mainserverdata.replace("success~", "");
                    alldata = mainserverdata.split("~");
                    // Each record has six fields: image url, name, user id, buddy flag, confirm
                    // flag and request id. Example: 12 fields give 2 rows. A field count that is
                    // not a multiple of six makes the loop below read past the array and ends in
                    // the catch block.
                    int rowItem = alldata.length / 6;
                    // The scroll position is saved before the adapter is replaced, so
                    // setSelectionFromTop can put the list back where it was rather than at the
                    // top.
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());
                    int cnt = 0;
                    for (int j = 0; j < alldata.length; j += 6) {
                        imageurl[cnt] = alldata[j].toString();
                        lname[cnt] = alldata[j + 1].toString();
                        luserid[cnt] = alldata[j + 2].toString();
                        checkbuddy[cnt] = alldata[j + 3].toString();
                        confirm[cnt] = alldata[j + 4].toString();
                        buddyrequestid[cnt] = alldata[j + 5].toString();
                        cnt++;
                    }
                    // rowItems keeps earlier pages, so new rows are appended and the new adapter
                    // shows the whole list.
                    for (int i = 0; i < rowItem; i++) {
                        item = new SearchbuddyClass(luserid[i], lname[i], imageurl[i], checkbuddy[i], confirm[i], buddyrequestid[i]);
                        rowItems.add(item);
                    }
                    adapter1 = new SearchbuddyAdapter(getApplicationContext(), R.layout.searchbuddy, rowItems);

                    listView.setAdapter(adapter1);
                    listView.setSelectionFromTop(index, top);

                    adapter1.notifyDataSetChanged();
                    // Lets the scroll listener request the next page again.
                    checks = false;

                    // getAdapter() wraps adapter1 together with the footer, so its count minus one
                    // is the number of rows loaded. Example: 10 rows give 11 positions and
                    // countlist "10", so the next payload starts "10~".
                    countlist = String.valueOf(listView.getAdapter().getCount() - 1);
                    // The listener is replaced on every page. It reads rowItems directly, so it
                    // sees every loaded row.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View v, int position, long psid) {
                            // Positions at or past the row count belong to the footer and are
                            // ignored.
                            if (position >= rowItems.size()) {
                                return;
                            }
                            // The parent of the clicked view is used to find the row's two
                            // buttons; it is null when that parent is not a RelativeLayout.
                            RelativeLayout rowLayout = v.getParent() instanceof RelativeLayout ? (RelativeLayout) v.getParent() : null;

                            // The id of the clicked view, not the row position, selects the action
                            // below.
                            psid = v.getId();
                            // The avatar, the name and the second image all open a profile:
                            // myprofile for the signed-in user's own row and buddyprofile for
                            // anyone else, with the id passed as "userid1".
                            if (psid == R.id.Image) {
                                if(myid.equals(rowItems.get(position).getUserid())) {
                                    Intent myIntents = new Intent(myfollowing.this, com.zallaria.digimob.digi.myprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                                else {
                                    Intent myIntents = new Intent(myfollowing.this, com.zallaria.digimob.digi.buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                            } else if (psid == R.id.name) {
                                if(myid.equals(rowItems.get(position).getUserid())) {
                                    Intent myIntents = new Intent(myfollowing.this, com.zallaria.digimob.digi.myprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                                else {
                                    Intent myIntents = new Intent(myfollowing.this, com.zallaria.digimob.digi.buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                            } else if (psid == R.id.image1) {
                                if(myid.equals(rowItems.get(position).getUserid())) {
                                    Intent myIntents = new Intent(myfollowing.this, com.zallaria.digimob.digi.myprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                                else {
                                    Intent myIntents = new Intent(myfollowing.this, com.zallaria.digimob.digi.buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                            } else if (psid == R.id.btnadd) {
                                // The button's current label stands for the row state. "Confirm"
                                // accepts the pending request by its id, "Add Buddy" sends a new
                                // one, and any other label does nothing. The row changes before
                                // the server answers and is not reverted if the call fails.
                                Button btnadd = (Button) rowLayout.findViewById(R.id.btnadd);
                                Button btncancel=(Button)rowLayout.findViewById(R.id.btncancel);
                                if (btnadd.getText().toString().equals("Confirm")) {
                                    btnadd.setText("Buddy");
                                    btnadd.setBackground(getResources().getDrawable(R.drawable.bordergrey));
                                    btnadd.setTextColor(getResources().getColor(R.color.textcolor));
                                    btncancel.setVisibility(View.INVISIBLE);
                                    Asyncacerequest task= new Asyncacerequest(rowItems.get(position).getBuddyrequestid().toString());
                                    task.execute();
                                } else if (btnadd.getText().toString().equals("Add Buddy")) {
                                    btnadd.setText("Request Sent");
                                    btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                    btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                    // The payload is myid~row user id: the request is the
                                    // signed-in user's.
                                    Asyncsendrequest task= new Asyncsendrequest(myid+"~"+rowItems.get(position).getUserid());
                                    task.execute();
                                }
                            } else if (psid == R.id.btncancel) {
                                // Labels other than "Confirm" and "Request Sent" do nothing here.
                                Button btnadd = (Button) rowLayout.findViewById(R.id.btnadd);
                                Button btncancel=(Button)rowLayout.findViewById(R.id.btncancel);
                                // Cancelling either a pending "Confirm" or a "Request Sent"
                                // deletes it, by the row's buddy request id or by the two users. Both return the button to
                                // "Add Buddy" with cancel visible.
                                if (btnadd.getText().toString().equals("Confirm")) {
                                    btnadd.setText("Add Buddy");
                                    btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                    btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                    btncancel.setVisibility(View.VISIBLE);
                                    Asyncdelrequest task= new Asyncdelrequest(rowItems.get(position).getBuddyrequestid().toString());
                                    task.execute();
                                } else if (btnadd.getText().toString().equals("Request Sent")) {
                                    btnadd.setText("Add Buddy");
                                    btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                                    btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                    btncancel.setVisibility(View.VISIBLE);
                                    // The "~" in this payload makes Asyncdelrequest use its
                                    // pair-based action.
                                    Asyncdelrequest task= new Asyncdelrequest(myid+"~"+rowItems.get(position).getUserid());
                                    task.execute();
                                }
                            } else {
                                // Taps elsewhere on the row open buddyprofile without the own-row
                                // check made above.
                                Intent myIntents = new Intent(myfollowing.this, buddyprofile.class);
                                myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                startActivity(myIntents);
                            }
                        }
                    });
                } else {
                    // A reply without "success" ends paging, including the empty reply left when
                    // offline. If rows are already shown, it hides the loader and sets checks so
                    // scrolling stops requesting; if there are none, it shows the no-data text.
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
            } catch (Exception e) {
                // Any parse or UI error shows the no-data text, even when earlier rows are listed,
                // and drops the footer.
                txtnodata.setVisibility(View.VISIBLE);
                removeFooterView();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

    }
    /**
     * Accepts one buddy request, identified by the request id passed in, through the
     * "acceptbuddyrequest" action.
     */
    private class Asyncacerequest extends AsyncTask<String, Void, Void> {

        /**
         * Holds the payload until doInBackground replaces it with the server reply.
         */
        String areadata="";
        public Asyncacerequest(String buddyid) {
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
            if (check.isNetworkAvailable(myfollowing.this)) {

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
            // Offline, areadata still holds the request id, which does not contain "success"
            // unless the id does, so the alert follows the "Check your internet" toast.
            if(areadata.contains("success")) {

                Toast.makeText(getApplicationContext(), "Buddy Request Accepted Successfully", Toast.LENGTH_SHORT).show();
            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(myfollowing.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage( "Please Check Your Internet Connection or Contact Support Number");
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
         * Reports a connection only when an active network exists and is connected.
         */
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

    }
    /**
     * Sends a buddy request for the payload myid~userid through "sendbuddyrequest". The result is
     * reported as in Asyncacerequest.
     */
    private class Asyncsendrequest extends AsyncTask<String, Void, Void> {

        String areadata="";
        public Asyncsendrequest(String bdata) {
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
            if (check.isNetworkAvailable(myfollowing.this)) {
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
            // Offline, areadata keeps the myid~userid payload, so the alert is shown after the
            // toast.
            if(areadata.contains("success")) {

                Toast.makeText(getApplicationContext(), "Buddy Request added Successfully", Toast.LENGTH_SHORT).show();
            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(myfollowing.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage( "Please Check Your Internet Connection or Contact Support Number");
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

        @Override
        protected void onProgressUpdate(Void... values) {

        }

    }
    /**
     * Deletes a buddy request given either its request id or a myid~userid pair; whether "~" is
     * present picks the server action.
     */
    private class Asyncdelrequest extends AsyncTask<String, Void, Void> {

        String areadata="";
        public Asyncdelrequest(String buddyid) {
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
            if (check.isNetworkAvailable(myfollowing.this)) {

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
            // Offline, areadata keeps the payload, so the alert is shown after the "Check your
            // internet" toast.
            if(areadata.contains("success")) {

                Toast.makeText(getApplicationContext(), "Buddy Request Deleted Successfully", Toast.LENGTH_SHORT).show();
            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(myfollowing.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage( "Please Check Your Internet Connection or Contact Support Number");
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

        @Override
        protected void onProgressUpdate(Void... values) {

        }

    }
}
