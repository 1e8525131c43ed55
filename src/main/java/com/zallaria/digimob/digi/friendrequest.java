/*
 * Shows the signed-in user's pending buddy requests and lets the user accept one, delete one or
 * open the sender's profile. onCreate sets up the toolbar title and reads userid from the "login"
 * preferences. It then runs Asyncgetimage, and a swipe-to-refresh reruns the same task.
 * Asyncgetimage parses the reply into groups of four "~"-separated fields and rebuilds the list.
 * It also installs the click handler, which stores the chosen request id in buddyreid before
 * starting Asyncacerequest or Asyncdelrequest. A successful accept starts Asyncgetallbuddylist,
 * which caches the new buddy list in preferences and prunes the cached mutual, suggested and
 * contact lists.
 */
package com.zallaria.digimob.digi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class friendrequest extends AppCompatActivity {
    ProgressBar progressBar=null;
    /**
     * Set in onCreate from the "login" preferences. It is null when that key is absent, and it is
     * sent as the key of the getbuddyrequest call.
     */
    String userid="";
    TextView txtnodata;
    BuddyRequestAdapter adapter1;
    Buddyrequestclass item;
    List<Buddyrequestclass> rowItems;
    private SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    /**
     * Fixed 2500-slot arrays. Among these, Asyncgetimage writes only into sid and declares its own
     * local arrays for the other three.
     */
    String[] buddyrequestid=new String[2500];
    String[] names=new String[2500];
    String[] profiles=new String[2500];
    String[] sid=new String[2500];
    /**
     * The request id of the row last tapped. The accept and delete tasks read it from this field
     * in doInBackground, so it must be set before execute.
     */
    String buddyreid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friendrequest);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.orange), PorterDuff.Mode.MULTIPLY);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.orange, R.color.orange);
        // Makes sure a "digimob" folder exists on external storage. The return value of mkdirs is
        // not checked.
        String folder_main = "digimob";
        File f = new File(Environment.getExternalStorageDirectory(), folder_main);
        if (!f.exists()) {
            f.mkdirs();
        }
        txtnodata=(TextView)findViewById(R.id.txtnodata);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        // The title is built from two spans so that "Buddy " and "Request" take different colour
        // resources.
        SpannableString firstPart = new SpannableString("Buddy ");
        SpannableString lastPart = new SpannableString("Request");

        firstPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, firstPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lastPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, lastPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(firstPart, lastPart));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listView=(ListView)findViewById(R.id.list);
        rowItems = new ArrayList<>();
        // Mode 0 opens the preferences privately, and the default is null when no user id was
        // saved.
        SharedPreferences settings1 = getSharedPreferences("login", 0);
        String login = settings1.getString("userid", null);
        userid=login;
        Asyncgetimage task=new Asyncgetimage();
        task.execute();

        // Each pull starts a fresh task, since an AsyncTask instance can run only once. That
        // task's onPreExecute turns the refresh spinner on.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Asyncgetimage task=new Asyncgetimage();
                        task.execute();
                    }
                }
        );

    }
    // Refreshes the saved buddy list and drops current buddies from the mutual, suggested and contact lists
    private class Asyncgetallbuddylist extends AsyncTask<String, Void, Void> {
        /**
         * The reply of getallbuddylist. It stays empty when the device is offline, and
         * onPostExecute then does nothing.
         */
        String areadata="";
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Void doInBackground(String... params) {
            if(check.isNetworkAvailable(friendrequest.this)) {
                areadata = WebService.register(userid, "getallbuddylist", "1");
            }else{
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // Work is done only for a non-empty reply with no "error" text in it.
            if(!areadata.equals("") && !areadata.contains("error")){
                // The raw reply is stored under "contactcount" in the "allbuddies" preferences.
                SharedPreferences.Editor nseditor = getSharedPreferences("allbuddies", 0).edit();
                nseditor.putString("contactcount",areadata);
                nseditor.apply();
                // Each "~"-separated token of the reply is treated as a buddy id and matched
                // against the first field of cached entries.
                String[] newdata=areadata.split("~");
                String finalstring="";
                // Cached entries are comma-separated, with "~" between fields. With reply "5~9"
                // and cached "5~Ann,7~Bob", only "7~Bob" survives.
                try {
                    SharedPreferences savemutual = getSharedPreferences("mutualbuudy", 0);
                    String mutualfriends = savemutual.getString("peoplelist", null);
                    String[] mutuals = mutualfriends.split(",");
                    for (int i = 0; i < mutuals.length; i++) {
                        String getdata = mutuals[i].toString();
                        String[] curdata = getdata.split("~");
                        if (!Arrays.asList(newdata).contains(curdata[0])) {
                            if (finalstring.equals("")) {
                                finalstring = getdata;
                            } else {
                                finalstring = finalstring + "," + getdata;
                            }
                        }
                    }
                }catch (Exception ex){
                }
                // When the stored list was missing, getString returned null and split threw into
                // the empty catch, so an empty string is saved here.
                SharedPreferences.Editor savemutual = getSharedPreferences("mutualbuudy", 0).edit();
                savemutual.putString("peoplelist",finalstring);
                savemutual.apply();
                finalstring="";
                // This applies the same pruning to the "suggestpeople" list, starting from an
                // emptied finalstring.
                try {
                    SharedPreferences rundailytask = getSharedPreferences("suggested", 0);
                    String suggestedfriends = rundailytask.getString("suggestpeople", null);
                    String[] mutuals = suggestedfriends.split(",");
                    for (int i = 0; i < mutuals.length; i++) {
                        String getdata = mutuals[i].toString();
                        String[] curdata = getdata.split("~");
                        if (!Arrays.asList(newdata).contains(curdata[0])) {
                            if (finalstring.equals("")) {
                                finalstring = getdata;
                            } else {
                                finalstring = finalstring + "," + getdata;
                            }
                        }
                    }
                }catch (Exception ex){
                }
                SharedPreferences.Editor savesuggested = getSharedPreferences("suggested", 0).edit();
                savesuggested.putString("suggestpeople",finalstring);
                savesuggested.apply();
                finalstring="";
                // This applies the same pruning to the cached "allcontact" list, which is also
                // saved as empty if it was missing.
                try {
                    SharedPreferences savecontactpref = getSharedPreferences("savecontact", 0);
                    String contactsfriends = savecontactpref.getString("allcontact", null);
                    String[] mutuals = contactsfriends.split(",");
                    for (int i = 0; i < mutuals.length; i++) {
                        String getdata = mutuals[i].toString();
                        String[] curdata = getdata.split("~");
                        if (!Arrays.asList(newdata).contains(curdata[0])) {
                            if (finalstring.equals("")) {
                                finalstring = getdata;
                            } else {
                                finalstring = finalstring + "," + getdata;
                            }
                        }
                    }
                }catch (Exception ex){
                }
                SharedPreferences.Editor savecontactpref = getSharedPreferences("savecontact", 0).edit();
                savecontactpref.putString("allcontact",finalstring);
                savecontactpref.apply();
            }
        }
        /**
         * Returns true only when an active network exists and reports itself connected.
         */
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {
        /**
         * The reply of getbuddyrequest. It stays empty when offline, so onPostExecute then leaves
         * the list unchanged.
         */
        String mainserverdata="";
        String[] alldata=new String[5000];

        @Override
        protected Void doInBackground(String... params) {
            if(check.isNetworkAvailable(friendrequest.this)) {
                mainserverdata = WebService.register(userid, "getbuddyrequest", "");
            }else{
                // doInBackground runs off the main thread, so the toast is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }


        @Override
        protected void onPreExecute() {
            swipeRefreshLayout.setRefreshing(true);
        }


        @Override
        protected void onPostExecute(Void result) {
            swipeRefreshLayout.setRefreshing(false);
            try{
                // Any reply without "success" changes nothing beyond stopping the spinner.
                // txtnodata keeps whatever visibility it had.
                if(mainserverdata.contains("success")) {
                    txtnodata.setVisibility(View.INVISIBLE);
                    // Every "success~" occurrence is removed.
                    // "success~12~p.jpg~Ann~7~13~q.jpg~Bob~8" leaves eight fields, so rowCount is
                    // 2.
                    mainserverdata = mainserverdata.replace("success~", "");
                    alldata = mainserverdata.split("~");
                    // Integer division drops any incomplete trailing group from the row count.
                    int rowCount = alldata.length / 4;
                    // The first visible row and its pixel offset are captured before the adapter
                    // is replaced, so the scroll position can be restored below.
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());
                    String[]  buddyrequestid=new String[2500];
                    String[]  names=new String[2500];
                    String[]  profiles=new String[2500];
                    int cnt = 0;
                    // Each group is read in the order id, profile, name, sender id. An incomplete
                    // last group, or more than 2500 groups, throws into the outer catch.
                    for (int j = 0; j < alldata.length; j = j + 4) {
                        buddyrequestid[cnt] =alldata[j].toString();
                        profiles[cnt] =alldata[j+1].toString();
                        names[cnt] =alldata[j+2].toString();
                        sid[cnt] =alldata[j+3].toString();
                        cnt++;
                    }
                    // On the first run adapter1 is still null, and the resulting exception is
                    // ignored.
                    try {
                        adapter1.clear();
                    } catch (Exception ex) {
                    }
                    // rowItems is the list passed to the adapter, and it also backs the position
                    // lookups in the click handler.
                    for (int i = 0; i < rowCount; i++) {
                        item = new Buddyrequestclass(buddyrequestid[i],profiles[i],names[i],sid[i]);
                        rowItems.add(item);
                    }
                    adapter1 = new BuddyRequestAdapter(getApplicationContext(),
                            R.layout.friendrequest, rowItems);
                    listView.setAdapter(adapter1);
                    listView.setSelectionFromTop(index, top);
                    adapter1.notifyDataSetChanged();

                    // The handler is reinstalled after every successful load and reads the current
                    // rowItems.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                            // rowLayout is the clicked view's parent when that parent is a
                            // RelativeLayout, otherwise null. It is used to find the row's other
                            // views.
                            final RelativeLayout rowLayout = view.getParent() instanceof RelativeLayout ? (RelativeLayout) view.getParent() : null;
                            final long psid=view.getId();
                            // The handler branches on the clicked view's id: confirm accepts,
                            // delete removes, and anything else opens the sender's profile.
                            if(psid==R.id.btmconfirm) {
                                TextView ss=(TextView)rowLayout.findViewById(R.id.txtbuddyid);
                                // The request id is taken from the row's txtbuddyid text before
                                // the accept task starts.
                                buddyreid=ss.getText().toString();
                                Asyncacerequest task=new Asyncacerequest();
                                task.execute();
                                // The row switches to its accepted look as soon as the task
                                // starts, before the server replies.
                                Button b=(Button)rowLayout.findViewById(R.id.btndelete);
                                b.setVisibility(View.GONE);
                                TextView tt=(TextView)rowLayout.findViewById(R.id.txtnofriends);
                                tt.setVisibility(View.VISIBLE);
                                Button b1=(Button)view.findViewById(R.id.btmconfirm);
                                b1.setVisibility(View.GONE);
                                adapter1.notifyDataSetChanged();
                            }else if(psid==R.id.btndelete){
                                TextView ss=(TextView)rowLayout.findViewById(R.id.txtbuddyid);
                                buddyreid=ss.getText().toString();
                                Asyncdelrequest task=new Asyncdelrequest();
                                task.execute();
                                // The row is removed locally by position right away, whatever the
                                // server later replies.
                                rowItems.remove(position);
                                adapter1.notifyDataSetChanged();
                            }else{
                                Intent myIntents = new Intent(friendrequest.this,buddyprofile.class);
                                // The sender id of the tapped row is passed as "userid1".
                                myIntents.putExtra("userid1",rowItems.get(position).getSenderid());
                                startActivity(myIntents);
                            }
                        }
                    });
                }
            }catch (Exception ex){
                // Any parsing or view error leaves the list as it is and shows the no-data text.
                txtnodata.setVisibility(View.VISIBLE);
            }
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
        private class Asyncacerequest extends AsyncTask<String, Void, Void> {
            /**
             * Stays empty when offline, which sends onPostExecute to the alert branch.
             */
            String areadata="";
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
                if(check.isNetworkAvailable(friendrequest.this)) {
                    // The request id is sent as the key, with "1" as the third argument.
                    areadata = WebService.register(buddyreid, "acceptbuddyrequest", "1");
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
                // A successful accept refreshes the cached buddy data, so the newly accepted buddy
                // drops out of the cached suggestion lists.
                if(areadata.contains("success")){
                    Asyncgetallbuddylist task=new Asyncgetallbuddylist();
                    task.execute();
                    Toast.makeText(getApplicationContext(),"Buddy Request Accepted Successfully",Toast.LENGTH_SHORT).show();
                }else{
                    // This alert also appears when the device was offline, after the toast from
                    // doInBackground.
                    AlertDialog alertDialog = new AlertDialog.Builder(friendrequest.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");

                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
            private boolean isNetworkAvailable() {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                return activeNetworkInfo != null && activeNetworkInfo.isConnected();
            }
            @Override
            protected void onProgressUpdate(Void... values) {
            }
        }
        private class Asyncdelrequest extends AsyncTask<String, Void, Void> {
            /**
             * Stays empty when offline, which leads to the alert in onPostExecute.
             */
            String areadata="";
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
                if(check.isNetworkAvailable(friendrequest.this)) {
                    // Uses the same request id field as accept, under the operation
                    // "delbuddyrequest".
                    areadata = WebService.register(buddyreid, "delbuddyrequest", "1");
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
                // A successful delete only confirms with a toast, because the row was already
                // removed when it was tapped.
                if(areadata.contains("success")){
                    Toast.makeText(getApplicationContext(),"Buddy Request Deleted Successfully",Toast.LENGTH_SHORT).show();
                }else{
                    AlertDialog alertDialog = new AlertDialog.Builder(friendrequest.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");

                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
            private boolean isNetworkAvailable() {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                return activeNetworkInfo != null && activeNetworkInfo.isConnected();
            }
            @Override
            protected void onProgressUpdate(Void... values) {
            }
        }
    }
}
