/*
 * Shows the signed-in user's post feed as a paged list and sends taps on the header shortcuts, the
 * bottom bar and the controls inside each row to other screens. onCreate reads the user id from
 * the "login" preferences and then starts four background tasks: the friend-request count, the
 * first feed page, the profile picture and the full buddy list. Feed replies from
 * WebService.register are '~'-joined text made of 16-field records. Asyncgetimage parses them,
 * drops post ids already listed in the shared checkpostid table, appends the rest to rowItems and
 * rebinds the list while keeping the scroll position. Reaching the bottom asks for the next page,
 * keyed by countlist, the last post id parsed; the checks flag blocks a second request until a
 * page is shown. Like, save and share taps change the row at once and then send the change through
 * their own small tasks.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * As an AppCompatActivity it can install the custom toolbar as its support action bar. All network
 * work runs in the private AsyncTask subclasses below, whose onPostExecute methods update the
 * views on the main thread.
 */
public class feed extends AppCompatActivity {
    /**
     * Pull-to-refresh wrapper. Its listener in onCreate clears the loaded rows and the seen-id
     * table, then asks for the page keyed "0" again.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;

    ImageView imgicon;
    ProgressDialog progress;
    CircularImageView imgprofile2;
    ImageView imgcamera2,imgphoto2,imgvideo2,imggif2,imghome,imgfeed,imgadd,imgsearch,imgmyprofile,imgcontactsync;
    TextView txtnodata,txtload,txtwhats2,txtphoto2,txtvideo2,txtgif2,txtcontact,txthome,txtfeed,txtsearch,txtfriends,txtprofile;
    BottomNavigationView bottomNavigationView;
    RelativeLayout mainlayout1;
    /**
     * Built again on every successful page over the same rowItems list, so it shows every page
     * loaded since the last refresh. It stays null until the first page of posts arrives.
     */
    PostWithAdvAdapter adapter1;
    List<PostClassWithAdvertisment> rowItems;
    /**
     * Most recent row built by Asyncgetimage. Each parsed record overwrites it before the row is
     * added or discarded.
     */
    PostClassWithAdvertisment item;
    ListView listView;
    /**
     * Signed-in user id from the "login" preferences. It is null if the key is missing, and string
     * requests then carry the text "null". It is sent with every request and compared with a
     * post's owner to choose between myprofile and buddyprofile.
     */
    String userid="";
    /**
     * The "loadmore" row shown below the posts. As a footer it is counted in totalItemCount and
     * takes the position right after the last post.
     */
    View footer;
    /**
     * flasglast becomes true after the first feed request and makes every later request pause 100
     * ms. checks guards paging: it is set when the list bottom is reached and cleared only after a
     * page of posts is shown, so scroll events in between start no request.
     */
    boolean flasglast=false,checks=false;
    /**
     * Paging cursor: the post id of the last record in the latest page. The scroll listener sends
     * it as countlist~userid, and the value "1" ends paging.
     */
    String countlist="0";
    /**
     * Request string the scroll listener builds for the next page.
     */
    String finalstrings="";
    /**
     * Save flag of the latest save tap, "1" for saved and "0" for unsaved. It is also written into
     * the second half of the row's like,save pair.
     */
    String saves="";
    int postidcount=0;
    /**
     * Post ids already shown since the last refresh. allovercount is their count and the next free
     * slot. Asyncgetimage skips any post whose id is listed here, so overlapping pages add no
     * duplicates. An id past the 30000 slots would index beyond the end, and Asyncgetimage's
     * handlers catch that exception.
     */
    String[] checkpostid=new String[30000];
    int allovercount=0;
    boolean checkpost=false;
    String currentid="";

    /**
     * Asyncgetimage sets none of these three; Asyncgetallbuddylist sets them after it rewrites the
     * pruned lists. Each gets the comma-separated list read back from its preferences file.
     */
    String mutualfriends="";
    String contactsfriends="";
    String suggestedfriends="";
    String[] alldata=new String[50000];
    int allcount=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The cast to BitmapDrawable requires R.drawable.feed to be a bitmap resource. Any other
        // kind of drawable would throw ClassCastException here.
        Drawable originalDrawable = getResources().getDrawable(R.drawable.feed);
        Bitmap bitmap = ((BitmapDrawable) originalDrawable).getBitmap();

//Scale the icon down to 100x100 for the toolbar
        Drawable newdrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, 100, 100, true));

        // The scaled copy replaces the default up arrow enabled just above, so the feed icon
        // becomes the navigation button.
        toolbar.setNavigationIcon(newdrawable);
        SpannableString s1 = new SpannableString("Feed ");
        // s2 is empty, so its span covers no characters and the title shows only "Feed " in the
        // textmain colour.
        SpannableString s2 = new SpannableString("");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = (TextView) findViewById(R.id.toolbar_title);
        textView.setText(TextUtils.concat(s1, s2));
        // The navigation icon reuses onBackPressed, so it opens MainActivity and finishes this
        // activity instead of just popping the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

        imgprofile2=(CircularImageView)findViewById(R.id.imgprofile2);



        txtwhats2=(TextView)findViewById(R.id.txtwhats2);

        txtphoto2=(TextView)findViewById(R.id.txtphoto2);
        txtvideo2=(TextView)findViewById(R.id.txtvideo2);
        txtgif2=(TextView)findViewById(R.id.txtgif2);
        imgcamera2=(ImageView)findViewById(R.id.imgcamera2);
        imgphoto2=(ImageView)findViewById(R.id.imgphoto2);
        imgvideo2=(ImageView)findViewById(R.id.imgvideo2);
        imggif2=(ImageView)findViewById(R.id.imggif2);

        mainlayout1=(RelativeLayout)findViewById(R.id.mainlayout1);
        // Starts hidden. The empty-state branches in Asyncgetimage are the only places that show
        // it again, together with imgicon and txtnodata.
        mainlayout1.setVisibility(View.GONE);


        // The small round profile picture opens the user's own profile. Asyncsgetprofile1 fills in
        // the picture itself later.
        imgprofile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myintent = new Intent(feed.this, myprofile.class);
                startActivity(myintent);
            }
        });

        // Every control in the composer row opens newcreatepost with no extras: the text prompt
        // and the camera, photo, video and GIF icons and labels. The new post screen therefore
        // cannot tell which one was tapped.
        txtwhats2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myintent = new Intent(feed.this, newcreatepost.class);
                startActivity(myintent);
            }
        });

        txtphoto2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myintent = new Intent(feed.this, newcreatepost.class);
                startActivity(myintent);
            }
        });

        txtvideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myintent = new Intent(feed.this, newcreatepost.class);
                startActivity(myintent);
            }
        });

        txtgif2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myintent = new Intent(feed.this, newcreatepost.class);
                startActivity(myintent);
            }
        });

        imgcamera2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myintent = new Intent(feed.this, newcreatepost.class);
                startActivity(myintent);
            }
        });

        imgphoto2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myintent = new Intent(feed.this, newcreatepost.class);
                startActivity(myintent);
            }
        });

        imgvideo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myintent = new Intent(feed.this, newcreatepost.class);
                startActivity(myintent);
            }
        });

        imggif2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myintent = new Intent(feed.this, newcreatepost.class);
                startActivity(myintent);
            }
        });

        // Bottom shortcut strip: each icon and its label open the same screen.
        imghome=(ImageView)findViewById(R.id.imghome);
        imgfeed=(ImageView)findViewById(R.id.imgfeed);
        imgadd=(ImageView)findViewById(R.id.imgadd);
        imgsearch=(ImageView)findViewById(R.id.imgsearch);
        imgmyprofile=(ImageView)findViewById(R.id.imgmyprofile);
        imgcontactsync=(ImageView)findViewById(R.id.imgcontactsync);
        imgicon=(ImageView)findViewById(R.id.imgicon);

        txtcontact=(TextView)findViewById(R.id.txtcontact);
        txthome=(TextView)findViewById(R.id.txthome);
        txtfeed=(TextView)findViewById(R.id.txtfeed);
        txtsearch=(TextView)findViewById(R.id.txtsearch);
        txtfriends=(TextView)findViewById(R.id.txtfriends);
        txtprofile=(TextView)findViewById(R.id.txtprofile);

        // The friends label opens friendrequest. Asyncvalue later replaces its text with the count
        // the server returns.
        txtfriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent1 = new Intent(feed.this, friendrequest.class);
                startActivity(myIntent1);
            }
        });



        // imgicon is also the empty-feed icon that Asyncgetimage shows. Tapping it opens
        // newbuddysearch, as the contact-sync icon does.
        imgicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent1 = new Intent(feed.this, newbuddysearch.class);
                startActivity(myIntent1);
            }
        });

        imgcontactsync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent1 = new Intent(feed.this, newbuddysearch.class);
                startActivity(myIntent1);
            }
        });
        // Orange marks the feed entry as the current screen in the bottom strip.
        txtfeed.setTextColor(getResources().getColor(R.color.orange));


        imghome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent1 = new Intent(feed.this, MainActivity.class);
                startActivity(myIntent1);
            }
        });

        txthome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent1 = new Intent(feed.this, MainActivity.class);
                startActivity(myIntent1);
            }
        });


        imgsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent1 = new Intent(feed.this, newsearch.class);
                startActivity(myIntent1);
            }
        });

        txtsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent1 = new Intent(feed.this, newsearch.class);
                startActivity(myIntent1);
            }
        });


        imgmyprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent1 = new Intent(feed.this, myprofile.class);
                startActivity(myIntent1);
            }
        });

        txtprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent1 = new Intent(feed.this, myprofile.class);
                startActivity(myIntent1);
            }
        });


        // The add icon opens newcreatepost, the same screen as the composer row.
        imgadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent1 = new Intent(feed.this, newcreatepost.class);
                startActivity(myIntent1);
            }
        });



        // Styled dialog that back and outside touches cannot cancel. Asyncgetimage and
        // Asyncgetallbuddylist dismiss it when they finish if it is showing.
        progress = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progress.setCancelable(false);


        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        // Only the spinner colour is set here. The refresh listener is attached after the first
        // loads have started.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // The post item is selected before the listener is attached, so this selection marks the
        // feed tab without starting any activity.
        bottomNavigationView.setSelectedItemId(R.id.post);
        // Each choice starts a new activity and leaves this one running, and picking the post item
        // starts another feed on top. Returning true keeps the tapped item shown as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.home:
                        Intent myIntent = new Intent(feed.this, MainActivity.class);
                        startActivity(myIntent);

                        break;
                    case R.id.post:
                        Intent myIntent2 = new Intent(feed.this, feed.class);
                        startActivity(myIntent2);
                        break;
                    case R.id.profile:
                        Intent myIntent3 = new Intent(feed.this, myprofile.class);
                        startActivity(myIntent3);
                        break;
                    case R.id.search:
                        Intent myIntent4 = new Intent(feed.this, selectpeople.class);
                        startActivity(myIntent4);
                        break;

                    default:
                        break;
                }
                return true;
            }
        });

        txtnodata=(TextView)findViewById(R.id.txtnodata);
        txtload=(TextView)findViewById(R.id.txtload);
        // The user id comes from the private "login" preferences. getString returns null when it
        // was never stored.
        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", null);
        listView=(ListView) findViewById(R.id.lv1);
        // rowItems is the single list that every page appends to and that each new adapter wraps.
        rowItems=new ArrayList<PostClassWithAdvertisment>();
        LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent and attached as a footer before any adapter is set. On older
        // platform versions addFooterView must come before setAdapter.
        footer=inflater.inflate(R.layout.loadmore, null, false);
        listView.addFooterView(footer);

        // Paging trigger: when the last row, the footer, comes into view, the next page is
        // requested unless one is already in flight.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Fires when the visible window reaches the end of the list, footer included.
                // Example: first visible 8 with 4 visible and a total of 12 gives 8 + 4 = 12, so a
                // page is requested; with checks true the call is ignored. totalItemCount is 0
                // before an adapter is set, which stops the check from firing early.
                if (((firstVisibleItem + visibleItemCount) == totalItemCount)
                        && (totalItemCount != 0)
                        && (((firstVisibleItem) < totalItemCount)) && checks==false) {

                    // Set before the request so the many onScroll calls that follow, while the
                    // footer stays on screen, start no further tasks.
                    checks=true;

                    txtload.setVisibility(View.VISIBLE);


                    SharedPreferences sharedPreferences = getSharedPreferences("feeddata", Context.MODE_PRIVATE);
                    String postids = sharedPreferences.getString("postid", null);

                   // Cursor request: with countlist "845" this is "845~" followed by the user id.
                   finalstrings=countlist+"~"+userid;



                    // A cursor of "1" counts as the end of the feed. The footer goes, the loading
                    // text hides and checks stays true, so scrolling starts no requests until a
                    // later page load clears it.
                    if(countlist.equals("1"))
                    {
                        removeFooterView();
                        txtload.setVisibility(View.INVISIBLE);
                        checks=true;
                    }
                    else {

                        // Otherwise fetch the next page. Asyncgetimage clears checks once that
                        // page is displayed.
                        Asyncgetimage tsks = new Asyncgetimage(finalstrings);
                        tsks.execute();
                    }

                }

            }


        });

        // Since Android 3.0, AsyncTask.execute() runs tasks one at a time on a shared serial
        // executor. The friend-request count, the first page, the profile picture and the buddy
        // list therefore run one after another, in the order they are started here.
        Asyncvalue tsk=new Asyncvalue();
        tsk.execute();

        // The first page always uses cursor "0". Only the scroll listener reads countlist.
        Asyncgetimage tsks=new Asyncgetimage("0~"+userid);
        tsks.execute();

        // Refresh empties the shown rows and the seen-id table so the first page is not dropped as
        // duplicates, then reloads page "0". If adapter1 is still null because no page has loaded,
        // clear() throws and the empty catch skips the other resets too.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    adapter1.clear();
                    rowItems.clear();
                    Arrays.fill(checkpostid, null);
                    allovercount=0;
                }
                catch (Exception e)
                {}
                Asyncgetimage tsks=new Asyncgetimage("0~"+userid);
                tsks.execute();


                // The spinner stops right away. Asyncgetimage shows the new rows whenever its
                // reply arrives.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // The profile picture and the buddy list load apart from the feed. They update only the
        // header picture, the contact count and the cached preference lists.
        Asyncsgetprofile1 task3 = new Asyncsgetprofile1();
        task3.execute();

        Asyncgetallbuddylist task11 = new Asyncgetallbuddylist();
        task11.execute();

    }
    /**
     * Queues removal of the load-more footer on the list's message queue so it runs on the main
     * thread after pending work. The loop runs while any footer is attached, so a second call
     * after the footer is gone finds a count of zero and does nothing.
     */
    protected void removeFooterView()
    {
        listView.post(new Runnable() {
            public void run() {
                while (listView.getFooterViewsCount() > 0)
                    listView.removeFooterView(footer);
            }
        });
    }

    /**
     * Back opens MainActivity in place of this activity.
     */
    @Override
    public void onBackPressed() {
        Intent myIntents = new Intent(this, MainActivity.class);
        startActivity(myIntents);
        finish();
    }

    /**
     * Fetches the user's profile picture URL with the "getprofileurl" request and loads it into
     * the round header image. When offline the request is skipped and areadata stays empty.
     */
    private class Asyncsgetprofile1 extends AsyncTask<String, Void, Void> {
        String areadata = "";
        String sendata = "";


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {


            if (check.isNetworkAvailable(feed.this) == true) {

                areadata = WebService.register(userid, "getprofileurl", "1");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {


            // Picasso shows loadlogo while loading and logoerror if the load fails. centerCrop
            // needs fit() or a fixed size, and fit() waits until imgprofile2 has been laid out.
            Picasso.with(feed.this).load(Uri.parse(areadata)).fit().centerCrop().placeholder(R.drawable.loadlogo)
                    .error(R.drawable.logoerror)
                    .into(imgprofile2);

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Shares a post. The payload is userid~postid~scope, where the share popup sets scope 0 for
     * followers and 1 for public. A reply containing "success" shows a toast; any other reply,
     * including the empty one left when offline, opens an error dialog.
     */
    private class AsyncCallshare extends AsyncTask<String, Void, Void> {

        String likes = "";

        String getdata = "";

        /**
         * liks is the whole '~'-joined payload and is sent unchanged.
         */
        public AsyncCallshare(String liks) {
            likes = liks;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {

            if (check.isNetworkAvailable(feed.this) == true) {
                getdata = WebService.register(likes, "sharepost", "");

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (getdata.contains("success")) {
                Toast.makeText(getApplicationContext(), "Post Shared Successfully", Toast.LENGTH_SHORT).show();

            } else {


                AlertDialog alertDialog = new AlertDialog.Builder(feed.this, R.style.MyDialogTheme).create();

                // SetMessage
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");

                // Set OK Button
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                });

                // Display alert message
                alertDialog.show();

            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }


    /**
     * Sends a save or unsave as userid~postid~flag with the "savepost" request. The row and icon
     * have already changed before this runs, and a failed reply only opens the error dialog,
     * leaving them changed.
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

            if (check.isNetworkAvailable(feed.this) == true) {
                getdata = WebService.register(likes, "savepost", "");

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (getdata.contains("success")) {

                // saves is read when the reply arrives, not when the task was built, so the toast
                // follows the most recent save tap.
                if(saves.equals("1"))
                {
                    Toast.makeText(getApplicationContext(), "Post saved", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Post unsaved", Toast.LENGTH_SHORT).show();

                }


            } else {


                AlertDialog alertDialog = new AlertDialog.Builder(feed.this, R.style.MyDialogTheme).create();

                // SetMessage
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");

                // Set OK Button
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                });

                // Display alert message
                alertDialog.show();

            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }


    /**
     * Sends a like or unlike as userid~postid~flag with the "postlike" request. On success it
     * raises the volume one step and plays the "register" sound. On failure it opens the error
     * dialog and does not undo the row change the tap made.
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

            if (check.isNetworkAvailable(feed.this) == true) {
                getdata = WebService.register(likes, "postlike", "");

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (getdata.contains("success")) {

                try
                {
                    AudioManager audio = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    // ADJUST_RAISE with FLAG_PLAY_SOUND raises the most relevant stream by one
                    // step on each successful like and plays the feedback sound.
                    audio.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);

                    // The sound is looked up by name. getIdentifier returns 0 when no raw resource
                    // called "register" exists, and MediaPlayer.create returns null when it cannot
                    // play the resource. Any exception from this block appears as a toast showing
                    // its message.
                    int resID = getResources().getIdentifier("register", "raw", getPackageName());
                    MediaPlayer mediaPlayer = MediaPlayer.create(feed.this, resID);
                    check.releaseWhenDone(mediaPlayer);
                    mediaPlayer.start();

                }
                catch (Exception e)
                {
                    Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            } else {


                AlertDialog alertDialog = new AlertDialog.Builder(feed.this, R.style.MyDialogTheme).create();

                // SetMessage
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");

                // Set OK Button
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                });

                // Display alert message
                alertDialog.show();

            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }


    /**
     * Loads one feed page for the request string passed to the constructor and turns it into rows.
     * doInBackground only fetches. onPostExecute parses, drops duplicates, rebinds the list and
     * wires up item taps, or shows the empty state.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {
        String mainserverdata = "";
        /**
         * Per-page parse buffers. alldata is replaced by the split reply, and each 15000-slot
         * array holds one field of every record, indexed by record number.
         */
        String[] alldata = new String[5000];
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
        String[] duplicatepostid=new String[15000];

        String listcount="";

        /**
         * countsmain is the full request, cursor~userid; for the first page it is "0~" plus the
         * id.
         */
        public Asyncgetimage(String countsmain) {
            listcount = countsmain;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {

            if (check.isNetworkAvailable(feed.this) == true) {

                mainserverdata = WebService.register(listcount, "postfeed", "");
                // From the second request on, the worker sleeps 100 ms after the reply, which
                // delays onPostExecute. An interrupt ends the pause early and is ignored.
                if(flasglast)
                {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {

                    }
                }

                flasglast=true;

            } else {

                // Toasts need the main thread, hence runOnUiThread. mainserverdata stays empty, so
                // onPostExecute matches neither the "success" nor the "nf" branch, changes no rows
                // and leaves checks set.
                feed.this.runOnUiThread(new Runnable() {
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

            // Two nested handlers. The inner catch shows the empty state when no rows are loaded,
            // and the outer catch covers a failure of that inner handler. Example: the first reply
            // is malformed and adapter1 is still null, so adapter1.getCount() in the inner catch
            // throws and the outer catch shows the empty state.
            try {
            try {
                if(mainserverdata.contains("success"))
                {

                    txtnodata.setVisibility(View.GONE);
                    imgicon.setVisibility(View.GONE);


                    // Strips the status prefix. Any later "success~" text in the reply is removed
                    // as well.
                    mainserverdata = mainserverdata.replace("success~", "");

                    // Limit -1 keeps trailing empty fields, so a record whose last fields are
                    // blank still spans 16 slots; 32 fields give rowItem 2. A partial record, say
                    // 33 fields, makes the loop below read past the end, and the exception reaches
                    // the inner catch before any row is added.
                    alldata = mainserverdata.split("~", -1);
                    // each post is sent as 16 '~'-separated fields
                    int rowItem = alldata.length /16;

                    // Captures the first visible row and its pixel offset, less the list padding,
                    // so the list can return to the same spot after the new adapter is set.
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());


                    int cnt = 0;
                    int advcounr=0;

                    SharedPreferences sharedPreferences = getSharedPreferences("feeddata", Context.MODE_PRIVATE);


                    SharedPreferences.Editor editors = sharedPreferences.edit();


                    // Field order in each record: 0 category, 1 post type, 2 post id, 3 title, 4
                    // description, 5 content URL, 6 profile URL, 7 full name, 8 user name, 9
                    // like,save pair, 10 like count text, 11 comment count, 12 view count, 13 date
                    // and time, 14 useridfollow, 15 newposttitle.
                    for(int j=0;j < alldata.length;j+=16) {
                        postcatid[cnt]=alldata[j].toString();

                        // Category "2" records are counted here. The same category later sends a
                        // plain row tap to Scrollingaddshow.
                        if(alldata[j].toString().equals("2"))
                        {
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
                        // Overwritten for each record, so after the loop it holds the last
                        // record's post id. Ids 900, 870 and 845 leave countlist "845", the cursor
                        // for the next page.
                        countlist=alldata[j+2].toString();
                        cnt=cnt+1;

                    }
                    for(int i=0;i < rowItem ;i++) {

                        item=new PostClassWithAdvertisment( postcatid[i], posttype[i], postid[i], posttitle[i], description[i], contenturl[i], profileurl[i], fullname[i], username[i], currentlike[i], likecount[i], commentcount[i], viewcount[i], datetime[i], useridfollow[i],newposttitle[i],"feed");

                        // Skips a post already in checkpostid, whether it came from an earlier
                        // page or earlier in this one, because each added id is recorded at once.
                        // A miss scans all 30000 slots, empty ones included.
                        if(Arrays.asList(checkpostid).contains(postid[i]))
                        {

                        }
                        else {
                            rowItems.add(item);

                            checkpostid[allovercount]=postid[i].toString();
                            allovercount=allovercount+1;
                        }


                    }


                    // A fresh adapter over the shared rowItems is set for every page. This rebinds
                    // the whole list and resets its scroll, hence the restore right after.
                    adapter1 = new PostWithAdvAdapter(getApplicationContext(), R.layout.feedresults, rowItems);
                    listView.setAdapter(adapter1);

                    listView.setSelectionFromTop(index, top);
                    adapter1.notifyDataSetChanged();
                    // Paging may resume only now that the page is on screen.
                    checks=false;
                    // Replaced on every page. The branch is chosen by comparing view.getId() with
                    // ids of controls in the row layout. An id that matches none of them falls
                    // through to the category test at the end, which opens either the ad screen or
                    // the post.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent myIntents;
                            long psid = view.getId();
                            // The footer sits at position rowItems.size(), so taps there or beyond
                            // are ignored.
                            if(position >= rowItems.size())
                            {
                                return;
                            }

                            if(psid==R.id.txtviewtag)
                            {
                                myIntents = new Intent(feed.this, showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());

                            }
                            else if(psid==R.id.txttagfriends)
                            {
                                myIntents = new Intent(feed.this, showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());

                            }
                            else if(psid==R.id.numviews)
                            {
                                myIntents = new Intent(feed.this, showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            }
                            else if(psid==R.id.txtposttitle)
                            {
                                myIntents = new Intent(feed.this, showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            }
                            else if(psid==R.id.txttagged)
                            {
                                myIntents = new Intent(feed.this, posttaggedlist.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());

                            startActivity(myIntents);
                            }
                            else if(psid==R.id.slider)
                            {
                                // The post type is a comma list whose first entry picks the
                                // viewer: "4" video, "3" GIF, "1" image; other types do nothing
                                // here. For "4" the content URL needs at least two comma-separated
                                // parts, and the second is passed as the video URL.
                                String[] locate=rowItems.get(position).getPosttype().toString().split(",");

                                if(locate[0].toString().equals("4"))
                                {
                                    String[] vidurl=rowItems.get(position).getContenturl().toString().split(",");

                                    myIntents = new Intent(feed.this, shovideo.class);
                                    myIntents.putExtra("videourl",vidurl[1].toString());
                                    startActivity(myIntents);
                                }
                                else if(locate[0].toString().equals("3"))
                                {
                                    myIntents = new Intent(feed.this, gifplay.class);
                                   myIntents.putExtra("videourl",rowItems.get(position).getContenturl().toString());
                                    startActivity(myIntents);


                                }
                                else if(locate[0].toString().equals("1"))
                                {
                                    myIntents = new Intent(feed.this, imageshow.class);
                                    // The image viewer gets the poster's user name as "water"
                                    // along with the photo URL.
                                    myIntents.putExtra("water",rowItems.get(position).getUsername().toString());
                                    myIntents.putExtra("photurl",rowItems.get(position).getContenturl().toString());
                                    startActivity(myIntents);

                                }



                            }
                            else if(psid==R.id.imgvideo)
                            {

                                String[] locate=rowItems.get(position).getPosttype().toString().split(",");

                                if(locate[0].toString().equals("4"))
                                {
                                    String[] vidurl=rowItems.get(position).getContenturl().toString().split(",");

                                    myIntents = new Intent(feed.this, shovideo.class);
                                    myIntents.putExtra("videourl",vidurl[1].toString());
                                    startActivity(myIntents);

                                }
                                else if(locate[0].toString().equals("3"))
                                {
                                    // Takes the text from the last dot onward, so the URL must
                                    // contain a dot. Example: "a.gif,b.mp4" yields ".mp4", splits
                                    // into two parts and passes "b.mp4". A single URL ending in
                                    // .mp4 is passed whole.
                                    String extension=rowItems.get(position).getContenturl().toString().toString().substring(rowItems.get(position).getContenturl().toString().toString().lastIndexOf("."));
                                    if(extension.equals(".mp4"))
                                    {
                                        String[] vidurl=rowItems.get(position).getContenturl().toString().split(",");

                                        myIntents = new Intent(feed.this, gifplay.class);
                                        myIntents.putExtra("videourl",vidurl.length > 1 ? vidurl[1].toString() : vidurl[0].toString());
                                        startActivity(myIntents);

                                    }

                                }

                            }
                            else if(psid==R.id.txtposttime)
                            {
                                myIntents = new Intent(feed.this, showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            }
                            else if(psid==R.id.imgprofile)
                            {

                                // An own post opens myprofile, and anyone else's opens
                                // buddyprofile with the owner's id in "userid1". The avatar, the
                                // like-count button and the name all behave this way.
                                if(rowItems.get(position).getUserid().equals(userid))
                                {
                                    myIntents = new Intent(feed.this, myprofile.class);
                                    startActivity(myIntents);

                                }
                                else {
                                    myIntents = new Intent(feed.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }

                            }
                            else if(psid==R.id.btnlikecount)
                            {

                                if(rowItems.get(position).getUserid().equals(userid))
                                {
                                    myIntents = new Intent(feed.this, myprofile.class);
                                    startActivity(myIntents);

                                }
                                else {
                                    myIntents = new Intent(feed.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }

                            }
                            else if(psid==R.id.profilename)
                            {

                                if(rowItems.get(position).getUserid().equals(userid))
                                {
                                    myIntents = new Intent(feed.this, myprofile.class);
                                    startActivity(myIntents);

                                }
                                else {
                                    myIntents = new Intent(feed.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", rowItems.get(position).getUserid());
                                    startActivity(myIntents);
                                }

                            }
                            else if(psid==R.id.commentcount)
                            {
                                myIntents = new Intent(feed.this, showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            }
                            else if(psid==R.id.savepost)
                            {

                                // view is the tapped save icon itself. findViewById on a view
                                // returns that view when its own id matches.
                                ImageView savepost = (ImageView) view.findViewById(R.id.savepost);

                                // The icon tag must hold an Integer drawable id; equals boxes the
                                // resource id for the comparison. Grey means not saved, so this
                                // tap saves.
                                if(savepost.getTag().equals(R.drawable.savepostgrey))
                                {

                                    saves="1";

                                    // currentlike is a "like,save" pair, and only the save half
                                    // changes: "1,0" becomes "1,1". List.set returns the element
                                    // it replaces, here itm itself, so the setter updates the
                                    // stored row.
                                    String currentlike=rowItems.get(position).getCurrentlike();
                                    String[] newsplit=currentlike.split(",");

                                    PostClassWithAdvertisment itm =rowItems.get(position);
                                    rowItems.set(position, itm) .setCurrentlike(newsplit[0].toString()+","+saves);
                                    adapter1.notifyDataSetChanged();

                                    // The icon and tag switch before the server replies, so the
                                    // new state shows at once.
                                    savepost.setBackgroundResource(R.drawable.savepostorange);
                                    savepost.setTag(R.drawable.savepostorange);
                                    // Payload: user id, post id and "1", joined by '~'.
                                    AsyncCallsaves task = new AsyncCallsaves(userid+"~"+rowItems.get(position).getPostid().toString()+"~"+saves);
                                    task.execute();
                                    try
                                    {
                                        AudioManager audio = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);



                                        int resID = getResources().getIdentifier("register", "raw", getPackageName());
                                        // Saving plays the same "register" sound as a like.
                                        // Unsaving is silent.
                                        MediaPlayer mediaPlayer = MediaPlayer.create(feed.this, resID);
                                        check.releaseWhenDone(mediaPlayer);
                                        mediaPlayer.start();

                                    }
                                    catch (Exception e)
                                    {
                                        Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                                    }

                                }
                                else
                                {

                                    // Unsave mirrors the save path with flag "0": "1,1" becomes
                                    // "1,0" and the icon turns grey.
                                    saves="0";
                                    String currentlike=rowItems.get(position).getCurrentlike();
                                    String[] newsplit=currentlike.split(",");

                                    PostClassWithAdvertisment itm =rowItems.get(position);
                                    rowItems.set(position, itm) .setCurrentlike(newsplit[0].toString()+","+saves);
                                    adapter1.notifyDataSetChanged();
                                    savepost.setBackgroundResource(R.drawable.savepostgrey);

                                    savepost.setTag(R.drawable.savepostgrey);

                                    AsyncCallsaves task = new AsyncCallsaves(userid+"~"+rowItems.get(position).getPostid().toString()+"~"+saves);
                                    task.execute();



                                }



                            }
                            else if(psid==R.id.txtreport)
                            {
                                myIntents = new Intent(feed.this, Report.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            }
                            else if(psid==2131821225L)
                            {
                                myIntents = new Intent(feed.this, showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            }
                            else if(psid==R.id.btnlike)
                            {

                                // Same self-lookup as the save icon: view is the tapped like icon.
                                ImageView btnlike = (ImageView) view.findViewById(R.id.btnlike);

                                // fav1 is the not-liked icon, so this tap likes. Count text such
                                // as "12 Likes" loses its suffix, is parsed and becomes "13
                                // Likes". Text that is not an integer is kept as it is, minus the
                                // suffix.
                                if(btnlike.getTag().equals(R.drawable.fav1))
                                {
                                    String showlikevalue="0";
                                    String likestring = rowItems.get(position).getLikecount().toString();

                                    rowItems.get(position).getLikecount().toString();
                                    likestring = likestring.replace(" Likes", "");
                                    int likecnt = 0;
                                    try {
                                        likecnt = Integer.parseInt(likestring) + 1;


                                        showlikevalue = String.valueOf(likecnt) + " Likes";
                                    } catch (Exception e) {
                                        showlikevalue = likestring;
                                    }

                                    String currentlike=rowItems.get(position).getCurrentlike();
                                    String[] newsplit=currentlike.split(",");

                                    PostClassWithAdvertisment itm =rowItems.get(position);
                                    rowItems.set(position, itm).setLikecount(showlikevalue);
                                    // The like half becomes "1" and the save half is kept, so
                                    // currentlike needs both parts: "0,1" becomes "1,1".
                                    rowItems.set(position, itm).setCurrentlike("1"+","+newsplit[1].toString());
                                    adapter1.notifyDataSetChanged();

                                    btnlike.setBackgroundResource(R.drawable.fav);
                                    btnlike.setTag(R.drawable.fav);
                                    AsyncCalllikes task = new AsyncCalllikes(userid+"~"+rowItems.get(position).getPostid().toString()+"~1");
                                    task.execute();




                                }
                                else
                                {
                                    // Unlike: "13 Likes" becomes "12 Likes", while "0 Likes" stays
                                    // "0 Likes", so the count does not go below zero. Unparsable
                                    // text is kept without the suffix, and the like half of
                                    // currentlike becomes "0".
                                    String likestring = rowItems.get(position).getLikecount().toString();
                                    likestring = likestring.replace(" Likes", "");
                                    rowItems.get(position).getLikecount().toString();
                                    int likecnt = 0;
                                    String showlikevalue="0";
                                    try {
                                        likecnt = Integer.parseInt(likestring);
                                        if(likestring.equals("0"))
                                        {

                                        }
                                        else
                                        {
                                            likecnt = Integer.parseInt(likestring) -1;
                                        }
                                        showlikevalue = String.valueOf(likecnt) + " Likes";
                                    } catch (Exception e) {
                                        showlikevalue = likestring;
                                    }



                                    String currentlike=rowItems.get(position).getCurrentlike();
                                    String[] newsplit=currentlike.split(",");


                                    PostClassWithAdvertisment itm =rowItems.get(position);
                                    rowItems.set(position, itm).setLikecount(showlikevalue);
                                    rowItems.set(position, itm).setCurrentlike("0"+","+newsplit[1].toString());
                                    adapter1.notifyDataSetChanged();


                                    btnlike.setBackgroundResource(R.drawable.fav1);
                                    btnlike.setTag(R.drawable.fav1);


                                    AsyncCalllikes task = new AsyncCalllikes(userid+"~"+rowItems.get(position).getPostid().toString()+"~0");
                                    task.execute();



                                }

                            }
                            else if(psid==R.id.btncomment)
                            {
                                myIntents = new Intent(feed.this, comment.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            }
                            else if(psid==R.id.btnshare)
                            {

                                // The chosen menu item is identified by its title text. Exactly
                                // "Share with followers" sends scope 0; any other item sends scope
                                // 1, public. Each path asks for confirmation first.
                                PopupMenu popup = new PopupMenu(feed.this, view);
                                popup.getMenuInflater().inflate(R.menu.sharemenu, popup.getMenu());
                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    public boolean onMenuItemClick(MenuItem item) {
                                        String cases = item.getTitle().toString();
                                        if (cases.equals("Share with followers") ) {

                                            AlertDialog.Builder builder = new AlertDialog.Builder(feed.this, R.style.MyDialogTheme);
                                            builder.setTitle("Warning");
                                            builder.setMessage("Do you want Share current post with followers?");
                                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    // Scope 0 shares with followers.
                                                    AsyncCallshare task = new AsyncCallshare(userid+"~"+rowItems.get(position).getPostid().toString()+"~0");
                                                    task.execute();


                                                }
                                            });
                                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Do nothing

                                                }
                                            });
                                            AlertDialog dialog = builder.create();
                                            dialog.show();




                                        }
                                        else {

                                            AlertDialog.Builder builder = new AlertDialog.Builder(feed.this, R.style.MyDialogTheme);
                                            builder.setTitle("Warning");
                                            builder.setMessage("Do you want Share current post with Public?");
                                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    // Scope 1 shares publicly.
                                                    AsyncCallshare task = new AsyncCallshare(userid+"~"+rowItems.get(position).getPostid().toString()+"~1");
                                                    task.execute();



                                                }
                                            });
                                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Do nothing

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

                            else if(psid==R.id.numshare)
                            {
                                myIntents = new Intent(feed.this, showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());

                            }
                            else if(psid==R.id.txtlikecount)
                            {
                                myIntents = new Intent(feed.this, postlikelist.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            }
                            else if(psid==R.id.txtcommentcount)
                            {
                                myIntents = new Intent(feed.this, comment.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            }

                            else if(psid==R.id.numbershare)
                            {
                                myIntents = new Intent(feed.this, showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());

                            }
                            else if(psid==R.id.numberview)
                            {
                                myIntents = new Intent(feed.this, showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());

                            }
                            else if(rowItems.get(position).getPostcatid().equals("2"))
                            {
                                myIntents = new Intent(feed.this, Scrollingaddshow.class);
                                myIntents.putExtra("advid",rowItems.get(position).getPostid().toString());

                                startActivity(myIntents);

                            }
                            else {
                                myIntents = new Intent(feed.this, showpost.class);
                                myIntents.putExtra("postid",rowItems.get(position).getPostid().toString());
                                startActivity(myIntents);

                            }



                        }
                    });

                }
                else if(mainserverdata.contains("nf"))
                {

                    removeFooterView();
                    if(adapter1.getCount() == 0)
                    {
                        imgicon.setVisibility(View.VISIBLE);
                        mainlayout1.setVisibility(View.VISIBLE);
                        txtnodata.setVisibility(View.VISIBLE);
                    }




                }
            }
            catch (Exception e)
            {

                if(adapter1.getCount() == 0)
                {
                    imgicon.setVisibility(View.VISIBLE);
                    mainlayout1.setVisibility(View.VISIBLE);

                    txtnodata.setVisibility(View.VISIBLE);
                }


            }
            }
            catch (Exception e1)
            {
                imgicon.setVisibility(View.VISIBLE);
                mainlayout1.setVisibility(View.VISIBLE);
                txtnodata.setVisibility(View.VISIBLE);
            }



        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

    }

    /**
     * Fetches the pending friend-request count with "reqfriendscount" and puts it on the friends
     * label; a reply of "success~3" shows "3". It calls the server without the network check the
     * other tasks use, and any other reply leaves the label unchanged.
     */
    private class Asyncvalue extends AsyncTask<String, Void, Void> {

        String loginStatus1 = "";

        public Asyncvalue() {


        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {
            loginStatus1 = WebService.register(userid, "reqfriendscount", "");

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                if (loginStatus1.contains("success")) {
                    loginStatus1 = loginStatus1.replace("success~", "");
                    txtfriends.setText(loginStatus1);
                }
            }
            catch (Exception e)
            {

            }


        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Fetches the user's full buddy list with "getallbuddylist" and caches the raw reply. It
     * removes anyone in it from three cached people lists (mutual, suggested and contacts), saves
     * the pruned lists, and shows how many entries remain across them on txtcontact.
     */
    private class Asyncgetallbuddylist extends AsyncTask<String, Void, Void> {

        String areadata = "";



        @Override
        protected void onPreExecute() {
            // onPreExecute already runs on the main thread, so runOnUiThread runs the runnable at
            // once. It only sets the dialog message.
            feed.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    progress.setMessage("Loading ...., please wait.");

                }
            });

        }

        @Override
        protected Void doInBackground(String... params) {


            if (check.isNetworkAvailable(feed.this) == true) {

                areadata = WebService.register(userid, "getallbuddylist", "1");
            } else {
                feed.this.runOnUiThread(new Runnable() {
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

            // A reply containing "error" leaves the caches and the count untouched. When offline,
            // areadata stays empty and passes this test: the cache write is skipped, and pruning
            // compares against a single empty token, which drops only entries whose first field is
            // empty.
            if (!areadata.contains("error")) {

                if (!areadata.equals("")) {
                    SharedPreferences buddylist1 = getSharedPreferences("allbuddies", Context.MODE_PRIVATE);
                    SharedPreferences.Editor nseditor = buddylist1.edit();
                    nseditor.putString("contactcount", areadata);
                    nseditor.apply();
                }
                String[] newdata = areadata.split("~");
                String finalstring = "";

                try {
                    SharedPreferences savemutual = getSharedPreferences("mutualbuudy", Context.MODE_PRIVATE);
                    // A missing key gives null and split throws. The catch leaves finalstring
                    // empty, so the list is then stored as an empty string.
                    String mutualfriends = savemutual.getString("peoplelist", null);

                    // Entries are comma-separated, and each entry is '~'-separated. An entry is
                    // kept when its first field, the user id, is not among the reply fields.
                    String[] mutuals = mutualfriends.split(",");

                    // Example: reply "u5~x~u9~y" and stored "u5~a,u7~b" keep only "u7~b". Every
                    // '~' token of the reply counts as a match, not only id positions.
                    for (int i = 0; i < mutuals.length; i++) {
                        String getdata = mutuals[i].toString();

                        String[] curdata = getdata.split("~");

                        if (Arrays.asList(newdata).contains(curdata[0])) {

                        } else {
                            if (finalstring.equals("")) {
                                finalstring = getdata;
                            } else {
                                finalstring = finalstring + "," + getdata;
                            }
                        }

                    }
                } catch (Exception e) {
                }

                // apply() updates the in-memory preferences at once and writes to disk later, so
                // the re-reads further down see the pruned value.
                SharedPreferences savemutual = getSharedPreferences("mutualbuudy", Context.MODE_PRIVATE);
                SharedPreferences.Editor savemutuals = savemutual.edit();
                savemutuals.putString("peoplelist", finalstring);
                savemutuals.apply();

                // Cleared so the next list is built from scratch.
                finalstring = "";

                try {
                    // Same pruning for the suggested-people list.
                    SharedPreferences rundailytask = getSharedPreferences("suggested", Context.MODE_PRIVATE);
                    String suggestedfriends = rundailytask.getString("suggestpeople", null);

                    String[] mutuals = suggestedfriends.split(",");

                    for (int i = 0; i < mutuals.length; i++) {
                        String getdata = mutuals[i].toString();

                        String[] curdata = getdata.split("~");

                        if (Arrays.asList(newdata).contains(curdata[0])) {

                        } else {
                            if (finalstring.equals("")) {
                                finalstring = getdata;
                            } else {
                                finalstring = finalstring + "," + getdata;
                            }
                        }

                    }
                } catch (Exception e) {
                }

                SharedPreferences savesuggested = getSharedPreferences("suggested", Context.MODE_PRIVATE);
                SharedPreferences.Editor savesuggesteds = savesuggested.edit();
                savesuggesteds.putString("suggestpeople", finalstring);
                savesuggesteds.apply();


                finalstring = "";


                try {
                    // Same pruning for the saved-contacts list.
                    SharedPreferences savecontactpref = getSharedPreferences("savecontact", Context.MODE_PRIVATE);
                    String contactsfriends = savecontactpref.getString("allcontact", null);

                    String[] mutuals = contactsfriends.split(",");

                    for (int i = 0; i < mutuals.length; i++) {
                        String getdata = mutuals[i].toString();

                        String[] curdata = getdata.split("~");

                        if (Arrays.asList(newdata).contains(curdata[0])) {

                        } else {
                            if (finalstring.equals("")) {
                                finalstring = getdata;
                            } else {
                                finalstring = finalstring + "," + getdata;
                            }
                        }

                    }
                } catch (Exception e) {
                }

                SharedPreferences savecontactpref = getSharedPreferences("savecontact", Context.MODE_PRIVATE);
                SharedPreferences.Editor savecontactprefs = savecontactpref.edit();
                savecontactprefs.putString("allcontact", finalstring);
                savecontactprefs.apply();

                // Collects the non-empty entries of the three pruned lists in mutual, contact,
                // suggested order. friendallcount is their total, so a person present in two lists
                // counts twice.
                String[] newalldata = new String[500000];
                int friendallcount = 0;
                try {
                    // These assignments go to the activity's fields and to the preference handles
                    // declared above, reading back the values just stored. An empty stored list
                    // splits into one empty string, which the equals("") test skips, so it adds 0.
                    savemutual = getSharedPreferences("mutualbuudy", Context.MODE_PRIVATE);
                    mutualfriends = savemutual.getString("peoplelist", null);
                } catch (Exception e) {

                }
                try {
                    savecontactpref = getSharedPreferences("savecontact", Context.MODE_PRIVATE);
                    contactsfriends = savecontactpref.getString("allcontact", null);
                } catch (Exception e) {

                }

                try {
                    SharedPreferences rundailytasks = getSharedPreferences("suggested", Context.MODE_PRIVATE);
                    suggestedfriends = rundailytasks.getString("suggestpeople", null);
                } catch (Exception e) {

                }

                try {
                    String[] mutualarray = mutualfriends.split(",");

                    for (int i = 0; i < mutualarray.length; i++) {

                        if (!mutualarray[i].toString().equals("")) {
                            newalldata[friendallcount] = mutualarray[i].toString();
                            friendallcount = friendallcount + 1;
                        }
                    }
                } catch (Exception e) {

                }

                try {
                    String[] contactarray = contactsfriends.split(",");

                    for (int i = 0; i < contactarray.length; i++) {

                        if (!contactarray[i].toString().equals("")) {
                            newalldata[friendallcount] = contactarray[i].toString();
                            friendallcount = friendallcount + 1;
                        }
                    }
                } catch (Exception e) {

                }

                try {
                    String[] sugestarray = suggestedfriends.split(",");

                    for (int i = 0; i < sugestarray.length; i++) {

                        if (!sugestarray[i].toString().equals("")) {
                            newalldata[friendallcount] = sugestarray[i].toString();
                            friendallcount = friendallcount + 1;
                        }
                    }
                } catch (Exception e) {

                }


                // Shows the number of entries left across the three lists.
                txtcontact.setText(String.valueOf(friendallcount));
            }
            // Runs whether or not the reply was accepted. isShowing keeps a repeat dismiss from
            // acting twice.
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }

        /**
         * Returns true only when an active network exists and reports connected. With no active
         * network, getActiveNetworkInfo returns null and the result is false.
         */
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }


}
