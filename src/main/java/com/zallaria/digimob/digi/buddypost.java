/*
 * Shows a paged feed of posts for the buddy id passed in the starting Intent, and lets the user
 * open, like, save, share or report each entry. Asyncgetimage does the loading: onCreate asks for
 * the first page, the scroll listener asks for the next page when the bottom is reached, and
 * pull-to-refresh clears the list and starts again from cursor "0". Each reply is a '~'-separated
 * string that is cut into 16-field rows. A row is added only if its post id is not already in
 * checkpostid, and the rows are bound to a new PostWithAdvAdapter. The fields checks and countlist
 * hold the paging state shared by the listener and the loader. Like, save and share taps change
 * the row at once, then send the change through AsyncCalllikes, AsyncCallsaves or AsyncCallshare.
 */
package com.zallaria.digimob.digi;

import android.app.Dialog;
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

public class buddypost extends AppCompatActivity {
    /**
     * Logged-in user id, read from the "login" preferences in onCreate; null if that key was never
     * stored. It is the last field of every feed request and the first field of like, save and
     * share requests. It is also compared with each row's user id to choose between the own
     * profile and a buddy profile.
     */
    String userid = "";
    /**
     * Becomes true after the first background fetch; from then on, each fetch waits 100 ms after
     * the server call returns.
     */
    boolean flasglast = false;
    /**
     * Gate read by the scroll listener: while true, scrolling cannot start a page request. It is
     * set when a scroll load starts, on refresh, and when the end of data is reached. It is
     * cleared only after a page is bound in Asyncgetimage.onPostExecute.
     */
    boolean checks = false;
    /**
     * Paging cursor, sent as the first '~' field of a scroll request. It starts at "0" and is
     * overwritten with the post id of the last row in each reply. When it equals "1", the scroll
     * listener stops asking for pages and removes the footer.
     */
    String countlist = "0";
    /**
     * Last request built by the scroll listener; for example countlist "57", buddyid "b" and
     * userid "u" give "57~b~u".
     */
    String finalstrings = "";
    /**
     * "1" or "0" from the most recent save tap. AsyncCallsaves reads it when its reply arrives to
     * pick the toast text.
     */
    String saves = "";
    /**
     * Id of the buddy whose posts are listed, read once from the "buddyid" extra; it is the middle
     * field of every feed request.
     */
    String buddyid = "";
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressDialog progress;
    ListView listView;
    TextView txtnodata;
    TextView txtload;
    /**
     * Rows behind the adapter, appended across pages and emptied on refresh. Click handling
     * indexes it by list position.
     */
    List<PostClassWithAdvertisment> rowItems;
    /**
     * Rebuilt on every successful page and null until the first one. The refresh handler and the
     * non-success branch both depend on that.
     */
    PostWithAdvAdapter adapter1;
    PostClassWithAdvertisment item;
    /**
     * Next free slot in checkpostid, which is also the number of post ids recorded there.
     */
    int allovercount = 0;
    /**
     * "Load more" row inflated from R.layout.loadmore. It is added below the list once in onCreate
     * and removed when no more data comes.
     */
    View footer;
    /**
     * Post ids already added to rowItems, in the order they were added; unused slots are null. A
     * post id found here is skipped when a later page repeats it.
     */
    String[] checkpostid = new String[30000];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buddypost);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The title is built from two spans, "Buddy " in textmain color and "Post" in textcolor;
        // TextUtils.concat joins them and keeps both colors.
        SpannableString s = new SpannableString("Buddy ");
        SpannableString s1 = new SpannableString("Post");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(s, s1));

      // The toolbar arrow goes through onBackPressed, so it acts like the system back key.
      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            onBackPressed();
            }
        });
        Intent ins=getIntent();
        buddyid=ins.getStringExtra("buddyid");
        // The dialog cannot be cancelled by the user; Asyncgetimage dismisses it if it is showing
        // when a reply arrives.
        progress = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        txtnodata = (TextView) findViewById(R.id.txtnodata);
        txtload = (TextView) findViewById(R.id.txtload);
        SharedPreferences sh = getSharedPreferences("login", Context.MODE_PRIVATE);
        userid = sh.getString("userid", null);
        listView = (ListView) findViewById(R.id.lv1);
        rowItems = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater) getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        // The footer is added before any adapter exists. It keeps totalItemCount above zero in
        // onScroll even when there are no rows yet.
        footer = inflater.inflate (R.layout.loadmore, null, false);
        listView.addFooterView(footer);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The bottom is reached when the first visible index plus the visible count equals
                // the total, footer included; for example first 10, visible 5, total 15. The
                // nonzero test skips callbacks made while the list holds nothing.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0)
                {
                    if (firstVisibleItem < totalItemCount) {
                        // checks is set before the task is launched, so the many onScroll
                        // callbacks fired while the fetch runs do not start more requests.
                        if (checks == false) {
                           checks = true;
                            txtload.setVisibility(View.VISIBLE);

                            // The request is "cursor~buddy~user", the format the loader's
                            // constructor expects.
                            finalstrings = countlist + "~" + buddyid+"~"+userid;

                            // Cursor "1" is treated as the end of data. No request is made; the
                            // footer and the loading label are removed, and checks stays true so
                            // scrolling never asks again.
                            if(!(countlist.equals("1")))
                            {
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
        // The first page is requested with cursor "0", whatever countlist holds.
        Asyncgetimage tsks = new Asyncgetimage("0"+"~"+buddyid+"~"+userid);
        tsks.execute();
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // adapter1 is null until a page has loaded. In that case clear throws, the
                        // exception is caught, and the other clears in this block are skipped.
                        try {
                            adapter1.clear();
                            rowItems.clear();
                            // Emptying the table of seen ids lets the refreshed page's posts be
                            // added again.
                            Arrays.fill(checkpostid, null);
                        }catch (Exception e)
                        {

                        }
                        // Scroll loads stay blocked until this refresh's page has been bound.
                        checks = true;
                        Asyncgetimage tsks = new Asyncgetimage("0"+"~"+buddyid+"~"+userid);
                        tsks.execute();

                        // The spinner is stopped as soon as the request is launched, not when the
                        // data arrives.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

    }

    /**
     * Called from onScroll and from onPostExecute. The removal is posted to the list's message
     * queue, so it runs later on the main thread rather than inside the current callback. The loop
     * calls removeFooterView(footer) for as long as the list still reports a footer.
     */
    protected void removeFooterView()

    {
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
     * Fetches one page for the request string given to the constructor, then parses the reply and
     * rebinds the list on the main thread. The per-field arrays are indexed by row number within
     * this one reply.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {

        /**
         * Raw server reply. It stays "" when there is no network, and onPostExecute treats that as
         * a non-success.
         */
        String mainserverdata = "";
        String[] alldata = new String[5000];
        String[] postcatid = new String[15000];
        String[] posttype = new String[15000];
        String[] postid = new String[15000];
        String[] posttitle = new String[15000];
        String[] description = new String[15000];
        String[] contenturl = new String[15000];
        String[] profileurl = new String[15000];
        String[] fullname = new String[15000];
        String[] username = new String[15000];
        String[] currentlike = new String[15000];
        String[] likecount = new String[15000];
        String[] commentcount = new String[15000];
        String[] viewcount = new String[15000];
        String[] datetime = new String[15000];
        String[] postuserid = new String[15000];
        String[] newposttitle = new String[15000];
        /**
         * Request string of the form "cursor~buddyid~userid", passed unchanged to
         * WebService.register with the action "buddypost".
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
            // When check.isNetworkAvailable reports no network, no request is made and
            // mainserverdata keeps its empty value.
            if (check.isNetworkAvailable(buddypost.this)) {
                mainserverdata = WebService.register(listcount, "buddypost", "");

                if(flasglast==true)
                {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {

                    }
                }
                flasglast=true;
            } else {
                // doInBackground runs off the main thread, so the toast is posted to the UI
                // thread.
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
            if(progress.isShowing())
            {
                progress.dismiss();
            }
            try {
                // Success is found by a substring test. Anything else, including the "" left by
                // the offline path, goes to the else branch below.
                if (mainserverdata.contains("success")) {
                    txtnodata.setVisibility(View.GONE);
                    // Removing the leading "success~" puts the first field of the first row at
                    // index 0.
                    mainserverdata = mainserverdata.replace("success~", "");
                    // With limit -1, trailing empty fields are kept, so a row whose last field is
                    // empty still supplies all 16 entries.
                    alldata = mainserverdata.split("~", -1);

                    // each post is sent as 16 '~'-separated fields
                    int rowItem = alldata.length / 16;
                    // The scroll position is saved here because setAdapter below resets it. The
                    // saved values are the index of the first visible row and the pixel offset of
                    // its top from the list padding; for example getTop -40 with padding 0 gives
                    // -40 for a row that is partly scrolled off.
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top= (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());

                    // Row cnt takes fields j to j+15: category, type, post id, title, description,
                    // content url, profile url, full name, username, like/save flags, like count,
                    // comment count, view count, date, user id and new title. If the field count
                    // is not a multiple of 16, the last pass reads past the end and throws. With
                    // 20 fields, for example, j=16 reaches index 20, and the catch below runs
                    // before any row is added.
                    for (int j = 0, cnt = 0,advcounr=0; j < alldata.length; j = j + 16) {
                        postcatid[cnt] = alldata[j].toString();
                        if (alldata[j].toString().equals("2"))
                        {
                            advcounr++;
                        }

                        posttype[cnt] = alldata[j + 1].toString();
                        postid[cnt] = alldata[j + 2].toString();
                        posttitle[cnt] = alldata[j + 3].toString();
                        description[cnt] = alldata[j + 4].toString();
                        contenturl[cnt] = alldata[j + 5].toString();
                        profileurl[cnt] = alldata[j + 6].toString();
                        fullname[cnt] = alldata[j + 7].toString();
                        username[cnt] = alldata[j + 8].toString();

                        currentlike[cnt] = alldata[j + 9].toString();
                        likecount[cnt] = alldata[j + 10].toString();
                        commentcount[cnt] = alldata[j + 11].toString();
                        viewcount[cnt] = alldata[j + 12].toString();
                        datetime[cnt] = alldata[j + 13].toString();
                        postuserid[cnt] = alldata[j + 14].toString();
                        newposttitle[cnt] = alldata[j + 15].toString();
                        // After the loop, countlist holds the post id of the last row in the
                        // reply, which becomes the cursor for the next page.
                        countlist = alldata[j + 2].toString();

                        cnt++;
                    }
                    // Items are made only for the full rows counted in rowItem. A post id already
                    // in checkpostid is skipped, so pages that overlap add no repeats.
                    for (int i = 0; i < rowItem; i++) {
                        item = new PostClassWithAdvertisment(postcatid[i], posttype[i], postid[i], posttitle[i], description[i], contenturl[i], profileurl[i], fullname[i], username[i], currentlike[i], likecount[i], commentcount[i], viewcount[i], datetime[i], postuserid[i], newposttitle[i],"buudypost");
                        // contains scans every slot of checkpostid, including the null ones, on
                        // each row.
                        if(!((Arrays.asList(checkpostid).contains(postid[i]) ))) {
                            rowItems.add(item);
                            checkpostid[allovercount] = postid[i].toString();
                            allovercount++;
                        }

                    }

                    // A new adapter is made over the same rowItems list on each page. The saved
                    // index and offset are then restored so the user stays on the same row.
                    adapter1 = new PostWithAdvAdapter(getApplicationContext(), R.layout.feedresults, rowItems);
                    listView.setAdapter(adapter1);
                    listView.setSelectionFromTop(index,top);
                    adapter1.notifyDataSetChanged();
                    // The scroll gate reopens only after the page is bound, which lets the next
                    // bottom-reach load the next page.
                    checks = false;
                    // The listener is installed again on every page. It chooses an action from the
                    // id of the view handed in, and falls back to the row's category for any other
                    // id.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            long psid = view.getId();
                            // The footer sits after the last row, so its position equals
                            // rowItems.size(); clicks on it are ignored.
                            if (position >= rowItems.size()) {
                                return;
                            }

                            // The body, image, shared content and row container all open showpost
                            // with the row's post id.
                            if (psid == R.id.postcontent) {

                                Intent myIntents = new Intent(buddypost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            } else if (psid == R.id.post_imagess) {
                                Intent myIntents = new Intent(buddypost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);


                            } else if (psid == R.id.sharedcontent) {
                                Intent myIntents = new Intent(buddypost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            } else if (psid == R.id.ll_main) {
                                Intent myIntents = new Intent(buddypost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            } else if (psid == R.id.txttagged) {
                                // The tagged label opens the list of tagged users for this post.
                                Intent myIntents = new Intent(buddypost.this, posttaggedlist.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            } else if (psid == R.id.slider) {
                                // The first comma field of the post type picks the viewer. For
                                // "4", shovideo gets the second comma field of the content url, so
                                // "thumb,clip" gives "clip". For "3", gifplay gets the whole url.
                                // For "1", imageshow gets the url plus the username as "water".
                                // Any other type does nothing.
                                String[] locate = rowItems.get(position).getPosttype().toString().split(",");
                                if (locate[0].toString().equals("4")) {

                                    Intent myIntents = new Intent(buddypost.this, shovideo.class);
                                    myIntents.putExtra("videourl", rowItems.get(position).getContenturl().toString().split(",")[1]);
                                    startActivity(myIntents);
                                } else if (locate[0].toString().equals("3")) {
                                    Intent myIntents = new Intent(buddypost.this, gifplay.class);
                                    myIntents.putExtra("videourl", rowItems.get(position).getContenturl().toString());
                                    startActivity(myIntents);
                                } else if(locate[0].toString().equals("1")) {
                                    Intent myIntents = new Intent(buddypost.this, imageshow.class);
                                    myIntents.putExtra("water", rowItems.get(position).getUsername().toString());
                                    myIntents.putExtra("photurl", rowItems.get(position).getContenturl().toString());
                                    startActivity(myIntents);
                                }


                            } else if (psid == R.id.imgvideo) {
                                // Uses the same type split. For type "3", the player opens only
                                // when the url ends in ".mp4", the text from the last '.', as in
                                // "x/anim.mp4".
                                String[] locate = rowItems.get(position).getPosttype().toString().split(",");

                                if (locate[0].toString().equals("4")) {
                                    String[] vidurl =rowItems.get(position).getContenturl().toString().split(",");
                                    Intent myIntents = new Intent(buddypost.this, shovideo.class);
                                    myIntents.putExtra("videourl", vidurl[1].toString());
                                    startActivity(myIntents);
                                } else if (locate[0].toString().equals("3")) {
                                    String extension = rowItems.get(position).getContenturl().toString().toString().substring(rowItems.get(position).getContenturl().toString().toString().lastIndexOf("."));

                                    if(extension.equals(".mp4")) {
                                        Intent myIntents = new Intent(buddypost.this, gifplay.class);
                                        myIntents.putExtra("videourl", rowItems.get(position).getContenturl().toString());
                                        startActivity(myIntents);
                                    }
                                }


                            } else if (psid == R.id.txtdesc) {
                                Intent myIntents = new Intent(buddypost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            } else if (psid == R.id.imgprofile) {
                                // The user's own post opens myprofile with no extras. Any other
                                // post opens buddyprofile with the row's user id as "userid1".
                                if (rowItems.get(position).getUserid().equals(userid)) {
                                    Intent myIntents = new Intent(buddypost.this, myprofile.class);
                                    startActivity(myIntents);
                                } else {

                                    Intent myIntents = new Intent(buddypost.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }

                            } else if (psid == R.id.profilename) {
                                // Same own-or-buddy choice as for the profile image.
                                if (rowItems.get(position).getUserid().equals(userid)) {
                                    Intent myIntents = new Intent(buddypost.this, myprofile.class);
                                    startActivity(myIntents);
                                } else {

                                    Intent myIntents = new Intent(buddypost.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }

                            } else if (psid == R.id.profileuserid) {
                                // Same own-or-buddy choice as for the profile image.
                                if (rowItems.get(position).getUserid().equals(userid)) {
                                    Intent myIntents = new Intent(buddypost.this, myprofile.class);
                                    startActivity(myIntents);
                                } else {

                                    Intent myIntents = new Intent(buddypost.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }

                            } else if (psid == R.id.sharedpostdesc) {
                                Intent myIntents = new Intent(buddypost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            }
                            else if(psid==R.id.savepost)
                            {
                                // The icon's tag holds the drawable id it shows. Grey means
                                // unsaved, so a tap on grey saves the post and a tap with any
                                // other tag unsaves it.
                                ImageView savepost=(ImageView) view.findViewById(R.id.savepost);



                                // currentlike holds "<liked>,<saved>"
                                if(((Integer) savepost.getTag())==R.drawable.savepostgrey) {
                                    saves="1";
                                    String currentlike=rowItems.get(position).getCurrentlike();
                                    String[] newsplit=currentlike.split(",");
                                    PostClassWithAdvertisment itm = rowItems.get(position);
                                    // set(position, itm) stores the same object and returns the
                                    // one it replaced, which is itm itself, so the setter changes
                                    // the row in place. Only the second flag changes; for example
                                    // "1,0" becomes "1,1".
                                    rowItems.set(position, itm).setCurrentlike(newsplit[0].toString()+","+saves);
                                    adapter1.notifyDataSetChanged();
                                    savepost.setBackgroundResource(R.drawable.savepostorange);
                                    savepost.setTag(R.drawable.savepostorange);
                                    // Sends "userid~postid~1". The icon and the row are updated
                                    // before the reply arrives.
                                    AsyncCallsaves task = new AsyncCallsaves(userid + "~" + rowItems.get(position).getPostid().toString()+"~"+saves);
                                    task.execute();

                                    // Plays the raw resource named "register", looked up by name
                                    // at run time; any failure shows its message as a toast.
                                    try {
                                        AudioManager audio = (AudioManager) getApplicationContext().getSystemService(getApplicationContext().AUDIO_SERVICE);
                                        int resID = getResources().getIdentifier("register", "raw", getPackageName());
                                        MediaPlayer mediaPlayer = MediaPlayer.create(buddypost.this, resID);
                                        check.releaseWhenDone(mediaPlayer);
                                        mediaPlayer.start();
                                    } catch (Exception e) {

                                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

                                    }
                                }

                                else
                                {
                                    // Unsave works the same way: the second flag becomes "0", the
                                    // icon turns grey and the request ends in "~0".
                                    saves="0";
                                    String currentlike=rowItems.get(position).getCurrentlike();
                                    String[] newsplit=currentlike.split(",");
                                    PostClassWithAdvertisment itm = rowItems.get(position);
                                    rowItems.set(position, itm).setCurrentlike(newsplit[0].toString()+","+saves);
                                    adapter1.notifyDataSetChanged();
                                    savepost.setBackgroundResource(R.drawable.savepostgrey);
                                    savepost.setTag(R.drawable.savepostgrey);
                                    AsyncCallsaves task = new AsyncCallsaves(userid + "~" + rowItems.get(position).getPostid().toString()+"~"+saves);
                                    task.execute();
                                }
                            }
                            else if(psid==R.id.txtreport)
                            {
                                Intent myIntents = new Intent(buddypost.this, Report.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.txtdate) {
                                Intent myIntents = new Intent(buddypost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            } else if (psid == R.id.btnlike) {
                                // The fav1 tag marks a post that is not liked, so a tap here likes
                                // it.
                                ImageView btnlike = (ImageView) view.findViewById(R.id.btnlike);

                                if(((Integer) btnlike.getTag())==R.drawable.fav1) {

                                    // The count text is parsed after " Likes" is removed: "12
                                    // Likes" becomes 12, then 13, then "13 Likes". If parsing
                                    // fails, the stripped text is kept without the suffix.
                                    String likestring = rowItems.get(position).getLikecount().toString();

                                    String likename=rowItems.get(position).getLikecount().toString();

                                    likestring=likestring.replace(" Likes","");

                                    String showlikevalue=likestring;

                                    try {
                                        int likecnt = Integer.parseInt(likestring) + 1;
                                        showlikevalue = String.valueOf(likecnt) + " Likes";
                                    }

                                    catch (Exception e)
                                    {

                                    }


                                    String currentlike=rowItems.get(position).getCurrentlike();
                                    String[] newsplit=currentlike.split(",");



                                    PostClassWithAdvertisment itm = rowItems.get(position);
                                    rowItems.set(position, itm).setLikecount(showlikevalue);
                                    // The liked flag is set to "1" and the saved flag is kept.
                                    // currentlike must have a second comma part, because
                                    // newsplit[1] is read.
                                    rowItems.set(position, itm).setCurrentlike("1"+","+newsplit[1].toString());

                                    adapter1.notifyDataSetChanged();
                                    btnlike.setBackgroundResource(R.drawable.fav);
                                    btnlike.setTag(R.drawable.fav);
                                    // Sends "userid~postid~1" to record the like; the row already
                                    // shows the new count.
                                    AsyncCalllikes task = new AsyncCalllikes(userid + "~" + rowItems.get(position).getPostid().toString() + "~1");
                                    task.execute();

                                }
                                else
                                {
                                    // Unlike lowers the count by one: "13 Likes" becomes "12
                                    // Likes". "0 Likes" stays "0 Likes", so the count never goes
                                    // below zero.
                                    String likestring = rowItems.get(position).getLikecount().toString();

                                    likestring=likestring.replace(" Likes","");

                                    String likename=rowItems.get(position).getLikecount().toString();

                                    String showlikevalue=likestring;

                                    try {
                                        int likecnt = Integer.parseInt(likestring);
                                        if (!likestring.equals("0")) {
                                            likecnt = Integer.parseInt(likestring) - 1;
                                        }
                                        showlikevalue = String.valueOf(likecnt) + " Likes";
                                    }

                                    catch (Exception e)
                                    {

                                    }

                                    String currentlike=rowItems.get(position).getCurrentlike();
                                    String[] newsplit=currentlike.split(",");


                                    PostClassWithAdvertisment itm = rowItems.get(position);
                                    rowItems.set(position, itm).setLikecount(showlikevalue);
                                    // The liked flag is cleared to "0" and the saved flag is kept.
                                    rowItems.set(position, itm).setCurrentlike("0"+","+newsplit[1].toString());
                                    adapter1.notifyDataSetChanged();
                                    btnlike.setBackgroundResource(R.drawable.fav1);
                                    btnlike.setTag(R.drawable.fav1);
                                    AsyncCalllikes task = new AsyncCalllikes(userid + "~" + rowItems.get(position).getPostid().toString() + "~0");

                                    task.execute();

                                }



                            } else if (psid == R.id.btncomment) {

                                Intent myIntents = new Intent(buddypost.this, comment.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.btnshare) {
                                // The share menu opens anchored to the tapped view.
                                PopupMenu popup = new PopupMenu(buddypost.this, view);
                                popup.getMenuInflater().inflate(R.menu.sharemenu, popup.getMenu());

                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    public boolean onMenuItemClick(MenuItem item) {

                                        // The menu item is matched by its title. "Share with
                                        // followers" sends scope "~0" and any other item sends
                                        // "~1" (public). Both ask for confirmation first.
                                        if (item.getTitle().toString().equals("Share with followers")) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(buddypost.this,R.style.MyDialogTheme);
                                            builder.setTitle("Warning");
                                            builder.setMessage("Do you want Share current post with followers?");
                                            builder.setPositiveButton("Yes", new Dialog.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    AsyncCallshare task = new AsyncCallshare(userid + "~" + rowItems.get(position).getPostid().toString() + "~0");
                                                    task.execute();

                                                }
                                            });

                                            // "No" only closes the dialog; nothing is sent.
                                            builder.setNegativeButton("No", new Dialog.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            });
                                            AlertDialog dialog = builder.create();
                                            dialog.show();
                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(buddypost.this, R.style.MyDialogTheme);
                                            builder.setTitle("Warning");
                                            builder.setMessage("Do you want Share current post with Public?");
                                            builder.setPositiveButton("Yes", new Dialog.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    AsyncCallshare task = new AsyncCallshare(userid + "~" + rowItems.get(position).getPostid().toString() + "~1");
                                                    task.execute();

                                                }
                                            });

                                            builder.setNegativeButton("No", new Dialog.OnClickListener() {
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
                            } else if (psid == R.id.txtvisitcount) {

                                Intent myIntents = new Intent(buddypost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.txtlikecount) {
                                // The like count opens the list of users who liked the post; the
                                // comment count opens the comment screen, as the comment button
                                // does.
                                Intent myIntents = new Intent(buddypost.this, postlikelist.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            } else if (psid == R.id.txtcommentcount) {
                                Intent myIntents = new Intent(buddypost.this, comment.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.txtdesce) {
                                Intent myIntents = new Intent(buddypost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            } else if (psid == R.id.txttitle) {
                                Intent myIntents = new Intent(buddypost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            } else if (rowItems.get(position).getPostcatid().equals("2")) {
                                Intent myIntents = new Intent(buddypost.this, Scrollingaddshow.class);
                                myIntents.putExtra("advid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            } else {
                                Intent myIntents = new Intent(buddypost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            }
                        }
                    });

                } else {

                    // Non-success reply. If rows are already shown, this is treated as the end of
                    // data: the footer and the label are removed and checks stays true, so
                    // scrolling stops loading. If there are no rows, or no adapter yet, the
                    // no-data label is shown.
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

                }

            } catch (Exception d) {
                // Any exception while parsing or binding shows the no-data label and a toast of
                // its message with "Asyncgetimage" appended. checks is not cleared here, so scroll
                // loading stays blocked until a later page succeeds.
                txtnodata.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), d.getMessage().toString()+"Asyncgetimage", Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Sends "userid~postid~flag" with the action "postlike" after the row has already changed. On
     * failure only a dialog is shown, and the row keeps its changed like state.
     */
    private class AsyncCalllikes extends AsyncTask<String, Void, Void> {
        String likes = "";
        String getdata = "";

        public AsyncCalllikes(String liks) {
            likes = liks;
        }

        @Override
        protected void onPreExecute() {

        }



        @Override
        protected Void doInBackground(String... params) {

            if (check.isNetworkAvailable(buddypost.this)) {

                getdata = WebService.register(likes, "postlike", "");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Without network, getdata stays "", so the error dialog is shown.
            if (getdata.contains("success")) {
                try {

                    AudioManager audio = (AudioManager) getApplicationContext().getSystemService(getApplicationContext().AUDIO_SERVICE);

                    // On success the stream volume is raised one step with a sound, then the raw
                    // "register" sound is handed to check.releaseWhenDone and started.
                    audio.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                    int resID=getResources().getIdentifier("register","raw", getPackageName());
                    MediaPlayer mediaPlayer = MediaPlayer.create(buddypost.this, resID);
                    check.releaseWhenDone(mediaPlayer);
                    mediaPlayer.start();
                }

                catch (Exception e)
                {

                    Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(buddypost.this,R.style.MyDialogTheme).create();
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
     * Sends "userid~postid~flag" with the action "savepost" after the icon and row have already
     * changed.
     */
    private class AsyncCallsaves extends AsyncTask<String, Void, Void> {
        String likes = "";
        String getdata = "";

        public AsyncCallsaves(String liks) {
            likes = liks;
        }

        @Override
        protected void onPreExecute() {

        }



        @Override
        protected Void doInBackground(String... params) {

            if (check.isNetworkAvailable(buddypost.this)) {

                getdata = WebService.register(likes, "savepost", "");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getdata.contains("success")) {
                // The toast text comes from the shared field saves, not from this task's request,
                // so it follows the most recent save tap.
                if(saves.equals("1")){
                    Toast.makeText(getApplicationContext(),"Post saved",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Post unsaved",Toast.LENGTH_SHORT).show();
                }

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(buddypost.this,R.style.MyDialogTheme).create();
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
     * Sends "userid~postid~scope" with the action "sharepost"; scope is "0" for followers and "1"
     * for public, chosen in the share menu.
     */
    private class AsyncCallshare extends AsyncTask<String, Void, Void> {
        String likes = "";
        String getdata = "";

        public AsyncCallshare(String liks) {
            likes = liks;
        }

        @Override
        protected void onPreExecute() {

        }



        @Override
        protected Void doInBackground(String... params) {

            if (check.isNetworkAvailable(buddypost.this)) {

                getdata = WebService.register(likes, "sharepost", "");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Without network, getdata stays "", which shows the error dialog instead of the
            // success toast.
            if (getdata.contains("success")) {

                Toast.makeText(getApplicationContext(),"Post Shared Successfully",Toast.LENGTH_SHORT).show();


            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(buddypost.this,R.style.MyDialogTheme).create();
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
     * Defers to the default back handling; the toolbar arrow also comes here.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }


}
