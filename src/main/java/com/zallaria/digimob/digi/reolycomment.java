/*
 * Shows one comment at the top of the screen and a paged list of its replies below it. The user
 * can like that comment, post a reply, and like, delete, report or open any reply. onCreate fills
 * the header from intent extras, or fetches it with Asyncgetcomment when they are missing, then
 * wires the buttons and starts Asyncgetimage at offset 0; later pages are requested by the scroll
 * listener when the last row comes into view, using countlist as the offset. Every server call
 * runs on a background thread through WebService.register with a "~"-joined payload and an action
 * name, and its onPostExecute checks the reply for "success" before touching views. The fields
 * checks and countlist gate paging, and rowItems collects every loaded reply, with adapter1
 * rebuilt over it after each page.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class reolycomment extends AppCompatActivity {
    /**
     * Values of the comment being replied to, copied from intent extras in onCreate; totalreply
     * feeds the toolbar title, and currentlike "0" means the user has not liked it.
     */
    String totalreply = "", totallike = "", profileurl = "", name = "", comment = "", date = "", currentlike = "",
            commentid = "";
    CircleImageView imgprofile1;
    ImageView imglike1;
    TextView profilename1, txtcomment1, commentdate1, txtreport1, txtlikecount1, txtload, txtnodata;
    ListView listView;
    View footer;
    /**
     * Recreated after every loaded page over the same rowItems list, so it stays null until the
     * first page succeeds; deletecomment and the failure branch of Asyncgetimage both test for
     * that.
     */
    CommentAdapter adapter1;
    /**
     * Grows across pages: each successful Asyncgetimage appends its rows here, and the row click
     * handler indexes into it by list position.
     */
    List<CommentClass> rowItems;
    /**
     * checks is true while a page request is pending or once paging has ended, so the scroll
     * listener starts no other request; flasglast becomes true after the first page request and
     * adds a 100 ms pause to each later one.
     */
    boolean flasglast = false, checks = false;
    CommentClass item;
    /**
     * countlist holds the offset for the next page, which is the row count after the last load; it
     * starts empty and is rewritten only after a page succeeds.
     */
    String countlist = "", userid, userfullname = "", profilepic = "";
    EditText editcomment;
    ImageButton btnsubmit;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reolycomment);
        // The userid from the login preferences is the first field of every request payload sent
        // from this screen.
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        userid = preferences.getString("userid", null);
        SharedPreferences preferencesfull = getSharedPreferences("basicinfo", MODE_PRIVATE);
        userfullname = preferencesfull.getString("name", null);
        profilepic = preferencesfull.getString("profile", null);

        // Not cancelable, so the user cannot dismiss it while it is shown; Asyncgetimage dismisses
        // it when a page arrives.
        progress = new ProgressDialog(reolycomment.this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);

        // These extra keys match the ones the txtcomment row click puts when it opens another copy
        // of this screen for a reply, so any reply can be browsed the same way.
        totalreply = getIntent().getStringExtra("rtotl");
        totallike = getIntent().getStringExtra("ltotl");
        profileurl = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        comment = getIntent().getStringExtra("comment");
        date = getIntent().getStringExtra("date");
        currentlike = getIntent().getStringExtra("clike");
        commentid = getIntent().getStringExtra("commentid");

        listView = (ListView) findViewById(R.id.lv1);
        rowItems = new ArrayList<>();
        txtload = (TextView) findViewById(R.id.txtload);
        txtnodata = (TextView) findViewById(R.id.txtnodata);


        imgprofile1 = (CircleImageView) findViewById(R.id.imgprofile1);
        imglike1 = (ImageView) findViewById(R.id.imglike1);
        profilename1 = (TextView) findViewById(R.id.profilename1);
        txtcomment1 = (TextView) findViewById(R.id.txtcomment1);
        commentdate1 = (TextView) findViewById(R.id.commentdate1);
        txtreport1 = (TextView) findViewById(R.id.txtreport1);
        txtlikecount1 = (TextView) findViewById(R.id.txtlikecount1);
        editcomment = (EditText) findViewById(R.id.editcomment);
        btnsubmit = (ImageButton) findViewById(R.id.btnsubmit);


        // Without usable intent extras, load the comment from the server instead
        try {
            // The empty test still dereferences comment, so a missing "comment" extra throws here
            // before any view is filled and sends control to the catch. A missing "clike" extra
            // throws at the currentlike test below, after the other header views have been set.
            if (comment.equals("ss")) {
            }
            Picasso.with(reolycomment.this).load(Uri.parse(profileurl)).fit().centerCrop().placeholder(R.drawable.loadlogo).error(R.drawable.logoerror).into(imgprofile1);
            txtcomment1.setText(comment);
            profilename1.setText(name);
            commentdate1.setText(date);
            txtlikecount1.setText(totallike);
            // fav1 is the not-liked image and fav the liked one; Asyncgetcomment and the reply
            // rows use the same mapping.
            if (currentlike.equals("0")) {
                imglike1.setBackgroundResource(R.drawable.fav1);
            } else {
                imglike1.setBackgroundResource(R.drawable.fav);
            }
        } catch (Exception e1) {

            // The payload carries only the user and comment ids; the response fields then replace
            // the header and toolbar values.
            Asyncgetcomment task = new Asyncgetcomment(userid + "~" + commentid);
            task.execute();
        }
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is rejected. Any other text is sent, without its "~"s, as
                // the third "~"-separated field.
                if (editcomment.getText().toString().equals("")) {
                    editcomment.setError("Enter Comment");
                } else {
                    AsyncCallsavecomment task = new AsyncCallsavecomment(userid + "~" + commentid + "~" + editcomment.getText().toString().replace("~", ""));
                    task.execute();
                }


            }
        });
        // The footer is attached before any adapter is set and stays until paging ends. While
        // attached it counts as one extra item in the list's count, which countlist allows for.
        footer = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loadmore, null, false);
        listView.addFooterView(footer);

        imglike1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The header like gets no optimistic change: its image and count stay as they are,
                // and only a sound or an error dialog follows the response.
                Asynccommentlikes task = new Asynccommentlikes(userid + "~" + commentid);
                task.execute();
            }
        });


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
        // The title reads like "12 Replies", all in the main text colour; lastPart is empty, so
        // concat adds nothing after it.
        SpannableString firstPart = new SpannableString(totalreply + " Replies");
        SpannableString lastPart = new SpannableString("");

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


        // onScroll is called again and again while the list moves, so the checks flag, not the
        // listener, decides whether a page request starts.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {


                // True when the last item, footer included, is on screen. Example: first visible
                // 5, 6 visible and 11 in total gives 5 + 6 = 11, so the next page is requested.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0)
                    if (firstVisibleItem < totalItemCount) {
                        if (checks == false) {
                            // Set before the request so the repeated onScroll calls during it fall
                            // through; Asyncgetimage clears it only after a successful page.
                            checks = true;
                            txtload.setVisibility(View.VISIBLE);
                            // An offset of "1" (one row shown) is taken as the end, so nothing
                            // more is requested and the footer is dropped.
                            if (!countlist.equals("1")) {
                                Asyncgetimage tsks = new Asyncgetimage(userid + "~" + commentid + "~" + countlist);
                                tsks.execute();
                            } else {
                                txtnodata.setVisibility(View.GONE);
                                removeFooterView();
                            }

                        }
                    }


            }
        });

        // The first page uses offset 0; later pages use countlist, passed in from the scroll
        // listener.
        Asyncgetimage task = new Asyncgetimage(userid + "~" + commentid + "~" + 0);
        task.execute();


    }

    /**
     * Posting delays the removal until the current callback, which may be onScroll itself, has
     * returned. The loop removes the same footer view until the list reports no footers left.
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

    /**
     * Fetches the single comment shown in the header when its intent extras are missing, then
     * fills the header and toolbar from the response.
     */
    private class Asyncgetcomment extends AsyncTask<String, Void, Void> {
        String likes = "", getdata = "";
        String[] alldata = new String[500];

        public Asyncgetcomment(String liks) {
            likes = liks;

        }

        @Override
        protected Void doInBackground(String... params) {
            // Without a network getdata stays empty, which fails the "success" test and shows the
            // error dialog.
            if (check.isNetworkAvailable(reolycomment.this)) {


                getdata = WebService.register(likes, "getsinglecomment", "");


            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {


            if (getdata.contains("success")) {
                getdata = getdata.replace("success~", "");
                // Fields are read by position in the same order as one reply row in Asyncgetimage:
                // 2 name, 3 picture URL, 4 text, 6 date, 7 reply count, 8 like count and 9 the
                // user's like flag, with "0" meaning not liked.
                alldata = getdata.split("~");


                Picasso.with(reolycomment.this).load(Uri.parse(alldata[3].toString())).fit().centerCrop().placeholder(R.drawable.loadlogo).error(R.drawable.logoerror).into(imgprofile1);
                txtcomment1.setText(alldata[4].toString());
                profilename1.setText(alldata[2].toString());
                commentdate1.setText(alldata[6].toString());
                txtlikecount1.setText(alldata[8].toString());
                if (alldata[9].toString().equals("0")) {
                    imglike1.setBackgroundResource(R.drawable.fav1);
                } else {
                    imglike1.setBackgroundResource(R.drawable.fav);
                }


                // The toolbar is set up again because onCreate built its title from the missing
                // reply-count extra; this title uses the server's count at index 7.
                Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);

                toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
                SpannableString firstPart = new SpannableString(alldata[7].toString() + " Replies");
                SpannableString lastPart = new SpannableString("");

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
            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(reolycomment.this, R.style.MyDialogTheme).create();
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
     * Posts the reply typed in the box. On success it shows a toast and leaves the screen with
     * onBackPressed, so nothing is added to the list here.
     */
    private class AsyncCallsavecomment extends AsyncTask<String, Void, Void> {
        String likes = "", getdata = "";

        public AsyncCallsavecomment(String liks) {
            likes = liks;

        }

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(reolycomment.this)) {


                getdata = WebService.register(likes, "postreplycomment", "");

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {


            // This is a contains test, not equals, so any response text that includes "success"
            // counts as accepted.
            if (getdata.contains("success")) {
                Toast.makeText(getApplicationContext(), "Reply Added Successfully", Toast.LENGTH_SHORT).show();
                onBackPressed();
            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(reolycomment.this, R.style.MyDialogTheme).create();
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
     * Sends a like for the header comment with the "commentlike" action and the userid~commentid
     * payload.
     */
    private class Asynccommentlikes extends AsyncTask<String, Void, Void> {
        String likes = "", getdata = "";

        public Asynccommentlikes(String liks) {
            likes = liks;

        }

        @Override
        protected Void doInBackground(String... params) {


            if (check.isNetworkAvailable(reolycomment.this)) {


                getdata = WebService.register(likes, "commentlike", "");

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {


            if (getdata.contains("success")) {
                try {

                    // On success the volume is raised one step with the sound flag and the raw
                    // "register" clip plays. MediaPlayer.create returns null when the clip cannot
                    // be loaded, and the exception that follows is shown as a toast instead.
                    AudioManager mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    int adjustmode = AudioManager.FLAG_PLAY_SOUND;
                    mAudioManager.adjustVolume(AudioManager.ADJUST_RAISE, adjustmode);
                    int ii = getResources().getIdentifier("register", "raw", getPackageName());
                    MediaPlayer mediaPlayer = MediaPlayer.create(reolycomment.this, ii);
                    check.releaseWhenDone(mediaPlayer);
                    mediaPlayer.start();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(reolycomment.this, R.style.MyDialogTheme).create();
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
     * Deletes one reply by id and, if the server answers exactly "success", removes the first row
     * with that id from rowItems.
     */
    private class deletecomment extends AsyncTask<String, Void, Void> {
        String delimages = "", delid = "";

        /**
         * The same id is the request payload and, kept in delid, the key for finding the row once
         * delimages has been overwritten by the response.
         */
        public deletecomment(String input) {
            delimages = input;
            delid = input;

        }

        @Override
        protected Void doInBackground(String... params) {


            if (check.isNetworkAvailable(reolycomment.this)) {
                // Without a network delimages keeps the id, so the equals test in onPostExecute
                // fails and the error dialog follows the toast.
                delimages = WebService.register(delimages, "delcomment", "");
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
            try {

                // Unlike the other tasks, this needs the whole response to equal "success", so any
                // other text around it counts as a failure.
                if (delimages.equals("success")) {
                    Toast.makeText(getApplicationContext(), "Comment deleted", Toast.LENGTH_SHORT).show();
                    // Only the first matching row is removed; the break ends the scan right after
                    // the removal, before any index could shift.
                    for (int i = 0; i < rowItems.size(); i++) {
                        if (delid.equals(rowItems.get(i).getCommentid())) {
                            rowItems.remove(i);
                            break;
                        }
                    }
                    // adapter1 wraps rowItems, so notifying it is enough for the list to drop the
                    // row without building a new adapter.
                    if (adapter1 != null) {
                        adapter1.notifyDataSetChanged();
                    }
                } else {

                    AlertDialog alertDialog = new AlertDialog.Builder(reolycomment.this, R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Something Went Wrong Please try again!!");

                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } catch (Exception ss) {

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
     * Loads one page of replies with the "getreplycomment" action, appends them to rowItems,
     * rebuilds the adapter, keeps the scroll position, updates the paging state and installs the
     * row click handler.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {
        String mainserverdata = "";
        String[] alldata = new String[35000];
        /**
         * Parallel arrays filled by the parse loop at index cnt, one slot per reply; the second
         * loop builds the CommentClass rows from the same indexes.
         */
        String[] commentid = new String[15000], postids = new String[15000], fname = new String[15000], profileurls = new String[15000],
                comment = new String[15000], usersid = new String[15000], dates = new String[15000], treply = new String[15000], tlike = new String[15000],
                clike = new String[15000];
        /**
         * The payload is userid~commentid~offset, built by the caller.
         */
        String listcount = "";

        public Asyncgetimage(String countsmain) {
            listcount = countsmain;
        }

        @Override
        protected Void doInBackground(String... params) {

            if (check.isNetworkAvailable(reolycomment.this)) {
                mainserverdata = WebService.register(listcount, "getreplycomment", "");
                // The first request goes without a pause; each later one waits 100 ms on the
                // background thread after the response arrives, before onPostExecute runs.
                if (flasglast == true) {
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
            // Dismissed only if it is showing, so no separate check is needed when the dialog is
            // hidden.
            if (progress.isShowing()) {
                progress.dismiss();
            }
            try {
                if (mainserverdata.contains("success")) {
                    txtnodata.setVisibility(View.GONE);
                    // Only the leading marker and its separator are stripped; the rest is a flat
                    // "~" list.
                    mainserverdata = mainserverdata.replace("success~", "");
                    alldata = mainserverdata.split("~");
                    // Each reply is sent as 10 consecutive "~"-separated fields
                    int rowItem = alldata.length / 10;
                    // The first visible position and its pixel offset are saved before setAdapter,
                    // which would otherwise jump the list back to the top, and setSelectionFromTop
                    // restores them. Example: row 8 scrolled up by 40 px is saved as index 8, top
                    // -40.
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : v.getTop() - listView.getPaddingTop();
                    int j, cnt = 0;
                    // Steps through the flat list 10 fields at a time. If the field count is not a
                    // multiple of 10, the last step reads past the end and the catch below handles
                    // that exception.
                    for (j = 0; j < alldata.length; j = j + 10) {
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
                    // rowItem rounds down, so it counts only complete groups of 10 fields. New
                    // rows are appended after earlier pages and never replace them.
                    for (int i = 0; i < rowItem; i++) {

                        item = new CommentClass(commentid[i], postids[i], fname[i], profileurls[i], comment[i], usersid[i], dates[i], treply[i], tlike[i], clike[i]);
                        rowItems.add(item);


                    }


                    // A new adapter is built over the whole collected list on every page rather
                    // than notifying the old one.
                    adapter1 = new CommentAdapter(getApplicationContext(), R.layout.commentfeed, rowItems);

                    listView.setAdapter(adapter1);


                    listView.setSelectionFromTop(index, top);
                    adapter1.notifyDataSetChanged();
                    // Clearing checks lets the scroll listener ask for the next page once the user
                    // reaches the end again.
                    checks = false;
                    // The adapter returned by the list includes the footer while it is attached, so
                    // 1 is taken off. For example, 10 rows plus the footer gives "10".
                    countlist = String.valueOf(listView.getAdapter().getCount() - 1);
                    // The sleep runs on the main thread and holds the list for 100 ms before a
                    // second refresh.
                    try {
                        Thread.sleep(100);
                        adapter1.notifyDataSetChanged();
                    } catch (InterruptedException e) {
                    }
                    // Set again after every page, each time replacing the previous listener with
                    // an equal one.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                            // The branch follows the id of the view passed in: delete, profile
                            // picture, like, reply text or report. Any other id does nothing.
                            long psid = view.getId();
                            if (psid == R.id.imgdelete) {


                                // The id is taken before the dialog opens, so the confirmed delete
                                // uses the row that was clicked.
                                final String deleteid = rowItems.get(position).getCommentid().toString();

                                AlertDialog.Builder builder = new AlertDialog.Builder(reolycomment.this, R.style.MyDialogTheme);
                                builder.setTitle("Warning");
                                builder.setMessage("Do you really want to delete?");


                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deletecomment task = new deletecomment(deleteid);
                                        task.execute();

                                    }


                                });

                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {


                                    }
                                });

                                builder.create().show();


                            } else if (psid == R.id.imgprofile) {
                                // The user's own profile opens myprofile and anyone else's opens
                                // buddyprofile; both get the user id as "userid1".
                                if (rowItems.get(position).getUsersid().toString().equals(userid)) {
                                    Intent myIntents = new Intent(reolycomment.this, myprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUsersid());
                                    startActivity(myIntents);

                                } else {
                                    Intent myIntents = new Intent(reolycomment.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUsersid());
                                    startActivity(myIntents);

                                }

                            } else if (psid == R.id.imglike) {
                                ImageView btnlike = (ImageView) view.findViewById(R.id.imglike);

                                final String commentid = rowItems.get(position).getCommentid().toString();

                                // The row changes before the server replies: a not-liked row ("0")
                                // becomes liked with the count plus one, and a liked row the
                                // reverse. Example: count "5" and flag "0" become "6" and "1". A
                                // count that is not a number is kept as it is.
                                if (rowItems.get(position).getCurrentlike().equals("0")) {

                                    String likestring = rowItems.get(position).getTotallike().toString();
                                    String showlikevalue;
                                    try {
                                        int likecnt = Integer.parseInt(likestring) + 1;
                                        showlikevalue = String.valueOf(likecnt);
                                    } catch (Exception dd) {
                                        showlikevalue = likestring;
                                    }
                                    CommentClass itm = rowItems.get(position);
                                    // set puts back the same object and returns it, so both
                                    // setters change the row already held in the list.
                                    rowItems.set(position, itm).setCurrentlike("1");
                                    rowItems.set(position, itm).setTotallike(showlikevalue);
                                    adapter1.notifyDataSetChanged();
                                    btnlike.setBackgroundResource(R.drawable.fav);

                                    // Like and unlike send the same "replylike" request; on
                                    // failure Asyncreplylikes shows the error dialog and leaves
                                    // the row as set here.
                                    Asyncreplylikes task = new Asyncreplylikes(userid + "~" + commentid);
                                    task.execute();
                                } else {
                                    String likestring = rowItems.get(position).getTotallike().toString();
                                    String showlikevalue;
                                    try {
                                        int likecnt = Integer.parseInt(likestring) - 1;
                                        showlikevalue = String.valueOf(likecnt);
                                    } catch (Exception dd) {
                                        showlikevalue = likestring;
                                    }
                                    CommentClass itm = rowItems.get(position);
                                    rowItems.set(position, itm).setCurrentlike("0");
                                    rowItems.set(position, itm).setTotallike(showlikevalue);
                                    adapter1.notifyDataSetChanged();
                                    btnlike.setBackgroundResource(R.drawable.fav1);

                                    Asyncreplylikes task = new Asyncreplylikes(userid + "~" + commentid);
                                    task.execute();

                                }

                            } else if (psid == R.id.txtcomment) {
                                // Opens another copy of this screen for the clicked reply, passing
                                // its fields under the extra keys onCreate reads, so replies to
                                // replies show the same way.
                                Intent myintent = new Intent(reolycomment.this, reolycomment.class);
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
                                Intent myintent = new Intent(reolycomment.this, Reportcomment.class);
                                myintent.putExtra("commentid", rowItems.get(position).getCommentid());
                                myintent.putExtra("ctype", "2");

                                startActivity(myintent);


                            }


                        }
                    });
                } else {
                    // Reached on a failed or empty page. If rows were already loaded, paging ends
                    // by dropping the footer and leaving checks true so no more requests start;
                    // with no rows at all, the no-data text is shown.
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
                // Any exception while parsing or binding shows the no-data text and a toast with
                // its message. checks is left as it was, so after a failed scroll-started page no
                // further page is requested.
                txtnodata.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), d.getMessage().toString() + "Asyncgetimage", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPreExecute() {
            progress.setMessage("Showing Comments...., please wait.");
            progress.setCancelable(false);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Sends a like toggle for one reply with the "replylike" action after the row has already been
     * updated locally; the response only decides between the sound and the error dialog.
     */
    private class Asyncreplylikes extends AsyncTask<String, Void, Void> {
        String likes = "", getdata = "";

        public Asyncreplylikes(String liks) {
            likes = liks;

        }

        @Override
        protected Void doInBackground(String... params) {


            if (check.isNetworkAvailable(reolycomment.this)) {


                getdata = WebService.register(likes, "replylike", "");

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {


            // Success is handled as in Asynccommentlikes: one volume step up and the raw
            // "register" clip, with any failure shown as a toast.
            if (getdata.contains("success")) {
                try {

                    AudioManager mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    int adjustmode = AudioManager.FLAG_PLAY_SOUND;
                    mAudioManager.adjustVolume(AudioManager.ADJUST_RAISE, adjustmode);
                    int ii = getResources().getIdentifier("register", "raw", getPackageName());
                    MediaPlayer mediaPlayer = MediaPlayer.create(reolycomment.this, ii);
                    check.releaseWhenDone(mediaPlayer);
                    mediaPlayer.start();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(reolycomment.this, R.style.MyDialogTheme).create();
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


}
