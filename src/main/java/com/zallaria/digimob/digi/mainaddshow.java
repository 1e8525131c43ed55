/*
 * Shows one advertisement: onCreate wires the buttons and starts AsyncCallWS, whose onPostExecute
 * splits the "~"-separated reply into fields and fills the text views, the logo and cover images,
 * the two-tab pager and either an image slider or a video player. The like, rate and view actions
 * each send a small "~"-joined payload through their own AsyncTask and show an error dialog when
 * the reply lacks "success". The fields userid and advid, read once in onCreate, go into every
 * payload, and the likes flag is shared by the like button, checklike and the loader. Order
 * matters: description and contactdetails must be set before the pager adapter is built, and the
 * share button gets its listener only when checklike first runs.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import android.view.Window;
import android.view.WindowManager;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

/**
 * Detail screen for one advertisement; it also acts as the slider's click and page listener and as
 * the video player's callback, and most of those callbacks are empty.
 */
public class mainaddshow extends AppCompatActivity implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener, EasyVideoCallback{

    ImageButton back,share,call,rate,like,close;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    TabLayout tabLayout;
    private SliderLayout mDemoSlider;
    String loginStatus1,userid;
    TextView txtcat,txtcomp,txtarea,txtweb,txtlike,txtview,txtrate,txtcall,txtemail,txtgetdirection;
    ProgressDialog progress;
    /**
     * Replaced wholesale by the split reply in AsyncCallWS; indexes 1 to 28 are read, so the
     * initial 250 slots are never what gets indexed after a successful load.
     */
    String []advdata=new String[250];
    /**
     * likes is a "0"/"1" flag that checklike turns into a button background and sends to the
     * server; it starts as "0" and is overwritten by reply field 25.
     */
    String likes="0",advertiseid="1";
    RelativeLayout ratebar;
    ImageView dp,covers;
    /**
     * description and contactdetails feed both the share text and the two pager tabs, so they must
     * hold the reply values before SectionsPagerAdapter is created.
     */
    String description="",contactdetails="",logoname="",covername="";
    String slide1name="",slide2name="",slide3name="",slide4name="";
    RatingBar mBar;
    String advid="";
    Timer swipeTimer = new Timer();
    RelativeLayout relvideo,relslider;
    Button btnsubmit;
    Bundle bundle=new Bundle();
    EasyVideoPlayer videoView;
    /**
     * Maps slide keys "1" to "4" to image URLs; the slider is filled by iterating keySet, and
     * HashMap does not promise insertion order.
     */
    HashMap<String,String> url_maps = new HashMap<String, String>();

    /**
     * Holds the last like payload built by checklike, in the form userid~advid~flag.
     */
    String trandferlike="";
    /**
     * lat and lon come from reply fields 27 and 28 and are used only to build the directions link.
     */
    String lat="",lon="",chkdaily="";

    final Handler handler = new Handler();

    /**
     * Record the logo and cover URLs, and are set only when the matching reply field is non-empty.
     */
    String logourlimage="",covarimageurl="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainaddshow);
        // Mode 0 is MODE_PRIVATE; a missing "userid" entry leaves userid null, and string
        // concatenation then puts the text null into every payload.
        SharedPreferences pref = getSharedPreferences("login", 0);
        userid=pref.getString("userid", null);
        advid=getIntent().getStringExtra("advid");

        back=(ImageButton)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        share=(ImageButton)findViewById(R.id.share);
        mDemoSlider = (SliderLayout)findViewById(R.id.slider);
        call=(ImageButton)findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the number shown in txtcall, which the loader fills from reply field 10.
                final Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + txtcall.getText().toString()));
                // CALL_PHONE is a runtime permission; without it this tap only requests it with
                // code 7 and places no call, so a tap after the grant is what takes the else
                // branch.
                if (ContextCompat.checkSelfPermission(mainaddshow.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(mainaddshow.this,new String[]{android.Manifest.permission.CALL_PHONE},7);
                } else {
                    startActivity(callIntent);
                }

            }
        });
        videoView = (EasyVideoPlayer) findViewById(R.id.player);
        videoView.setCallback(this);

        // Cancels the timer created by the field initializer and drops the reference, so no timer
        // is left running for this screen.
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
        mBar=(RatingBar)findViewById(R.id.ratingBar1);

        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        ratebar=(RelativeLayout)findViewById(R.id.ratebar);
        // The rating panel starts hidden; INVISIBLE keeps its layout space, unlike the GONE used
        // after a rating is submitted.
        ratebar.setVisibility(View.INVISIBLE);
        close=(ImageButton)findViewById(R.id.close);

        rate=(ImageButton)findViewById(R.id.rate);

        txtcomp=(TextView)findViewById(R.id.txtcomp);
        txtarea=(TextView)findViewById(R.id.txtarea);
        txtweb=(TextView)findViewById(R.id.txtweb);
        txtlike=(TextView)findViewById(R.id.txtlike);
        txtview=(TextView)findViewById(R.id.txtview);
        txtrate=(TextView)findViewById(R.id.txtrate);
        txtcall=(TextView)findViewById(R.id.txtcall);
        txtcat=(TextView)findViewById(R.id.txtcat);

        dp=(ImageView)findViewById(R.id.dp);
        covers=(ImageView)findViewById(R.id.covers);

        relvideo=(RelativeLayout)findViewById(R.id.Relvideo);
        relslider=(RelativeLayout)findViewById(R.id.relslider);

        btnsubmit=(Button)findViewById(R.id.btnsubmit);

        txtgetdirection=(TextView)findViewById(R.id.txtgetdirection);
        txtgetdirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens when either coordinate is non-empty, so lat "12.3" with lon "" yields the
                // query "12.3,".
                if (!lat.equals("") || !lon.equals("")) {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?q=" + lat + "," + lon));
                    startActivity(intent);
                }
            }
        });

        txtweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the link when the view shows exactly "Website not Available".
                if(!txtweb.getText().toString().equals("Website not Available")) {
                    String url = txtweb.getText().toString().replace("http://", "");
                    String url1 = txtweb.getText().toString().replace("https://", "");
                    if (!url1.contains("http://")) {
                        url = "https://" + url1;

                    } else
                        url = url1;


                    // Builds a Custom Tab with a share menu item, the orange toolbar and the page
                    // title; openCustomTab falls back to WebViewFallback when no browser can show
                    // Custom Tabs.
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                            .addDefaultShareMenuItem()
                            .setToolbarColor(getResources().getColor(R.color.orange))
                            .setShowTitle(true)
                            .build();
                    CustomTabsHelper.addKeepAliveExtra(mainaddshow.this, customTabsIntent.intent);
                    CustomTabsHelper.openCustomTab(mainaddshow.this, customTabsIntent, Uri.parse(url), new WebViewFallback());
                }
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payload userid~advid~stars; a rating of 4.0 prints as "4.0" and becomes "4",
                // while 3.5 stays "3.5".
                String ratings=userid+"~"+advid+"~"+String.valueOf(mBar.getRating()).replace(".0","");

                // The request runs in the background while the UI is updated at once; a failed
                // reply only shows a dialog later and does not undo these changes.
                AsyncCallrate task=new AsyncCallrate(ratings);
                task.execute();
                rate.setBackgroundResource(R.drawable.rate);
                ratebar.setVisibility(View.GONE);

                try {
                    AudioManager am = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    // Looks the sound up by resource name; any exception while creating or
                    // starting the player is caught and its message toasted, and the thank-you
                    // toast still follows.
                    int id = mainaddshow.this.getResources().getIdentifier("register", "raw",getPackageName());
                    MediaPlayer mp = MediaPlayer.create(mainaddshow.this, id);
                    check.releaseWhenDone(mp);
                    mp.start();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                Toast.makeText(getApplicationContext(),"Thank you for your rating",Toast.LENGTH_SHORT).show();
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

        // The advertisement is loaded once per onCreate; nothing here reloads it on resume.
        AsyncCallWS task=new AsyncCallWS();
        task.execute();

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FrameLayout frmes=(FrameLayout)findViewById(R.id.frmes);
        // The frmes frame is shown only on versions before Lollipop.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            frmes.setVisibility(View.GONE);
        } else {
            frmes.setVisibility(View.VISIBLE);
        }
        NestedScrollView scroll = (NestedScrollView) findViewById(R.id.scroll);
        scroll.setFillViewport(true);

        like=(ImageButton)findViewById(R.id.like);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // likes "0" means this tap likes the advertisement: the shown count goes up by one
                // and the flag becomes "1"; checklike then replaces the background set here with
                // its own choice and sends the new flag.
                if (likes.equals("0"))
                {
                    String value=txtlike.getText().toString();
                    int lik=Integer.valueOf(value).intValue();
                    String add = String.valueOf(lik + 1);
                    txtlike.setText(add);
                    like.setBackgroundResource(R.drawable.fav1);
                    likes="1";
                    checklike();

                    try {
                        AudioManager am = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                        int id = mainaddshow.this.getResources().getIdentifier("register", "raw",getPackageName());
                        MediaPlayer mp = MediaPlayer.create(mainaddshow.this, id);
                        check.releaseWhenDone(mp);
                        mp.start();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    String value=txtlike.getText().toString();
                    int lik=Integer.valueOf(value).intValue();
                    String add="";
                    // Counts of 0 or -1 are shown as 0 rather than going negative; a count of 5
                    // becomes 4.
                    if ((lik==-1) || (lik==0)) {
                        lik=0;
                        add = String.valueOf(lik);
                    } else {
                        lik--;
                        add = String.valueOf(lik);
                    }
                    txtlike.setText(add);
                    like.setBackgroundResource(R.drawable.fav);
                    likes="0";
                    checklike();
                }
            }
        });

        // On KitKat and later the window is made fullscreen, hiding the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Sets the like background from the current flag ("0" gives fav1, anything else fav) and sends
     * userid~advid~flag to "likeadd"; both branches send the same payload. The loader calls it
     * with the server's flag, so each load also sends one like request, and every like tap sends
     * another.
     */
    public void checklike() {
      if (likes.equals("0")) {

          like.setBackgroundResource(R.drawable.fav1);
          trandferlike = userid + "~" + advid + "~" + likes;
          AsyncCalllikes task2 = new AsyncCalllikes(trandferlike);
          task2.execute();
      } else {
          like.setBackgroundResource(R.drawable.fav);
          trandferlike = userid + "~" + advid + "~" + likes;
          AsyncCalllikes task2 = new AsyncCalllikes(trandferlike);
          task2.execute();
      }

        // The share button receives its listener only here, so it does nothing until the first
        // checklike call; each later call replaces the listener with an identical one.
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                    // Shares whatever bitmap the cover view holds at tap time: the loaded cover, a
                    // placeholder, or the nocovers resource.
                    BitmapDrawable drawable = (BitmapDrawable) covers.getDrawable();
                    Bitmap bitmaps = drawable.getBitmap();
                    Bitmap icon = bitmaps;
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpeg");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Encodes at JPEG quality 100 in memory, then writes the bytes to one fixed
                    // file in external storage, overwriting it on each share.
                    icon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
                    FileOutputStream fo = null;
                    try {
                        f.createNewFile();
                        fo = new FileOutputStream(f);
                        fo.write(bytes.toByteArray());
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Unable to share image", Toast.LENGTH_SHORT).show();
                        // On a write failure the share is abandoned after the toast; the finally
                        // block still closes the stream.
                        return;
                    } finally {
                        if (fo != null) {
                            try {
                                fo.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The text body lists labelled sections separated by blank lines, taken from
                    // the views and fields filled by the loader.
                    String data = "Company Name\n"+txtcomp.getText().toString()+"\n\n";
                    data=data+"Location\n"+txtarea.getText().toString()+" \n\n";
                    data=data+"Website\n"+txtweb.getText().toString()+" \n\n";
                    data=data+"Mobile\n"+txtcall.getText().toString()+" \n\n";
                    data=data+"Category\n"+txtcat.getText().toString()+" \n\n";
                    data=data+"Description\n"+description.toString()+" \n\n";
                    data=data+"Contact Details\n"+contactdetails.toString()+" \n\n";
                    data=data+"Shared from DigiMob \n";
                    data=data+"http://www.adlisting.example \n";

                    share.putExtra(android.content.Intent.EXTRA_SUBJECT, "DIGIMOB");
                    share.putExtra(android.content.Intent.EXTRA_TEXT, data);
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/temporary_file.jpg"));
                    startActivity(Intent.createChooser(share, "Share Image"));

            }
        });
    }

    /**
     * Sends an image URI to a chooser; FLAG_ACTIVITY_NEW_DOCUMENT lets the chooser open as its own
     * entry in recents.
     */
    private void shareImage(Uri imagePath)
    {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, imagePath);
        startActivity(Intent.createChooser(sharingIntent, "Share Image Using"));
    }

    @Override
    public void onBackPressed() {

        if (ratebar.getVisibility() == View.VISIBLE) {
            ratebar.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_newaddshow, menu);
        // Returning false keeps the inflated menu from being shown.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // action_settings is consumed with no action; other items go to the superclass.
        return (id == R.id.action_settings) ? true : super.onOptionsItemSelected(item);
    }


    @Override
    protected void onStop() {
       // Stops the slider from cycling while the screen is not visible; setup already stops it, so
       // this covers any later start.
       mDemoSlider.stopAutoCycle();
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
        // Pauses video playback whenever the activity leaves the foreground.
        videoView.pause();
    }

    @Override public void onPreparing(EasyVideoPlayer player) { }
    @Override
    public void onPrepared(EasyVideoPlayer player) {
        // Once the source is prepared, playback position is moved to 500 so it does not start at
        // the very beginning.
        videoView.seekTo(500);
    }
    @Override public void onBuffering(int percent) { }
    @Override public void onError(EasyVideoPlayer player, Exception e) { }
    @Override public void onCompletion(EasyVideoPlayer player) { }
    @Override public void onRetry(EasyVideoPlayer player, Uri source) { }
    @Override public void onSubmit(EasyVideoPlayer player, Uri source) { }
    @Override public void onStarted(EasyVideoPlayer player) { }
    @Override public void onPaused(EasyVideoPlayer player) { }

    /**
     * Fetches the advertisement with operation "showadd" and payload advid~userid, the reverse of
     * the userid~advid order the other tasks use, then lays out the whole screen from the reply.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {

            // When the network check fails no request is made and loginStatus1 stays null, which
            // onPostExecute returns on.
            if(check.isNetworkAvailable(mainaddshow.this)) {
                loginStatus1 = WebService.register(advid+"~"+userid, "showadd", "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            // no response when the network was unavailable
            if (loginStatus1 == null) {
                return;
            }
            // "success" is matched anywhere in the reply, and this test runs before the exact
            // "notfound" and "fail" checks; any other reply changes nothing on screen.
            if(loginStatus1.contains("success")) {
                try {

                    // Field map after splitting on "~": 1 company, 2 logo URL, 3 cover URL, 4
                    // description, 5 website, 6 contact details, 7 like count, 8 rating, 9 views,
                    // 10 phone, 12 category, 13 owner id, 16 and 17 area, 19 to 22 slide URLs, 23
                    // video URL, 24 media type, 25 like flag, 26 this user's rating, 27 and 28
                    // coordinates. A reply with fewer than 29 fields throws part way; the empty
                    // catch keeps the values set so far and skips the rest.
                    advdata=loginStatus1.split("~");
                    txtcomp.setText(advdata[1].toString());
                    txtarea.setText(advdata[16].toString()+","+advdata[17].toString());
                    txtweb.setText(advdata[5].toString());
                    txtlike.setText(advdata[7].toString());
                    txtview.setText(advdata[9].toString());
                    txtrate.setText(advdata[8].toString());
                    txtcall.setText(advdata[10].toString());
                    txtcat.setText(advdata[12].toString());

                    // A view is counted only when the viewer is not the owner named in field 13.
                    if (!userid.equals(advdata[13].toString())) {

                        AsyncCallview taskview = new AsyncCallview(userid + "~" + advid);
                        taskview.execute();
                    }

                    description=advdata[4].toString();
                    contactdetails=advdata[6].toString();
                    lat=advdata[27].toString();
                    lon=advdata[28].toString();
                    // Created only after description and contactdetails are set, because getItem
                    // reads those fields when it builds each tab's fragment.
                    mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
                    mViewPager = (ViewPager) findViewById(R.id.container);
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    tabLayout=(TabLayout)findViewById(R.id.tabs);
                    tabLayout.setupWithViewPager(mViewPager);
                    int cnt=0;
                    logoname="";
                    covername="";

                    // All media areas are hidden first, and at most one is made visible by the
                    // media-type branch below.
                    mDemoSlider.setVisibility(View.GONE);
                    relvideo.setVisibility(View.GONE);
                    relslider.setVisibility(View.GONE);
                    if(advdata[24].toString().equals("slide")) {

                        slide1name=advdata[19].toString();
                        slide2name=advdata[20].toString();
                        slide3name=advdata[21].toString();
                        slide4name=advdata[22].toString();

                        // Only non-empty slide URLs are added and counted; slides "", "u2", "u3",
                        // "" give cnt 2 with keys "2" and "3".
                        if(!slide1name.equals("")) {
                            url_maps.put("1",slide1name);
                            cnt=cnt+1;
                        }
                        if(!slide2name.equals("")){
                            url_maps.put("2",slide2name);
                            cnt=cnt+1;
                        }
                        if(!slide3name.equals("")){
                            url_maps.put("3",slide3name);
                            cnt=cnt+1;
                        }
                        if(!slide4name.equals("")){
                            url_maps.put("4",slide4name);
                            cnt=cnt+1;
                        }

                        if (cnt != 0) {
                            // Each slide's description text and its bundle "extra" value are the
                            // map key, not the URL.
                            for (String name : url_maps.keySet()) {
                                DefaultSliderView textSliderView = new DefaultSliderView(mainaddshow.this);
                                textSliderView
                                        .description(name)
                                        .image(url_maps.get(name))
                                        .setScaleType(BaseSliderView.ScaleType.Fit)
                                        .setOnSliderClickListener(mainaddshow.this);


                                //add your extra information
                                textSliderView.bundle(new Bundle());
                                textSliderView.getBundle()
                                        .putString("extra", name);

                                mDemoSlider.addSlider(textSliderView);
                                relslider.setVisibility(View.VISIBLE);
                            }

                            mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
                            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                            mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                            mDemoSlider.addOnPageChangeListener(mainaddshow.this);
                            // Auto-cycling is off, so the user moves between slides by swiping.
                            mDemoSlider.stopAutoCycle();
                            mDemoSlider.setVisibility(View.VISIBLE);
                            relslider.setVisibility(View.VISIBLE);
                        } else {
                            mDemoSlider.setVisibility(View.GONE);
                            relslider.setVisibility(View.GONE);
                        }
                    } else if(advdata[24].toString().equals("video")){

                        // A non-empty video URL starts autoplay in fullscreen; an empty one leaves
                        // the video area INVISIBLE.
                        if (!advdata[23].toString().equals("")) {
                            relvideo.setVisibility(View.VISIBLE);
                            videoView.setSource(Uri.parse(advdata[23].toString()));
                            videoView.setAutoPlay(true);
                            videoView.setAutoFullscreen(true);
                        } else {
                            relvideo.setVisibility(View.INVISIBLE);
                        }
                    } else if(advdata[24].toString().equals("nf")) {
                        // "nf" means no media; any unrecognised type also leaves every media area
                        // hidden from the reset above.
                        relvideo.setVisibility(View.GONE);
                        relslider.setVisibility(View.GONE);
                    }

                    // The server's like flag replaces the local one, and checklike then sets the
                    // button and sends it back.
                    likes=advdata[25].toString();
                    checklike();

                    // Field 26 is this user's own rating; "0" means not yet rated, so the submit
                    // button is shown with the rate1 icon, while "3" shows three stars and the
                    // rate icon.
                    mBar.setRating(Float.parseFloat(advdata[26].toString()));
                    if (advdata[26].toString().equals("0")) {
                        btnsubmit.setVisibility(View.VISIBLE);
                        rate.setBackgroundResource(R.drawable.rate1);
                    } else {
                        rate.setBackgroundResource(R.drawable.rate);
                    }

                    if(!advdata[2].toString().equals("")) {

                        // Picasso scales the logo to fill the view with a centre crop, showing
                        // loadlogo while loading and logoerror on failure.
                        Picasso.with(getApplicationContext())
                                .load(Uri.parse(advdata[2].toString()))
                                .fit()
                                .centerCrop()
                                .placeholder(R.drawable.loadlogo)
                                .error(R.drawable.logoerror)
                                .into(dp);

                        logourlimage=advdata[2].toString();

                    } else {
                        dp.setImageResource(R.drawable.nologos);
                    }
                    if(!advdata[3].toString().equals("")) {

                        Picasso.with(getApplicationContext())
                                .load(Uri.parse(advdata[3].toString()))
                                .fit()
                                .centerCrop()
                                .placeholder(R.drawable.coverload)
                                .error(R.drawable.covererror)
                                .into(covers);

                        // Tapping the cover opens imageshow with the cover URL as "photurl"; the
                        // listener is attached only when a cover URL exists.
                        covers.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent myIntent = new Intent(mainaddshow.this, imageshow.class);
                                myIntent.putExtra("photurl", advdata[3].toString());
                                mainaddshow.this.startActivity(myIntent);
                            }
                        });

                        covarimageurl = advdata[3].toString();
                    } else {
                        covers.setImageResource(R.drawable.nocovers);
                    }

                } catch (Exception e) {
                }
            } else if (loginStatus1.equals("notfound")) {
                // Both error replies open a dialog with a single OK button that only dismisses it
                // and leaves the screen open.
                AlertDialog alertDialog = new AlertDialog.Builder(mainaddshow.this,
                        R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Advertise not Found");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            } else if (loginStatus1.equals("fail")) {
                AlertDialog alertDialog = new AlertDialog.Builder(mainaddshow.this,
                        R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Some Error while Registation Process Please Try Again Later");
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
     * Supplies the two tabs, Description and Contact Details, from the activity's current
     * description and contactdetails.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
             switch (position) {
                    case 0:
                      // Every branch builds the same kind of fragment; only the section number,
                      // position plus one, decides which text it shows.
                      return PlaceholderFragment.newInstance(position + 1,description,contactdetails);
                    case 1:
                        return PlaceholderFragment.newInstance(position + 1,description,contactdetails);
                default:
                    return PlaceholderFragment.newInstance(position + 1,description,contactdetails);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every object this adapter returns is a PlaceholderFragment, so this cast
            // holds. The instance created on the next line is not kept.
            PlaceholderFragment f = (PlaceholderFragment) object;
            if (f != null) {
                       f.newInstance(1,description,contactdetails);
            }
            // Returns the superclass result, so tabs that already exist are not recreated when the
            // adapter is told its data changed.
            return super.getItemPosition(object);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Only positions 0 and 1 get a title; getCount is 2, so other positions are not asked
            // for.
            String title=null;
            switch (position) {
                case 0:
                    title="Description";
                    break;
                case 1:
                    title="Contact Details";
                    break;
            }
            return title;
        }
    }

    /**
     * Tab page fragment. Its newInstance builds this class,
     * with the section number and both texts as arguments.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String TAG = "contact1";
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * Values travel in the arguments bundle, which Android keeps when it recreates the
         * fragment, instead of in fields that would be lost.
         */
        public static PlaceholderFragment newInstance(int sectionNumber, String desc,String contdetai) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            args.putString("desc",desc);
            args.putString("contdetai",contdetai);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_newaddshow, container, false);

            TextView ss= (TextView) rootView.findViewById(R.id.section_label) ;

            // Section 1 shows the description and 2 the contact details; any other number leaves
            // the label at its layout default.
            String checked = String.valueOf(getArguments().getInt(ARG_SECTION_NUMBER));
            if (checked.equals("1")) {
                ss.setText(getArguments().getString("desc"));
            }

            if (checked.equals("2")) {
                ss.setText(getArguments().getString("contdetai"));
            }

            return rootView;
        }
    }

    /**
     * Sends userid~advid with operation "updatesliderwidget"; on a "success" reply it restarts
     * TimeService, otherwise shows an error dialog.
     */
    private class updatesliderwidget extends AsyncTask<String, Void, Void> {
        String getdata = "";
        String likes = "";

        @Override
        protected Void doInBackground(String... params) {

            if (check.isNetworkAvailable(mainaddshow.this)) {
                getdata = WebService.register(userid+"~"+advid, "updatesliderwidget", "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getdata.contains("success")) {
                Intent intent=new Intent(mainaddshow.this,TimeService.class);
                // Stopping before starting makes a running TimeService stop and receive a fresh
                // start, since startService on a running service only delivers another start
                // command.
                stopService(new Intent(intent));
                startService(intent);
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        mainaddshow.this,
                        R.style.MyDialogTheme).create();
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
     * Posts a "userid~advid~stars" string to "rateadd".
     */
    private class AsyncCallrate extends AsyncTask<String, Void, Void> {

        /**
         * getdata starts as "", so when the network check skips the request the reply lacks
         * "success" and the error dialog is shown.
         */
        String getdata = "";
        String rating = "";
        /**
         * Takes the ready-made userid~advid~stars string built by the submit button.
         */
        public AsyncCallrate(String rate){
            rating=rate;
        }

        @Override
        protected Void doInBackground(String... params) {


            if (check.isNetworkAvailable(mainaddshow.this)) {
                getdata = WebService.register(rating, "rateadd", "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (!getdata.contains("success")) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        mainaddshow.this,
                        R.style.MyDialogTheme).create();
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
     * Sends the like payload built by checklike to "likeadd"; as with rating, an empty or
     * non-success reply shows the error dialog.
     */
    private class AsyncCalllikes extends AsyncTask<String, Void, Void> {

        String getdata = "";
        String mainlikes = "";
        public AsyncCalllikes(String liks){
            mainlikes=liks;
        }

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(mainaddshow.this)) {
                getdata = WebService.register(mainlikes, "likeadd", "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (!getdata.contains("success")) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        mainaddshow.this,
                        R.style.MyDialogTheme).create();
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
     * Records one view of the advertisement through "viewadd", using a userid~advid payload kept
     * in the field named likes.
     */
    private class AsyncCallview extends AsyncTask<String, Void, Void> {

        String getdata = "";
        String likes = "";
        public AsyncCallview(String liks){
            likes=liks;
        }

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(mainaddshow.this)) {
                getdata = WebService.register(likes, "viewadd", "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A skipped request leaves getdata "", so a missing network also ends in this dialog.
            if (!getdata.contains("success")) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        mainaddshow.this,
                        R.style.MyDialogTheme).create();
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
