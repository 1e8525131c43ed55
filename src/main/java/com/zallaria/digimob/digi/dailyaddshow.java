/*
 * Shows one advertisement's details and lets the user call, share, like, rate and open its website
 * or map location. onCreate first reports a view through AsyncCallview, binds the views and their
 * click handlers, then starts AsyncCallWS. AsyncCallWS fetches a "~"-separated record and fills
 * the text views, the description and contact tabs, the slider or video, the like and rating state
 * and the logo and cover images. The fields advid, userid, likes, description, contactdetails, lat
 * and lon are filled here and read by the handlers and tasks. Likes and ratings are posted by
 * their own AsyncTasks, and for a "daily" launch updatesliderwidget runs after a 7 second delay
 * and restarts TimeService.
 */
package com.zallaria.digimob.digi;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Timer;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

/**
 * Implements the slider click and page listeners and EasyVideoCallback so that the activity itself
 * receives the events of the image slider and the video player; most of these callbacks are left
 * empty.
 */
public class dailyaddshow extends AppCompatActivity implements
        BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener,EasyVideoCallback {
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private SliderLayout mDemoSlider;
    private static int currentPage = 0;
    ImageButton like, rate, close, back,share,call;
    ImageView covers, dp;
    TextView txtlike, txtcomp, txtarea, txtweb, txtview, txtrate, txtcat, txtcall, txtgetdirection, txtemail;
    RatingBar mBar;
    String loginStatus1;
    /**
     * Filled in AsyncCallWS.onPostExecute with the fields of the server reply split on "~". The
     * split result replaces this array, so its length becomes the number of fields in the reply,
     * and indexes up to 28 are read from it.
     */
    String[] advdata = new String[250];
    /**
     * "0" or "1" for the user's like state. It comes from field 25 of the reply, is flipped by the
     * like button, and is posted by checklike.
     */
    String likes = "0";
    String advertiseid = "1";
    private static ViewPager mPager;
    String description = "";
    String contactdetails = "";
    String logoname = "";
    String covername = "";
    String slide1name = "";
    String slide2name = "";
    String slide3name = "";
    String slide4name = "";
    Timer swipeTimer = new Timer();
    RelativeLayout relvideo, relslider, ratebar;
    String advid = "";
    Button btnsubmit;
    TabLayout tabLayout;
    Bundle bundle = new Bundle();
    ProgressDialog progress;
    String userid = "";
    EasyVideoPlayer videoView;
    /**
     * Maps the slide keys "1" to "4" to the image URLs from fields 19 to 22; only non-empty URLs
     * are put in.
     */
    HashMap<String, String> url_maps = new HashMap<String, String>();
    String trandferlike = "";
    String lat = "";
    String lon = "";
    String chkdaily = "";
    /**
     * Carries the delayed updatesliderwidget run; onStop clears it, so a stop within the 7 seconds
     * cancels that run.
     */
    final Handler handler = new android.os.Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailyaddshow);

        // If no userid was stored this is null, and string concatenation then puts the text null
        // in its place in every payload built below.
        SharedPreferences prefs = getSharedPreferences("login", MODE_PRIVATE);
        userid = prefs.getString("userid", null);
        // Both extras come from the launching intent. chkdaily is only compared with "daily"
        // inside a try block, so a missing extra just skips the delayed update.
        advid = getIntent().getStringExtra("advid");
        chkdaily = getIntent().getStringExtra("chkdaily");
        // The view is reported before any view is bound; the payload is "userid~advid", e.g.
        // "12~45". The task's onPostExecute only needs the activity for its error dialog.
        AsyncCallview task1 = new AsyncCallview(userid + "~" + advid);
        task1.execute();

        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        share=(ImageButton)findViewById(R.id.share);
        mDemoSlider = (SliderLayout) findViewById(R.id.slider);

        call = (ImageButton) findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dials the number shown in txtcall. Without CALL_PHONE permission this tap only
                // asks for it with request code 7 and places no call.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + txtcall.getText().toString()));
                if (ContextCompat.checkSelfPermission(dailyaddshow.this,
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(dailyaddshow.this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            7);
                } else {
                    startActivity(callIntent);
                }


            }
        });
        // The player's callbacks come back to this activity. onPrepared moves playback to 500 ms,
        // and onPause pauses it.
        videoView = (EasyVideoPlayer) findViewById(R.id.player);
        videoView.setCallback(this);
        // The timer created with the field is cancelled and dropped here, so no timer task runs
        // from this activity.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
        mBar = (RatingBar) findViewById(R.id.ratingBar1);
        // Only ever dismissed, in AsyncCallWS.onPostExecute; dismissing works whether or not the
        // dialog was shown.
        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        ratebar = (RelativeLayout) findViewById(R.id.ratebar);
        // INVISIBLE rather than GONE keeps the panel's space in the layout. onBackPressed checks
        // this visibility to decide whether a back press only closes the panel.
        ratebar.setVisibility(View.INVISIBLE);
        close = (ImageButton) findViewById(R.id.close);
        rate = (ImageButton) findViewById(R.id.rate);
        txtcomp = (TextView) findViewById(R.id.txtcomp);
        txtarea = (TextView) findViewById(R.id.txtarea);
        txtweb = (TextView) findViewById(R.id.txtweb);
        txtlike = (TextView) findViewById(R.id.txtlike);
        txtview = (TextView) findViewById(R.id.txtview);
        txtrate = (TextView) findViewById(R.id.txtrate);
        txtcall = (TextView) findViewById(R.id.txtcall);
        txtcat = (TextView) findViewById(R.id.txtcat);
        dp = (ImageView) findViewById(R.id.dp);
        covers = (ImageView) findViewById(R.id.covers);
        relvideo = (RelativeLayout) findViewById(R.id.Relvideo);
        relslider = (RelativeLayout) findViewById(R.id.relslider);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);
        txtgetdirection = (TextView) findViewById(R.id.txtgetdirection);
        txtgetdirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both coordinates start empty and are filled from fields 27 and 28 of the ad
                // record, so a tap before the data loads does nothing.
                if(!lat.equals("") || !lon.equals(""))
                {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q="+lat+","+lon));
                    startActivity(intent);
                }
            }
        });
        txtweb.setOnClickListener(new View.OnClickListener() { // this is for web button
            @Override
            public void onClick(View v) {
                // The literal "Website not Available" marks an ad without a site. Any other text
                // is opened in a Custom Tab, and WebViewFallback is used when no Custom Tabs
                // browser is present.
                if(!txtweb.getText().toString().equals("Website not Available")) {
                    String s1 = txtweb.getText().toString().replace("http://", "");
                    s1 = txtweb.getText().toString().replace("https://", "");
                    if(!s1.contains("http://")) {
                        s1 = "https://" + s1;
                    }

                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                            .addDefaultShareMenuItem()
                            .setToolbarColor(getResources().getColor(R.color.orange))
                            .setShowTitle(true)
                            .build();
                    // The keep-alive extra from CustomTabsHelper goes on the intent before
                    // openCustomTab, which picks a Custom Tabs package or falls back to the
                    // WebView.
                    CustomTabsHelper.addKeepAliveExtra(dailyaddshow.this, customTabsIntent.intent);
                    CustomTabsHelper.openCustomTab(
                            dailyaddshow.this,
                            customTabsIntent,
                            Uri.parse(s1),
                            new WebViewFallback());
                }
            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating payload is "userid~advid~stars", with ".0" removed from the float
                // text: 4.0 becomes "4", while 3.5 has no ".0" and stays "3.5".
                String ratings1 = userid + "~" + advid + "~" + String.valueOf(mBar.getRating()).replace(".0", "");
                AsyncCallrate task1 = new AsyncCallrate(ratings1);
                task1.execute();
                // The icon and panel change at once, without waiting for the server. Only
                // AsyncCallrate's error dialog reports a failed post.
                rate.setBackgroundResource(R.drawable.rate);
                ratebar.setVisibility(View.GONE);
                try
                {
                    AudioManager meng = (AudioManager) getApplicationContext()
                            .getSystemService(Context.AUDIO_SERVICE);

                    {
                        // Plays the raw resource named "register" as feedback. Any exception here
                        // only shows a toast and does not stop the thank-you toast below.
                        int resID=getResources().getIdentifier("register", "raw", getPackageName());
                        MediaPlayer mps = MediaPlayer.create (dailyaddshow.this, resID);
                        // The player is handed to check.releaseWhenDone before it starts.
                        check.releaseWhenDone(mps);
                        mps.start();
                    }
                }
                catch (Exception e)
                {

                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                Toast.makeText(getApplicationContext(), "Thank you for your rating", Toast.LENGTH_SHORT).show();
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratebar.setVisibility(View.VISIBLE);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratebar.setVisibility(View.INVISIBLE);
            }
        });

        // onPostExecute runs on the main thread after onCreate has returned, so every view looked
        // up in this method, including like below, is bound by the time the reply is applied.
        AsyncCallWS task = new AsyncCallWS();
        task.execute();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FrameLayout frmes = (FrameLayout) findViewById(R.id.frmes);

        // The frmes frame is shown only below Lollipop and is hidden from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop and above
            frmes.setVisibility(View.GONE);
        } else {
            // before Lollipop
            frmes.setVisibility(View.VISIBLE);
        }
        NestedScrollView scrollViewParent = (NestedScrollView) findViewById(R.id.scroll);
        scrollViewParent.setFillViewport(true);
        like = (ImageButton) findViewById(R.id.like);
        like.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With likes "0" the tap counts as a like: the shown count goes up by one, e.g.
                // "12" becomes "13", and likes becomes "1" before checklike posts it.
                if (likes.equals("0")) {


                    // The count text comes from field 7 of the reply, or from an earlier tap, and
                    // must parse as an integer.
                    int nIntFromET = new Integer(txtlike.getText().toString());
                    nIntFromET = nIntFromET + 1;
                    String ans = String.valueOf(nIntFromET);
                    txtlike.setText(ans);
                    like.setBackgroundResource(R.drawable.fav1);
                    likes = "1";
                    checklike();
                    try
                    {
                        AudioManager meng = (AudioManager) getApplicationContext()
                                .getSystemService(Context.AUDIO_SERVICE);

                        {
                            int resID=getResources().getIdentifier("register", "raw", getPackageName());
                            MediaPlayer mps = MediaPlayer.create (dailyaddshow.this, resID);
                            check.releaseWhenDone(mps);
                            mps.start();
                        }
                    }
                    catch (Exception e)
                    {

                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // Unliking lowers the count but floors it at zero: "13" becomes "12", and "0"
                    // or "-1" both become "0".
                    int nIntFromET = new Integer(txtlike.getText().toString());
                    if (nIntFromET != -1 && nIntFromET != 0) {
                        nIntFromET = nIntFromET - 1;
                    } else {
                        nIntFromET = 0;
                    }
                    String ans = String.valueOf(nIntFromET);
                    txtlike.setText(ans);
                    like.setBackgroundResource(R.drawable.fav);
                    likes = "0";
                    checklike();
                }
            }
        });


    }

    /**
     * Posts "userid~advid~likes" through AsyncCalllikes, with the icon chosen from likes. It also
     * attaches the share button's click handler, so sharing does nothing until checklike first
     * runs, either after a successful load or on a like tap. The load path calls it too, so the
     * stored like state is posted back once per successful load.
     */
    public void checklike() {

        if (likes.equals("0")) {
            like.setBackgroundResource(R.drawable.fav1);
            trandferlike = userid + "~" + advid + "~" + likes;
            AsyncCalllikes task1 = new AsyncCalllikes(trandferlike);
            task1.execute();


        } else {
            like.setBackgroundResource(R.drawable.fav);
            trandferlike = userid + "~" + advid + "~" + likes;
            AsyncCalllikes task1 = new AsyncCalllikes(trandferlike);
            task1.execute();
        }
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a plain-text summary from the shown views and the loaded description and
                // contact details, with each heading on its own line and a blank line after each
                // value, then opens the system chooser.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                String sharetext = "";
                String line = "\n";
                sharetext = "Company Name" + line + txtcomp.getText().toString() + line + line;
                sharetext = sharetext + "Location" + line + txtarea.getText().toString() + " " + line + line;

                sharetext = sharetext + "Website" + line + txtweb.getText().toString() + " " + line + line;
                sharetext = sharetext + "Mobile" + line + txtcall.getText().toString() + " " + line + line;
                sharetext = sharetext + "Category" + line + txtcat.getText().toString() + " " + line + line;
                sharetext = sharetext + "Description" + line + description.toString() + " " + line + line;
                sharetext = sharetext + "Contact Details" + line + contactdetails.toString() + " " + line + line;
                sharetext = sharetext + "Shared from DigiMob " + line;
                sharetext = sharetext + "http://www.sharedapp.example " + line;

                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, sharetext);
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "The title");
                startActivity(Intent.createChooser(shareIntent, "Share..."));
            }
        });
    }

    @Override
    public void onBackPressed() {


        // The first back press only closes an open rating panel. Otherwise it opens dailyoffer
        // in place of this activity.
        if (ratebar.getVisibility() == View.VISIBLE) {
            ratebar.setVisibility(View.INVISIBLE);
        } else {
            // finish removes this activity, so going back from dailyoffer does not return here.
            Intent myIntents = new Intent(dailyaddshow.this, dailyoffer.class);
            startActivity(myIntents);
            finish();

        }


    }

    // Adapter Class
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each position builds a PlaceholderFragment numbered position + 1 with the current
         * description and contact texts. getCount is 2, so only positions 0 and 1 are requested.
         * The adapter is created only after both texts are loaded.
         */
        @Override
        public Fragment getItem(int position) {

            Fragment fragment;

            switch (position) {

                case 0:
                    fragment = PlaceholderFragment.newInstance(position + 1, description, contactdetails);
                    return fragment;

                case 1:
                    fragment = PlaceholderFragment.newInstance(position + 1, description, contactdetails);
                    return fragment;
                case 2:
                    fragment = PlaceholderFragment.newInstance(position + 1, description, contactdetails);
                    return fragment;
                default:
                    fragment = PlaceholderFragment.newInstance(position + 1, description, contactdetails);
                    return fragment;
            }

        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returns super's answer, POSITION_UNCHANGED, so pages already created are kept when
            // the data set changes.
            PlaceholderFragment f = (PlaceholderFragment) object;
            if (null != f) {
                PlaceholderFragment.newInstance(1, description, contactdetails);
            }
            return super.getItemPosition(object);
        }

        // This determines the title for each tab
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles match the section numbers the fragments use: page 0 shows the description and
            // page 1 shows the contact details.
            switch (position) {
                case 0:
                    return "Description";
                case 1:
                    return "Contact Details";
                default:
                    return null;
            }
        }
    }

    /**
     * Static so the framework can recreate it without an outer activity instance; all of its
     * content comes from the arguments bundle, which survives recreation.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";
        private static final String TAG = "contact1";

        /**
         * Section number and both texts go into the arguments rather than into fields, so a
         * recreated fragment still has them.
         */
        public static PlaceholderFragment newInstance(int sectionNumber, String desc, String contdetai) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            args.putString("desc", desc);
            args.putString("contdetai", contdetai);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Fragments need a public no-argument constructor for re-instantiation.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_newaddshow, container, false);
            TextView ss = (TextView) rootView.findViewById(R.id.section_label);

            // Section 1 shows the description and section 2 the contact details; any other number
            // leaves the label as the layout inflated it.
            if (String.valueOf(getArguments().getInt(ARG_SECTION_NUMBER)).equals("1")) {
                ss.setText(getArguments().getString("desc"));
            }
            if (String.valueOf(getArguments().getInt(ARG_SECTION_NUMBER)).equals("2")) {
                ss.setText(getArguments().getString("contdetai"));
            }

            return rootView;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_newaddshow, menu);
        // Returning false means the inflated menu is not displayed.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // A settings click is consumed here with no further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        // Stop the slider's auto cycle before the activity goes away
        mDemoSlider.stopAutoCycle();
        // A null token removes every pending callback and message, including the delayed
        // updatesliderwidget run.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the video whenever the activity leaves the foreground.
        videoView.pause();
    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {
        videoView.seekTo(500);
    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {

    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {

    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    /**
     * Loads the ad record and applies it to the whole screen. It is the only task whose reply
     * drives the layout, and checklike and the share button depend on it having run.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {
            // The payload order here is "advid~userid", the reverse of the other tasks. Without a
            // network loginStatus1 keeps its initial null and onPostExecute returns early.
            if (check.isNetworkAvailable(dailyaddshow.this)) {
                loginStatus1 = WebService.register(advid + "~" + userid, "showadd", "");
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();

            // no response (e.g. no network)
            if (loginStatus1 == null) {
                return;
            }

            // A reply containing "success" carries the status and the data together in fields
            // separated by "~". Any failure while applying it, such as a reply with too few
            // fields, jumps to the outer catch and leaves the remaining views as they were.
            if (loginStatus1.contains("success")) {

                try {
                    // String.split drops trailing empty strings, so a record whose last fields are
                    // empty yields a shorter array, and reading index 28 then fails.
                    advdata = loginStatus1.split("~");
                    txtcomp.setText(advdata[1].toString());
                    // Fields 16 and 17 are joined with a comma, e.g. "North" and "Riverside" give
                    // "North,Riverside".
                    txtarea.setText(advdata[16].toString() + "," + advdata[17].toString());
                    txtweb.setText(advdata[5].toString());
                    txtlike.setText(advdata[7].toString());
                    txtview.setText(advdata[9].toString());
                    txtrate.setText(advdata[8].toString());
                    txtcall.setText(advdata[10].toString());
                    txtcat.setText(advdata[12].toString());
                    description = advdata[4].toString();
                    contactdetails = advdata[6].toString();
                    lat = advdata[27].toString();
                    lon = advdata[28].toString();


                    // Adapter for the description / contact tabs
                    mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
                    // Set up the ViewPager with the sections adapter.
                    mViewPager = (ViewPager) findViewById(R.id.container);
                    // The tab adapter is built only now, so its fragments receive the loaded
                    // description and contact texts rather than the empty starting values.
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    tabLayout = (TabLayout) findViewById(R.id.tabs);
                    tabLayout.setupWithViewPager(mViewPager);

                    // All media areas are hidden first, and field 24 decides which one reappears.
                    // An unknown media type leaves them all hidden.
                    logoname = "";
                    covername = "";
                    mDemoSlider.setVisibility(View.GONE);
                    relvideo.setVisibility(View.GONE);
                    relslider.setVisibility(View.GONE);
                    // cnt counts non-empty slide URLs among fields 19 to 22; e.g. only 19 and 21
                    // set gives keys "1" and "3" and two slides.
                    int cnt = 0;
                    if (advdata[24].toString().equals("slide")) {
                        slide1name = advdata[19].toString();
                        slide2name = advdata[20].toString();
                        slide3name = advdata[21].toString();
                        slide4name = advdata[22].toString();
                        if (!slide1name.equals("")) {
                            url_maps.put("1", slide1name);
                            cnt = cnt + 1;

                        }

                        if (!slide2name.equals("")) {
                            url_maps.put("2", slide2name);
                            cnt = cnt + 1;

                        }

                        if (!slide3name.equals("")) {
                            url_maps.put("3", slide3name);
                            cnt = cnt + 1;

                        }

                        if (!slide4name.equals("")) {
                            url_maps.put("4", slide4name);
                            cnt = cnt + 1;

                        }

                        if (cnt != 0) {
                            // Each slide uses its key as the description and also stores it in the
                            // slide bundle under "extra". Slide order follows HashMap iteration.
                            for (String name2 : url_maps.keySet()) {
                                DefaultSliderView textSliderView1 = new DefaultSliderView(dailyaddshow.this);
                                textSliderView1.description(name2)
                                        .image(url_maps.get(name2))
                                        .setScaleType(BaseSliderView.ScaleType.Fit)
                                        .setOnSliderClickListener(dailyaddshow.this);

                                textSliderView1.bundle(new Bundle());
                                textSliderView1.getBundle().putString("extra", name2);

                                mDemoSlider.addSlider(textSliderView1);
                                relslider.setVisibility(View.VISIBLE);

                            }
                            mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
                            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                            mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                            mDemoSlider.addOnPageChangeListener(dailyaddshow.this);

                            // Auto-cycling is turned off, so slides only change when swiped;
                            // onStop stops it again.
                            mDemoSlider.stopAutoCycle();
                            mDemoSlider.setVisibility(View.VISIBLE);
                            relslider.setVisibility(View.VISIBLE);
                        } else {
                            mDemoSlider.setVisibility(View.GONE);
                            relslider.setVisibility(View.GONE);
                        }

                    } else if (advdata[24].toString().equals("video")) {
                        // Field 23 holds the video URL. If it is empty the video area is INVISIBLE
                        // and keeps its space, while type "nf" hides both media areas.
                        if (!advdata[23].toString().equals("")) {
                            relvideo.setVisibility(View.VISIBLE);
                            videoView.setSource(Uri.parse(advdata[23].toString()));
                        } else {
                            relvideo.setVisibility(View.INVISIBLE);
                        }
                    } else if (advdata[24].toString().equals("nf")) {
                        relvideo.setVisibility(View.GONE);
                        relslider.setVisibility(View.GONE);
                    }


                    // Field 25 is the user's like state, and checklike then sets the icon, posts
                    // the state and wires up sharing.
                    likes = advdata[25].toString();
                    checklike();
                    // Field 26 is the user's own rating. If it is not numeric, parseFloat throws
                    // into the outer catch and the images and the daily update below are skipped.
                    mBar.setRating(Float.parseFloat(advdata[26].toString()));

                    // A rating of "0" means not yet rated, so the submit button is shown and the
                    // rate1 icon is set.
                    if (advdata[26].toString().equals("0")) {
                        btnsubmit.setVisibility(View.VISIBLE);
                        rate.setBackgroundResource(R.drawable.rate1);
                    } else {
                        rate.setBackgroundResource(R.drawable.rate);
                    }


                    // Field 2 is the logo URL and field 3 the cover URL. Picasso shows a loading
                    // drawable, then either the image or an error drawable, and an empty field
                    // shows a fixed placeholder image instead.
                    if (!advdata[2].toString().equals("")) {
                        Picasso.with(getApplicationContext())
                                .load(Uri.parse(advdata[2].toString()))
                                .fit()
                                .centerCrop()
                                .placeholder(R.drawable.loadlogo)
                                .error(R.drawable.logoerror)
                                .into(dp);
                    } else {
                        dp.setImageResource(R.drawable.nologos);
                    }
                    if (!advdata[3].toString().equals("")) {
                        Picasso.with(getApplicationContext())
                                .load(Uri.parse(advdata[3].toString()))
                                .fit()
                                .centerCrop()
                                .placeholder(R.drawable.coverload)
                                .error(R.drawable.covererror)
                                .into(covers);
                    } else {
                        covers.setImageResource(R.drawable.nocovers);
                    }

                    try {
                        // A missing chkdaily makes equals throw, and the inner catch swallows it.
                        // Only "daily" schedules updatesliderwidget, 7000 ms later, unless onStop
                        // clears the handler first.
                        if (chkdaily.equals("daily")) {

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    updatesliderwidget tasks = new updatesliderwidget();
                                    tasks.execute();

                                }
                            }, 7000);

                        }

                    } catch (Exception e) {
                    }
                } catch (Exception e) {

                }
            } else if (loginStatus1.equals("notfound")) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        dailyaddshow.this, R.style.MyDialogTheme).create();

                alertDialog.setTitle("Error");
                alertDialog
                        .setMessage("Advertise not Found");

                alertDialog.setButton(alertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                            }
                        });

                // Showing Alert Message
                alertDialog.show();
            }
            else if (loginStatus1.equals("fail")) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        dailyaddshow.this, R.style.MyDialogTheme).create();
                // Setting Dialog Title
                alertDialog.setTitle("Error");
                alertDialog
                        .setMessage("Some Error while Registation Process Please Try Again Later");

                alertDialog.setButton(alertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                            }
                        });

                // Showing Alert Message
                alertDialog.show();
            }
        }

    }

    //update rating in cloud server
    private class AsyncCallrate extends AsyncTask<String, Void, Void> {
        /**
         * Holds the payload passed to the constructor, e.g. "12~45~4".
         */
        String likes = "";
        String getdata = "";

        public AsyncCallrate(String liks) {
            likes = liks;

        }

        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {

            // Offline, getdata stays "", which fails the contains check below and shows the error
            // dialog.
            if (check.isNetworkAvailable(dailyaddshow.this)) {
                getdata = WebService.register(likes, "rateadd", "");
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Void result) {
            // Success needs no further action, because the icon and panel were already updated
            // when the rating was submitted.
            if (getdata.contains("success")) {

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        dailyaddshow.this, R.style.MyDialogTheme).create();

                alertDialog.setTitle("Error");
                alertDialog
                        .setMessage("Something went wrong please try again");
                alertDialog.setButton(alertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                            }
                        });

                // Showing Alert Message
                alertDialog.show();
            }
        }
    }

    //update like in cloud server
    private class AsyncCalllikes extends AsyncTask<String, Void, Void> {
        /**
         * Holds "userid~advid~likes" from checklike, e.g. "12~45~1".
         */
        String mainlikes = "";
        String getdata = "";

        public AsyncCalllikes(String liks) {
            mainlikes = liks;

        }

        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {

            // Posted with the action name "likeadd". Offline, getdata stays "" and the error
            // dialog appears.
            if (check.isNetworkAvailable(dailyaddshow.this)) {
                getdata = WebService.register(mainlikes, "likeadd", "");
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Void result) {
            if (getdata.contains("success")) {

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        dailyaddshow.this, R.style.MyDialogTheme).create();

                alertDialog.setTitle("Error");
                alertDialog
                        .setMessage("Something went wrong please try again");
                alertDialog.setButton(alertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();


                            }
                        });

                // Showing Alert Message
                alertDialog.show();
            }
        }
    }

    //update view in cloud server
    private class AsyncCallview extends AsyncTask<String, Void, Void> {
        /**
         * Holds "userid~advid" from onCreate.
         */
        String likes = "";
        String getdata = "";

        public AsyncCallview(String liks) {
            likes = liks;

        }

        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {

            // Posted with the action name "viewadd" each time the activity is created. Offline,
            // getdata stays "" and the error dialog appears.
            if (check.isNetworkAvailable(dailyaddshow.this)) {
                getdata = WebService.register(likes, "viewadd", "");
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Void result) {
            if (getdata.contains("success")) {

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        dailyaddshow.this, R.style.MyDialogTheme).create();

                alertDialog.setTitle("Error");
                alertDialog
                        .setMessage("Something went wrong please try again");
                alertDialog.setButton(alertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();


                            }
                        });

                // Showing Alert Message
                alertDialog.show();
            }
        }
    }




    /**
     * Runs only for a "daily" launch, 7 seconds after the ad data loads, through the handler.
     */
    private class updatesliderwidget extends AsyncTask<String, Void, Void> {
        String likes = "";
        String getdata = "";

        public updatesliderwidget()
        {

        }

        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {

            if (check.isNetworkAvailable(dailyaddshow.this)) {
                // Posted with the action name "updatesliderwidget" and the payload "userid~advid".
                getdata = WebService.register(userid + "~" + advid, "updatesliderwidget", "");
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Void result) {
            if (getdata.contains("success")) {

                //starting services again
                Intent newIntent = new Intent(dailyaddshow.this,TimeService.class);
                // Stopping first makes startService create TimeService anew rather than only
                // deliver another start command to a running instance. The copy of the intent
                // names the same service.
                stopService(new Intent(newIntent) );
                startService(newIntent);
            } else {
                // Offline or on an unexpected reply, getdata lacks "success", so this dialog is
                // shown and the service is not restarted.
                AlertDialog alertDialog = new AlertDialog.Builder(
                        dailyaddshow.this, R.style.MyDialogTheme).create();

                alertDialog.setTitle("Error");
                alertDialog
                        .setMessage("Something went wrong please try again");
                alertDialog.setButton(alertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();


                            }
                        });

                // Showing Alert Message
                alertDialog.show();
            }
        }
    }

}
