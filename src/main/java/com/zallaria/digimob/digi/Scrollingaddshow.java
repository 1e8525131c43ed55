/*
 * Shows one advertisement's details on a collapsing-toolbar screen and lets the user like, rate,
 * call, locate, share, report or open its website. onCreate reads the user id from preferences and
 * the ad id from the launching intent, binds views and listeners, and then starts AsyncCallWS.
 * AsyncCallWS splits the server reply on "~" into advdata and fills the views from it. The reply
 * also decides whether a slide carousel, a video or no media is shown, and sets the starting like
 * state and rating. Likes, ratings and views go back to the server through three small AsyncTasks,
 * each sending a "~"-joined string under its own action name.
 */
package com.zallaria.digimob.digi;

import android.Manifest;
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
import android.os.Bundle;
import android.os.Environment;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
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

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

/**
 * The activity handles its own slider clicks, slider page changes and video player events. Among
 * these callbacks only onPageSelected and onPrepared run any code.
 */
public class Scrollingaddshow extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, EasyVideoCallback
{
    TextView txtcomp,txtarea,txtweb,txtweb1,txtlike,txtview,txtrate,txttotalrate,txtcall,txtcontacts,txtdesc,txtcat;
    Button btnreport,btnsubmit;

    /**
     * Holds the parsed "showadd" reply. The 250-slot array is replaced by the result of split, so
     * afterwards its length is the number of fields in the reply.
     */
    String [] advdata=new String[250];
    /**
     * Raw reply of the "showadd" request. It stays null when no network was available, because
     * doInBackground then skips the call.
     */
    String loginStatus1;
    /**
     * Read from the "login" preferences in onCreate, and null when no "userid" is stored there. It
     * is the first part of most request payloads.
     */
    String userid="";
    /**
     * Taken from the "advid" intent extra. It is sent in every request and passed on to Reportadv.
     */
    String advid="";
    ProgressDialog  progress;
    String logoname="";
    String covername="";

    String slide1name="";
    String slide2name="";
    String slide3name="";
    String slide4name="";

    private SliderLayout mDemoSlider;
    /**
     * Maps the slide keys "1" to "4" to image URLs. Only non-empty slide fields are put, so after
     * loading its size equals cnt.
     */
    HashMap<String, String> url_maps = new HashMap<String, String>();
    /**
     * lat and lon come from reply fields 27 and 28. They stay empty until the reply is parsed, so
     * the location button does nothing before then.
     */
    String lat="";
    String lon="";
    String description="";
    String contactdetails="";
    ImageButton call,loc,like,share,rate,back,close;
    RatingBar mBar;
    /**
     * Last payload built by checklike, in the form userid~advid~likes.
     */
    String trandferlike="";
    /**
     * Like state for this user and ad, "0" or "1". It comes from reply field 25 and is flipped by
     * the like button.
     */
    String likes="0";
    CollapsingToolbarLayout toolbar_layout;
    RelativeLayout relvideo,relslider;
    EasyVideoPlayer videoView;
    ImageView covers,dp;
    RelativeLayout ratebar;
    String chkdaily;
    String logourlimage="";
    String covarimageurl="";
    /**
     * Reply field 5. The exact text "Website not Available" marks an ad with no site, and both
     * website links then ignore taps.
     */
    String websiteurl="";
    FrameLayout ids1;

    /**
     * Loads the ad by sending "advid~userid" with action "showadd" on a background thread, then
     * fills every view from the reply on the UI thread. This payload puts advid first, while the
     * view, rate and like payloads put userid first.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void>
    {
        @Override
        protected Void doInBackground(String... params)
        {
            // Without a network the request is skipped, which leaves loginStatus1 null for
            // onPostExecute.
            if (check.isNetworkAvailable(Scrollingaddshow.this))
            {
                loginStatus1=WebService.register(advid+"~"+userid,"showadd","");
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            try
            {
                progress.dismiss();
                // With no network, loginStatus1 is never assigned and stays null. This call then
                // throws, and the catch shows the error dialog.
                if (loginStatus1.contains("success"))
                {
                    // The reply is one "~"-separated record, and fields 1 to 30 are read below. A
                    // reply with fewer fields throws partway through, and the catch at the end
                    // ends the update and shows the error dialog, so any views already filled
                    // keep their values.
                    advdata= loginStatus1.split("~");
                    txtcomp.setText(advdata[1].toString());
                    // substring(0, 18) throws when the name is shorter than 18 characters, and the
                    // catch then uses the whole name. A 25-character name titles the toolbar with
                    // its first 18 characters, and a 4-character name shows all 4.
                    String upToNCharacters;
                    try
                    {
                        upToNCharacters = advdata[1].toString().substring(0, 18);
                    }
                    catch (Exception ds)
                    {
                        upToNCharacters = advdata[1].toString();
                    }
                    toolbar_layout.setTitle(upToNCharacters);
                    // The area line joins reply fields 16 and 17 with a comma.
                    txtarea.setText(advdata[16].toString()+","+advdata[17].toString());
                    websiteurl=advdata[5].toString();
                    // txtweb1 is set GONE in both branches, so only txtweb can become visible
                    // here.
                    if (websiteurl.equals("Website not Available"))
                    {
                        txtweb.setVisibility(View.GONE);
                        txtweb1.setVisibility(View.GONE);
                    }
                    else
                    {
                        txtweb.setVisibility(View.VISIBLE);
                        txtweb1.setVisibility(View.GONE);
                    }
                    txtlike.setText((advdata[7].toString()));
                    txtview.setText((advdata[9].toString()));
                    txtrate.setText((advdata[8].toString()));
                    txtcall.setText(advdata[10].toString());
                    txtcat.setText(advdata[12].toString());
                    // A view is recorded only when the viewer is not the ad's owner, whose id is
                    // in field 13. txtview keeps the count from field 9, and this request does not
                    // change it on screen.
                    if (!userid.equals(advdata[13].toString()))
                    {
                        AsyncCallview task = new AsyncCallview(userid+"~"+advid);
                        task.execute();
                    }
                    description=advdata[4].toString();
                    // Description and contact details are also kept in fields, because the share
                    // message reads them later.
                    contactdetails=advdata[6].toString();;
                    txtdesc.setText(description);
                    txtcontacts.setText(contactdetails);
                    lat=advdata[27].toString();
                    lon=advdata[28].toString();
                    logoname="";
                    covername="";
                    // All media areas are hidden first, so a media type in field 24 other than
                    // "slide", "video" or "nf" leaves them all hidden.
                    mDemoSlider.setVisibility(View.GONE);
                    relvideo.setVisibility(View.GONE);
                    relslider.setVisibility(View.GONE);
                    // cnt counts the non-empty slide URLs in fields 19 to 22. For example, slides
                    // "a", "", "b", "" give cnt 2, with keys "1" and "3" in url_maps.
                    int cnt=0;
                    if (advdata[24].toString().equals("slide"))
                    {
                        slide1name=advdata[19].toString();
                        slide2name=advdata[20].toString();
                        slide3name=advdata[21].toString();
                        slide4name=advdata[22].toString();
                        if (!slide1name.equals(""))
                        {
                            url_maps.put("1", slide1name);
                            cnt=cnt+1;
                        }
                        if (!slide2name.equals(""))
                        {
                            url_maps.put("2", slide2name);
                            cnt=cnt+1;
                        }
                        if (!slide3name.equals(""))
                        {
                            url_maps.put("3", slide3name);
                            cnt=cnt+1;
                        }
                        if (!slide4name.equals(""))
                        {
                            url_maps.put("4", slide4name);
                            cnt=cnt+1;
                        }
                        if (cnt!=0)
                        {
                            // The loop follows HashMap key order, not the order of the puts. Each
                            // slide carries its key as its description and in its bundle under
                            // "extra".
                            for (String name : url_maps.keySet())
                            {
                                DefaultSliderView textSliderView = new DefaultSliderView(Scrollingaddshow.this);
                                textSliderView
                                        .description(name)
                                        .image(url_maps.get(name))
                                        .setScaleType(BaseSliderView.ScaleType.Fit)
                                        .setOnSliderClickListener(Scrollingaddshow.this);

                                //add your extra information
                                textSliderView.bundle(new Bundle());
                                // The bundle must be attached by the bundle call above before
                                // getBundle can return it for the "extra" key.
                                textSliderView.getBundle()
                                        .putString("extra", name);

                                mDemoSlider.addSlider(textSliderView);
                                relslider.setVisibility(View.VISIBLE);
                            }
                            // The slider is set up once, after all slides are added. Auto-cycling
                            // is stopped, so pages change only when the user swipes.
                            mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
                            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                            mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                            mDemoSlider.addOnPageChangeListener(Scrollingaddshow.this);
                            mDemoSlider.stopAutoCycle();
                            mDemoSlider.setVisibility(View.VISIBLE);
                            relslider.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            mDemoSlider.setVisibility(View.GONE);
                            relslider.setVisibility(View.GONE);
                        }
                    }
                    else if (advdata[24].toString().equals("video"))
                    {
                        // An empty video URL makes the video area INVISIBLE rather than GONE, so
                        // it still takes up its space in the layout.
                        if (!advdata[23].toString().equals("")) {
                            relvideo.setVisibility(View.VISIBLE);
                            // When the video area is shown, playback starts by itself and goes
                            // full screen as set below.
                            videoView.setSource(Uri.parse(advdata[23].toString()));
                            videoView.setAutoPlay(true);
                            videoView.setAutoFullscreen(true);
                        }
                        else
                        {
                            relvideo.setVisibility(View.INVISIBLE);
                        }
                    }
                    else if (advdata[24].toString().equals("nf"))
                    {
                        relvideo.setVisibility(View.GONE);
                        relslider.setVisibility(View.GONE);
                    }
                    // checklike runs right after loading, so the like state from field 25 is sent
                    // back at once with "likeadd" and also sets the heart icon.
                    likes=advdata[25].toString();
                    checklike();
                    // Field 26 must parse as a float, or NumberFormatException goes to the outer
                    // catch. When it is exactly "0", the submit button is shown and the rate icon
                    // uses rate1. Any other value uses rate and leaves btnsubmit as the layout set
                    // it.
                    mBar.setRating(Float.parseFloat(advdata[26].toString()));
                    if (advdata[26].toString().equals("0"))
                    {
                        btnsubmit.setVisibility(View.VISIBLE);
                        rate.setBackgroundResource(R.drawable.rate1);
                    }
                    else
                    {
                        rate.setBackgroundResource(R.drawable.rate);
                    }
                    // Picasso loads the logo in the background, showing loadlogo until the load
                    // ends and logoerror if it fails. An empty field 2 shows nologos and leaves
                    // logourlimage empty.
                    if (!advdata[2].toString().equals(""))
                    {
                        Picasso.with(getApplicationContext())
                                .load(Uri.parse(advdata[2].toString()))
                                .fit()
                                .centerCrop()
                                .placeholder(R.drawable.loadlogo)
                                .error(R.drawable.logoerror)
                                .into(dp);
                        logourlimage=advdata[2].toString();
                    }
                    else
                    {
                        dp.setImageResource(R.drawable.nologos);
                    }
                    if (!advdata[3].toString().equals(""))
                    {
                        Picasso.with(getApplicationContext())
                                .load(Uri.parse(advdata[3].toString()))
                                .fit()
                                .centerCrop()
                                .placeholder(R.drawable.coverload)
                                .error(R.drawable.covererror)
                                .into(covers);
                        // The tap listener is attached only when a cover URL exists. It opens
                        // imageshow with that URL under "photurl".
                        covers.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                Intent myIntent = new Intent(Scrollingaddshow.this,
                                        imageshow.class);
                                myIntent.putExtra("photurl",advdata[3].toString());
                                Scrollingaddshow.this.startActivity(myIntent);
                            }
                        });
                        covarimageurl=advdata[3].toString();
                    }
                    else
                    {
                        covers.setImageResource(R.drawable.nocovers);
                    }
                    // Field 29 is a rating label. The checks below compare it with exact,
                    // case-sensitive equals, for example "below Average" with a lower-case b.
                    String ratetext=advdata[29].toString();
                    // Field 8 is the shown rating. A one-character value gains ".0", so "4"
                    // becomes "4.0", while "3.5" is shown as it is. Field 30 supplies the number
                    // of ratings.
                    if (!advdata[8].toString().equals("0"))
                    {
                        if(advdata[8].toString().length()==1)
                        {
                            txtrate.setText(advdata[8].toString() + ".0");
                            txttotalrate.setText(advdata[30].toString()+" Ratings");
                        }
                        else
                        {
                            txtrate.setText(advdata[8].toString());
                            txttotalrate.setText(advdata[30].toString()+" Ratings");
                        }
                    }
                    else
                    {
                        // A rating of exactly "0" shows "0.0", the "No ratings yet" text and the
                        // dorangeround background.
                        txtrate.setText("0.0");
                        txttotalrate.setText("No ratings yet");
                        txtrate.setBackgroundResource(R.drawable.dorangeround);
                        txtrate.setTextColor(getResources().getColor(R.color.whitetext));
                    }
                    // The label checks run after the field 8 branch, so a matching label replaces
                    // the background chosen above. Only six labels are recognised, and "Bad" and
                    // "below Average" both use dredround. Any other label keeps the earlier
                    // background.
                    if (ratetext.equals("Bad"))
                    {
                        txtrate.setBackgroundResource(R.drawable.dredround);
                        txtrate.setTextColor(getResources().getColor(R.color.whitetext));
                    }
                    if (ratetext.equals("below Average"))
                    {
                        txtrate.setBackgroundResource(R.drawable.dredround);
                        txtrate.setTextColor(getResources().getColor(R.color.whitetext));
                    }
                    if (ratetext.equals("Average"))
                    {
                        txtrate.setBackgroundResource(R.drawable.lredround);
                        txtrate.setTextColor(getResources().getColor(R.color.whitetext));
                    }
                    if (ratetext.equals("Good"))
                    {
                        txtrate.setBackgroundResource(R.drawable.ygreenround);
                        txtrate.setTextColor(getResources().getColor(R.color.whitetext));
                    }
                    if (ratetext.equals("Very Good"))
                    {
                        txtrate.setBackgroundResource(R.drawable.lgreenround);
                        txtrate.setTextColor(getResources().getColor(R.color.whitetext));
                    }
                    if (ratetext.equals("Excellent"))
                    {
                        txtrate.setBackgroundResource(R.drawable.dgreenround);
                        txtrate.setTextColor(getResources().getColor(R.color.whitetext));
                    }
                }
                else if(loginStatus1.equals("notfound"))
                {
                    AlertDialog alertDialog = new AlertDialog.Builder(Scrollingaddshow.this,R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Advertise not Found");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
                else if(loginStatus1.equals("fail"))
                {
                    AlertDialog alertDialog = new AlertDialog.Builder(Scrollingaddshow.this,R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Some Error while Registation Process Please Try Again Later");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
            catch (Exception ex)
            {
                AlertDialog alertDialog = new AlertDialog.Builder(Scrollingaddshow.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
        @Override
        protected void onPreExecute()
        {
        }
        @Override
        protected void onProgressUpdate(Void... values) {}
    }
    /**
     * Records a view by sending userid~advid with "viewadd"; its field named likes holds that
     * payload. getdata starts as "", so with no network onPostExecute finds no "success" and shows
     * the error dialog.
     */
    private class AsyncCallview extends AsyncTask<String, Void, Void>
    {
        String likes="";
        String getdata="";
        public AsyncCallview(String liks)
        {
            likes=liks;
        }
        @Override
        protected Void doInBackground(String... params)
        {
            if (check.isNetworkAvailable(Scrollingaddshow.this))
            {
                getdata=WebService.register(likes,"viewadd","");
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            // A successful reply changes nothing on screen.
            if(getdata.contains("success"))
            {

            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(Scrollingaddshow.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
        @Override
        protected void onPreExecute()
        {

        }
        @Override
        protected void onProgressUpdate(Void... values) {}
    }
    /**
     * Sends userid~advid~rating with "rateadd". It uses the same rule as the view task: an empty
     * or unsuccessful reply shows the error dialog.
     */
    private class AsyncCallrate extends AsyncTask<String, Void, Void>
    {
        String likes="";
        String getdata="";
        public AsyncCallrate(String liks)
        {
            likes=liks;
        }
        @Override
        protected Void doInBackground(String... params)
        {
            if (check.isNetworkAvailable(Scrollingaddshow.this))
            {
                getdata=WebService.register(likes,"rateadd","");
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            if(getdata.contains("success"))
            {

            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(Scrollingaddshow.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
        @Override
        protected void onPreExecute()
        {

        }
        @Override
        protected void onProgressUpdate(Void... values) {}
    }

    /**
     * Sends userid~advid~likes with "likeadd". checklike starts one of these each time it runs,
     * which happens once after loading and once for every like toggle.
     */
    private class AsyncCalllikes extends AsyncTask<String, Void, Void>
    {
        String mainlikes="";
        String getdata="";
        public AsyncCalllikes(String liks)
        {
            mainlikes=liks;
        }
        @Override
        protected Void doInBackground(String... params)
        {
            if (check.isNetworkAvailable(Scrollingaddshow.this))
            {
                getdata=WebService.register(mainlikes,"likeadd","");
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            if(getdata.contains("success"))
            {

            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(Scrollingaddshow.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
        @Override
        protected void onPreExecute()
        {

        }
        @Override
        protected void onProgressUpdate(Void... values) {}
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {

        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_scrollingaddshow );
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Mode 0 is Context.MODE_PRIVATE. getString returns null when "userid" is missing.
        SharedPreferences cmlogout= getSharedPreferences("login", 0);
        userid=cmlogout.getString("userid",null);
        Intent resultIntent = getIntent();
        advid= resultIntent.getStringExtra("advid");
        share=(ImageButton) findViewById(R.id.share);
        ids1=(FrameLayout) findViewById(R.id.ids1);
        like=(ImageButton) findViewById(R.id.like);
        rate=(ImageButton) findViewById(R.id.rate);
        close=(ImageButton) findViewById(R.id.close);
        loc=(ImageButton) findViewById(R.id.loc);
        mBar= (RatingBar)findViewById(R.id.ratingBar1);
        progress = new ProgressDialog(Scrollingaddshow.this,R.style.MyAlertDialogStyle);
        ratebar=(RelativeLayout) findViewById(R.id.ratebar);
        // The rating panel starts hidden. The rate button shows it, and the close button and the
        // back key hide it again.
        ratebar.setVisibility(View.INVISIBLE);
        back=(ImageButton) findViewById(R.id.back);
        txtcomp=(TextView) findViewById(R.id.txtcomp);
        txtarea=(TextView) findViewById(R.id.txtarea);
        txtweb=(TextView) findViewById(R.id.txtweb);
        btnreport=(Button) findViewById(R.id.btnreport);
        txtweb1=(TextView) findViewById(R.id.txtweb1);
        txtlike=(TextView) findViewById(R.id.txtlike);
        txtview=(TextView) findViewById(R.id.txtview);
        txtrate=(TextView) findViewById(R.id.txtratef);
        txtcall=(TextView) findViewById(R.id.txtcall);
        txtcat=(TextView) findViewById(R.id.txtcat);
        btnsubmit=(Button) findViewById(R.id.btnsubmit);
        txtdesc=(TextView) findViewById(R.id.txtdesc);
        txtcontacts=(TextView) findViewById(R.id.txtcontacts);
        txttotalrate=(TextView) findViewById(R.id.txttotalrate);
        covers=(ImageView) findViewById(R.id.covers);
        relvideo=(RelativeLayout) findViewById(R.id.Relvideo);
        relslider=(RelativeLayout) findViewById(R.id.relslider);
        mDemoSlider = (SliderLayout) findViewById(R.id.slider);
        videoView= (EasyVideoPlayer) findViewById(R.id.player);
        // Sends the player's events to this activity's EasyVideoCallback methods.
        videoView.setCallback(this);
        toolbar_layout=(CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        AppBarLayout mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        dp = (ImageView) findViewById(R.id.dp);
        covers = (ImageView) findViewById(R.id.covers);
        
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            // isShow and scrollRange belong to this listener object and keep their values between
            // offset changes.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
            {
                // -1 marks the range as not yet known, so it is read on the first offset change
                // and never read again.
                if (scrollRange == -1)
                {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset is negative while the bar scrolls and equals minus the range when
                // the bar is fully collapsed. For example, range 400 and offset -400 give 0, which
                // hides ids1 and back. isShow makes the restore run only once after leaving the
                // collapsed state, not on every offset.
                if (scrollRange + verticalOffset == 0)
                {
                    isShow = true;
                    ids1.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);

                } else if (isShow) {
                    isShow = false;
                    ids1.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);

                }
            }
        });
        btnreport.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent myIntent = new Intent(Scrollingaddshow.this,
                        Reportadv.class);
                myIntent.putExtra("advid",advid);
                Scrollingaddshow.this.startActivity(myIntent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtweb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!websiteurl.equals("Website not Available"))
                {
                    websiteurl.replace("http://","");
                    String ds = websiteurl.replace("https://", "");
                    if (!ds.contains("http://")) {
                        ds = "https://" + ds;
                    }
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                            .addDefaultShareMenuItem()
                            .setToolbarColor(getResources().getColor(R.color.orange))
                            .setShowTitle(true)
                            .build();
                    // Adds the helper's keep-alive extra to the tab intent. WebViewFallback is
                    // passed to openCustomTab as its fallback for opening the page.
                    CustomTabsHelper.addKeepAliveExtra(Scrollingaddshow.this, customTabsIntent.intent);
                    CustomTabsHelper.openCustomTab(Scrollingaddshow.this, customTabsIntent, Uri.parse(ds),
                            new WebViewFallback());
                }
            }
        });
        // Gives txtweb1 the same website-opening behaviour as txtweb.
        txtweb1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!websiteurl.equals("Website not Available"))
                {
                    websiteurl.replace("http://","");
                    String ds = websiteurl.replace("https://", "");
                    if (!ds.contains("http://")) {
                        ds = "https://" + ds;
                    }
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                            .addDefaultShareMenuItem()
                            .setToolbarColor(getResources().getColor(R.color.orange))
                            .setShowTitle(true)
                            .build();
                    CustomTabsHelper.addKeepAliveExtra(Scrollingaddshow.this, customTabsIntent.intent);
                    CustomTabsHelper.openCustomTab(Scrollingaddshow.this, customTabsIntent, Uri.parse(ds),
                            new WebViewFallback());

                }
            }
        });
        loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map opens when at least one of lat or lon is non-empty, and both go into the
                // query as "lat,lon".
                if (!lat.equals("") || !lon.equals(""))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?q="+lat+","+lon));
                    startActivity(intent);
                }
            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // getRating gives a float whose text loses ".0", so 4.0 is sent as "4" and 3.5
                // stays "3.5". A full payload looks like userid~advid~4.
                String ratings = userid+"~"+advid+"~"+String.valueOf(mBar.getRating()).replace(".0","");
                AsyncCallrate task1 = new AsyncCallrate(ratings);
                task1.execute();
                // The icon and panel change before the server replies. A failed request only shows
                // the error dialog and does not restore them.
                rate.setBackgroundResource(R.drawable.rate);
                ratebar.setVisibility(View.GONE);
                try{
                    AudioManager amanager=(AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    // getIdentifier returns 0 when there is no raw "register" resource, and
                    // MediaPlayer.create returns null when it fails. start then throws, and the
                    // catch shows the exception message as a toast. The thank-you toast appears in
                    // every case.
                    int newSoundId = getResources().getIdentifier("register", "raw", getPackageName());
                    MediaPlayer mp = MediaPlayer.create(Scrollingaddshow.this, newSoundId);
                    check.releaseWhenDone(mp);
                    mp.start();
                }
                catch (Exception e)
                {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                Toast.makeText(getApplicationContext(), "Thank you for your rating", Toast.LENGTH_SHORT).show();
            }
        });
        rate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ratebar.setVisibility(View.VISIBLE);
            }
        });
        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ratebar.setVisibility(View.INVISIBLE);
            }
        });
        call= (ImageButton)this.findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The number dialled is whatever txtcall shows, which is field 10 once loading has
                // finished.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:"+txtcall.getText().toString()));
                // Without CALL_PHONE, this tap only asks for the permission, with request code 7.
                // The call starts on a later tap once the permission is granted.
                if (ContextCompat.checkSelfPermission(Scrollingaddshow.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Scrollingaddshow.this, new String[]{Manifest.permission.CALL_PHONE}, 7);
                }
                else
                {
                    startActivity(callIntent);
                }
            }
        });
        like= (ImageButton) findViewById(R.id.like);
        like.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Liking adds 1 to the count and sets likes to "1". checklike then sends the new
                // state and sets the fav icon, which replaces the fav1 set a moment earlier.
                if (likes.equals("0"))
                {
                    // new Integer parses the displayed count. Text that is not an integer throws
                    // NumberFormatException, and nothing in this listener catches it.
                    int nIntFromET = new Integer(txtlike.getText().toString());
                    txtlike.setText(String.valueOf(nIntFromET + 1));
                    like.setBackgroundResource(R.drawable.fav1);
                    likes="1";
                    checklike();
                    try
                    {
                        AudioManager amanager=(AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                        int newSoundId = getResources().getIdentifier("register", "raw", getPackageName());
                        MediaPlayer mpt = MediaPlayer.create(Scrollingaddshow.this, newSoundId);
                        check.releaseWhenDone(mpt);
                        mpt.start();
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    int nIntFromET = new Integer(txtlike.getText().toString());
                    // Unliking lowers the count but never below zero: 5 becomes 4, and 0 or -1
                    // becomes 0.
                    if (nIntFromET == -1 || nIntFromET == 0)
                    {
                        nIntFromET = 0;
                    }
                    else
                    {
                        nIntFromET = nIntFromET - 1;
                    }
                    txtlike.setText(String.valueOf(nIntFromET));
                    like.setBackgroundResource(R.drawable.fav);
                    likes = "0";
                    checklike();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Sharing takes the bitmap currently shown in the cover view, and the cast needs
                // that drawable to be a BitmapDrawable.
                BitmapDrawable bmpDraw = (BitmapDrawable) covers.getDrawable();
                Bitmap bitmap = bmpDraw.getBitmap();
                Bitmap icon = bitmap;
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The image is compressed to JPEG at quality 100 in memory. It is then written to
                // temporary_file.jpg at the root of external storage, replacing the file from any
                // earlier share. An IOException is only printed, and the chooser still opens.
                icon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
                try {
                    f.createNewFile();
                    FileOutputStream fo = new FileOutputStream(f);
                    try {
                        fo.write(bytes.toByteArray());
                    } finally {
                        fo.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The message is built from what the views show at the time of the tap, plus the
                // stored description and contact details.
                String message="";
                message = message +"Company Name"+"\n"+txtcomp.getText().toString()+"\n\n";
                message = message +"Location"+"\n"+txtarea.getText().toString()+" \n\n";
                message = message+"Website"+"\n"+ txtweb.getText().toString()+" \n\n";
                message = message+"Mobile"+"\n"+ txtcall.getText().toString()+" \n\n";
                message = message+"Category"+"\n"+ txtcat.getText().toString()+" \n\n";
                message = message+"Description"+"\n"+ description.toString()+" \n\n";
                message = message+"Contact Details"+"\n"+ contactdetails.toString()+" \n\n";
                message = message+"Shared from DigiMob "+"\n";
                message = message+"https://play.google.com/store/apps/details?id=com.zallaria.digimob.digi "+"\n";
                share.putExtra(android.content.Intent.EXTRA_SUBJECT, "DIGIMOB");
                share.putExtra(android.content.Intent.EXTRA_TEXT, message);
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/temporary_file.jpg"));
                startActivity(Intent.createChooser(share, "Share Image"));

            }
        });

        // The load starts only after every view and listener is bound, because onPostExecute
        // writes into these views. Until the reply arrives, taps work on the defaults, for example
        // likes "0".
        AsyncCallWS task = new AsyncCallWS();
        task.execute();


    }
    /**
     * Sets the heart from likes, fav1 for "0" and fav for any other value. It always sends
     * userid~advid~likes with "likeadd", so every call starts one request.
     */
    public void checklike()
    {
        if (likes.equals("0"))
        {
            like.setBackgroundResource(R.drawable.fav1);
            trandferlike=userid+"~"+advid+"~"+likes;
            AsyncCalllikes task1 = new AsyncCalllikes(trandferlike);
            task1.execute();
        }
        else
        {
            like.setBackgroundResource(R.drawable.fav);
            trandferlike=userid+"~"+advid+"~"+likes;
            AsyncCalllikes task1 = new AsyncCalllikes(trandferlike);
            task1.execute();
        }
    }
    @Override
    public void onSliderClick(BaseSliderView slider)
    {

    }
    @Override
    public void onBackPressed()
    {

        // Back first closes the rating panel if it is visible, and only the next back leaves the
        // activity.
        if (ratebar.getVisibility()==View.VISIBLE)
        {
            ratebar.setVisibility(View.INVISIBLE);
        }
        else
        {
            super.onBackPressed();
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }
    @SuppressWarnings( "deprecation" )
    @Override
    public void onPageSelected(int position) {
        // Only logs the new page index, with the tag "Slider Demo".
        Log.d("Slider Demo", "Page Changed: " + position);

    }
    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
    @Override
    public void onPause() {
        super.onPause();
        // Pauses video playback each time the activity is paused.
        videoView.pause();

    }
    /**
     * Player events other than preparation are accepted without any action.
     */
    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player)
    {
        // Once the source is prepared, playback jumps to position 500 before it continues.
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
}
