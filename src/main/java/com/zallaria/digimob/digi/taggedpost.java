/*
 * Shows a paged, pull-to-refresh list of posts for the buddyid passed in the Intent, fetched from
 * a web service as '~'-separated text. onCreate sets up the toolbar, list, loading footer and
 * listeners, then starts Asyncgetimage with offset 0. Each reply is parsed into 16-field records
 * that are appended to rowItems, the adapter is rebuilt, and the next offset is stored in
 * countlist. Scrolling to the bottom asks for the next page while the checks flag blocks
 * overlapping requests, and a reply without "success" while rows are shown ends paging. Taps on a
 * row's views open other screens or start the like, save and share tasks, which report the
 * server's reply with a toast or an error dialog.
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
import java.util.List;

public class taggedpost extends AppCompatActivity {

    /**
     * Logged-in user id, read from the "login" preferences in onCreate; it is the last field of
     * every feed payload and the first field of the like, save and share payloads.
     */
    String userid = "";
    ListView listView;
    /**
     * Replaced by a new adapter after every successful page, so it is null until the first page
     * arrives.
     */
    PostWithAdvAdapter adapter1;
    PostClassWithAdvertisment item;
    TextView txtnodata, txtload;
    ProgressDialog progress;
    View footer;
    /**
     * Holds every row loaded so far across all pages; each new adapter is built on this list, and
     * the click handler indexes it by list position.
     */
    List<PostClassWithAdvertisment> rowItems;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Becomes true after the first feed request finishes; from then on each feed request pauses
     * 100 ms after the reply before returning.
     */
    boolean flasglast = false;
    /**
     * Blocks overlapping page loads: set true when a bottom-of-list load starts or when paging
     * ends, and set false again only after a page is parsed successfully.
     */
    boolean checks = false;
    /**
     * Offset sent as the first payload field of the next page request; it starts at "0" and is
     * recomputed after each page, and the value "1" stops further paging.
     */
    String countlist = "0";
    String finalstrings = "";
    String saves = "";
    /**
     * Id from the launching Intent's "buddyid" extra; it is the middle field of each feed payload.
     */
    String buddyid = "";
    /**
     * Builds the screen, attaches the footer and listeners in order, and starts the first page
     * request before the refresh listener is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taggedpost);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        // The title is built from two spans so "Tagged " and "Post" get different colours;
        // TextUtils.concat keeps both spans in the joined text.
        SpannableString s1 = new SpannableString("Tagged ");
        SpannableString s2 = new SpannableString("Post");


        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(s1, s2));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // If the extra is missing this is null, and string concatenation then puts the text "null"
        // into the payload.
        buddyid = getIntent().getStringExtra("buddyid");


        progress = new ProgressDialog(taggedpost.this, R.style.MyAlertDialogStyle);
        // The dialog cannot be dismissed by the user; only onPostExecute dismisses it.
        progress.setCancelable(false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        txtnodata = (TextView) findViewById(R.id.txtnodata);
        txtload = (TextView) findViewById(R.id.txtload);
        // Defaults to null when no "userid" is stored, which then appears as "null" in every
        // payload built from it.
        userid = getSharedPreferences("login", 0).getString("userid", null);

        listView = (ListView) findViewById(R.id.lv1);
        rowItems = new ArrayList<PostClassWithAdvertisment>();


        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footer = inflater.inflate(R.layout.loadmore, null, false);
        // The footer is added before any adapter is set, so the list wraps each adapter it is
        // given later and listView.getAdapter() counts the footer row; the offset calculation in
        // onPostExecute depends on that.
        listView.addFooterView(footer);


        // Loads the next page when the last item, which is the footer while it is attached,
        // becomes visible.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // True when the visible range reaches the final item; an empty list (total 0) is
                // ignored.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    if (firstVisibleItem < totalItemCount) {
                        // checks is set before the request starts, so the many onScroll calls that
                        // come during one scroll start only one request.
                        if (!checks) {
                            checks = true;

                            txtload.setVisibility(View.VISIBLE);
                            // With countlist "18", for example, the payload is "18~" followed by
                            // buddyid, "~" and userid.
                            finalstrings = countlist + "~" + buddyid + "~" + userid;

                            // A countlist of "1" is taken as the end of the data: no request is
                            // made, the footer goes away and checks stays true so the listener
                            // does nothing from then on.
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
        });
        Asyncgetimage tsks = new Asyncgetimage("0~" + buddyid + "~" + userid);
        tsks.execute();

        // Pull-to-refresh empties the list and requests offset 0 again.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Before the first successful page adapter1 is null, so the NullPointerException
                // is caught and ignored.
                try {
                    adapter1.clear();
                    adapter1.notifyDataSetChanged();
                } catch (Exception g) {

                }
                Asyncgetimage tsks = new Asyncgetimage("0~" + buddyid + "~" + userid);
                tsks.execute();
                // The spinner is stopped at once rather than when the reply arrives.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Removes every attached footer view, for example once no more pages remain.
     */
    protected void removeFooterView() {
        // Posting to the list runs the removal later on the UI thread, after the current scroll or
        // task callback has returned, rather than while that callback is running.
        listView.post(new Runnable() {
            @Override
            public void run() {
                // Loops until no footer is left, so extra calls do nothing once it is gone.
                while (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footer);

                }
            }
        });
    }

    /**
     * Uses the default back handling; the toolbar's navigation icon calls this too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Sends a share request built by the share popup, with payload userid~postid~0 for followers
     * or ~1 for public, and reports the outcome.
     */
    private class AsyncCallshare extends AsyncTask<String, Void, Void> {
        String likes = "";
        /**
         * Stays "" when the network check fails, so onPostExecute then shows the error dialog.
         */
        String getdata = "";

        public AsyncCallshare(String liks) {
            this.likes = liks;
        }

        @Override
        protected Void doInBackground(String... params) {
            // The request is made only when check.isNetworkAvailable returns true for this
            // activity.
            if (check.isNetworkAvailable(taggedpost.this)) {
                getdata = WebService.register(likes, "sharepost", "");

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Any reply that contains "success" anywhere counts as success.
            if (getdata.contains("success")) {
                Toast.makeText(getApplicationContext(), "Post Shared Successfully", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(taggedpost.this, R.style.MyDialogTheme).create();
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
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

    }


    /**
     * Sends a save or unsave request with payload userid~postid~flag, where the flag is 1 to save
     * and 0 to unsave, and confirms the result with a toast.
     */
    private class AsyncCallsaves extends AsyncTask<String, Void, Void> {
        String likes = "";
        String getdata = "";

        public AsyncCallsaves(String liks) {
            this.likes = liks;
        }

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(taggedpost.this)) {
                getdata = WebService.register(likes, "savepost", "");

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (getdata.contains("success")) {
                // The message is chosen from this task's own payload, not from the shared saves
                // field, so it matches the request that was sent even if another tap has changed
                // saves since.
                if (likes.endsWith("~1")) {
                    Toast.makeText(getApplicationContext(), "Post saved", Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(getApplicationContext(), "Post unsaved", Toast.LENGTH_SHORT).show();
                }
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(taggedpost.this, R.style.MyDialogTheme).create();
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
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

    }


    /**
     * Sends a like or unlike request with payload userid~postid~1 or ~0 and plays a sound when the
     * server replies with success.
     */
    private class AsyncCalllikes extends AsyncTask<String, Void, Void> {
        String likes = "";
        String getdata = "";

        public AsyncCalllikes(String liks) {
            this.likes = liks;
        }

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(taggedpost.this)) {
                getdata = WebService.register(likes, "postlike", "");

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (getdata.contains("success")) {

                try {
                    // Raises the volume one step and plays the raw resource named "register",
                    // which is looked up by name at run time; if lookup or playback fails, the
                    // exception's message is shown in a toast.
                    AudioManager amanager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    amanager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                    int resID = getResources().getIdentifier("register", "raw", getPackageName());
                    MediaPlayer mediaPlayer = MediaPlayer.create(taggedpost.this, resID);
                    // The player is passed to check.releaseWhenDone before start() is called.
                    check.releaseWhenDone(mediaPlayer);
                    mediaPlayer.start();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(taggedpost.this, R.style.MyDialogTheme).create();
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
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

    }


    /**
     * Fetches one page of the feed for the payload offset~buddyid~userid, parses it into rows,
     * appends them to rowItems and rebuilds the adapter; it also installs the row click handler.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {
        String mainserverdata = "";
        /**
         * Replaced by the result of split in onPostExecute, so this initial size is not a limit on
         * the reply.
         */
        String allservicedata[] = new String[5000];
        /**
         * Each array stores one field per record of this reply, indexed by record number, so one
         * reply fits at most 15000 records.
         */
        String postcatid[] = new String[15000];


        String posttype[] = new String[15000];
        String postid[] = new String[15000];
        String posttitle[] = new String[15000];
        String description[] = new String[15000];
        String contenturl[] = new String[15000];
        String profileurl[] = new String[15000];
        String fullname[] = new String[15000];
        String username[] = new String[15000];
        String currentlike[] = new String[15000];
        String likecount[] = new String[15000];
        String commentcount[] = new String[15000];
        String viewcount[] = new String[15000];
        String datetime[] = new String[15000];
        String useridfollow[] = new String[15000];
        String newposttitle[] = new String[15000];


        /**
         * Payload passed to the constructor, in the form offset~buddyid~userid.
         */
        String listcount = "";


        public Asyncgetimage(String countsmain) {
            this.listcount = countsmain;
        }

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(taggedpost.this)) {
                // The raw reply is kept for onPostExecute; while offline it stays "", which sends
                // onPostExecute to the no-data branch.
                mainserverdata = WebService.register(listcount, "taggedpostfeed", "");
                if (flasglast) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {

                    }
                }
                // Set on the worker thread after the first request, so only later requests pause.
                flasglast = true;

            } else {

                // doInBackground runs on a worker thread, so the toast is posted to the UI thread.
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

            // Dismisses the blocking dialog if it is showing, before any parsing.
            if (progress.isShowing()) {
                progress.dismiss();
            }


            try {

                if (mainserverdata.contains("success")) {
                    txtnodata.setVisibility(View.GONE);


                    // Removing the "success~" marker leaves only the record fields for the split.
                    mainserverdata = mainserverdata.replace("success~", "");

                    allservicedata = mainserverdata.split("~", -1);

                    // each post is sent as 16 consecutive '~'-separated fields
                    int rowItem = allservicedata.length / 16;


                    // The first visible position and its pixel offset are saved before setAdapter,
                    // which resets the list to the top, and are restored afterwards so the user's
                    // place is kept.
                    int index = listView.getFirstVisiblePosition();

                    View v = listView.getChildAt(0);
                    // With no child views yet, the offset is 0.
                    int top = (v == null) ? 0 : v.getTop() - listView.getPaddingTop();

                    int cnt = 0;
                    int advcounr = 0;

                    // Each post arrives as 16 consecutive fields, so the field count must be a
                    // multiple of 16. Trailing fields that do not make a whole record are skipped.
                    // The split keeps trailing empty strings, so an empty last field still counts.
                    for (int j = 0; j + 15 < allservicedata.length; j = j + 16) {
                        // Field 0 is the category; "2" marks advertisement rows, which the click
                        // handler sends to the ad screen and the offset calculation leaves out.
                        postcatid[cnt] = allservicedata[j].toString();

                        if (allservicedata[j].toString().equals("2")) {
                            advcounr++;
                        }


                        posttype[cnt] = allservicedata[j + 1].toString();
                        postid[cnt] = allservicedata[j + 2].toString();
                        posttitle[cnt] = allservicedata[j + 3].toString();
                        description[cnt] = allservicedata[j + 4].toString();
                        contenturl[cnt] = allservicedata[j + 5].toString();
                        profileurl[cnt] = allservicedata[j + 6].toString();
                        fullname[cnt] = allservicedata[j + 7].toString();
                        username[cnt] = allservicedata[j + 8].toString();
                        currentlike[cnt] = allservicedata[j + 9].toString();
                        likecount[cnt] = allservicedata[j + 10].toString();
                        commentcount[cnt] = allservicedata[j + 11].toString();
                        viewcount[cnt] = allservicedata[j + 12].toString();
                        datetime[cnt] = allservicedata[j + 13].toString();
                        useridfollow[cnt] = allservicedata[j + 14].toString();
                        newposttitle[cnt] = allservicedata[j + 15].toString();
                        cnt++;

                    }


                    // For example a reply of 48 fields gives rowItem 3 and the parsing loop fills
                    // indexes 0 to 2, so three rows are appended; a trailing part record adds no
                    // row.
                    for (int i = 0; i < rowItem; i++) {

                        // The final argument "taggedpost" is passed to every row built by this
                        // screen.
                        item = new PostClassWithAdvertisment(postcatid[i], posttype[i], postid[i], posttitle[i], description[i], contenturl[i],
                                profileurl[i], fullname[i], username[i], currentlike[i], likecount[i], commentcount[i], viewcount[i], datetime[i], useridfollow[i], newposttitle[i], "taggedpost");
                        rowItems.add(item);

                    }

                    // A new adapter over the whole rowItems list is created for every page, not
                    // only for the new rows.
                    adapter1 = new PostWithAdvAdapter(getApplicationContext(), R.layout.feedresults, rowItems);

                    listView.setAdapter(adapter1);

                    listView.setSelectionFromTop(index, top);
                    adapter1.notifyDataSetChanged();
                    // Re-enables bottom-of-list loading now that the page is shown.
                    checks = false;
                    advcounr = 1;
                    for (PostClassWithAdvertisment row : rowItems) {
                        if (row.getPostcatid().equals("2")) {
                            advcounr++;
                        }
                    }
                    // The next request's offset is the wrapped adapter's count minus the ads and
                    // minus 1 for the footer row, which getAdapter() counts while the footer is
                    // attached. For example, 20 rows plus the footer gives 21; with 2 ads loaded,
                    // 21 - (2 + 1) = 18. advcounr counts the category "2" rows in all loaded
                    // pages.
                    countlist = String.valueOf(listView.getAdapter().getCount() - advcounr);

                    // The handler is replaced after each page; it reads rowItems by position, so
                    // it always sees every row loaded so far.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            // The footer sits after the last row, so its position equals
                            // rowItems.size() and a tap on it is ignored here.
                            if (position >= rowItems.size()) {
                                return;
                            }

                            // The branch is chosen by the id of the View passed to the listener;
                            // ids that match no branch fall through to the last two, which pick
                            // the ad or post screen by category.
                            long psid = view.getId();

                            // This and the other text and description ids below open showpost with
                            // the row's post id.
                            if (psid == R.id.txtlocpost) {

                                Intent myIntents = new Intent(taggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            } else if (psid == R.id.advthirdupdatetext) {
                                Intent myIntents = new Intent(taggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            } else if (psid == R.id.advabout) {
                                Intent myIntents = new Intent(taggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            } else if (psid == R.id.secondupdatetext) {
                                Intent myIntents = new Intent(taggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            } else if (psid == R.id.txttagged) {

                                // Opens posttaggedlist with the row's post id.
                                Intent myIntents = new Intent(taggedpost.this, posttaggedlist.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.slider) {
                                // Only the first comma-separated part of posttype decides the
                                // screen: "4" opens shovideo, "3" opens gifplay and "1" opens
                                // imageshow; other values do nothing.
                                String[] locate = rowItems.get(position).getPosttype().toString().split(",");
                                if (locate[0].toString().equals("4")) {

                                    // For type "4" the content url holds comma-separated parts and
                                    // the second part is passed, so "x,y" sends "y".
                                    String vidurl[] = rowItems.get(position).getContenturl().toString().split(",");

                                    Intent myIntents = new Intent(taggedpost.this, shovideo.class);
                                    myIntents.putExtra("videourl", vidurl[1].toString());

                                    startActivity(myIntents);
                                } else if (locate[0].toString().equals("3")) {
                                    Intent myIntents = new Intent(taggedpost.this, gifplay.class);
                                    myIntents.putExtra("videourl", rowItems.get(position).getContenturl().toString());
                                    startActivity(myIntents);
                                } else if (locate[0].toString().equals("1")) {


                                    Intent myIntents = new Intent(taggedpost.this, imageshow.class);
                                    // The row's username goes in the "water" extra and the full
                                    // content url in "photurl".
                                    myIntents.putExtra("water", rowItems.get(position).getUsername().toString());
                                    myIntents.putExtra("photurl", rowItems.get(position).getContenturl().toString());
                                    startActivity(myIntents);

                                }

                            } else if (psid == R.id.imgvideo) {
                                // For this id type "4" opens shovideo as on the slider, and type
                                // "3" opens gifplay only when the content url ends in ".mp4"; type
                                // "1" does nothing.
                                String[] locate = rowItems.get(position).getPosttype().toString().split(",");
                                if (locate[0].toString().equals("4")) {

                                    String vidurl[] = rowItems.get(position).getContenturl().toString().split(",");
                                    Intent myIntents = new Intent(taggedpost.this, shovideo.class);
                                    myIntents.putExtra("videourl", vidurl[1].toString());

                                    startActivity(myIntents);
                                } else if (locate[0].toString().equals("3")) {
                                    // The extension is taken from the last "." to the end,
                                    // including the dot, so "a,b.mp4" gives ".mp4".
                                    String ext = rowItems.get(position).getContenturl().toString().toString().substring(rowItems.get(position).getContenturl().toString().toString().lastIndexOf("."));

                                    if (ext.equals(".mp4")) {

                                        // As for type "4", the second comma-separated part of the
                                        // content url is passed to gifplay.
                                        String vidurl[] = rowItems.get(position).getContenturl().toString().split(",");
                                        Intent myIntents = new Intent(taggedpost.this, gifplay.class);
                                        myIntents.putExtra("videourl", vidurl[1].toString());
                                        startActivity(myIntents);
                                    }


                                }
                            } else if (psid == R.id.blogtop2) {
                                Intent myIntents = new Intent(taggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);


                            } else if (psid == R.id.profilename) {
                                // The name, picture and user-id views all act alike: the user's
                                // own posts open myprofile with no extras, and other users open
                                // buddyprofile with the id in "userid1".
                                if (rowItems.get(position).getUserid().equals(userid)) {
                                    Intent myIntents = new Intent(taggedpost.this, myprofile.class);
                                    startActivity(myIntents);
                                } else {
                                    Intent myIntents = new Intent(taggedpost.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                            } else if (psid == R.id.imgprofile) {

                                if (rowItems.get(position).getUserid().equals(userid)) {
                                    Intent myIntents = new Intent(taggedpost.this, myprofile.class);
                                    startActivity(myIntents);
                                } else {
                                    Intent myIntents = new Intent(taggedpost.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                            } else if (psid == R.id.profileuserid) {
                                if (rowItems.get(position).getUserid().equals(userid)) {
                                    Intent myIntents = new Intent(taggedpost.this, myprofile.class);
                                    startActivity(myIntents);
                                } else {
                                    Intent myIntents = new Intent(taggedpost.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }
                            } else if (psid == R.id.thirdupdatetext) {
                                Intent myIntents = new Intent(taggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);


                            } else if (psid == R.id.savepost) {

                                // The icon's tag holds the drawable id last set on it, so it tells
                                // the current save state; grey leads to a save request and any
                                // other tag to an unsave.
                                ImageView savepost = (ImageView) view.findViewById(R.id.savepost);


                                if ((int) savepost.getTag() == R.drawable.savepostgrey) {
                                    // saves is shared with the whole activity; AsyncCallsaves
                                    // reads the flag from its own payload when its reply arrives.
                                    saves = "1";
                                    String currentlike = rowItems.get(position).getCurrentlike();

                                    // currentlike holds "likeflag,saveflag"; the like flag is
                                    // kept before the new save flag.
                                    String[] newsplit = currentlike.split(",");
                                    PostClassWithAdvertisment itm = rowItems.get(position);
                                    // set() returns the element it replaced, which is itm itself,
                                    // so setCurrentlike updates the stored row in place; for
                                    // example "1,0" becomes "1,1".
                                    rowItems.set(position, itm).setCurrentlike(newsplit[0].toString() + "," + saves);
                                    // The list is redrawn with the new flag at once, before the
                                    // server replies.
                                    adapter1.notifyDataSetChanged();

                                    // The icon and its tag are switched first, so the next tap on
                                    // this icon takes the other branch.
                                    savepost.setBackgroundResource(R.drawable.savepostorange);
                                    savepost.setTag(R.drawable.savepostorange);
                                    // Payload userid~postid~1.
                                    AsyncCallsaves task = new AsyncCallsaves(userid + "~" + rowItems.get(position).getPostid().toString() + "~" + saves);
                                    task.execute();
                                    // A confirmation sound is played only when saving; failures
                                    // show the exception message.
                                    try {
                                        AudioManager amanager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

                                        int resID = getResources().getIdentifier("register", "raw", getPackageName());
                                        MediaPlayer mediaPlayer = MediaPlayer.create(taggedpost.this, resID);
                                        check.releaseWhenDone(mediaPlayer);
                                        mediaPlayer.start();
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    // Unsave: the same steps as above with flag "0", the grey icon
                                    // and no sound.
                                    saves = "0";

                                    String currentlike = rowItems.get(position).getCurrentlike();

                                    String[] newsplit = currentlike.split(",");
                                    PostClassWithAdvertisment itm = rowItems.get(position);
                                    rowItems.set(position, itm).setCurrentlike(newsplit[0].toString() + "," + saves);
                                    adapter1.notifyDataSetChanged();
                                    savepost.setBackgroundResource(R.drawable.savepostgrey);
                                    savepost.setTag(R.drawable.savepostgrey);
                                    AsyncCallsaves task = new AsyncCallsaves(userid + "~" + rowItems.get(position).getPostid().toString() + "~" + saves);
                                    task.execute();

                                }
                            } else if (psid == R.id.txtreport) {
                                // Opens Report with the row's post id.
                                Intent myIntents = new Intent(taggedpost.this, Report.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.thirduptext) {

                                Intent myIntents = new Intent(taggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);


                            } else if (psid == R.id.btnlike) {
                                // The like icon's tag tells its state: fav1 switches to fav and
                                // sends a like (~1), and any other tag switches back to fav1 and
                                // sends an unlike (~0). The icon changes before the reply arrives.
                                ImageView btnlike = (ImageView) view.findViewById(R.id.btnlike);

                                if ((int) btnlike.getTag() == R.drawable.fav1) {
                                    btnlike.setBackgroundResource(R.drawable.fav);
                                    btnlike.setTag(R.drawable.fav);
                                    AsyncCalllikes task = new AsyncCalllikes(userid + "~" + rowItems.get(position).getPostid().toString() + "~1");
                                    task.execute();
                                } else {
                                    btnlike.setBackgroundResource(R.drawable.fav1);
                                    btnlike.setTag(R.drawable.fav1);
                                    AsyncCalllikes task = new AsyncCalllikes(userid + "~" + rowItems.get(position).getPostid().toString() + "~0");
                                    task.execute();
                                }

                            } else if (psid == R.id.btncomment) {
                                // Opens the comment screen with the row's post id.
                                Intent myIntents = new Intent(taggedpost.this, comment.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.btnshare) {

                                // The share menu is anchored to the tapped view, and each choice
                                // needs a Yes in a confirmation dialog before AsyncCallshare runs.
                                PopupMenu popup = new PopupMenu(taggedpost.this, view);
                                popup.getMenuInflater().inflate(R.menu.sharemenu, popup.getMenu());

                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        // The choice is told apart by its title text; any item
                                        // other than "Share with followers" is treated as a public
                                        // share.
                                        if (item.getTitle().toString().equals("Share with followers")) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(taggedpost.this, R.style.MyDialogTheme);
                                            builder.setTitle("Warning");
                                            builder.setMessage("Do you want Share current post with followers?");
                                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // Share with followers sends flag 0.
                                                    AsyncCallshare task = new AsyncCallshare(userid + "~" + rowItems.get(position).getPostid().toString() + "~0");
                                                    task.execute();
                                                }
                                            });
                                            // No only closes the dialog; no request is made.
                                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                }
                                            });
                                            AlertDialog dialog = builder.create();
                                            dialog.show();
                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(taggedpost.this, R.style.MyDialogTheme);
                                            builder.setTitle("Warning");
                                            builder.setMessage("Do you want Share current post with Public?");
                                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // Public share sends flag 1.
                                                    AsyncCallshare task = new AsyncCallshare(userid + "~" + rowItems.get(position).getPostid().toString() + "~1");
                                                    task.execute();
                                                }
                                            });
                                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                                            AlertDialog dialog = builder.create();
                                            dialog.show();
                                        }
                                        return true;
                                    }
                                });

                                popup.show();
                            } else if (psid == R.id.blogdescriptionposts) {
                                Intent myIntents = new Intent(taggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);


                            } else if (psid == R.id.txtlikecount) {
                                // Opens postlikelist with the row's post id.
                                Intent myIntents = new Intent(taggedpost.this, postlikelist.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.txtcommentcount) {
                                // The comment count opens the same comment screen as the comment
                                // button.
                                Intent myIntents = new Intent(taggedpost.this, comment.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.txttitles) {
                                Intent myIntents = new Intent(taggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);


                            } else if (psid == R.id.advtext) {
                                Intent myIntents = new Intent(taggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if ((rowItems.get(position).getPostcatid().equals("2"))) {
                                Intent myIntents = new Intent(taggedpost.this, Scrollingaddshow.class);
                                myIntents.putExtra("advid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else {
                                Intent myIntents = new Intent(taggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                        }
                    });


                } else {


                    // A reply without "success" while rows are shown means no more pages: the
                    // footer and loading text go away and checks stays true, so scrolling starts
                    // no more requests.
                    if (adapter1 != null) {
                        if (adapter1.getCount() > 0) {


                            removeFooterView();
                            txtload.setVisibility(View.INVISIBLE);
                            checks = true;
                        } else {
                            // With no rows, the no-data text is shown and the footer is removed.
                            txtnodata.setVisibility(View.VISIBLE);
                            removeFooterView();
                        }
                    } else {
                        txtnodata.setVisibility(View.VISIBLE);
                        removeFooterView();
                    }
                }

            } catch (final Exception d) {
                // Any exception during parsing or list setup shows the no-data text and a toast
                // with the message followed by "Asyncgetimage".
                txtnodata.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), d.getMessage().toString() + "Asyncgetimage", Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        protected void onPreExecute() {


        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

    }

}
