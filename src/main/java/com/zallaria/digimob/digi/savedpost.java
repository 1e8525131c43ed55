/*
 * Shows the logged-in user's saved posts in a paged ListView. The posts come from the server
 * through WebService.register with the "savedpost" action and a request of the form
 * "offset~userid". onCreate starts the first page, and the scroll listener asks for the next page
 * when the last row comes into view, using countlist as the offset and the checks flag to hold
 * back further scroll requests. Asyncgetimage parses each reply into PostClassWithAdvertisment
 * rows, skips ids already in checkpostid, rebuilds the adapter and installs the item click handler
 * that routes taps to other screens. Like, save and share taps update the row in place and send
 * "userid~postid~flag" through AsyncCalllikes, AsyncCallsaves and AsyncCallshare.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class savedpost extends AppCompatActivity {
/**
 * Row most recently built by Asyncgetimage.onPostExecute; it is overwritten for every parsed row
 * and read only there.
 */
PostClassWithAdvertisment item;
/**
 * Read from the "login" preferences in onCreate and null when that key is absent. It is the last
 * field of every page request and the first field of every like, save and share request.
 */
String userid="";
    /**
     * Load-more row attached under the list; removeFooterView detaches it once no further page is
     * to be fetched.
     */
    View footer;
    ListView listView;
    /**
     * Rows shown by adapter1, in load order across pages; item clicks index it by list position,
     * so a row's list position must equal its index here.
     */
    List<PostClassWithAdvertisment> rowItems;
    PostWithAdvAdapter adapter1;
    /**
     * False until the first fetch has made its network call; every later fetch sleeps 100 ms after
     * its call returns.
     */
    boolean flasglast=false;
    /**
     * Paging guard: set to true when the scroll listener starts a page request or when the end of
     * the data is reached, and set back to false only after a page with results has been added, so
     * a second scroll-driven request cannot start while one is pending.
     */
    boolean checks=false;
    /**
     * Offset sent as the first field of the next page request. After each successful page it is
     * recomputed as the number of non-advertisement rows loaded so far, and it is "0" before any
     * page has arrived.
     */
    String countlist="0";
    /**
     * Dismissed in Asyncgetimage.onPostExecute if it is showing; the user cannot cancel it.
     */
    ProgressDialog progress;
    /**
     * Last request string built by the scroll listener, in the form "countlist~userid".
     */
    String finalstrings="";
    TextView txtnodata,txtload;
    /**
     * Save flag of the most recent save toggle, "1" for saved and "0" for unsaved; AsyncCallsaves
     * reads it when its call finishes to pick the toast.
     */
    String saves="";
    /**
     * Number of ids stored in checkpostid, and so the slot the next new id goes into.
     */
    int allovercount=0;
    /**
     * Ids of every post already added to rowItems, used to drop rows that a later page repeats.
     * Unused slots are null. It holds at most 50000 ids; a write past that throws inside
     * onPostExecute's try block, which then shows the no-data text.
     */
    String[] checkpostid= new String[50000];
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Builds the toolbar and list, reads the user id, attaches the footer and the paging scroll
     * listener, then starts the first page request with offset 0. The swipe-to-refresh handler
     * empties the list and repeats that first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savedpost);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The title is two spans joined by TextUtils.concat so that "Saved " and "Post" can carry
        // different colours.
        SpannableString mSpannablefirststring = new SpannableString("Saved ");
        SpannableString mSpannableSecondstring = new SpannableString("Post");
        mSpannablefirststring.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, mSpannablefirststring.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableSecondstring.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, mSpannableSecondstring.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);

        toolbarText.setText(TextUtils.concat(mSpannablefirststring, mSpannableSecondstring));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progress=new ProgressDialog(savedpost.this,R.style.MyAlertDialogStyle);
       progress.setCancelable(false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        txtnodata=(TextView)findViewById(R.id.txtnodata);
        txtload=(TextView)findViewById(R.id.txtload);
        userid=getSharedPreferences("login",0).getString("userid",null);
        listView = (ListView) findViewById(R.id.lv1);
        rowItems = new ArrayList<PostClassWithAdvertisment>();
        footer = ((LayoutInflater)this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.loadmore, null, false);
        // Added before any adapter is set, which ListView requires for footers on older Android
        // versions.
        listView.addFooterView(footer);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Fires when the last item on screen is the last item of the list, footer
                // included; an empty list (totalItemCount 0) never triggers a load here.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    if (firstVisibleItem < totalItemCount)
                    {
                        // load the next page once the end of the list is reached
                        if (!checks) {
                            // Set before the task starts so that the many onScroll calls that
                            // follow during the same scroll cannot start a second request;
                            // onPostExecute clears it only after rows have been added.
                            checks=true;
                            txtload.setVisibility(View.VISIBLE);
                            finalstrings=countlist+"~"+userid;
                            // A countlist of "1" is taken as the end of the data: no request is
                            // sent, the footer is removed and checks stays true, so further
                            // scrolling sends nothing until a successful load clears it. For
                            // example, one non-ad post plus the footer gives an adapter count of
                            // 2, minus 1, which is "1".
                            if(!countlist.equals("1")) {
                                Asyncgetimage tsks = new Asyncgetimage(finalstrings);
                                tsks.execute();
                            }
                            else
                            {

                                removeFooterView();
                                txtload.setVisibility(View.INVISIBLE);
                                checks=true;
                            }
                        }
                    }

                }
            }
        });

        // First page: offset 0 with the user id.
        Asyncgetimage tsks = new Asyncgetimage("0~"+userid);
        tsks.execute();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                                try {

                                    // If no page has loaded yet, adapter1 is null and this call
                                    // throws; the catch swallows it, and at that point rowItems
                                    // and checkpostid are still empty anyway.
                                    adapter1.clear();
                                    rowItems.clear();
                                    // Clearing the seen ids lets the reloaded first page be added
                                    // again instead of being dropped as duplicates.
                                    Arrays.fill(checkpostid, null);
                                    adapter1.notifyDataSetChanged();
                                }
                                catch (Exception xd)
                                {}
                                // Reloads from offset 0, the same request as onCreate; countlist
                                // keeps its old value until this reply is parsed.
                                Asyncgetimage tsks = new Asyncgetimage("0~"+userid);
                                tsks.execute();
                                // The spinner is hidden as soon as the request has started, not
                                // when it finishes.
                                mSwipeRefreshLayout.setRefreshing(false);

            }
        });

    }
    /**
     * Removes the load-more footer. The removal is posted to the list's message queue, so it runs
     * on the UI thread after the current callback, such as onScroll or onPostExecute, has
     * returned.
     */
    protected void removeFooterView() {

        listView.post(new Runnable() {
            public void run() {
                // Only footer is ever added in this class, so the first removal brings the footer
                // count to zero.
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
     * Fetches one page of saved posts for the request string given to the constructor, then turns
     * the "~"-separated reply into rows on the UI thread. Its arrays are per-task scratch space,
     * indexed by row number within the page.
     */
    private class Asyncgetimage extends AsyncTask<String,Void,Void>
    {
        String mainserverdata="";
        /**
         * Replaced by the split reply in onPostExecute; each group of 16 entries is one row.
         */
        String[] alldata=new String[5000];
        /**
         * One entry per row of the page, up to 15000 rows; a larger page throws inside the try
         * block of onPostExecute.
         */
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
        String[] useridfollow=new String[15000];
        String[] newposttitle=new String[15000];

        String listcount="";
        /**
         * Stores the request string; execute() is called with no arguments, so doInBackground
         * relies on this field alone.
         */
        public Asyncgetimage(String countsmain)
        {
            listcount=countsmain;
        }
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            // With no network, mainserverdata stays "", and onPostExecute treats that like a reply
            // without "success".
            if(check.isNetworkAvailable(savedpost.this))
            {
                // A blocking call on the worker thread; the raw reply is kept for onPostExecute.
                mainserverdata=WebService.register(listcount,"savedpost","");

                // Only fetches after the first one pause for 100 ms; an interrupt just ends the
                // pause early.
                if(flasglast)
                {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {

                    }

                }
                flasglast=true;
            }
            else
            {
                // A Toast has to be shown from the UI thread, so it is posted there from the
                // background thread.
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
        protected void onProgressUpdate(Void... values) {

        }

        /**
         * Runs on the UI thread. A reply containing "success" appends the new rows and recomputes
         * the next offset; any other reply marks the list as finished or empty. Any exception
         * thrown while parsing shows the no-data text and a toast.
         */
        @Override
        protected void onPostExecute(Void result) {
            if(progress.isShowing())
            {
                progress.dismiss();
            }
            try {

                if (mainserverdata.contains("success"))
                {
                    txtnodata.setVisibility(View.GONE);
                    // Removes the status prefix so that the rest of the text holds only row
                    // fields.
                    mainserverdata=mainserverdata.replace("success~","");
                    // Limit -1 keeps trailing empty fields, so a row whose last columns are blank
                    // still counts 16 entries. For example, 32 entries give two rows; a reply
                    // whose entry count is not a multiple of 16 runs past the end in the loop
                    // below and lands in the catch.
                    alldata = mainserverdata.split("~", -1);

                    int rowItem=alldata.length / 16;
                    // The first visible position and its pixel offset are saved before the adapter
                    // is replaced and restored by setSelectionFromTop, so appending a page does
                    // not jump the list back to the top.
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    // The first child's top minus the list's top padding; 0 when the list has no
                    // children yet.
                    int top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());
                    int cnt=0;
                    int advcounr=0;
                    // Walks the reply one 16-field row at a time, copying each column into its
                    // array at the row index cnt.
                    for(int j=0;j<alldata.length;j+=16)
                    {
                        postcatid[cnt]=alldata[j].toString();
                        // Category "2" marks an advertisement row.
                        if (alldata[j].toString().equals("2")) {
                            advcounr++;
                        }
                        posttype[cnt]=alldata[j+1].toString();
                        postid[cnt]=alldata[j+2].toString();
                        posttitle[cnt]=alldata[j+3].toString();
                        description[cnt]=alldata[j+4].toString();
                        contenturl[cnt]=alldata[j+5].toString();
                        profileurl[cnt]=alldata[j+6].toString();
                        fullname[cnt]=alldata[j+7].toString();
                        username[cnt]=alldata[j+8].toString();
                        currentlike[cnt]=alldata[j+9].toString();
                        likecount[cnt]=alldata[j+10].toString();
                        commentcount[cnt]=alldata[j+11].toString();
                        viewcount[cnt]=alldata[j+12].toString();
                        datetime[cnt]=alldata[j+13].toString();
                        useridfollow[cnt]=alldata[j+14].toString();
                        newposttitle[cnt]=alldata[j+15].toString();
                        cnt++;
                    }

                    // Builds one row per parsed record, tagged with the source "savedpost".
                    for(int i=0;i<rowItem;i++){

                        item = new PostClassWithAdvertisment(postcatid[i],posttype[i],postid[i],posttitle[i],description[i],contenturl[i],profileurl[i],fullname[i],username[i],currentlike[i],likecount[i],commentcount[i],viewcount[i],datetime[i],useridfollow[i],newposttitle[i],"savedpost");
                        // Skips a post whose id is already shown, so overlapping pages do not add
                        // a row twice; contains scans the whole array until it finds a match.
                        if(!Arrays.asList(checkpostid).contains(postid[i])) {
                            rowItems.add(item);
                            checkpostid[allovercount]=postid[i].toString();
                            allovercount++;
                        }
                    }
                    // A new adapter over the same rowItems list is set for every page, which is
                    // why the scroll position was saved above.
                    adapter1 = new PostWithAdvAdapter(getApplicationContext(),
                            R.layout.feedresults, rowItems);
                    listView.setAdapter(adapter1);
                    listView.setSelectionFromTop(index, top);
                    adapter1.notifyDataSetChanged();
                    // Re-enables scroll paging now that the page is in place.
                    checks=false;
                    // The ads of every page loaded so far, and 1 for the footer.
                    int counts=1;
                    for (PostClassWithAdvertisment row : rowItems) {
                        if (row.getPostcatid().equals("2")) {
                            counts++;
                        }
                    }

                    // While the footer is attached, getAdapter() counts it, and the 1 takes it
                    // out. Example: 20 rows plus the footer give 21, and 2 ads loaded give
                    // 21 - 3 = 18.
                    countlist=String.valueOf(listView.getAdapter().getCount() - counts);
                    // Replaced on every page; it reads rowItems at click time, so it sees all rows
                    // loaded so far.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            // Positions at or past rowItems.size() belong to the footer, which has
                            // no row.
                            if (position >= rowItems.size()) {
                                return;
                            }

                            // The action depends on the id of the view passed to the listener: a
                            // control's id picks one of the branches below, and any other view
                            // falls through to the ad or post screen at the end.
                            long tag = view.getId();
                            Intent myIntents;

                            // These ids, like the description, thoughts and title ids further
                            // down, open showpost with the row's post id.
                            if (tag == R.id.ratings) {

                                myIntents = new Intent(savedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(tag ==R.id.txthits)
                            {
                                myIntents = new Intent(savedpost.this, showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(tag ==R.id.txtquotes)
                            {
                                myIntents = new Intent(savedpost.this, showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(tag ==R.id.txtvotes)
                            {
                                myIntents = new Intent(savedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(tag ==R.id.txttagged)
                            {
                                // The tagged control opens posttaggedlist with the post id.
                                myIntents = new Intent(savedpost.this, posttaggedlist.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(tag ==R.id.slider)
                            {
                                // The first comma field of posttype picks the media screen: "4"
                                // video, "3" gif, "1" image; any other value does nothing.
                                String[] locate = rowItems.get(position).getPosttype().toString().split(",");
                                if (locate[0].toString().equals("4")) {
                                    // Type "4" content is expected to hold at least two comma
                                    // fields, and the second is passed as the video url.
                                    String[] vidurl = rowItems.get(position).getContenturl().toString().split(",");
                                    myIntents = new Intent(savedpost.this, shovideo.class);
                                    myIntents.putExtra("videourl",vidurl[1].toString());
                                    startActivity(myIntents);
                                }
                                else if (locate[0].toString().equals("3")) {
                                    myIntents = new Intent(savedpost.this, gifplay.class);
                                    // Type "3" passes the whole contenturl unchanged.
                                    myIntents.putExtra("videourl",rowItems.get(position).getContenturl().toString());
                                    startActivity(myIntents);
                                }
                                else if (locate[0].toString().equals("1")) {
                                    // The row's username goes along as "water", together with the
                                    // photo url.
                                    myIntents = new Intent(savedpost.this, imageshow.class);
                                    myIntents.putExtra("water",rowItems.get(position).getUsername().toString());
                                    myIntents.putExtra("photurl",rowItems.get(position).getContenturl().toString());
                                    startActivity(myIntents);
                                }
                            }
                            else if(tag ==R.id.imgvideo)
                            {

                                // Follows the same type rule as the slider, except that a type "3"
                                // item opens only when its content ends in ".mp4", and then the
                                // second comma field is passed.
                                String[] locate = rowItems.get(position).getPosttype().toString().split(",");
                                if (locate[0].toString().equals("4")) {
                                    String[] vidurl = rowItems.get(position).getContenturl().toString().split(",");
                                    myIntents = new Intent(savedpost.this, shovideo.class);
                                    myIntents.putExtra("videourl",vidurl[1].toString());
                                    startActivity(myIntents);
                                }
                                else if (locate[0].toString().equals("3")) {
                                    // Takes the text from the last "." onward; for example,
                                    // "a.gif,b.mp4" gives ".mp4", and the split below then passes
                                    // "b.mp4".
                                    String fileNameWithOutExt1= rowItems.get(position).getContenturl().toString().toString().substring(rowItems.get(position).getContenturl().toString().toString().lastIndexOf("."));
                                    if (fileNameWithOutExt1.equals(".mp4")) {
                                        String[] vidurl = rowItems.get(position).getContenturl().toString().split(",");
                                        myIntents = new Intent(savedpost.this, gifplay.class);
                                        myIntents.putExtra("videourl",vidurl[1].toString());
                                        startActivity(myIntents);
                                    }
                                }

                            }
                            else if(tag ==R.id.ratings1)
                            {
                                myIntents = new Intent(savedpost.this, showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(tag ==R.id.imgprofile)
                            {
                                // Tapping the author's picture, name or user id opens myprofile
                                // when the post belongs to this user, and otherwise buddyprofile
                                // with the author's id.
                                if (rowItems.get(position).getUserid().equals(userid)) {
                                    myIntents = new Intent(savedpost.this, myprofile.class);
                                    startActivity(myIntents);
                                } else {
                                    myIntents = new Intent(savedpost.this, buddyprofile.class);
                                    myIntents.putExtra("userid1",rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                            }
                            else if(tag ==R.id.profilename)
                            {
                                if (rowItems.get(position).getUserid().equals(userid)) {
                                    myIntents = new Intent(savedpost.this, myprofile.class);
                                    startActivity(myIntents);
                                } else {
                                    myIntents = new Intent(savedpost.this, buddyprofile.class);
                                    myIntents.putExtra("userid1",rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                            }
                            else if(tag ==R.id.profileuserid)
                            {
                                if (rowItems.get(position).getUserid().equals(userid)) {
                                    myIntents = new Intent(savedpost.this, myprofile.class);
                                    startActivity(myIntents);
                                } else {
                                    myIntents = new Intent(savedpost.this, buddyprofile.class);
                                    myIntents.putExtra("userid1",rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                            }
                            else if(tag ==R.id.txtdesc1)
                            {

                                myIntents = new Intent(savedpost.this, showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(tag ==R.id.savepost)
                            {

                                // The icon's tag holds its current drawable id and serves as the
                                // saved state: grey means unsaved, so this tap saves.
                                ImageView savepost=(ImageView)view.findViewById(R.id.savepost);
                                // Unboxing expects the adapter to have set an Integer tag on this
                                // icon.
                                if((Integer)savepost.getTag()==R.drawable.savepostgrey)
                                {

                                    saves="1";
                                    String currentlikes=rowItems.get(position).getCurrentlike();
                                    // currentlike holds "likeflag,saveflag"; the like flag is
                                    // kept.
                                    String[] newsplit=currentlikes.split(",");
                                    PostClassWithAdvertisment itm = rowItems.get(position);
                                    // List.set returns the element it replaced, here the same
                                    // object, so the setter updates the stored row in place.
                                    rowItems.set(position, itm).setCurrentlike(newsplit[0].toString()+","+saves);
                                    // The row and icon are updated before the server call is sent;
                                    // AsyncCallsaves only reports the result.
                                    adapter1.notifyDataSetChanged();
                                    savepost.setBackgroundResource(R.drawable.savepostorange);
                                    savepost.setTag(R.drawable.savepostorange);
                                    // Sends "userid~postid~1", the same three-field form that the
                                    // like and share tasks use.
                                    AsyncCallsaves  task = new AsyncCallsaves (userid+"~"+rowItems.get(position).getPostid().toString()+"~"+saves);
                                    task.execute();

                                    try {
                                        AudioManager mAudioManager;
                                        mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                                        // Plays the raw "register" sound; any failure only shows
                                        // its message in a toast.
                                        int resID=getResources().getIdentifier("register", "raw", getPackageName());
                                        MediaPlayer mediaPlayer =MediaPlayer.create (savedpost.this,resID);
                                        check.releaseWhenDone(mediaPlayer);
                                        mediaPlayer.start();
                                    }
                                    catch (Exception ds)
                                    {
                                        Toast.makeText(getApplicationContext(),ds.getMessage(),Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else
                                {

                                    // Orange means saved, so this tap unsaves with flag "0" and
                                    // switches to the grey icon.
                                    saves="0";
                                    String currentlikes=rowItems.get(position).getCurrentlike();
                                    String[] newsplit=currentlikes.split(",");
                                    PostClassWithAdvertisment itm = rowItems.get(position);
                                    rowItems.set(position, itm).setCurrentlike(newsplit[0].toString()+","+saves);
                                    adapter1.notifyDataSetChanged();
                                    savepost.setBackgroundResource(R.drawable.savepostgrey);
                                    savepost.setTag(R.drawable.savepostgrey);
                                    AsyncCallsaves  task = new AsyncCallsaves (userid+"~"+rowItems.get(position).getPostid().toString()+"~"+saves);
                                    task.execute();
                                }
                            }
                            else if(tag ==R.id.txtreport)
                            {

                                myIntents = new Intent(savedpost.this, Report.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(tag ==R.id.txtthoughts)
                            {
                                myIntents = new Intent(savedpost.this, showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(tag ==R.id.btnlike)
                            {

                                // fav1 is the not-liked icon: the tap likes the post, adds one to
                                // the shown count and sends flag 1.
                                ImageView btnlike=(ImageView)view.findViewById(R.id.btnlike);
                                if((Integer)btnlike.getTag()==R.drawable.fav1)
                                {

                                    String likestring=rowItems.get(position).getLikecount().toString();
                                    String orignals=rowItems.get(position).getLikecount().toString();
                                    String showlikevalue="";
                                    // For example, "12 Likes" becomes "12", is parsed as 12, and
                                    // is shown as "13 Likes".
                                    likestring=likestring.replace(" Likes","");
                                    try
                                    {
                                        int likecnt=Integer.parseInt(likestring);
                                        likecnt=likecnt+1;

                                        showlikevalue=String.valueOf(likecnt)+" Likes";
                                    }
                                    catch (Exception dsffd)
                                    {
                                        // A count that is not a number is shown as it stood, minus
                                        // its " Likes" suffix.
                                        showlikevalue=likestring;
                                    }

                                    String currentlikes=rowItems.get(position).getCurrentlike();
                                    String[] newsplit=currentlikes.split(",");
                                    PostClassWithAdvertisment itm = rowItems.get(position);
                                    rowItems.set(position, itm).setLikecount(showlikevalue);

                                    // Sets the like flag and keeps the save flag, the second comma
                                    // field of currentlike.
                                    rowItems.set(position, itm).setCurrentlike("1,"+newsplit[1].toString());
                                    adapter1.notifyDataSetChanged();
                                    btnlike.setBackgroundResource(R.drawable.fav);
                                    btnlike.setTag(R.drawable.fav);
                                    AsyncCalllikes  task = new AsyncCalllikes (userid+"~"+rowItems.get(position).getPostid().toString()+"~1");
                                    task.execute();
                                }
                                else
                                {

                                    String likestring=rowItems.get(position).getLikecount().toString();
                                    likestring=likestring.replace(" Likes","");
                                    String orignals=rowItems.get(position).getLikecount().toString();
                                    String showlikevalue="";

                                    try
                                    {
                                        int likecnt=Integer.parseInt(likestring);
                                        // A count of "0" is not lowered, so "0 Likes" stays "0
                                        // Likes", while "5 Likes" becomes "4 Likes".
                                        if(!likestring.equals("0")) {
                                            likecnt = Integer.parseInt(likestring) - 1;
                                        }

                                        showlikevalue=String.valueOf(likecnt)+" Likes";
                                    }
                                    catch (Exception dsffd)
                                    {
                                        showlikevalue=likestring;
                                    }
                                    String currentlikes=rowItems.get(position).getCurrentlike();
                                    String[] newsplit=currentlikes.split(",");
                                    PostClassWithAdvertisment itm = rowItems.get(position);
                                    rowItems.set(position, itm).setLikecount(showlikevalue);

                                    rowItems.set(position, itm).setCurrentlike("0,"+newsplit[1].toString());
                                    adapter1.notifyDataSetChanged();
                                    btnlike.setBackgroundResource(R.drawable.fav1);
                                    btnlike.setTag(R.drawable.fav1);
                                    AsyncCalllikes  task = new AsyncCalllikes (userid+"~"+rowItems.get(position).getPostid().toString()+"~0");
                                    task.execute();
                                }
                            }
                            else if(tag ==R.id.btncomment)
                            {


                                myIntents = new Intent(savedpost.this, comment.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(tag ==R.id.btnshare)
                            {
                                // The share menu offers two audiences, and each choice asks for
                                // confirmation before anything is sent.
                                PopupMenu popup = new PopupMenu(savedpost.this, view);
                                popup.getMenuInflater().inflate(R.menu.sharemenu, popup.getMenu());

                                //registering popup with OnMenuItemClickListener
                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    public boolean onMenuItemClick(MenuItem item) {
                                        // Chosen by the item's shown title: "Share with followers"
                                        // sends flag 0, and any other item sends flag 1.
                                        if(item.getTitle().toString().equals("Share with followers"))
                                        {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(savedpost.this,R.style.MyDialogTheme);
                                            builder.setTitle("Warning");
                                            builder.setMessage("Do you want Share current post with followers?");

                                            builder.setPositiveButton("Yes",
                                                    new DialogInterface.OnClickListener() {

                                                        public void onClick(DialogInterface dialog, int which) {


                                                            AsyncCallshare task = new AsyncCallshare(userid+"~"+rowItems.get(position).getPostid().toString()+"~0");
                                                            task.execute();
                                                        }
                                                    });

                                            builder.setNegativeButton("No",
                                                    new DialogInterface.OnClickListener() {

                                                        public void onClick(DialogInterface dialog, int which) {


                                                        }
                                                    });

                                            AlertDialog dialog = builder.create();
                                            dialog.show();
                                        }
                                        else
                                        {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(savedpost.this,R.style.MyDialogTheme);
                                            builder.setTitle("Warning");
                                            builder.setMessage("Do you want Share current post with Public?");

                                            builder.setPositiveButton("Yes",
                                                    new DialogInterface.OnClickListener() {

                                                        public void onClick(DialogInterface dialog, int which) {


                                                            AsyncCallshare task = new AsyncCallshare(userid+"~"+rowItems.get(position).getPostid().toString()+"~1");
                                                            task.execute();
                                                        }
                                                    });

                                            builder.setNegativeButton("No",
                                                    new DialogInterface.OnClickListener() {

                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    });

                                            AlertDialog dialog = builder.create();
                                            dialog.show();

                                        }
                                        return true;
                                    }
                                });

                                popup.show();

                            }
                            else if(tag ==R.id.txtdesc2)
                            {
                               myIntents = new Intent(savedpost.this, showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(tag ==R.id.txtlikecount)
                            {
                                // The like count opens postlikelist, and the comment count opens
                                // comment, both with the post id.
                                myIntents = new Intent(savedpost.this, postlikelist.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(tag ==R.id.txtcommentcount)
                            {
                                myIntents = new Intent(savedpost.this, comment.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(tag ==R.id.txttitlefownews)
                            {
                                myIntents = new Intent(savedpost.this, showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());

                            }
                            else if (tag ==R.id.txttitle)
                            {

                                myIntents = new Intent(savedpost.this, showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else if(rowItems.get(position).getPostcatid().equals("2"))
                            {

                                // A tap elsewhere on an ad row, category "2", opens
                                // Scrollingaddshow with the row's id as advid.
                                myIntents = new Intent(savedpost.this, Scrollingaddshow.class);

                                myIntents.putExtra("advid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else
                            {

                                // Any other tap on a post row opens its detail screen.
                                myIntents = new Intent(savedpost.this, showpost.class);

                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }

                        }
                    });
                }

                else
                {
                    // Reached when the reply lacks "success", including the empty reply left when
                    // there is no network.
                    if(adapter1!=null)
                    {
                        // Rows already shown means there is no further page: the footer is removed
                        // and checks stays true, so scrolling sends no more requests.
                        if(adapter1.getCount()>0)
                        {
                            removeFooterView();
                            txtload.setVisibility(View.INVISIBLE);
                            checks=true;
                        }
                        else
                        {
                            // Nothing has been loaded at all, so the no-data text is shown.
                            txtnodata.setVisibility(View.VISIBLE);
                            removeFooterView();
                        }

                    }
                    else
                    {
                        txtnodata.setVisibility(View.VISIBLE);
                        removeFooterView();
                    }

                }

            }
            catch (Exception d)
            {
                // A parse or index error lands here; the task name is appended to the toast text.
                txtnodata.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(),d.getMessage().toString()+"Asyncgetimage",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Sends a share request "userid~postid~flag" with the "sharepost" action, using flag 0 for
     * followers and 1 for public, and reports the outcome.
     */
    private class AsyncCallshare extends AsyncTask<String, Void, Void>
    {
        String likes="";
        String getdata="";
        public AsyncCallshare(String liks)
        {
            likes=liks;
        }
        @Override
        protected Void doInBackground(String... params) {

            if(check.isNetworkAvailable(savedpost.this)) {
                getdata = WebService.register(likes, "sharepost", "");
            }
            return null;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Void result) {

            // Without network, getdata stays "", so that case also shows the error dialog.
            if(getdata.contains("success"))
            {
                Toast.makeText(getApplicationContext(),"Post Shared Successfully",Toast.LENGTH_SHORT).show();
            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(savedpost.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");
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
    }
    /**
     * Sends a like or unlike "userid~postid~flag" with the "postlike" action. On success it raises
     * the volume and plays the raw "register" sound; otherwise it shows an error dialog.
     */
    private class AsyncCalllikes extends AsyncTask<String, Void, Void>
    {
        String likes="";
        String getdata="";
        public AsyncCalllikes(String liks)
        {
            likes=liks;
        }
        @Override
        protected Void doInBackground(String... params) {

            if(check.isNetworkAvailable(savedpost.this)) {
                getdata = WebService.register(likes, "postlike", "");
            }

            return null;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Void result) {

            if(getdata.contains("success"))
            {

                try {
                    AudioManager mAudioManager;
                    mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    // Raises the volume one step and plays the system feedback sound through
                    // FLAG_PLAY_SOUND.
                    mAudioManager.adjustVolume( AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND );
                    int resID=getResources().getIdentifier("register", "raw", getPackageName());
                    MediaPlayer mediaPlayer =MediaPlayer.create (savedpost.this,resID);
                    check.releaseWhenDone(mediaPlayer);
                    mediaPlayer.start();
                }
                catch (Exception ds)
                {
                    Toast.makeText(getApplicationContext(),ds.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(savedpost.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");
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
    }
    /**
     * Sends a save or unsave "userid~postid~flag" with the "savepost" action and confirms the
     * result with a toast, or shows an error dialog.
     */
    private class AsyncCallsaves extends AsyncTask<String, Void, Void>
    {
        String likes="";
        String getdata="";
        public AsyncCallsaves(String liks)
        {
            likes=liks;
        }
        @Override
        protected Void doInBackground(String... params) {

            if(check.isNetworkAvailable(savedpost.this)) {
                getdata = WebService.register(likes, "savepost", "");
            }

            return null;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Void result) {

            if(getdata.contains("success"))
            {
                // Reads the shared saves field, not the flag this task sent, so if another toggle
                // ran in between, the toast matches the later one.
                if(saves.equals("1"))
                {
                    Toast.makeText(getApplicationContext(),"Post saved",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Post unsaved",Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(savedpost.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");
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
    }
}
