/*
 * Shows the comments on one post, pages more in as the list is scrolled, and lets the user add,
 * delete, like, reply to and report comments. onCreate reads the post id from the launching intent
 * and the user id from the "login" preferences, sets up the views and starts the first fetch at
 * offset 0. Each server call runs in an AsyncTask that sends a '~'-joined string to
 * WebService.register with an action name, then handles the reply in onPostExecute on the UI
 * thread. The fetch task appends parsed rows to rowItems, rebinds the list, stores the next offset
 * in countlist and releases the checks lock, which keeps scroll paging to one request at a time.
 * fetchgen lets a pull-to-refresh discard replies from fetches started before it.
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
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class comment extends AppCompatActivity {

    /**
     * Holds the row most recently built from a reply; each row is appended to rowItems straight
     * after it is built.
     */
    CommentClass item;

    /**
     * Every comment loaded since the activity started, across pages, in server order. Each fetch
     * appends to it and builds a new adapter over it, so click positions index straight into it.
     */
    List<CommentClass> rowItems;
    /**
     * Null until the first reply with comments arrives; the refresh handler's catch and the
     * fetch's null check both cover that case.
     */
    CommentAdapter adapter1;

    EditText editcomment;
    TextView txtnodata;
    TextView txtload;

    ListView listView;

    ProgressDialog progress;
    SwipeRefreshLayout mSwipeRefreshLayout;

    ImageButton btnsubmit;
    /**
     * Post whose comments are shown, taken from the "postid" extra; it goes into each fetch and
     * post request and is passed back to showpost after a change.
     */
    String postid = "";
    String finalstring = "";
    /**
     * Read with a null default, so if no user id is stored, string concatenation puts the text
     * "null" into the requests.
     */
    String userid = "";
    /**
     * Loading row shown below the comments; it is removed once paging ends or the first fetch
     * finds nothing.
     */
    View footer;

    /**
     * Set once a fetch has returned; after that, each later fetch pauses 100 ms on its background
     * thread before finishing.
     */
    boolean flasglast = false;
    /**
     * Paging lock: set when the scroll listener starts a load and cleared only when a page of
     * comments is bound, so one scroll to the bottom starts at most one request. It is left set
     * once the server reports no more rows.
     */
    boolean checks = false;

    /**
     * Offset for the next page, equal to the number of comments held after the last bound page;
     * empty until the first page is bound.
     */
    String countlist = "";
    /**
     * Request for the latest scroll-triggered page, in the form userid~postid~offset.
     */
    String finalstrings = "";
    /**
     * Counts refreshes; a comment fetch started before the latest refresh drops its reply.
     */
    int fetchgen = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        postid = getIntent().getStringExtra("postid");

        btnsubmit = (ImageButton) findViewById(R.id.btnsubmit);
        editcomment = (EditText) findViewById(R.id.editcomment);
        txtnodata = (TextView) findViewById(R.id.txtnodata);
        txtload = (TextView) findViewById(R.id.txtload);
        // Each fetch dismisses this dialog if it is showing; the fetch's onPreExecute only sets
        // its message.
        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        listView = (ListView) findViewById(R.id.lv1);
        rowItems = new ArrayList<CommentClass>();
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        // The toolbar title reads "Post Comment", with the two words in different colours; each
        // span covers its whole word.
        SpannableString firstPart = new SpannableString("Post ");
        SpannableString lastPart = new SpannableString("Comment");

        firstPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, firstPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lastPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, lastPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(firstPart, lastPart));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Mode 0 is MODE_PRIVATE; the user id saved at login is reused in every request on this
        // screen.
        SharedPreferences pref = getSharedPreferences("login", 0);
        userid = pref.getString("userid", null);

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box puts an error on the field and sends nothing; text made only of
                // spaces passes this check.
                if (editcomment.getText().toString().equals("")) {
                    editcomment.setError("Enter Comment");
                } else {
                    // Request format is userid~postid~text, for example "7~42~hello"; a "~" typed in the text is dropped.
                    finalstring = userid + '~' + postid + '~' + editcomment.getText().toString().replace("~", "");
                    // On success the task opens showpost for this post instead of reloading this
                    // list.
                    AsyncCallsavecomment task = new AsyncCallsavecomment(finalstring);
                    task.execute();
                }

            }
        });
        // The footer is inflated without a parent and added before any adapter is set on the list.
        this.footer = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loadmore, null, false);
        listView.addFooterView(footer);
        // First page uses offset "0", for example "7~42~0" for user 7 and post 42.
        Asyncgetimage tsks = new Asyncgetimage(userid + '~' + postid + '~' + "0");
        tsks.execute();

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        try {
                            // Empties the list before refetching; before the first page arrives
                            // adapter1 is null, and the resulting exception is swallowed.
                            adapter1.clear();
                            listView.setAdapter(adapter1);
                            adapter1.notifyDataSetChanged();
                        } catch (Exception err) {

                        }
                        // Raising the generation makes any fetch already in flight drop its reply,
                        // so a page requested before the refresh cannot be appended after the
                        // fresh first page.
                        fetchgen++;
                        Asyncgetimage tsks = new Asyncgetimage(userid + '~' + postid + '~' + "0");
                        tsks.execute();
                        // The spinner stops at once, not when the reply arrives.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }

        );
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            private int mLastFirstVisibleItem;

            public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                // Load the next page once the last row becomes visible
                if ((firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) && (firstVisibleItem < totalItemCount) && !checks) {
                    checks = true;
                    txtload.setVisibility(View.VISIBLE);
                    finalstrings = userid + '~' + postid + '~' + countlist;
                    // When countlist is "1", no request is sent and paging ends by hiding the
                    // empty text and dropping the footer; checks stays set, so this branch runs
                    // only once.
                    if (!countlist.equals("1")) {
                        Asyncgetimage tsks = new Asyncgetimage(finalstrings);
                        tsks.execute();
                    } else {
                        txtnodata.setVisibility(View.GONE);
                        removeFooterView();
                    }
                }
            }
        });


    }

    /**
     * Posts the removal to the list's message queue so it runs on the UI thread after the current
     * scroll or layout callback. The loop ends when the list reports no footers, and footer is the
     * only one added here.
     */
    protected void removeFooterView() {
        listView.post(new Runnable() {
            public void run() {
                while (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footer);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Sends a like toggle, userid~commentid, to the "commentlike" action. Like and unlike make the
     * same call, and the row is already updated on screen before the task runs.
     */
    private class Asynccommentlikes extends AsyncTask<String, Void, Void> {
        String likes = "";
        String getdata = "";

        public Asynccommentlikes(String liks) {
            this.likes = liks;
        }


        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(comment.this)) {

                String description = "";
                getdata = WebService.register(likes, "commentlike", description);

            }

            return null;
        }

        protected void onPostExecute(Void result) {


            // Without a network getdata stays empty, so this falls through to the error dialog.
            if (getdata.contains("success")) {
                try {
                    AudioManager mAlramMAnager = (AudioManager) getApplicationContext()
                            .getSystemService(Context.AUDIO_SERVICE);
                    // Raises the most relevant stream's volume by one step; FLAG_PLAY_SOUND makes
                    // the system play its volume-change tone.
                    mAlramMAnager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                    // getIdentifier returns 0 when the resource is absent, MediaPlayer.create then
                    // returns null, and the next call throws into the catch below, which shows the
                    // message as a toast.
                    int resID = getResources().getIdentifier("register", "raw", getPackageName());
                    MediaPlayer mediaPlayer = MediaPlayer.create(comment.this, resID);
                    check.releaseWhenDone(mediaPlayer);
                    mediaPlayer.start();
                } catch (Exception ds) {
                    Toast.makeText(getApplicationContext(), ds.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                final AlertDialog alertDialog = new AlertDialog.Builder(comment.this, R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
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
     * Deletes one comment. The input is the comment id alone, and delimages is reused to hold the
     * server reply.
     */
    private class deletecomment extends AsyncTask<String, Void, Void> {
        String delimages = "";

        public deletecomment(String input) {
            this.delimages = input;
        }


        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(comment.this)) {

                String description = "";
                // The reply overwrites the request text here.
                delimages = WebService.register(delimages, "delcomment", description);

            } else {
                // Offline, delimages still holds the comment id, which is not "success", so
                // onPostExecute also shows the error dialog after this toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            return null;
        }

        protected void onPostExecute(Void result) {

            try {
                // This branch needs an exact match, unlike the contains checks in the other tasks,
                // so a reply with extra text counts as a failure.
                if (delimages.equals("success")) {
                    Toast.makeText(getApplicationContext(), "Comment deleted", Toast.LENGTH_SHORT).show();
                    // Opens showpost for the post instead of reloading this list; this activity is
                    // not finished and stays on the back stack.
                    Intent myIntents = new Intent(comment.this, showpost.class);
                    myIntents.putExtra("postid", postid);
                    startActivity(myIntents);
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(comment.this, R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Something Went Wrong Please try again!!");
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            } catch (Exception df) {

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
     * Posts a new comment under the "postcomment" action, using the userid~postid~text string
     * built by the submit button.
     */
    private class AsyncCallsavecomment extends AsyncTask<String, Void, Void> {
        String likes = "";
        String getdata = "";

        public AsyncCallsavecomment(String liks) {
            this.likes = liks;
        }


        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(comment.this)) {

                String description = "";
                getdata = WebService.register(likes, "postcomment", description);

            }

            return null;
        }

        protected void onPostExecute(Void result) {


            // Any reply containing "success" counts as success; with no network getdata stays
            // empty and the dialog is shown.
            if (getdata.contains("success")) {
                Toast.makeText(getApplicationContext(), "Comment Added", Toast.LENGTH_SHORT).show();
                Intent myIntents = new Intent(comment.this, showpost.class);
                myIntents.putExtra("postid", postid);
                startActivity(myIntents);
            } else {
                final AlertDialog alertDialog = new AlertDialog.Builder(comment.this, R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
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
     * Fetches one page of comments for the offset in its request, appends it to rowItems and
     * rebinds the list. If the reply has no rows, paging ends.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {
        String mainserverdata = "";
        /**
         * alldata is replaced by the split result. The per-field arrays hold at most 15000 rows
         * per page; storing beyond that throws, and the catch at the end of onPostExecute handles
         * it.
         */
        String[] alldata = new String[35000];
        String[] commentid = new String[15000];
        String[] postids = new String[15000];
        String[] fname = new String[15000];
        String[] profileurls = new String[15000];
        String[] comment = new String[15000];
        String[] usersid = new String[15000];
        String[] dates = new String[15000];
        String[] treply = new String[15000];
        String[] tlike = new String[15000];
        String[] clike = new String[15000];

        String listcount = "";
        /**
         * Generation captured when the task is built on the UI thread, and compared with fetchgen
         * in onPostExecute.
         */
        int gen = fetchgen;

        public Asyncgetimage(String countsmain) {
            this.listcount = countsmain;
        }

        @Override
        protected Void doInBackground(String... params) {

            if (check.isNetworkAvailable(comment.this)) {
                // The request is userid~postid~offset under the "getcomment" action. Offline,
                // mainserverdata stays empty and onPostExecute takes the no-data path.
                mainserverdata = WebService.register(listcount, "getcomment", "");
                if (flasglast) {
                    try {
                        // This pause runs on the background thread, so it only delays this task's
                        // onPostExecute.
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

        protected void onPostExecute(Void result) {

            // The dialog is dismissed before the generation check, so a stale reply that gets
            // dropped still clears it.
            if (progress.isShowing()) {
                progress.dismiss();
            }
            // A refresh happened after this task was built; its rows would duplicate or follow the
            // fresh first page, so the reply is ignored.
            if (gen != fetchgen) {
                return;
            }
            try {

                if (mainserverdata.contains("success")) {
                    txtnodata.setVisibility(View.GONE);

                    // Response rows are ten '~'-separated fields each
                    mainserverdata = mainserverdata.replace("success~", "");
                    // A reply of "success~" followed by 20 fields splits into 20 strings, which
                    // gives rowItem 2 and two passes of the loop below.
                    alldata = mainserverdata.split("~");
                    int rowItem = alldata.length / 10;
                    // Scroll position is captured before rebinding so the new adapter does not
                    // send the list back to the top; top is the first child's offset from the top
                    // padding.
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());

                    int cnt = 0;
                    // Each step reads ten fields. If the field count is not a multiple of ten,
                    // alldata[j + k] throws and the catch at the end handles it.
                    for (int j = 0; j < alldata.length; j = j + 10) {

                        commentid[cnt] = alldata[j].toString();
                        postids[cnt] = alldata[j + 1].toString();
                        fname[cnt] = alldata[j + 2].toString();
                        profileurls[cnt] = alldata[j + 3].toString();
                        comment[cnt] = alldata[j + 4].toString();
                        usersid[cnt] = alldata[j + 5].toString();
                        dates[cnt] = alldata[j + 6].toString();
                        treply[cnt] = alldata[j + 7].toString();
                        tlike[cnt] = alldata[j + 8].toString();
                        clike[cnt] = alldata[j + 9].toString();
                        cnt++;

                    }
                    // Rows are appended to rowItems, so earlier pages stay above the new one.
                    for (int i = 0; i < rowItem; i++) {
                        item = new CommentClass(commentid[i], postids[i], fname[i],
                                profileurls[i], comment[i], usersid[i], dates[i], treply[i], tlike[i], clike[i]);
                        rowItems.add(item);
                    }


                    // A new adapter is built over the same list on each page instead of notifying
                    // the old one.
                    adapter1 = new CommentAdapter(getApplicationContext(),
                            R.layout.commentfeed, rowItems);

                    listView.setAdapter(adapter1);
                    listView.setSelectionFromTop(index, top);
                    adapter1.notifyDataSetChanged();
                    // Reopens paging for the scroll listener.
                    checks = false;
                    // The row adapter counts only the comments, whether or not the footer is
                    // attached. With 10 rows this is "10", the next offset.
                    countlist = String.valueOf(adapter1.getCount());

                    // Blocks the UI thread for 100 ms before a second notify; an interrupt skips
                    // only that second notify.
                    try {
                        Thread.sleep(100);
                        adapter1.notifyDataSetChanged();
                    } catch (InterruptedException e) {
                    }

                    // The click listener is reinstalled on each page. It reads rowItems by
                    // position, which lines up because the footer comes after all comment rows.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            // Branches on the id of the clicked row view; an id not listed here
                            // matches no branch, and the click does nothing.
                            long psid = view.getId();
                            if (psid == R.id.imgdelete) {
                                // The comment id is read now, so the dialog deletes this comment
                                // even if the list changes while the dialog is open.
                                final String deleteid = rowItems.get(position).getCommentid().toString();
                                AlertDialog.Builder builder = new AlertDialog.Builder(comment.this, R.style.MyDialogTheme);

                                builder.setTitle("Warning");
                                builder.setMessage("Do you really want to delete?");

                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        deletecomment tsks = new deletecomment(deleteid);
                                        tsks.execute();
                                    }
                                });

                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                                AlertDialog alert = builder.create();
                                alert.show();

                            } else if (psid == R.id.imgprofile) {
                                // If the commenter's id equals the signed-in userid, myprofile
                                // opens; any other id opens buddyprofile. Both screens get the id
                                // as "userid1".
                                if (rowItems.get(position).getUsersid().toString().equals(userid)) {
                                    Intent myIntents = new Intent(comment.this, myprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUsersid());
                                    startActivity(myIntents);
                                } else {
                                    Intent myIntents = new Intent(comment.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUsersid());
                                    startActivity(myIntents);
                                }
                            } else if (psid == R.id.imglike) {

                                ImageView btnlike = (ImageView) view.findViewById(R.id.imglike);
                                String showlikevalue = "";
                                String likestring;
                                String commentid = "";

                                commentid = rowItems.get(position).getCommentid().toString();
                                // currentlike "0" means this user has not liked the comment. With
                                // a total of "4", a like shows "5" and sets currentlike to "1"; an
                                // unlike of "5" shows "4". A total that is not an integer is shown
                                // unchanged.
                                if (rowItems.get(position).getCurrentlike().equals("0")) {

                                    likestring = rowItems.get(position).getTotallike().toString();
                                    try {

                                        int likecnt = Integer.parseInt(likestring);

                                        likecnt = likecnt + 1;
                                        showlikevalue = String.valueOf(likecnt);

                                    } catch (Exception ds) {
                                        showlikevalue = likestring;
                                    }
                                    CommentClass itm = rowItems.get(position);


                                    // set puts itm back at its own index and returns the element
                                    // it replaced, which is itm itself, so the setters change the
                                    // row in place.
                                    rowItems.set(position, itm).setCurrentlike("1");

                                    rowItems.set(position, itm).setTotallike(showlikevalue);
                                    adapter1.notifyDataSetChanged();
                                    // The screen is updated before the server replies; a failed
                                    // reply shows a dialog but does not undo the count or the
                                    // icon.
                                    btnlike.setBackgroundResource(R.drawable.fav);
                                    Asynccommentlikes tsks = new Asynccommentlikes(userid + '~' + commentid);
                                    tsks.execute();
                                } else {

                                    likestring = rowItems.get(position).getTotallike().toString();

                                    try {

                                        int likecnt = Integer.parseInt(likestring);

                                        likecnt = likecnt - 1;
                                        showlikevalue = String.valueOf(likecnt);

                                    } catch (Exception ds) {
                                        showlikevalue = likestring;
                                    }
                                    CommentClass itm = rowItems.get(position);


                                    // Same in-place update as the like branch, with the state set
                                    // back to "0" and the count lowered by one.
                                    rowItems.set(position, itm).setCurrentlike("0");
                                    rowItems.set(position, itm).setTotallike(showlikevalue);
                                    adapter1.notifyDataSetChanged();
                                    btnlike.setBackgroundResource(R.drawable.fav1);
                                    Asynccommentlikes tsks = new Asynccommentlikes(userid + '~' + commentid);
                                    tsks.execute();
                                }
                            } else if (psid == R.id.txtreply) {
                                // Passes the row's reply and like counts, author, photo url, text,
                                // date, like state and id as extras to the reply screen.
                                Intent myintent = new Intent(comment.this, reolycomment.class);
                                myintent.putExtra("rtotl", rowItems.get(position).getTotalreply());
                                myintent.putExtra("ltotl", rowItems.get(position).getTotallike());
                                myintent.putExtra("url", rowItems.get(position).getProfileurl());
                                myintent.putExtra("name", rowItems.get(position).getFname());
                                myintent.putExtra("comment", rowItems.get(position).getComment());
                                myintent.putExtra("date", rowItems.get(position).getDates());
                                myintent.putExtra("clike", rowItems.get(position).getCurrentlike());
                                myintent.putExtra("commentid", rowItems.get(position).getCommentid());
                                startActivity(myintent);

                            } else if (psid == R.id.txtreport) {

                                // The report screen gets the comment id and a ctype of "1".
                                Intent myintent = new Intent(comment.this, Reportcomment.class);
                                myintent.putExtra("commentid", rowItems.get(position).getCommentid());
                                myintent.putExtra("ctype", "1");
                                startActivity(myintent);
                            }

                        }
                    });

                } else {
                    // A reply without "success" means the data has ended, the server failed or
                    // there is no network. If rows are already shown, paging stops for good: the
                    // footer is removed, the loader is hidden and checks is left true. If there
                    // are no rows, the empty text is shown.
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
            } catch (Exception d) {
                // Parse and bind failures end up here: the empty text is shown and the exception
                // message is toasted with the task name appended.
                txtnodata.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(),
                        d.getMessage().toString() + "Asyncgetimage", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {


            // Only the message is set here; this method does not show the dialog.
            progress.setMessage("Showing Comments...., please wait.");
            progress.setCancelable(false);
        }


        @Override
        protected void onProgressUpdate(Void... values) {


        }
    }
}
