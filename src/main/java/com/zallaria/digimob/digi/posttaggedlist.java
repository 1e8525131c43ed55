/*
 * Shows the people tagged on a post and pages them in from the server as the user scrolls; the
 * post id comes from the launching Intent and the signed-in user id from the "login" preferences.
 * onCreate requests the first page, and the scroll listener requests each later one, both through
 * Asyncgetimage. Its onPostExecute appends rows to the shared rowItems list, rebuilds the adapter
 * and moves the countlist offset forward. The checks flag stops the scroll listener from starting
 * a request while a page is loading or once the end is reached. Row clicks open a profile or
 * accept, send, reject or cancel a buddy request through the three smaller tasks, each of which
 * reports the server reply with a toast or an alert.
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

public class posttaggedlist extends AppCompatActivity {
    ListView listView;
    ProgressDialog progress;
    /**
     * Every row loaded so far; each page is appended here and the adapter is rebuilt over the
     * whole list, so rows from earlier pages stay at their positions.
     */
    List<SearchbuddyClass> rowItems;
    SearchbuddyClass item;
    LikebuddyAdapter adapter1;
    String postid="";
    /**
     * False until the first listing request has gone out; after that, each listing task pauses 100
     * ms after the server reply before finishing.
     */
    boolean flasglast=false;
    View footer;
    TextView txtnodata,txtload;
    /**
     * Paging guard: set true when the scroll listener starts a load or when the server returns no
     * more rows, and set back to false only after a page with rows arrives.
     */
    boolean checks =false;
    /**
     * Offset sent as the first field of each listing request; it holds the number of rows loaded,
     * "0" before the first page.
     */
    String countlist="0";
    /**
     * Last payload built by the scroll listener, in the form offset~postid~userid.
     */
    String finalstrings="";
    String searchquery="";
    String myid="";
    String amitcheck="0";
    /**
     * Read only in onCreate, where it is still false, so the first page is always requested there.
     */
    boolean checkload=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posttaggedlist);
        // Cannot be dismissed by the user; onPostExecute of the listing task dismisses it if it is
        // showing.
        progress =new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        // Post whose tagged people are listed; it is the second field of every listing request.
        postid=getIntent().getStringExtra("postid");
         SharedPreferences settings= getSharedPreferences("login", 0);
         // Signed-in user id, null if the preference is absent; it is the third request field and
         // is compared with each row's user id to choose which profile screen a click opens.
         myid = settings.getString("userid", null);
         txtload=findViewById(R.id.txtload);
         txtnodata=findViewById(R.id.txtnodata);
         listView=findViewById(R.id.lv1);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The title is built from two spans so that each word gets its own colour.
        SpannableString s1 = new SpannableString("Tagged ");
        SpannableString s2 = new SpannableString("People");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView ts = findViewById(R.id.toolbar_title);
        ts.setText(TextUtils.concat(s1, s2));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Once an adapter is set, the load-more footer counts as one list item, which the
        // end-of-list test in onScroll and the countlist arithmetic both rely on.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footer = inflater.inflate(R.layout.loadmore, null, false);
        listView.addFooterView(footer);
        rowItems=new ArrayList<SearchbuddyClass>();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem=0;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                // True when the last item, which is the footer while it is attached, has scrolled
                // into view.
                if ((firstVisibleItem+visibleItemCount)==totalItemCount && totalItemCount!=0 )
                {
                    if (firstVisibleItem < totalItemCount){
                        // checks keeps repeated scroll callbacks from sending the same page again
                        // while one is in flight.
                        if(!checks){
                            checks=true;
                            txtload.setVisibility(View.VISIBLE);
                            finalstrings=countlist+"~"+postid+"~"+myid;
                            // A countlist of "1" means one row is loaded; paging stops there and
                            // the footer is removed, while checks stays true so no later scroll
                            // sends a request.
                            if(!countlist.equals("1")){
                                Asyncgetimage tsks;
                                tsks = new Asyncgetimage(finalstrings);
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

        // checkload is still false here, so clearAdapter runs and the first page is always
        // requested with offset 0.
        if(!checkload){
            clearAdapter();
            Asyncgetimage tsks;
            tsks = new Asyncgetimage("0~"+postid+"~"+myid);
            tsks.execute();
        }else{
            checkload=true;
        }



    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Empties the current adapter and reattaches it; on the call from onCreate adapter1 is still
     * null, and the catch turns the call into a no-op.
     */
    public void clearAdapter(){

        try{
            adapter1.clear();
            listView.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
        }catch (Exception e)
        {
        }
    }

    /**
     * Posts the removal to the list's queue so it runs after the current scroll or layout
     * callback; only the one load-more footer is ever added, so the loop ends after a single
     * removal, and later calls find nothing to remove.
     */
    protected void removeFooterView() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                while(listView.getFooterViewsCount()>0) {
                    listView.removeFooterView(footer);
                }
            }
        });
    }
    /**
     * Fetches one page of tagged people for the payload given to the constructor, then merges it
     * into the list on the UI thread.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {
        String mainserverdata = "";
        /**
         * Placeholder for the parsed reply; the split in onPostExecute replaces this array. The
         * per-column arrays below hold one entry per row, up to 15000 rows per reply.
         */
        String alldata[] = new String[5000];
        String[] luserid = new String[15000];
        String[] lname = new String[15000];
        String[] imageurl = new String[15000];
        String[] checkbuddy = new String[15000];
        String[] confirm = new String[15000];
        String[] buddyrequestid = new String[15000];
        String listcount = "";

        public Asyncgetimage(String countsmain) {
            this.listcount = countsmain;
        }
        protected void onPreExecute() {

        }
        @Override
        protected Void doInBackground(String... params) {
            // When offline, mainserverdata stays empty, so onPostExecute takes the no-data branch
            // after the toast.
            if (check.isNetworkAvailable(posttaggedlist.this)) {
                // The payload is offset~postid~userid; for example, after ten rows have loaded it
                // is "10~" + postid + "~" + myid.
                mainserverdata= WebService.register(listcount, "gettagged","");
                // Every call after the first adds a 100 ms pause on this worker thread before the
                // task completes.
                if(flasglast){
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
                flasglast = true;
            }
            else
            {
                // doInBackground runs on a worker thread, so the toast is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    public void run()
                    {
                        Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();
                    }
                });


            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            if (progress.isShowing())
                progress.dismiss();
            try    {
                // Any reply containing "success" is parsed as rows; anything else, including an
                // empty reply, either ends paging or shows the empty message.
                if(mainserverdata.contains("success")) {
                    txtnodata.setVisibility(View.GONE);
                    // With the marker removed, the reply is flat, six fields per row: image URL,
                    // name, user id, buddy state, confirm flag and buddy request id. For
                    // "success~a~b~c~d~e~f~g~h~i~j~k~l", the split gives 12 fields and rowItem is
                    // 2.
                    mainserverdata=mainserverdata.replace("success~","");
                    alldata = mainserverdata.split("~");
                    int rowItem =alldata.length/6;
                    // The first visible position and its pixel offset are saved before the adapter
                    // is replaced, so setSelectionFromTop below restores the scroll position
                    // instead of jumping to the top; with no child laid out, the offset is 0.
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());
                    int cnt=0;
                    // If the field count is not a multiple of six, j+5 runs past the end on the
                    // last group, and the outer catch shows the empty message and drops the
                    // footer.
                    for(int j=0;j<alldata.length;j=j+6)
                    {
                        imageurl[cnt] = alldata[j].toString();
                        lname[cnt] = alldata[j+1].toString();
                        luserid[cnt] = alldata[j+2].toString();
                        checkbuddy[cnt] = alldata[j+3].toString();
                        confirm[cnt] = alldata[j+4].toString();
                        buddyrequestid[cnt] = alldata[j+5].toString();
                        cnt++;
                    }
                    for ( int i = 0; i < rowItem; i++)
                    {
                        item=new SearchbuddyClass(luserid[i],lname[i],imageurl[i],checkbuddy[i],confirm[i],buddyrequestid[i]);
                        rowItems.add(item);
                    }

                    // A new adapter over the full rowItems list replaces the old one on every
                    // page.
                    adapter1= new LikebuddyAdapter(getApplicationContext(),R.layout.searchbuddy, rowItems);
                    listView.setAdapter(adapter1);
                    listView.setSelectionFromTop(index, top);
                    adapter1.notifyDataSetChanged();

                    // Reopens paging for the scroll listener.
                    checks=false;
                    // With a footer attached, listView.getAdapter() returns the wrapper that
                    // counts it, so this count minus one equals the rows loaded; after 10 rows it
                    // is "10", the next offset.
                    countlist=String.valueOf(listView.getAdapter().getCount()-1);

                    // Set again on every page. The clicked view's id picks the action; any id not
                    // matched below opens the row's profile.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try{
                                // The row's RelativeLayout is used to find the add and cancel
                                // buttons of the same row; if the parent is another type it is
                                // null, the button branches throw, and the catch turns the click
                                // into a no-op.
                                RelativeLayout rowLayout = view.getParent() instanceof RelativeLayout ? (RelativeLayout) view.getParent() : null;
                                long psid = view.getId();
                                // Name, image and comment views all navigate the same way: the
                                // user's own row opens myprofile, and any other row opens
                                // buddyprofile with the row's user id as userid1.
                                if(psid==R.id.textView2)
                                {
                                    if(!myid.equals(rowItems.get(position).getUserid())){
                                        Intent myIntents=new Intent(posttaggedlist.this, buddyprofile.class);
                                        myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                        startActivity(myIntents);
                                    }
                                    else
                                    {
                                        Intent myIntents=new Intent(posttaggedlist.this, myprofile.class);
                                        startActivity(myIntents);
                                    }
                                }
                                else if(psid==R.id.imgbuddy)
                                {
                                    if(!myid.equals(rowItems.get(position).getUserid())){
                                        Intent myIntents=new Intent(posttaggedlist.this, buddyprofile.class);
                                        myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                        startActivity(myIntents);
                                    }
                                    else
                                    {
                                        Intent myIntents=new Intent(posttaggedlist.this, myprofile.class);
                                        startActivity(myIntents);
                                    }
                                }
                                else if(psid==R.id.txtcomment) {
                                    if(!myid.equals(rowItems.get(position).getUserid())){
                                        Intent myIntents=new Intent(posttaggedlist.this, buddyprofile.class);
                                        myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                        startActivity(myIntents);
                                    }
                                    else
                                    {
                                        Intent myIntents=new Intent(posttaggedlist.this, myprofile.class);
                                        startActivity(myIntents);
                                    }
                                }
                                else if(psid==R.id.btnadd)
                                {
                                    // The add button's label holds the row's request state, so the
                                    // text comparisons below decide what a click does.
                                    Button btnadd =  rowLayout.findViewById(R.id.btnadd);
                                    Button btncancel =  rowLayout.findViewById(R.id.btncancel);
                                    // Confirm: the incoming request is accepted by its buddy
                                    // request id, the label becomes Buddy and cancel is hidden.
                                    // The label changes before the server answers, and the task's
                                    // failure alert does not restore it.
                                    if(btnadd.getText().toString().equals("Confirm"))
                                    {
                                        btnadd.setText("Buddy");
                                        btnadd .setBackground(getResources().getDrawable(R.drawable.bordergrey));
                                        btnadd.setTextColor(getResources().getColor(R.color.textcolor));
                                        btncancel.setVisibility(View.INVISIBLE);
                                        Asyncacerequest task;
                                        task=new Asyncacerequest(rowItems.get(position).getBuddyrequestid().toString());
                                        task.execute();
                                    }
                                    else if(btnadd.getText().toString().equals("Add Buddy"))
                                    {
                                        btnadd.setText("Request Sent");
                                        btnadd .setBackground(getResources().getDrawable(R.drawable.buttonback));
                                        btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                        Asyncsendrequest task;
                                        task=new Asyncsendrequest(myid+"~"+rowItems.get(position).getUserid());
                                        task.execute();
                                    }
                                }
                                else if(psid==R.id.btncancel)
                                {
                                    Button btnadd =  rowLayout.findViewById(R.id.btnadd);
                                    Button btncancel =  rowLayout.findViewById(R.id.btncancel);
                                    // Cancel on a Confirm row rejects the incoming request, using
                                    // the request id the row already carries.
                                    if(btnadd.getText().toString().equals("Confirm"))
                                    {
                                        btnadd.setText("Add Buddy");
                                        btnadd .setBackground(getResources().getDrawable(R.drawable.buttonback));
                                        btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                        btncancel.setVisibility(View.VISIBLE);
                                        Asyncdelrequest task;
                                        task=new Asyncdelrequest(rowItems.get(position).getBuddyrequestid().toString());
                                        task.execute();
                                    }
                                    else if(btnadd.getText().toString().equals("Request Sent"))
                                    {
                                        btnadd.setText("Add Buddy");
                                        btnadd .setBackground(getResources().getDrawable(R.drawable.buttonback));
                                        btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                                        btncancel.setVisibility(View.VISIBLE);
                                        Asyncdelrequest task;
                                        task=new Asyncdelrequest(myid+"~"+rowItems.get(position).getUserid());
                                        task.execute();
                                    }
                                }
                                else{
                                    if(!myid.equals(rowItems.get(position).getUserid())){
                                        Intent myIntents=new Intent(posttaggedlist.this, buddyprofile.class);
                                        myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                        startActivity(myIntents);
                                    }
                                    else
                                    {
                                        Intent myIntents=new Intent(posttaggedlist.this, myprofile.class);
                                        startActivity(myIntents);
                                    }
                                }

                            }catch (Exception ignored)
                            {
                            }

                        }
                    });
                }
                else
                {
                    // An empty reply with rows already shown marks the end of the list: the footer
                    // goes, the loading text hides, and checks stays true so scrolling sends
                    // nothing more.
                    if (adapter1!=null) {
                        if (adapter1.getCount() > 0) {
                            removeFooterView();
                            txtload.setVisibility(View.INVISIBLE);
                            checks = true;

                        } else {
                            // Nothing was ever loaded, so the empty message shows.
                            txtnodata.setVisibility(View.VISIBLE);
                            removeFooterView();
                        }
                    }else
                    {
                        txtnodata.setVisibility(View.VISIBLE);
                        removeFooterView();

                    }
                }
            } catch (Exception e) {
                // A parse or view error during merging is shown as the empty state.
                txtnodata.setVisibility(View.VISIBLE);
                removeFooterView();
            }
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Deletes a buddy request, either an incoming one by request id or the user's own by
     * myid~userid; areadata carries the payload in and the server reply out.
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
            if (check.isNetworkAvailable(posttaggedlist.this)) {
               // A request the user sent goes as userid~buddyid, as one sent from this screen has no id here.
               areadata = WebService.register(areadata, areadata.contains("~") ? "deletebuddyrequest" : "delbuddyrequest","1");
            }
            else
            {
                runOnUiThread(new Runnable() {
                    public void run()
                    {
                        Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();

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
            // When offline, areadata is never overwritten, so this test runs on the ids passed in,
            // and the alert follows the toast unless those ids contain "success".
            if(areadata.contains("success"))
            {
                Toast.makeText(getApplicationContext(), "Buddy Request Deleted Successfully", Toast.LENGTH_SHORT).show();

            }
            else
            {

                // Any other reply raises a modal alert whose single OK button only closes it.
                AlertDialog alertDialog = new AlertDialog.Builder(posttaggedlist.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");

                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                alertDialog.show();

            }

        }



        /**
         * True only when ConnectivityManager reports an active network that is connected; false
         * when there is no active network.
         */
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

    }
    /**
     * Accepts an incoming buddy request by the request id passed in; the reply replaces areadata,
     * and onPostExecute shows a toast on success or the alert otherwise.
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
            if (check.isNetworkAvailable(posttaggedlist.this)) {
                // The third argument is "1" in all three request tasks, while the listing call
                // passes an empty string.
                areadata = WebService.register(areadata, "acceptbuddyrequest","1");
            }
            else
            {
                runOnUiThread(new Runnable() {
                    public void run()
                    {
                        Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();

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
            // As in the delete task, an offline run leaves the request id in areadata, and that is
            // what gets tested here.
            if(areadata.contains("success"))
            {
                Toast.makeText(getApplicationContext(), "Buddy Request Accepted Successfully", Toast.LENGTH_SHORT).show();

            }
            else
            {

                AlertDialog alertDialog = new AlertDialog.Builder(posttaggedlist.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");

                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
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
     * Sends a buddy request; the payload is myid~userid, built in the row click handler.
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
            if (check.isNetworkAvailable(posttaggedlist.this)) {
                // The server reply replaces the payload in areadata, so onPostExecute reads the
                // reply, not the ids.
                areadata = WebService.register(areadata, "sendbuddyrequest","1");
            }
            else
            {
                runOnUiThread(new Runnable() {
                    public void run()
                    {
                        Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();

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
            // By now the button already reads Request Sent; a failed reply shows the alert and
            // leaves the label as it is.
            if(areadata.contains("success"))
            {
                Toast.makeText(getApplicationContext(), "Buddy Request added Successfully", Toast.LENGTH_SHORT).show();

            }
            else
            {

                AlertDialog alertDialog = new AlertDialog.Builder(posttaggedlist.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");

                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                alertDialog.show();

            }

        }



        /**
         * Same connectivity test as in the other two request tasks: connected only when an active
         * network exists and reports itself connected.
         */
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

    }
}
