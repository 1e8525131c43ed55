/*
 * Shows the signed-in user's pending advertisements in a list that reloads on creation, on every
 * resume and on swipe-to-refresh. Each load runs Asyncgetimage, which fetches one tilde-delimited
 * string into mainserverdata off the main thread. onPostExecute splits that string into nine-field
 * records, spreads them over parallel per-field arrays, wraps each row in an Alladvertiseclass and
 * binds a new adapter while keeping the scroll position. Tapping a row opens Scrollingaddshow with
 * that row's ad id. A parse failure is caught and shows the no-data text instead.
 */
package com.zallaria.digimob.digi;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class pendingadv extends AppCompatActivity {
ListView listView;
    String imgdata = "";
    List<Alladvertiseclass> rowItems;
    Alladvertiseclass item;
    AllPendingadvertiseadapter adapter1;
    private SwipeRefreshLayout swipeRefreshLayout;
    TextView txtnodata;
    /**
     * These are parallel arrays: index i in each one holds one field of the i-th record, with room
     * for 15000 records.
     */
    String[] advid=new String[15000];
    String[] logourl=new String[15000];
    String[] title=new String[15000];
    String[] desc=new String[15000];
    String[] url=new String[15000];
    String[] fress=new String[15000];
    String[] payment=new String[15000];
    String[] expiry=new String[15000];
    String[] tdays=new String[15000];
    int RequestPermissionCode=8;
    String[] alldata=new String[15000];
    String imagename="";
    String mainserverdata="";
    String userid="";
    ProgressBar progressBar = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pendingadv);
        EnableRuntimePermission();
        checkPermission();
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.orange),android.graphics.PorterDuff.Mode.MULTIPLY);
        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        // Configure the refreshing colors
        swipeRefreshLayout.setColorSchemeResources(R.color.orange,
                R.color.orange,
                R.color.orange);
        String folder_main = "digimob";

        // Creates a "digimob" folder at the root of external storage when it is missing; mkdirs
        // also creates any missing parent directories.
        File f = new File(android.os.Environment.getExternalStorageDirectory(), folder_main);
        if (!f.exists()) {
            f.mkdirs();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString s1= new SpannableString("Pending ");
        SpannableString s2= new SpannableString("Advertise");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)),0,s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)),0,s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(s1, s2));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        txtnodata=(TextView)findViewById(R.id.txtnodata);
        listView = (ListView) findViewById(R.id.list);
        rowItems = new ArrayList<Alladvertiseclass>();
        SharedPreferences sharedPreferences = getSharedPreferences("login",MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", null);
        Asyncgetimage task = new Asyncgetimage();
        task.execute();
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Asyncgetimage task = new Asyncgetimage();
                        task.execute();
                    }
                }
        );
    }
    private void refresh() {

    }
    /**
     * Requests CAMERA whenever Android reports that no rationale should be shown, which is the
     * case before the permission has ever been asked for.
     */
    public void EnableRuntimePermission(){
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},RequestPermissionCode);
        }
    }
    /**
     * Returns true only when both WRITE_EXTERNAL_STORAGE and RECORD_AUDIO are already granted; it
     * requests nothing itself.
     */
    public boolean checkPermission(){

        int result = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), RECORD_AUDIO);

        return result == PackageManager.PERMISSION_GRANTED
                && result1 == PackageManager.PERMISSION_GRANTED ;
    }
    @Override
    public void onBackPressed(){
        Intent myIntents = new Intent(pendingadv.this, MainActivity.class);
        startActivity(myIntents);
        finish();

    }
    /**
     * Reloads each time the screen returns to the foreground, so the list shows the server's
     * current state whenever the user comes back to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Asyncgetimage task = new Asyncgetimage();
        task.execute();
    }
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            // Without a network the fetch is skipped and mainserverdata keeps its previous value,
            // so onPostExecute reparses the last reply. The toast goes through runOnUiThread
            // because this method runs on a background thread.
            if (check.isNetworkAvailable(pendingadv.this)) {
                mainserverdata = WebService.register(userid,"alladdlistpending","");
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
        protected void onPostExecute(Void result) {
            swipeRefreshLayout.setRefreshing(false);
            try {
                // This is an exact match, so a "fail" reply leaves both the list and the no-data
                // text as they were.
                if(!mainserverdata.equals("fail")) {
                    txtnodata.setVisibility(View.INVISIBLE);
                    alldata= mainserverdata.split("~", -1);

                    // Each record has 9 fields, so 27 tokens give 3 rows. The split keeps trailing
                    // empty tokens, so a last record that ends in empty fields is still whole.
                    int rowItem=alldata.length/9;
                    // The first visible row and its pixel offset are captured before the adapter
                    // is replaced, so setSelectionFromTop can return the user to the same spot
                    // instead of the top.
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());
                    int cnt=0;
                    // An empty reply splits into one empty token, so alldata[1] throws on the
                    // first pass and the outer catch shows the no-data text. A token count not
                    // divisible by 9 (e.g. 10, which fails at alldata[10]) or more than 15000
                    // records ends in that same catch.
                    for(int j=0;j<alldata.length;j+=9){
                        advid[cnt]=alldata[j].toString();
                        logourl[cnt]=alldata[j+1].toString();
                        title[cnt]=alldata[j+2].toString();
                        desc[cnt]=alldata[j+3].toString();
                        url[cnt]=alldata[j+4].toString();
                        fress[cnt]=alldata[j+5].toString();
                        payment[cnt]=alldata[j+6].toString();
                        expiry[cnt]=alldata[j+7].toString();
                        tdays[cnt]=alldata[j+8].toString();
                        cnt++;
                    }
                    try {
                        // adapter1 is null on the first load, so this throws and the exception is
                        // swallowed; on later loads it empties the old adapter before the new rows
                        // are added.
                        adapter1.clear();
                    }catch(Exception ee){}
                    // Only rowItem complete records become items, and row i reads index i from
                    // every parallel array.
                    for (int i = 0; i < rowItem; i++) {
                        imagename = logourl[i].replace("http://files.example/images/", "");
                        item = new Alladvertiseclass(advid[i],logourl[i],title[i],desc[i],url[i],fress[i],payment[i],expiry[i],tdays[i],"0");
                        rowItems.add(item);
                    }
                    // A new adapter is built over rowItems on every load and replaces the previous
                    // one on the ListView.
                    adapter1 = new AllPendingadvertiseadapter(
                            getApplicationContext(),
                            R.layout.showadvertise, rowItems,pendingadv.this);

                    listView.setAdapter(adapter1);
                    listView.setSelectionFromTop(index, top);
                    adapter1.notifyDataSetChanged();
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View view, int position2, long id) {
                            // position2 indexes rowItems, the list the adapter was built on, so
                            // the tapped row's advid is what the detail screen receives.
                            Intent myIntents = new Intent(pendingadv.this, Scrollingaddshow.class);
                            myIntents.putExtra("advid",rowItems.get(position2).getAdvid());
                            startActivity(myIntents);

                        }
                    });
                }
            }catch(Exception ee){txtnodata.setVisibility(View.VISIBLE);}
        }
        @Override
        protected void onPreExecute() {
            // Shows the refresh spinner for every load, including those started by onCreate and
            // onResume, not only swipes; onPostExecute turns it off before parsing.
            swipeRefreshLayout.setRefreshing(true);
        }
        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }
}
