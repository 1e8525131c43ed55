/*
 * Lists the signed-in user's advertisements in a pull-to-refresh list fetched from the server.
 * Every load, whether on create, resume or swipe, runs an AsyncTask that calls WebService.register
 * with the stored user id and the "alladdlist" action. The swipe and resume loads first empty the
 * adapter through refresh. onPostExecute splits the '~'-separated reply into ten parallel field
 * arrays and wraps each group in an Alladvertiseclass row. It then installs a new
 * Alladvertiseadapter at the same scroll position, and tapping a row opens Scrollingaddshow for
 * that advid. Parse errors show the no-data text, and Back always returns to MainActivity.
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
import android.text.SpannableString;
import android.text.Spanned;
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

public class demo extends AppCompatActivity {

    Alladvertiseadapter adapter1;
    List<Alladvertiseclass> rowItems;

    String imgdata="";
    /**
     * These are parallel per-row field arrays that share one row index. With 15000 slots, at most
     * 15000 rows fit; a larger reply throws during parsing, and the catch shows the no-data text.
     */
    String advid[]=new String[15000];
    String logourl[]=new String[15000];
    String title[]=new String[15000];
    String desc[]=new String[15000];
    String url[]=new String[15000];
    String fress[]=new String[15000];
    String payment[]=new String[15000];
    String expiry[]=new String[15000];
    String tdays[]=new String[15000];
    /**
     * This is the tenth field of each row and the only one this screen adds beyond the daily-offer
     * layout. It is passed as the last constructor argument of each row.
     */
    String notcnts[]=new String[15000];

    int RequestPermissionCode = 8;
    String[] alldata=new String[15000];
    String imagename="";
    /**
     * Set by doInBackground and read in onPostExecute. If the network check fails, it keeps the
     * last reply, which is then parsed again.
     */
    String mainserverdata="";
    ListView listView;
    TextView txtnodata;
    Alladvertiseclass item;
    String userid="";
    ProgressBar progressBar = null;

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        EnableRuntimePermission();
        checkPermission();
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.orange), PorterDuff.Mode.MULTIPLY);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange,R.color.orange,R.color.orange);
        String folder_main = "digimob";

        // Creates the digimob folder on external storage if it is missing, without checking
        // whether mkdirs succeeded.
        File f = new File(Environment.getExternalStorageDirectory(), folder_main);
        if (!f.exists()) {
            f.mkdirs();
        }


        txtnodata=(TextView)findViewById(R.id.txtnodata);

        // Initializing Toolbar  and setting it as the actionbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString s = new SpannableString("My ");
        SpannableString s1 = new SpannableString("Advertise");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),R.color.textcolor)), 0, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView txt= (TextView) findViewById(R.id.toolbar_title);
        txt.setText(TextUtils.concat(s, s1));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        listView = (ListView) findViewById(R.id.list);
        rowItems = new ArrayList<Alladvertiseclass>();

        SharedPreferences sh = getSharedPreferences("login", MODE_PRIVATE);
        // Reads the user id saved by login, which is null when missing. It is passed unchanged to
        // the web service.
        userid = sh.getString("userid", null);

        Asyncgetimage task1 = new Asyncgetimage();
        task1.execute();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Empties the visible list before the new request goes out, so the old rows
                // disappear while the fetch is running.
                refresh();

                Asyncgetimage task1 = new Asyncgetimage();
                task1.execute();
            }
        });

    }
    /**
     * Clears the current adapter and redraws the list. Before the first successful parse adapter1
     * is null, so the exception is swallowed and nothing changes.
     */
    private void refresh(){

        try {
            adapter1.clear();
            adapter1.notifyDataSetChanged();
        }
        catch (Exception e){

        }
    }


    /**
     * Asks for the camera permission with request code 8, unless Android says a rationale should
     * be shown first, in which case nothing is asked.
     */
    public void EnableRuntimePermission(){
        if (ActivityCompat.shouldShowRequestPermissionRationale(demo.this, Manifest.permission.CAMERA))
        {
        }
        else {
            ActivityCompat.requestPermissions(demo.this,new String[]{
                    Manifest.permission.CAMERA}, RequestPermissionCode);
        }
    }
    /**
     * Reports whether external-storage write and audio recording are both granted, without
     * requesting either one.
     */
    public boolean checkPermission()
    {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), RECORD_AUDIO);

        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED;
    }
    @Override
    public void onBackPressed() {

        // Back opens MainActivity in place of this activity.
        Intent myIntents=new Intent(demo.this,MainActivity.class);
        startActivity(myIntents);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate on first start, so two fetches are made then; later resumes
        // empty the list and fetch again.
        refresh();

        Asyncgetimage task1 = new Asyncgetimage();
        task1.execute();
    }
    /**
     * Each run performs one request and one list rebuild, with the swipe spinner active from
     * onPreExecute until onPostExecute.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {


        @Override
        protected Void doInBackground(String... urls) {

            // Runs off the UI thread; the offline toast is posted back to the UI thread because a
            // Toast cannot be shown from here.
            if(check.isNetworkAvailable(demo.this))
            {
                mainserverdata =WebService.register(userid,"alladdlist","");
            }
            else

            {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(),"Check your internet" , Toast.LENGTH_SHORT).show();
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
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Void result) {


            swipeRefreshLayout.setRefreshing(false);
            try {
                // Only the exact reply "fail" skips the rebuild. A null reply throws and falls
                // through to the no-data text.
                if(!mainserverdata.equals("fail"))
                {
                    txtnodata.setVisibility(View.INVISIBLE);

                    // Response is a flat '~'-separated list, 10 fields per advertise
                    alldata=mainserverdata.split("~");

                    // Ten fields make one row, so a 30-field reply gives 3 rows. The loop below
                    // still reads any partial trailing group: with 25 fields it reaches i = 20,
                    // alldata[29] is out of range, and the catch runs before the adapter is
                    // replaced. An empty reply becomes one empty field and fails the same way.
                    int rowItem=alldata.length/10;
                    // Records the first visible position and its pixel offset inside the padding,
                    // for example 40 minus padding 10 = 30, so setSelectionFromTop can keep the
                    // scroll position after the adapter swap.
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : v.getTop()-listView.getPaddingTop();

                    int cnt=0;
                    for(int i=0;i<alldata.length;i+=10)
                    {
                        advid[cnt]=alldata[i].toString();
                        logourl[cnt]=alldata[i+1].toString();
                        title[cnt]=alldata[i+2].toString();
                        desc[cnt]=alldata[i+3].toString();
                        url[cnt]=alldata[i+4].toString();
                        fress[cnt]=alldata[i+5].toString();
                        payment[cnt]=alldata[i+6].toString();
                        expiry[cnt]=alldata[i+7].toString();
                        tdays[cnt]=alldata[i+8].toString();
                        notcnts[cnt]=alldata[i+9].toString();
                        cnt++;
                    }
                    try {
                        // On the very first parse adapter1 is still null; the exception is ignored
                        // and the rows are simply added below.
                        adapter1.clear();
                    }
                    catch (Exception e){

                    }
                    for (int j= 0; j < rowItem; j++) {

                        imagename=logourl[j].replace("http://download.example/images/","");
                        item = new Alladvertiseclass(advid[j],logourl[j],title[j],desc[j],url[j],fress[j],payment[j],expiry[j],tdays[j],notcnts[j]);

                        rowItems.add(item);


                    }


                    // A new adapter over the shared rowItems list is created on every successful
                    // parse.
                    adapter1 = new Alladvertiseadapter(getApplicationContext(), R.layout.showadvertise,
                            rowItems,demo.this);
                    listView.setAdapter(adapter1);

                    listView.setSelectionFromTop(index, top);
                    adapter1.notifyDataSetChanged();
                    // The tapped position is used as an index into rowItems, and only that row's
                    // advid is passed to the detail screen.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

                            Intent myIntents=new Intent(demo.this,Scrollingaddshow.class);
                            myIntents.putExtra("advid",rowItems.get(position).getAdvid());
                            startActivity(myIntents);

                        }});

                }


            }catch (Exception e){
                // Shown for a null reply, a field count that is not a multiple of ten, or a reply
                // larger than the arrays can hold.
                txtnodata.setVisibility(View.VISIBLE);

            }


        }
    }
}
