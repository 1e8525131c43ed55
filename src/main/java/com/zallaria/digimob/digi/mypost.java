/*
 * Lists the posts that the "mypost" service call returns for the stored user id, in a paged list
 * with pull-to-refresh, and lets the user like, save, share, delete and open each post. A
 * background task sends a "cursor~userid" string and splits the tilde-separated reply into
 * 16-field records. It skips post ids it has already seen, then rebuilds the adapter while keeping
 * the scroll position. Scrolling to the end of the list starts the next fetch from the id of the
 * last record, until that id is "1" or a reply lacks "success". After each load, one item-click
 * listener is set; it picks an action from the id of the clicked view, opening a screen or
 * starting a like, save, share or delete call. Those calls update the row at once and report the
 * server's answer by toast or dialog.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the list, its rows and the paging state that the scroll listener, the refresh listener and
 * the fetch task all share.
 */
public class mypost extends AppCompatActivity {
    ListView listView;
    List<PostClassWithAdvertisment> rowItems;
    SwipeRefreshLayout mSwipeRefreshLayout;
    MyPostWithAdvAdapter adapter1;
    PostClassWithAdvertisment item;
    ProgressDialog progress;
    String userid="";
    /**
     * Stays false until the first fetch that had a network connection has returned. After that,
     * every fetch waits 100 ms after its response before finishing.
     */
    boolean flasglast=false;
    /**
     * Paging gate. It is set true when onScroll starts a load, so further scroll events do
     * nothing. It returns to false only after a page arrives successfully, and stays true once the
     * end of the data is reached.
     */
    boolean checks=false;
    TextView txtload;
    TextView txtnodata;
    /**
     * The cursor sent with the next page request: the post id of the last record in the latest
     * page. "0" asks for the first page, and "1" tells onScroll to stop paging.
     */
    String countlist="0";
    String finalstrings="";
    /**
     * Post ids already added to rowItems, filled from index 0 upward. allovercount holds the next
     * free slot, so a post that comes back in a later page is not shown twice.
     */
    String[] checkpostid=new String[30000];
    int allovercount=0;
    View footer;
    /**
     * The save state ("1" saved, "0" unsaved) from the latest tap on a save icon. AsyncCallsaves
     * reads it when it finishes to pick its toast text.
     */
    String saves="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypost);


        Toolbar toolbar =(Toolbar)findViewById(R.id.toolbar_top);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        // Builds the toolbar title from two spans in different colours, "My " and "Post", joined
        // into one CharSequence.
        SpannableString s1 = new SpannableString("My ");
        SpannableString s2 = new SpannableString("Post");

        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView mTitle=(TextView)findViewById(R.id.toolbar_title);

        CharSequence finalText = TextUtils.concat(s1, s2);
        mTitle.setText(finalText);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);

        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        txtnodata=(TextView)findViewById(R.id.txtnodata);
        txtload=(TextView)findViewById(R.id.txtload);

        final SharedPreferences userdetails = getSharedPreferences("login", MODE_PRIVATE);
        // If the login preferences have no "userid" entry, this is null, and string concatenation
        // then sends the text "null" as the user part of every request.
        userid = userdetails.getString("userid",null);


        listView = (ListView) findViewById(R.id.lv1);
        rowItems = new ArrayList<PostClassWithAdvertisment>();

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The footer is inflated with no parent so it stands alone. It is added before any adapter
        // exists, and removeFooterView takes it off once paging ends.
        footer = layoutInflater.inflate(R.layout.loadmore, null, false);
        listView.addFooterView(footer);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // load the next page once the end of the list is reached
                if (firstVisibleItem + visibleItemCount == totalItemCount &&
                        totalItemCount != 0) {
                    // The checks flag lets only one load start per trip to the bottom. Scroll
                    // callbacks keep arriving while a fetch is in flight and would otherwise
                    // launch duplicates.
                    if (firstVisibleItem < totalItemCount && !(checks)) {
                        checks = true;

                        txtload.setVisibility(View.VISIBLE);
                        // The request string is cursor then user id. For example, countlist "57"
                        // with userid "12" gives "57~12".
                        finalstrings = countlist + "~" + userid;
                        // A cursor of "1" means there are no more pages. The footer and loading
                        // text are hidden, and checks stays true so no further load starts.
                        if (!countlist.equals("1")) {
                            Asyncgetimage tsks = new Asyncgetimage(finalstrings);
                            tsks.execute();
                        } else {
                            removeFooterView();

                            txtload.setVisibility(View.INVISIBLE);
                            checks = true;
                        }
                    }
                }
            }

        }
        );

        // The first page is always requested with cursor "0", whatever countlist holds.
        Asyncgetimage tsks = new Asyncgetimage("0~"+userid);
        tsks.execute();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // adapter1 is still null until the first successful page. The try keeps a refresh
                // before then from crashing; in that case rowItems is already empty.
                try {
                    adapter1.clear();
                    rowItems.clear();
                    // Emptying the seen-id table lets the reloaded first page pass the duplicate
                    // check in Asyncgetimage again.
                    Arrays.fill(checkpostid, null);
                }catch (Exception d){

                }
                Asyncgetimage tsks = new Asyncgetimage("0~"+userid);
                tsks.execute();

                // The refresh spinner is hidden as soon as the fetch is started, not when it
                // finishes.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    /**
     * Posts the removal to the list's message queue, so it runs on the UI thread after the current
     * scroll or post-execute callback returns. The loop keeps removing the footer until the list
     * reports no footer views.
     */
    protected void removeFooterView() {
        //footer is removed
        listView.post(new Runnable() {
            @Override
            public void run() {
                while(listView.getFooterViewsCount() > 0) {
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
     * Sends only the post id to the "deletepost" call. getdata starts as "", so when there is no
     * network the reply has no "success" and the error dialog appears.
     */
    private class  AsyncCalldelete extends AsyncTask<String,Void,Void>{
        String likes="";
        String getdata="";
        public AsyncCalldelete(String liks){
            likes=liks;
        }
        @Override
        protected Void doInBackground(String... voids) {
            if(check.isNetworkAvailable(mypost.this)) {
                getdata=  WebService.register(likes,"deletepost","");
            }
            return null;
        }
        @Override
        protected void onPreExecute()
        {

        }

        @Override
        protected void onPostExecute(Void result) {
            // Success is judged by a plain substring test on the raw reply; any reply containing
            // "success" anywhere counts.
            if(getdata.contains("success")){
                Toast.makeText(mypost.this.getApplicationContext(),"Post Deleted",Toast.LENGTH_SHORT).show();
            }
            else{

                android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(mypost.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");
                alertDialog.setButton(android.support.v7.app.AlertDialog.BUTTON_NEUTRAL, "OK",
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
    }
    /**
     * The payload is "userid~postid~audience". The share menu passes 0 for followers and 1 for
     * public.
     */
    private class  AsyncCallshare extends AsyncTask<String,Void,Void>{
        String likes="";
        String getdata="";
        public AsyncCallshare(String liks){
            likes=liks;
        }
        @Override
        protected Void doInBackground(String... voids) {
            if(check.isNetworkAvailable(mypost.this)) {
                getdata=  WebService.register(likes,"sharepost","");
            }
            return null;
        }
        @Override
        protected void onPreExecute()
        {

        }

        @Override
        protected void onPostExecute(Void result) {
            if(getdata.contains("success")){
                Toast.makeText(mypost.this.getApplicationContext(),"Post Shared Successfully",Toast.LENGTH_SHORT).show();
            }
            else{


                android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(mypost.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");
                alertDialog.setButton(android.support.v7.app.AlertDialog.BUTTON_NEUTRAL, "OK",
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
    }
    /**
     * The payload is "userid~postid~saves". The toast on success reads the saves field as it is
     * when the call completes, not as it was when the call started.
     */
    private class  AsyncCallsaves extends AsyncTask<String,Void,Void>{
        String likes="";
        String getdata="";
        public AsyncCallsaves(String liks){
            likes=liks;
        }
        @Override
        protected Void doInBackground(String... voids) {
            if(check.isNetworkAvailable(mypost.this)) {
                getdata=  WebService.register(likes,"savepost","");
            }
            return null;
        }
        @Override
        protected void onPreExecute()
        {

        }

        @Override
        protected void onPostExecute(Void result) {
            if(getdata.contains("success")){
                if(saves.equals("1")){
                    Toast.makeText(mypost.this.getApplicationContext(),"Post saved",Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(mypost.this.getApplicationContext(),"Post unsaved",Toast.LENGTH_SHORT).show();
                }
            }
            else{


                android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(mypost.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");
                alertDialog.setButton(android.support.v7.app.AlertDialog.BUTTON_NEUTRAL, "OK",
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
    }
    /**
     * The payload is "userid~postid~1" to like or "~0" to unlike. Only a success reply plays the
     * sound; a failed reply shows the error dialog, while the row's icon and count have already
     * changed.
     */
    private class  AsyncCalllikes extends AsyncTask<String,Void,Void>{
        String likes="";
        String getdata="";
        public AsyncCalllikes(String liks){
            likes=liks;
        }
        @Override
        protected Void doInBackground(String... voids) {
            if(check.isNetworkAvailable(mypost.this)) {
                getdata=  WebService.register(likes,"postlike","");
            }
            return null;
        }
        @Override
        protected void onPreExecute()
        {

        }

        @Override
        protected void onPostExecute(Void result) {
            if(getdata.contains("success")){

                try {
                    AudioManager audio = (AudioManager) mypost.this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    // Raises the stream volume one step with a system sound before playing the
                    // "register" raw resource. getIdentifier returns 0 if that resource is
                    // missing, MediaPlayer.create then fails, and the catch shows the exception
                    // text in a toast.
                    audio.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                    int resID = getResources().getIdentifier("register", "raw", getPackageName());

                    MediaPlayer mediaPlayer = MediaPlayer.create(mypost.this,resID);
                    check.releaseWhenDone(mediaPlayer);
                    mediaPlayer.start();
                } catch (Exception e) {
                    Toast.makeText(mypost.this.getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();

                }
            }
            else{


                android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(mypost.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");
                alertDialog.setButton(android.support.v7.app.AlertDialog.BUTTON_NEUTRAL, "OK",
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
    }
    /**
     * Fetches one page of posts and turns it into rows. The constructor takes the full
     * "cursor~userid" request string. The per-field arrays hold one page, indexed by record
     * number.
     */
    private class  Asyncgetimage extends AsyncTask<String,Void,Void>
    {

        String mainserverdata="";
        String[] alldata=new String[5000];
       String[] postcatid=new String[15000];
        String[] posttype=new String[15000];
        String[] postid=new String[15000];
        String[] posttitle=new String[15000];
        String[] description=new String[15000];
        String[] contenturl=new String[15000];
        String[] profileurl=new String[15000];
        String[] fullname=new String[15000];
        String[] username=new String[15000];
        String[] currentlike=new String[15000];
        String[] likecount=new String[15000];
        String[] commentcount=new String[15000];
        String[] viewcount=new String[15000];
        String[] datetime=new String[15000];
        String[] postuserid=new String[15000];
        String[] newposttitle=new String[15000];
        String listcount="";


        public  Asyncgetimage(String countsmain){
            listcount=countsmain;

        }
        @Override
        protected Void doInBackground(String... voids) {
            // The delay only applies from the second fetch onward, because flasglast is set true
            // after the first fetch that had a network connection.
            if(check.isNetworkAvailable(mypost.this)) {
                mainserverdata=  WebService.register(listcount,"mypost","");
                if(flasglast){
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e1) {

                    }
                }
                flasglast=true;
            }
            else{
                // doInBackground runs off the UI thread, so the toast has to be posted with
                // runOnUiThread. mainserverdata stays "", which sends onPostExecute into its
                // no-success branch.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(mypost.this.getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPreExecute()
        {

        }

        @Override
        protected void onPostExecute(Void result) {
           if(progress.isShowing()){
                progress.dismiss();
            }
            try{

                if(mainserverdata.contains("success")){
                    txtnodata.setVisibility(View.GONE);
                    // The prefix is stripped and the rest is split with limit -1, so empty
                    // trailing fields are kept and each record stays exactly 16 fields wide. For
                    // example, "success~a~b~…" with 32 fields after the prefix yields two records.
                    mainserverdata=mainserverdata.replace("success~","");
                    alldata   = mainserverdata.split("~", -1);
                    // Number of whole records. For example, 32 fields give 2, and 33 give 2 with
                    // one field left over.
                    int rowItem=alldata.length/16;

                    // The first visible position and its pixel offset are saved before setAdapter.
                    // Replacing the adapter resets the scroll to the top, and setSelectionFromTop
                    // puts it back.
                    int index1 = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : v.getTop()-listView.getPaddingTop();

                    int cnt=0;
                    int advcounr=0;
                    // Copies the 16 fields of each record into the per-field arrays, in server
                    // order. The cursor ends up as the id (field 2) of the last record. If the
                    // field count is not a multiple of 16, reading i+15 throws, and the outer
                    // catch shows the no-data text.
                    for(int i=0;i<alldata.length;i=i+16){
                       postcatid[cnt]=alldata[i].toString();
                        if(alldata[i].toString().equals("2")){
                            advcounr++;
                        }
                        posttype[cnt]=alldata[i+1].toString();
                        postid[cnt]=alldata[i+2].toString();
                        posttitle[cnt]=alldata[i+3].toString();
                        description[cnt]=alldata[i+4].toString();
                        contenturl[cnt]=alldata[i+5].toString();
                        profileurl[cnt]=alldata[i+6].toString();
                        fullname[cnt]=alldata[i+7].toString();
                        username[cnt]=alldata[i+8].toString();
                        currentlike[cnt]=alldata[i+9].toString();
                        likecount[cnt]=alldata[i+10].toString();
                        commentcount[cnt]=alldata[i+11].toString();
                        viewcount[cnt]=alldata[i+12].toString();
                        datetime[cnt]=alldata[i+13].toString();
                        postuserid[cnt]=alldata[i+14].toString();
                        newposttitle[cnt]=alldata[i+15].toString();
                        countlist=alldata[i+2].toString();
                        cnt++;
                    }
                    for(int i=0;i<rowItem;i++){
                        item=new PostClassWithAdvertisment(postcatid[i],posttype[i],postid[i],posttitle[i],description[i],contenturl[i],profileurl[i],fullname[i],username[i],currentlike[i],likecount[i],commentcount[i],viewcount[i],datetime[i],postuserid[i],newposttitle[i],"mypost");
                        // A row is added only if its post id is not already in checkpostid. The id
                        // is then recorded at allovercount, so ids that repeat across pages or
                        // within a page appear once.
                        if(!Arrays.asList(checkpostid).contains(postid[i])){
                            rowItems.add(item);
                            checkpostid[allovercount]=postid[i].toString();
                            allovercount++;
                        }
                    }


                    // A fresh adapter is built over the whole rowItems list every time a page
                    // arrives, not only over the new rows.
                    adapter1 = new MyPostWithAdvAdapter(getApplicationContext(), R.layout.mypostfeedresults, rowItems);
                    listView.setAdapter(adapter1);
                    listView.setSelectionFromTop(index1, top);
                    adapter1.notifyDataSetChanged();
                    // Re-opens paging so the next trip to the bottom of the list can request the
                    // following page.
                    checks=false;


                    // The listener is replaced on every page load. It reads rowItems by position
                    // when a click happens, so it always sees the current list.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            // The footer row sits at position rowItems.size(), so taps on it, and
                            // on any position past the data, are ignored.
                            if (position >= rowItems.size()) {
                                return;
                            }


                            // The action depends on the id of the view handed in with the click,
                            // so each widget in a row can have its own action through this single
                            // listener.
                            long psid=view.getId();
                            if(psid== R.id.posttitle){
                                Intent myIntents = new Intent(mypost.this,showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(psid==R.id.txthead1){
                                Intent myIntents = new Intent(mypost.this,showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            }
                            else if(psid==R.id.header){
                                Intent myIntents = new Intent(mypost.this,showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            }
                            else if(psid==R.id.btntag){
                                Intent myIntents = new Intent(mypost.this,showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);


                            }
                            else if(psid==R.id.txttagged){

                                Intent myIntents = new Intent(mypost.this,posttaggedlist.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);


                            }
                            else if(psid==R.id.slider){


                                // The first comma-separated part of the post type selects the
                                // viewer: "4" video, "3" gif, "1" image. Other types open nothing
                                // from the slider.
                                String[] locate=rowItems.get(position).getPosttype().toString().split(",");
                                if(locate[0].toString().equals("4")){
                                    // For video posts, the content URL holds comma-separated
                                    // parts, and the player gets the second one. For example,
                                    // "thumb.jpg,clip.mp4" passes "clip.mp4".
                                    String[] vidurl=rowItems.get(position).getContenturl().toString().split(",");
                                    Intent myIntents = new Intent(mypost.this,shovideo.class);
                                    myIntents.putExtra("videourl",vidurl[1].toString());
                                    startActivity(myIntents);
                                }
                                else if(locate[0].toString().equals("3")){

                                    Intent myIntents = new Intent(mypost.this,gifplay.class);
                                    myIntents.putExtra("videourl",rowItems.get(position).getContenturl().toString());
                                    startActivity(myIntents);

                                }
                                else if(locate[0].toString().equals("1")){

                                    Intent myIntents = new Intent(mypost.this,imageshow.class);
                                    myIntents.putExtra("water",rowItems.get(position).getUsername().toString());
                                    myIntents.putExtra("photurl",rowItems.get(position).getContenturl().toString());
                                    startActivity(myIntents);
                                }
                            }
                            else if(psid==R.id.imgvideo){
                                String[] locate=rowItems.get(position).getPosttype().toString().split(",");
                                if(locate[0].toString().equals("4")){
                                    String[] vidurl=rowItems.get(position).getContenturl().toString().split(",");
                                    Intent myIntents = new Intent(mypost.this,shovideo.class);
                                    myIntents.putExtra("videourl",vidurl[1].toString());
                                    startActivity(myIntents);
                                }
                                else if(locate[0].toString().toString().equals("3")){
                                    // Takes the text from the last "." of the whole content
                                    // string. For example, "a.gif,b.mp4" gives ".mp4". The player
                                    // is only opened for that extension, and it is passed the
                                    // second comma part.
                                    String extension = rowItems.get(position).getContenturl().toString().toString().substring(rowItems.get(position).getContenturl().toString().toString().lastIndexOf("."));
                                    if(extension.equals(".mp4")){
                                        String[] vidurl=rowItems.get(position).getContenturl().toString().split(",");
                                        Intent myIntents = new Intent(mypost.this,gifplay.class);
                                        myIntents.putExtra("videourl",vidurl[1].toString());
                                        startActivity(myIntents);
                                    }
                                }
                            }
                            else if(psid==R.id.Description_Status){
                                Intent myIntents = new Intent(mypost.this,showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(psid==R.id.imgprofile){
                                // A tap on one's own avatar or name opens the own-profile screen
                                // without extras; anyone else's opens the other-user profile with
                                // their id.
                                if(rowItems.get(position).getUserid().equals(userid)){
                                    Intent myIntents = new Intent(mypost.this,myprofile.class);
                                    startActivity(myIntents);
                                }
                                else{
                                    Intent myIntents = new Intent(mypost.this,buddyprofile.class);
                                    myIntents.putExtra("userid1",rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }


                            }
                            else if(psid==R.id.username){
                                if(rowItems.get(position).getUserid().equals(userid)){
                                    Intent myIntents = new Intent(mypost.this,myprofile.class);
                                    startActivity(myIntents);
                                }
                                else{
                                    Intent myIntents = new Intent(mypost.this,buddyprofile.class);
                                    myIntents.putExtra("userid1",rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                            }
                            else if(psid==R.id.profilename){
                                if(rowItems.get(position).getUserid().equals(userid)){
                                    Intent myIntents = new Intent(mypost.this,myprofile.class);
                                    startActivity(myIntents);
                                }
                                else{
                                    Intent myIntents = new Intent(mypost.this,buddyprofile.class);
                                    myIntents.putExtra("userid1",rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                            }
                            else if(psid==R.id.timeshow){
                                Intent myIntents = new Intent(mypost.this,showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(psid==R.id.savepost){
                                ImageView savepost=(ImageView)view.findViewById(R.id.savepost);
                                // The icon's tag holds the drawable id last set on it, which tells
                                // the current saved state. After the toggle the tag is set to the
                                // other drawable, so the next tap reverses the change.
                                if (((Integer)savepost.getTag()) == R.drawable.savepostgrey){
                                    saves="1";
                                    String currentlike=rowItems.get(position).getCurrentlike();
                                    String[] newsplit=currentlike.split(",");
                                    PostClassWithAdvertisment itm = rowItems.get(position);
                                    // currentlike holds two comma-separated flags, "liked,saved".
                                    // set() returns the element it replaces, which is itm itself,
                                    // so the setter updates the row object in place.
                                    rowItems.set(position,itm).setCurrentlike(newsplit[0].toString() + "," + saves);
                                    adapter1.notifyDataSetChanged();
                                    savepost.setBackgroundResource(R.drawable.savepostorange);
                                    savepost.setTag(R.drawable.savepostorange);



                                    // The row and icon are updated before the server answers. The
                                    // sound plays on the tap to save, whether or not the call
                                    // succeeds.
                                    AsyncCallsaves task = new AsyncCallsaves(userid + "~" + rowItems.get(position).getPostid().toString() + "~" + saves);
                                    task.execute();
                                    try {
                                        AudioManager audio = (AudioManager) mypost.this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                                        int resID = getResources().getIdentifier("register", "raw", getPackageName());
                                        MediaPlayer mediaPlayer = MediaPlayer.create(mypost.this,resID);
                                        check.releaseWhenDone(mediaPlayer);
                                        mediaPlayer.start();
                                    } catch (Exception e) {
                                        Toast.makeText(mypost.this.getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else {
                                    saves="0";
                                    String currentlike=rowItems.get(position).getCurrentlike();
                                    String[] newsplit=currentlike.split(",");
                                    PostClassWithAdvertisment itm = rowItems.get(position);
                                    rowItems.set(position,itm).setCurrentlike(newsplit[0].toString() + "," + saves);
                                    adapter1.notifyDataSetChanged();
                                    savepost.setBackgroundResource(R.drawable.savepostgrey);
                                    savepost.setTag(R.drawable.savepostgrey);

                                    AsyncCallsaves task = new AsyncCallsaves(userid + "~" + rowItems.get(position).getPostid().toString() + "~" + saves);
                                    task.execute();


                                }


                            }
                            else if(psid==R.id.txtreport){
                                Intent myIntents = new Intent(mypost.this,Report.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(psid==R.id.timeshow1){
                                Intent myIntents = new Intent(mypost.this,showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(psid==R.id.btnlike){
                                ImageView btnlike=(ImageView)view.findViewById(R.id.btnlike);
                                String showlikevalue;
                                // An icon tagged fav1 means not liked yet. Tapping it adds one to
                                // the count, marks the first flag as liked, swaps the icon and
                                // sends the like.
                                if (((Integer)btnlike.getTag()) == R.drawable.fav1){
                                    String likestring=rowItems.get(position).getLikecount().toString();

                                    likestring=rowItems.get(position).getLikecount().toString();

                                    likestring=likestring.replace(" Likes","");
                                    int likecnt;
                                    try{
                                        // The count text "5 Likes" becomes "5", which is parsed
                                        // and increased to "6 Likes". If the text is not a number,
                                        // the stripped text is shown unchanged.
                                        likecnt= Integer.parseInt(likestring)+1;
                                        showlikevalue=String.valueOf(likecnt) + " Likes";
                                    }  catch (Exception d){
                                        showlikevalue=likestring;
                                    }

                                    String currentlike=rowItems.get(position).getCurrentlike();
                                    String[] newsplit=currentlike.split(",");
                                    PostClassWithAdvertisment itm = rowItems.get(position);
                                    rowItems.set(position,itm).setLikecount(showlikevalue);
                                    // Only the like flag is rewritten; the saved flag after the
                                    // comma is kept.
                                    rowItems.set(position,itm).setCurrentlike("1" + "," + newsplit[1].toString());
                                    adapter1.notifyDataSetChanged();
                                    btnlike.setBackgroundResource(R.drawable.fav);
                                    btnlike.setTag(R.drawable.fav);



                                    AsyncCalllikes task = new AsyncCalllikes(userid + "~" + rowItems.get(position).getPostid().toString() + "~1");
                                    task.execute();
                                }
                                else {
                                    String likestring=rowItems.get(position).getLikecount().toString();
                                    likestring=likestring.replace(" Likes","");
                                    rowItems.get(position).getLikecount().toString();
                                    int likecnt;

                                   try{
                                        // Unliking lowers the count by one but never below zero.
                                        // For example, "3 Likes" becomes "2 Likes", while "0
                                        // Likes" stays "0 Likes".
                                        likecnt= Integer.parseInt(likestring);
                                        if(!(likestring.equals("0"))){
                                            likecnt= Integer.parseInt(likestring)-1;
                                        }

                                        showlikevalue=String.valueOf(likecnt) + " Likes";
                                    }  catch (Exception d){
                                        showlikevalue=likestring;
                                    }

                                    String currentlike=rowItems.get(position).getCurrentlike();
                                    String[] newsplit=currentlike.split(",");
                                    PostClassWithAdvertisment itm = rowItems.get(position);
                                    rowItems.set(position,itm).setLikecount(showlikevalue);
                                    rowItems.set(position,itm).setCurrentlike("0" + "," + newsplit[1].toString());

                                    adapter1.notifyDataSetChanged();
                                    btnlike.setBackgroundResource(R.drawable.fav1);
                                    btnlike.setTag(R.drawable.fav1);

                                    AsyncCalllikes task = new AsyncCalllikes(userid + "~" + rowItems.get(position).getPostid().toString() + "~0");
                                    task.execute();

                                }

                            }
                            else if(psid==R.id.btncomment){

                                Intent myIntents = new Intent(mypost.this,comment.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(psid==R.id.btnshare){

                                final PopupMenu popup = new PopupMenu(mypost.this, view);
                                popup.getMenuInflater().inflate(R.menu.sharemenu, popup.getMenu());
                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    public boolean onMenuItemClick(final MenuItem item) {
                                        // The chosen audience is found from the menu item's title
                                        // text: "Share with followers" sends 0, and any other item
                                        // sends 1.
                                        if(item.getTitle().toString().equals("Share with followers")){
                                            //followers

                                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mypost.this,R.style.MyDialogTheme);
                                            builder.setTitle("Warning");
                                            builder.setMessage("Do you want Share current post with followers?");

                                            String positiveText = "Yes";
                                            builder.setPositiveButton(positiveText,
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // position is final, so the Yes button shares the
                                                            // row that was tapped when the popup was built.
                                                            AsyncCallshare task = new AsyncCallshare(userid + "~" + rowItems.get(position).getPostid().toString() + "~0");
                                                            task.execute();
                                                        }
                                                    });

                                            String negativeText = "No";
                                            builder.setNegativeButton(negativeText,
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });

                                            android.support.v7.app.AlertDialog dialog = builder.create();
                                            // display dialog
                                            dialog.show();



                                        }
                                        else{
                                            //public
                                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mypost.this,R.style.MyDialogTheme);
                                            builder.setTitle("Warning");
                                            builder.setMessage("Do you want Share current post with Public?");

                                            String positiveText = "Yes";
                                            builder.setPositiveButton(positiveText,
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            AsyncCallshare task = new AsyncCallshare(userid + "~" + rowItems.get(position).getPostid().toString() + "~1");
                                                            task.execute();
                                                        }
                                                    });

                                            String negativeText = "No";
                                            builder.setNegativeButton(negativeText,
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });

                                            android.support.v7.app.AlertDialog dialog = builder.create();
                                            // display dialog
                                            dialog.show();


                                        }
                                        return true;
                                    }
                                });
                                popup.show();

                            }
                            else if(psid==R.id.txthead3){
                                Intent myIntents = new Intent(mypost.this,showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(psid==R.id.txtlikecount){

                                Intent myIntents = new Intent(mypost.this,postlikelist.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            }
                            else if(psid==R.id.txtcommentcount){
                                Intent myIntents = new Intent(mypost.this,comment.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(psid==R.id.fullname4){

                                Intent myIntents = new Intent(mypost.this,showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(psid==2131821240L){

                                Intent myIntents = new Intent(mypost.this,showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(psid==R.id.btnremove){
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mypost.this,R.style.MyDialogTheme);
                                builder.setTitle("Warning");
                                builder.setMessage("Do you really want to delete this post?");
                                String positiveText = "Yes";
                                builder.setPositiveButton(positiveText,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The row is removed from the list as soon as the
                                                // delete call starts, without waiting for the
                                                // server's answer. A failed delete only shows the
                                                // error dialog.
                                                AsyncCalldelete task = new AsyncCalldelete(rowItems.get(position).getPostid().toString());
                                                task.execute();



                                                rowItems.remove(position);
                                                adapter1.notifyDataSetChanged();
                                            }
                                        });
                                String negativeText = "No";
                                builder.setNegativeButton(negativeText,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });


                                // create alert dialog
                                android.support.v7.app.AlertDialog alertDialog = builder.create();
                                // show it
                                alertDialog.show();
                            }

                            else{
                                // Rows whose category field is "2" open the ad screen with their
                                // id. All other rows open the post detail screen.
                                if(rowItems.get(position).getPostcatid().equals("2")){
                                    Intent myIntents = new Intent(mypost.this,Scrollingaddshow.class);
                                    myIntents.putExtra("advid",rowItems.get(position).getPostid().toString());
                                    startActivity(myIntents);
                                }
                                else{
                                    Intent myIntents = new Intent(mypost.this,showpost.class);
                                    myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                    startActivity(myIntents);
                                }

                            }
                        }
                    });
                }
                else{


                    // A reply without "success" ends paging. If rows are already shown, the footer
                    // and loading text are hidden and checks stays true; if none are, the no-data
                    // text appears.
                    if(adapter1!=null){
                        if (adapter1.getCount() > 0) {

                            removeFooterView();

                            txtload.setVisibility(View.INVISIBLE);
                            checks = true;


                        }
                        else{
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
            catch (Exception d){
                // Any exception while parsing or binding shows the no-data text and a toast with
                // the error message and the task's name.
                txtnodata.setVisibility(View.VISIBLE);
                Toast.makeText(mypost.this.getApplicationContext(), d.getMessage().toString()+"Asyncgetimage", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }
}
