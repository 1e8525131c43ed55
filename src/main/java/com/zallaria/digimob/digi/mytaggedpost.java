/*
 * Shows a paged feed that the server's "taggedpostfeed" action returns for the logged-in user, and
 * lets the user act on each post. onCreate reads the user id, attaches a load-more footer and
 * starts the first Asyncgetimage fetch at offset 0. The scroll listener asks for the next page
 * when the list end is reached, and swipe-to-refresh starts again at offset 0. Each fetch parses
 * the tilde-delimited reply into rows, appends them to rowItems, rebuilds the adapter and
 * reinstalls a click listener that dispatches on the clicked view's id. The listener opens other
 * screens or runs the like, save and share tasks, which send "userid~postid~flag" strings to the
 * server. The fields checks, countlist and saves are shared between the scroll listener, the fetch
 * task and the click handlers.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class mytaggedpost extends AppCompatActivity {
    /**
     * Holds the most recently built row; onPostExecute reassigns it once per parsed record before
     * adding it to rowItems.
     */
    PostClassWithAdvertisment item;
    /**
     * Every row loaded so far, in display order. Each page is appended to it, and the click
     * listener uses the list position as an index into it.
     */
    List<PostClassWithAdvertisment> rowItems;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * txtnodata is shown when no rows could be loaded; txtload is made visible while a next-page
     * request is pending and hidden when paging stops.
     */
    TextView txtnodata,txtload;
    /**
     * Built as non-cancelable; onPostExecute dismisses it only if it is showing.
     */
    ProgressDialog progress;

    /**
     * Read from the "login" preferences in onCreate. If that key is missing this is null, and the
     * string concatenations that build request payloads then contain the text "null".
     */
    String userid = "";
    ListView listView;
    /**
     * Stays null until the first successful page arrives. A new adapter over rowItems replaces it
     * after every page.
     */
    PostWithAdvAdapter adapter1;
    /**
     * The "loadmore" layout attached to the list as its only footer; removeFooterView takes it off
     * once paging ends or nothing loads.
     */
    View footer;
    /**
     * Starts false; after the first fetch's request it becomes true, so every later fetch waits
     * 100 ms after its request returns.
     */
    boolean flasglast = false;


    /**
     * Paging guard. It is set true when a next-page request starts, or when the end of the data is
     * reached. It is set back to false only after a successful page, so repeated onScroll
     * callbacks cannot start duplicate requests.
     */
    boolean checks = false;

    /**
     * Offset sent with the next page request, kept as a string. It starts at "0" and is set to the
     * number of loaded rows after each page. The value "1" makes onScroll stop paging.
     */
    String countlist = "0";
    /**
     * Payload for the next page, built in onScroll as "offset~userid~userid".
     */
    String finalstrings = "";
    /**
     * Save flag of the latest save or unsave tap: "1" for save, "0" for unsave. AsyncCallsaves
     * copies it when constructed.
     */
    String saves = "";
    String buddyid="";
    /**
     * Builds the screen: a two-colour toolbar title, a back arrow wired to onBackPressed, the user
     * id, and a footer attached before any adapter is set. It then starts the first fetch and
     * installs the scroll and refresh listeners. Because the footer is in place before setAdapter,
     * the list wraps every adapter set later, which is why countlist later subtracts one from the
     * adapter count.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytaggedpost);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // Each half gets a colour span over its full length. TextUtils.concat keeps the spans, so
        // "Tagged " and "Post" show in different colours in one TextView.
        SpannableString firsthalf = new SpannableString("Tagged ");
        SpannableString secondhalf = new SpannableString("Post");

        firsthalf.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                getApplicationContext(), R.color.textmain)), 0, firsthalf.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        secondhalf.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                getApplicationContext(), R.color.textcolor)), 0, secondhalf.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(TextUtils.concat(firsthalf, secondhalf));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });
        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        txtnodata = (TextView)findViewById(R.id.txtnodata);
        txtload = (TextView)findViewById(R.id.txtload);
        // Mode 0 is Context.MODE_PRIVATE; the user id defaults to null when absent.
        SharedPreferences sp = getSharedPreferences("login", 0);
        userid = sp.getString("userid", null);



        listView = (ListView) findViewById(R.id.lv1);
        rowItems = new ArrayList<PostClassWithAdvertisment>();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent so the view can be handed to addFooterView; the same instance is
        // later passed to removeFooterView.
        footer = inflater.inflate(R.layout.loadmore, null, false);
        listView.addFooterView(footer);

        // First page: offset "0", followed by the user id twice, joined with "~".
        Asyncgetimage tsks = new Asyncgetimage("0" + "~" + userid + "~" + userid);
        tsks.execute();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(final AbsListView view,
                                 final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {

                // load the next page once the end of the list is reached
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // The outer test fires when the last visible position is the last item. This
                    // count includes the footer: with 10 posts plus the footer, total is 11, and
                    // first 8 with 3 visible gives 11. The zero check skips an empty list.
                    if (totalItemCount != 0 && firstVisibleItem < totalItemCount) {
                        // Runs only while no request is pending; setting checks first stops later
                        // scroll callbacks from starting a second fetch before this one finishes.
                        if (checks == false) {
                            checks = true;
                            txtload.setVisibility(View.VISIBLE);
                            finalstrings = countlist + "~" + userid + "~" + userid;
                            // countlist is "1" when exactly one row is loaded (one post plus the
                            // footer gives an adapter count of 2, minus 1). That is taken as the
                            // end: the footer is removed, the loading text is hidden and checks
                            // stays true so no further request is made.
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

        // Refresh clears the shown rows, then fetches from offset 0 again; the fetch appends its
        // rows to rowItems and rebuilds the adapter.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                            // adapter1 is null before the first successful page, so clear() would
                            // throw; the exception is swallowed and the reload below still runs.
                            try {
                                adapter1.clear();
                                adapter1.notifyDataSetChanged();
                            } catch (Exception d) {

                            }


                            Asyncgetimage tsks = new Asyncgetimage("0" + "~" + userid + "~" + userid);
                            tsks.execute();

                            // The spinner is turned off right after the task starts, not when it
                            // finishes; no further feedback appears until onPostExecute runs.
                            mSwipeRefreshLayout.setRefreshing(false);
                    }

                }
        );

    }
    /**
     * Runs the removal through listView.post so it happens on the UI thread after the current
     * scroll or layout pass. The loop keeps removing the footer until the list reports no footers.
     * It is called when paging ends and when a fetch yields nothing.
     */
    protected void removeFooterView() {
        listView.post(new Runnable() {
            @Override public void run() {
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
     * Sends "userid~postid~flag" to the "postlike" action, with flag 1 for like and 0 for unlike.
     * The click handler has already updated the row before this runs. On a reply containing
     * "success" it plays the raw "register" sound, and otherwise it shows an error dialog.
     */
    private class AsyncCalllikes extends AsyncTask<String, Void, Void> {
        String likes = "";
        /**
         * Stays empty when there is no network, so onPostExecute then takes the error branch.
         */
        String getdata = "";

        public AsyncCalllikes(String liks) {
            likes = liks;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected Void doInBackground(String... params) {

            if (check.isNetworkAvailable(mytaggedpost.this)) {
                getdata = WebService.register(likes, "postlike", "");


            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (getdata.contains("success")) {
                try {
                    // Raises the volume by one step with the platform's feedback sound before
                    // playing the clip.
                    AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
                    audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                    // Looks up the raw resource by name at run time. Any exception in this block,
                    // for example from creating or starting the player, is reported as a toast
                    // instead of ending the callback.
                    int resID = getResources().getIdentifier("register", "raw", getPackageName());
                    MediaPlayer mediaPlayer = MediaPlayer.create(mytaggedpost.this, resID);
                    check.releaseWhenDone(mediaPlayer);
                    // Play the audio
                    mediaPlayer.start();
                } catch (Exception d) {
                    Toast.makeText(getApplicationContext(), d.getMessage(), Toast.LENGTH_SHORT).show();
                }

            } else {

                // Also reached when the device was offline, because getdata was never filled in.
                AlertDialog alertDialog = new AlertDialog.Builder(mytaggedpost.this, R.style.MyDialogTheme).create();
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

    }

    /**
     * Sends "userid~postid~flag" to the "savepost" action after the click handler has already
     * toggled the save icon and the row's save field. Only the toast wording depends on the flag.
     */
    private class AsyncCallsaves extends AsyncTask<String, Void, Void> {
        String likes = "";
        String getdata = "";
        String saved = saves;

        public AsyncCallsaves(String liks) {
            likes = liks;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected Void doInBackground(String... params) {

            if (check.isNetworkAvailable(mytaggedpost.this)) {
                // The request runs only when the network check passes; otherwise getdata stays
                // empty and the error dialog is shown.
                getdata = WebService.register(likes, "savepost", "");


            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // saved holds the value of saves when the task was created, so each toast follows
            // its own tap.
            if (getdata.contains("success")) {
                if (saved.equals("1")) {
                    Toast.makeText(getApplicationContext(), "Post saved", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Post unsaved", Toast.LENGTH_SHORT).show();
                }

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(mytaggedpost.this, R.style.MyDialogTheme).create();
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

    }
    /**
     * Sends "userid~postid~flag" to the "sharepost" action. The share popup uses flag 0 for the
     * followers choice and 1 for the other choice. It shows a toast on success and an error dialog
     * otherwise.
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
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected Void doInBackground(String... params) {

            if (check.isNetworkAvailable(mytaggedpost.this)) {
                getdata = WebService.register(likes, "sharepost", "");


            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (getdata.contains("success")) {
                Toast.makeText(getApplicationContext(), "Post Shared Successfully", Toast.LENGTH_SHORT).show();



            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(mytaggedpost.this, R.style.MyDialogTheme).create();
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

    }

    /**
     * Fetches one page from "taggedpostfeed" in the background, then on the UI thread parses it
     * into rows, appends them and rebuilds the list. A reply without "success", or any exception
     * while binding, leads to the end-of-data or no-data handling.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {

        /**
         * Replaced by the split result in onPostExecute, so this initial size only matters if
         * parsing never runs.
         */
        String[] alldata = new String[5000];

        /**
         * Per-field columns filled by index cnt, one slot per record, with room for 15000 records
         * per page. A larger reply would throw inside the parse loop and land in the outer catch.
         */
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
        String[] useridfollow = new String[15000];
        String[] newposttitle = new String[15000];
        /**
         * Request payload "offset~userid~userid" passed in by the caller.
         */
        String listcount = "";

        public Asyncgetimage(String countsmain) {
            listcount = countsmain;
        }

        String mainserverdata = "";

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected Void doInBackground(String... params) {

            // With no network, the toast is posted to the UI thread because this method runs on a
            // background thread. mainserverdata then stays empty, so onPostExecute takes the
            // no-data branch.
            if (check.isNetworkAvailable(mytaggedpost.this)) {
                    mainserverdata = WebService.register(listcount, "taggedpostfeed", "");

                if (flasglast) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
                flasglast = true;

            } else {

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

            if (progress.isShowing()) {

                progress.dismiss();
            }
            try {


                // Any reply containing "success" anywhere counts as a page of data.
                if (mainserverdata.contains("success")) {
                    txtnodata.setVisibility(View.GONE);

                    // Removes the status prefix so the fields start at index 0. The -1 limit keeps
                    // trailing empty fields, so a last record with empty fields still has all 16
                    // slots; for example, "a~b~" splits into three elements, not two.
                    mainserverdata = mainserverdata.replace("success~", "");
                    alldata = mainserverdata.split("~", -1);
                    // each post is sent as 16 consecutive fields
                    int rowItem = (alldata.length) / 16;

                    // Saves the first visible row and its pixel offset before the adapter is
                    // replaced; setSelectionFromTop restores them so the list does not jump back
                    // to the top.
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());
                    int cnt = 0;
                    int advcounr= 0;
                    // Reads only whole 16-field records. With 33 fields j takes the values 0 and
                    // 16 and stops at 32 because 47 is past the end, so cnt ends at 2, matching
                    // rowItem; the leftover field is ignored.
                    for (int j = 0; j + 15 < alldata.length; j = j + 16) {



                        postcatid[cnt] = alldata[j].toString();
                        if (alldata[j].toString().equals("2")) {
                            advcounr = advcounr + 1;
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
                        useridfollow[cnt] = alldata[j + 14].toString();
                        newposttitle[cnt] = alldata[j + 15].toString();
                        cnt++;
                    }

                    // Builds one row object per parsed record from the parallel columns. The final
                    // argument tags every row with this screen's name.
                    for (int i = 0; i < rowItem; i++) {

                        item = new PostClassWithAdvertisment(postcatid[i], posttype[i], postid[i], posttitle[i], description[i], contenturl[i], profileurl[i], fullname[i], username[i], currentlike[i], likecount[i], commentcount[i], viewcount[i], datetime[i], useridfollow[i], newposttitle[i], "mytaggedpost");


                        // Appended, so rows from earlier pages stay and this page follows them.
                        rowItems.add(item);

                    }

                    // A fresh adapter is built over the whole rowItems after every page, then the
                    // saved scroll position is restored on it.
                    adapter1 = new PostWithAdvAdapter(getApplicationContext(),
                            R.layout.feedresults, rowItems);

                    listView.setAdapter(adapter1);
                    listView.setSelectionFromTop(index, top);
                    adapter1.notifyDataSetChanged();
                    // Re-enables paging in onScroll now that this page is in.
                    checks =false;
                    // The list view wraps its adapter once a footer is attached, so this count
                    // includes the footer while it is still in place, and 1 is taken off it. For
                    // example, 10 posts plus the footer gives "10", the offset for the next request.
                    countlist = String.valueOf(listView.getAdapter().getCount() - 1);
                    // Reinstalled after every page. The branches compare the id of the view passed
                    // in, so a specific action runs only when that view carries one of these ids.
                    // Any other click falls to the last two branches, which open an ad or the post
                    // by the row's category.
                    listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                            Intent myIntents;
                            // The footer sits at position rowItems.size(), so clicks on it, or
                            // past it, are ignored.
                            if (position >= rowItems.size()) {
                                return;
                            }
                            long psid = view.getId();
                            if (psid == R.id.likebtn) {
                                myIntents = new Intent(mytaggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.desc) {
                                myIntents = new Intent(mytaggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.impid1) {
                                myIntents = new Intent(mytaggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.title1) {
                                myIntents = new Intent(mytaggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.txttagged) {
                                myIntents = new Intent(mytaggedpost.this, posttaggedlist.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.slider) {
                                // The first comma field of posttype picks the viewer. For "4",
                                // shovideo gets the second comma field of contenturl. For "3",
                                // gifplay gets the whole contenturl. For "1", imageshow gets
                                // contenturl plus the username as "water". Any other value opens
                                // nothing.
                                String locate[] = rowItems.get(position).getPosttype().toString().split(",");
                                if (locate[0].toString().equals("4")) {
                                    // contenturl must have at least two comma-separated parts
                                    // here, because index 1 is read.
                                    String vidurl[] = rowItems.get(position).getContenturl().toString().split(",");

                                    myIntents = new Intent(mytaggedpost.this, shovideo.class);
                                    myIntents.putExtra("videourl", vidurl[1].toString());
                                    startActivity(myIntents);
                                } else if (locate[0].toString().equals("3")) {
                                    myIntents = new Intent(mytaggedpost.this, gifplay.class);
                                    myIntents.putExtra("videourl", rowItems.get(position).getContenturl().toString());
                                    startActivity(myIntents);

                                } else if (locate[0].toString().equals("1")) {
                                    myIntents = new Intent(mytaggedpost.this, imageshow.class);
                                    myIntents.putExtra("water", rowItems.get(position).getUsername().toString());
                                    myIntents.putExtra("photurl", rowItems.get(position).getContenturl().toString());
                                    startActivity(myIntents);
                                }
                            } else if (psid == R.id.imgvideo) {
                                String extension = "";
                                String locate[] = rowItems.get(position).getPosttype().toString().split(",");
                                if (locate[0].toString().equals("4")) {
                                    String vidurl[] = rowItems.get(position).getContenturl().toString().split(",");

                                    myIntents = new Intent(mytaggedpost.this, shovideo.class);
                                    myIntents.putExtra("videourl", vidurl[1].toString());
                                    startActivity(myIntents);
                                }
                                else if (locate[0].toString().equals("3")) {
                                    // Takes everything from the last "." of contenturl, so
                                    // contenturl must contain a dot. Only ".mp4" opens gifplay,
                                    // and then with the second comma field of contenturl.
                                    extension = rowItems.get(position).getContenturl().toString().substring(rowItems.get(position).getContenturl().toString().toString().lastIndexOf("."));
                                    if (extension.equals(".mp4")) {
                                        String vidurl[] = rowItems.get(position).getContenturl().toString().split(",");

                                        myIntents = new Intent(mytaggedpost.this, gifplay.class);
                                        myIntents.putExtra("videourl", vidurl[1].toString());

                                        startActivity(myIntents);
                                    }
                                }
                            } else if (psid == R.id.dispost) {
                                myIntents = new Intent(mytaggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.imgprofile) {
                                // Opens the user's own profile when the row's user id matches the
                                // logged-in id, and otherwise opens buddyprofile with that id as
                                // "userid1". The same rule is used for the profile id and name
                                // views below.
                                if (rowItems.get(position).getUserid().equals(userid)) {
                                    myIntents = new Intent(mytaggedpost.this, myprofile.class);
                                    startActivity(myIntents);
                                } else {
                                    myIntents = new Intent(mytaggedpost.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }

                            } else if (psid == R.id.profileuserid) {
                                if (rowItems.get(position).getUserid().equals(userid)) {
                                    myIntents = new Intent(mytaggedpost.this, myprofile.class);
                                    startActivity(myIntents);
                                } else {
                                    myIntents = new Intent(mytaggedpost.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }

                            } else if (psid == R.id.profilename) {
                                if (rowItems.get(position).getUserid().equals(userid)) {
                                    myIntents = new Intent(mytaggedpost.this, myprofile.class);
                                    startActivity(myIntents);
                                } else {
                                    myIntents = new Intent(mytaggedpost.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }

                            } else if (psid == R.id.title) {
                                myIntents = new Intent(mytaggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.savepost) {
                                ImageView savepost = (ImageView) view.findViewById(R.id.savepost);
                                // The icon's tag holds the drawable id last set on it; the grey
                                // icon means not saved, so this branch saves.
                                if ((int) savepost.getTag() == R.drawable.savepostgrey) {
                                    saves = "1";
                                    // currentlike is "like,save". The like part is kept and the
                                    // save part is replaced, so "1,0" becomes "1,1". The row and
                                    // icon are updated before the server call returns.
                                    String currentlike = rowItems.get(position).getCurrentlike();
                                    String[] newsplit = currentlike.split(",");
                                    PostClassWithAdvertisment itm = rowItems.get(position);
                                    itm = rowItems.get(position);
                                    itm.setCurrentlike(newsplit[0].toString() + "," + saves);
                                    rowItems.set(position, itm);
                                    adapter1.notifyDataSetChanged();
                                    savepost.setBackgroundResource(R.drawable.savepostorange);
                                    savepost.setTag(R.drawable.savepostorange);
                                    // Payload "userid~postid~1"; the task copies saves now, so its
                                    // toast matches this tap.
                                    AsyncCallsaves task = new AsyncCallsaves(userid + "~" + rowItems.get(position).getPostid().toString() + "~" + saves);
                                    task.execute();
                                    try {
                                        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
                                        int resID = getResources().getIdentifier("register", "raw", getPackageName());
                                        MediaPlayer mediaPlayer = MediaPlayer.create(mytaggedpost.this, resID);
                                        check.releaseWhenDone(mediaPlayer);
                                        // Play the audio
                                        mediaPlayer.start();
                                    } catch (Exception d) {
                                        Toast.makeText(getApplicationContext(), d.getMessage(), Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    // Unsave path: mirrors the save path with flag "0" and the
                                    // grey icon, and plays no sound.
                                    saves = "0";
                                    String currentlike = rowItems.get(position).getCurrentlike();
                                    String[] newsplit = currentlike.split(",");

                                    PostClassWithAdvertisment itm = rowItems.get(position);

                                    itm.setCurrentlike(newsplit[0].toString() + "," + saves);
                                    rowItems.set(position, itm);
                                    adapter1.notifyDataSetChanged();

                                    savepost.setBackgroundResource(R.drawable.savepostgrey);
                                    savepost.setTag(R.drawable.savepostgrey);
                                    AsyncCallsaves task = new AsyncCallsaves(userid + "~" + rowItems.get(position).getPostid().toString() + "~" + saves);
                                    task.execute();
                                }

                            } else if (psid == R.id.txtreport) {
                                myIntents = new Intent(mytaggedpost.this, Report.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            } else if (psid == 2131821225L) {
                                myIntents = new Intent(mytaggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.btnlike) {
                                ImageView btnlike = (ImageView) view.findViewById(R.id.btnlike);
                                // fav1 is the not-liked icon, so this branch likes. The text "12
                                // Likes" is parsed to 12 and shown as "13 Likes"; if parsing fails
                                // the text is left as it was.
                                if ((int) btnlike.getTag() == R.drawable.fav1) {
                                    String likestring = rowItems.get(position).getLikecount().toString();
                                    String currentlikecount = rowItems.get(position).getLikecount().toString();

                                    int likecnt;
                                    String showlikevalue = "";
                                    try {

                                        likestring = likestring.replace(" Likes", "");
                                        likecnt = Integer.parseInt(likestring);
                                        likecnt = likecnt + 1;
                                        showlikevalue = String.valueOf(likecnt) + " Likes";
                                    } catch (Exception d) {
                                        showlikevalue = likestring;
                                    }
                                    String currentlike = rowItems.get(position).getCurrentlike();
                                    String[] newsplit = currentlike.split(",");
                                    PostClassWithAdvertisment itm = rowItems.get(position);
                                    itm = rowItems.get(position);

                                    itm.setLikecount(showlikevalue);
                                    rowItems.set(position, itm);

                                    // Sets the like part of "like,save" to 1 and keeps the save
                                    // part, so currentlike must already have two comma fields.
                                    itm.setCurrentlike("1" + "," + newsplit[1].toString());
                                    rowItems.set(position, itm);
                                    adapter1.notifyDataSetChanged();
                                    btnlike.setBackgroundResource(R.drawable.fav);
                                    btnlike.setTag(R.drawable.fav);
                                    // Payload "userid~postid~1"; the visible count and icon have
                                    // already changed, and the task only reports the server's
                                    // result.
                                    AsyncCalllikes task = new AsyncCalllikes(userid + "~" + rowItems.get(position).getPostid().toString() + "~1");
                                    task.execute();

                                } else {


                                    // Unlike path: "12 Likes" is shown as "11 Likes", and "0
                                    // Likes" stays at 0. A count that does not parse is shown
                                    // without the " Likes" suffix.
                                    String likestring = rowItems.get(position).getLikecount().toString();
                                    int likecnt;
                                    likestring = likestring.replace(" Likes", "");
                                    String currentlikecount = rowItems.get(position).getLikecount().toString();
                                    String showlikevalue = "";
                                    try {
                                        likecnt = Integer.parseInt(likestring);
                                        likecnt = likecnt + 1;
                                        if (!likestring.equals("0")) {
                                            likecnt = Integer.parseInt(likestring);
                                            likecnt = likecnt - 1;
                                        } else {
                                            likecnt = 0;
                                        }
                                        showlikevalue = String.valueOf(likecnt) + " Likes";
                                    } catch (Exception d) {
                                        showlikevalue = likestring;
                                    }
                                    String currentlike = rowItems.get(position).getCurrentlike();
                                    String[] newsplit = currentlike.split(",");
                                    PostClassWithAdvertisment itm = rowItems.get(position);
                                    itm = rowItems.get(position);

                                    itm.setLikecount(showlikevalue);
                                    rowItems.set(position, itm);

                                    // Sets the like part to 0 and keeps the save part, e.g. "1,1"
                                    // becomes "0,1".
                                    itm.setCurrentlike("0" + "," + newsplit[1].toString());
                                    rowItems.set(position, itm);
                                    adapter1.notifyDataSetChanged();
                                    btnlike.setBackgroundResource(R.drawable.fav1);
                                    btnlike.setTag(R.drawable.fav1);

                                    AsyncCalllikes task = new AsyncCalllikes(userid + "~" + rowItems.get(position).getPostid().toString() + "~0");
                                    task.execute();


                                }

                            } else if (psid == R.id.btncomment) {
                                myIntents = new Intent(mytaggedpost.this, comment.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.btnshare) {
                                // Popup with share choices. A menu title of exactly "Share with
                                // followers" sends flag 0; any other item sends flag 1. Each
                                // choice asks for confirmation before sending.
                                PopupMenu popup = new PopupMenu(mytaggedpost.this, view);

                                //noinspection RestrictedApi
                                popup.getMenuInflater().inflate(R.menu.sharemenu, popup.getMenu());

                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        if (item.getTitle().toString().equals("Share with followers")) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(mytaggedpost.this, R.style.MyDialogTheme);
                                            builder.setTitle("Warning");
                                            builder.setMessage("Do you want Share current post with followers?");
                                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // position is the listener's parameter, so the
                                                    // confirmed share uses the row that was clicked even
                                                    // if the dialog stays open for a while.
                                                    AsyncCallshare task = new AsyncCallshare(userid + "~" + rowItems.get(position).getPostid().toString() + "~0");
                                                    task.execute();
                                                }
                                            });
                                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                            AlertDialog dialog = builder.create();
                                            dialog.show();

                                        } else {

                                            AlertDialog.Builder builder = new AlertDialog.Builder(mytaggedpost.this, R.style.MyDialogTheme);
                                            builder.setTitle("Warning");
                                            builder.setMessage("Do you want Share current post with Public?");
                                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    AsyncCallshare task = new AsyncCallshare(userid + "~" + rowItems.get(position).getPostid().toString()+"~1");
                                                    task.execute();
                                                }
                                            });
                                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                            AlertDialog dialog = builder.create();
                                            dialog.show();
                                        }

                                        return true;
                                    }
                                });
                                popup.show();//showing popup menu

                            } else if (psid == R.id.desc1) {
                                myIntents = new Intent(mytaggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.txtlikecount) {
                                myIntents = new Intent(mytaggedpost.this, postlikelist.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.txtcommentcount) {
                                myIntents = new Intent(mytaggedpost.this, comment.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.doubletap) {
                                myIntents = new Intent(mytaggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (psid == R.id.desc2) {
                                myIntents = new Intent(mytaggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            } else if (rowItems.get(position).getPostcatid().equals("2")) {
                                myIntents = new Intent(mytaggedpost.this, Scrollingaddshow.class);
                                myIntents.putExtra("advid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }
                            else {
                                myIntents = new Intent(mytaggedpost.this, showpost.class);
                                myIntents.putExtra("postid", rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);
                            }

                        }
                    });

                }
                else
                {
                    // Failure or empty reply. If rows are already shown, this is the end of
                    // paging: the footer and loading text go and checks stays true so onScroll
                    // sends no more requests. With nothing loaded, the no-data text appears
                    // instead.
                    if (adapter1 != null) {
                        if (adapter1.getCount() > 0) {
                            removeFooterView();
                            txtload.setVisibility(View.INVISIBLE);
                            checks = true;
                        }
                        else
                        {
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
            } catch (Exception d) {
                // Any exception while parsing or binding this page shows the no-data text and a
                // toast naming this task.
                txtnodata.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), d.getMessage().toString()+"Asyncgetimage", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
