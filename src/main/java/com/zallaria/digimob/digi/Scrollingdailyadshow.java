/*
 * Shows one advertisement whose id arrives in the launching intent. onCreate wires every button,
 * then AsyncCallWS fetches the ad as one tilde-separated record, splits it into advdata and fills
 * the text views, logo, cover, image slider or video, like state and rating from fixed positions.
 * Later clicks read what that parse stored (websiteurl, lat, lon, likes, description,
 * contactdetails) and send payloads through WebService.register on background AsyncTasks, one per
 * action name: likeadd, viewadd, rateadd and updatesliderwidget. Each task tests its result string
 * for "success" and shows an error dialog otherwise. When the intent's chkdaily extra is "daily",
 * a handler post seven seconds after loading runs updatesliderwidget; onStop clears pending posts.
 */
package com.zallaria.digimob.digi;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.os.Handler;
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
 * Implements the slider click and page listeners and the EasyVideoPlayer callback itself, so the
 * slides and the player report straight to this activity; most of those callbacks have empty
 * bodies.
 */
public class Scrollingdailyadshow extends AppCompatActivity implements
        BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener, EasyVideoCallback {
    /**
     * Raw response of the "showadd" call; it stays null when the network check fails, which the
     * parse step then turns into a toast.
     */
    String loginStatus1;
    ImageView dp, covers;
    ImageButton close, rate, loc, call, like, share, back;
    FrameLayout ids1;


    RelativeLayout ratebar, relslider, relvideo;
    Button btnreport, btnsubmit;

    /**
     * The 250-slot array is replaced by the split result in AsyncCallWS, so its length becomes the
     * field count of the server record. The slide names hold slider image URLs taken from
     * positions 19 to 22.
     */
    String advdata[] = new String[250], userid = "", advid = "", logoname = "", covername = "", slide1name = "",
            slide2name = "", slide3name = "", slide4name = "";
    /**
     * Maps slot keys "1" to "4" to slide URLs; only non-empty slides are added, so it holds
     * between zero and four entries.
     */
    HashMap<String, String> url_maps = new HashMap<>();

    /**
     * Empty until the ad loads; the location button does nothing while both are still empty.
     */
    String lat = "", lon = "";
    String description = "", contactdetails = "";
    ProgressDialog progress;
    /**
     * Last like payload built by checklike, in the form userid~advid~state.
     */
    String trandferlike = "";
    /**
     * Intent extra; only the exact value "daily" schedules the delayed widget update after
     * loading.
     */
    String chkdaily;
    /**
     * Current like state as text: "1" after the user likes, "0" after unliking. The server value
     * at position 25 replaces it on load.
     */
    String likes = "0";
    TextView txtcomp, txtcat, txtarea, txtdesc, txtcontacts,
            txttotalrate, txtcall, txtweb, txtweb1, txtview, txtrate, txtlike;
    /**
     * websiteurl holds the sentinel "Website not Available" when the ad has no site; both link
     * handlers compare against that exact text.
     */
    String logourlimage = "", covarimageurl = "", websiteurl = "";

    CollapsingToolbarLayout toolbar_layout;
    RatingBar mBar;

    private SliderLayout mDemoSlider;

    EasyVideoPlayer videoView;
    /**
     * Carries the delayed updatesliderwidget post; onStop removes everything queued on it.
     */
    final Handler handler = new Handler();

    /**
     * The lint suppression covers the fixed sdcard file path used by the share handler.
     */
    @SuppressLint("SdCardPath")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrollingdailyadshow);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        SharedPreferences sharedPreferences = getSharedPreferences("login",
                Context.MODE_PRIVATE);
        // getString returns null when no user id was stored; string concatenation then puts the
        // text "null" into every payload.
        userid = sharedPreferences.getString("userid", null);

        // advid identifies the ad in every server call this screen makes.
        advid = getIntent().getStringExtra("advid");
        chkdaily = getIntent().getStringExtra("chkdaily");

        share = (ImageButton) findViewById(R.id.share);
        ids1 = (FrameLayout) findViewById(R.id.ids1);

        like = (ImageButton) findViewById(R.id.like);
        rate = (ImageButton) findViewById(R.id.rate);
        close = (ImageButton) findViewById(R.id.close);
        loc = (ImageButton) findViewById(R.id.loc);
        mBar = (RatingBar) findViewById(R.id.ratingBar1);

        // Created here and dismissed when the ad load finishes in AsyncCallWS.onPostExecute.
        progress = new ProgressDialog(Scrollingdailyadshow.this,
                R.style.MyAlertDialogStyle);

        ratebar = (RelativeLayout) findViewById(R.id.ratebar);
        // The rating panel starts hidden; rate shows it, while close, submit and the back key hide
        // it.
        ratebar.setVisibility(View.INVISIBLE);
        back = (ImageButton) findViewById(R.id.back);
        txtcomp = (TextView) findViewById(R.id.txtcomp);
        txtarea = (TextView) findViewById(R.id.txtarea);
        txtweb = (TextView) findViewById(R.id.txtweb);
        btnreport = (Button) findViewById(R.id.btnreport);
        txtweb1 = (TextView) findViewById(R.id.txtweb1);

        txtlike = (TextView) findViewById(R.id.txtlike);
        txtview = (TextView) findViewById(R.id.txtview);
        txtrate = (TextView) findViewById(R.id.txtratef);
        txtcall = (TextView) findViewById(R.id.txtcall);
        txtcat = (TextView) findViewById(R.id.txtcat);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);

        txtdesc = (TextView) findViewById(R.id.txtdesc);
        txtcontacts = (TextView) findViewById(R.id.txtcontacts);

        txttotalrate = (TextView) findViewById(R.id.txttotalrate);

        covers = (ImageView) findViewById(R.id.covers);

        relvideo = (RelativeLayout) findViewById(R.id.Relvideo);
        relslider = (RelativeLayout) findViewById(R.id.relslider);

        mDemoSlider = (SliderLayout) findViewById(R.id.slider);

        videoView = (EasyVideoPlayer) findViewById(R.id.player);
        videoView.setCallback(this);

        toolbar_layout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);


        AppBarLayout mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);

        dp = (ImageView) findViewById(R.id.dp);
        covers = (ImageView) findViewById(R.id.covers);


        // Hides the floating button group and back button only while the app bar is fully
        // collapsed.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Total scroll range is read once on the first offset event and reused, so later
                // layout changes to the bar's height are not picked up.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the scroll range when
                // collapsed; with a range of 400, an offset of -400 gives 0 here and the buttons
                // hide.
                if (scrollRange + verticalOffset == 0) {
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

        // Opens the report screen, passing only the ad id.
        btnreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(Scrollingdailyadshow.this, Reportadv.class);
                myIntent.putExtra("advid", advid);
                startActivity(myIntent);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        txtweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sentinel check keeps the handler from opening a browser when no website
                // exists.
                if (!websiteurl.equals("Website not Available")) {

                    String url;

                    // only an https:// prefix is stripped; http:// links keep their scheme
                    url = websiteurl;
                    url.replace("http://", "");
                    url = url.replace("https://", "");
                    if (!url.contains("http://"))
                        url = "https://" + url;
                    // Builds a Custom Tab with a share menu item, the orange toolbar colour and
                    // the page title shown, then opens it with a WebViewFallback passed as the
                    // fallback argument.
                    final CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                            .addDefaultShareMenuItem()
                            .setToolbarColor(getResources().getColor(R.color.orange))
                            .setShowTitle(true)
                            .build();
                    CustomTabsHelper.addKeepAliveExtra(Scrollingdailyadshow.this, customTabsIntent.intent);
                    CustomTabsHelper.openCustomTab(Scrollingdailyadshow.this, customTabsIntent,
                            Uri.parse(url),
                            new WebViewFallback());
                }
            }
        });
        // Same handler as txtweb; after loading, txtweb1 is set GONE in both website branches, so
        // it is normally not tappable.
        txtweb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!websiteurl.equals("Website not Available")) {

                    String url;

                    // only an https:// prefix is stripped; http:// links keep their scheme
                    url = websiteurl;
                    url.replace("http://", "");
                    url = url.replace("https://", "");
                    if (!url.contains("http://"))
                        url = "https://" + url;
                    final CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                            .addDefaultShareMenuItem()
                            .setToolbarColor(getResources().getColor(R.color.orange))
                            .setShowTitle(true)
                            .build();
                    CustomTabsHelper.addKeepAliveExtra(Scrollingdailyadshow.this, customTabsIntent.intent);
                    CustomTabsHelper.openCustomTab(Scrollingdailyadshow.this, customTabsIntent,
                            Uri.parse(url),
                            new WebViewFallback());
                }
            }
        });
        loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the maps query when at least one of the two coordinates is non-empty,
                // building a q=lat,lon query string.
                if (!lat.equals("") || !lon.equals("")) {
                    Intent intent = new Intent(
                            android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?q=" + lat
                                    + "," + lon));
                    startActivity(intent);
                }

            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Payload is userid~advid~stars; String.valueOf on a float gives "4.0", and
                // removing ".0" turns it into "4", while a half-star value such as 3.5 stays
                // "3.5".
                String ratings1 = userid + "~" + advid + "~"
                        + String.valueOf(mBar.getRating()).replace(".0", "");

                // Sends the rating with action "rateadd"; a non-success reply later shows an error
                // dialog.
                AsyncCallrate task = new AsyncCallrate(ratings1);
                task.execute();

                // Icon change and panel hide happen immediately, before the server replies, so the
                // screen shows the rating as submitted even if the call fails.
                rate.setBackgroundResource(R.drawable.rate);
                ratebar.setVisibility(View.GONE);
                // Plays the raw resource named "register" looked up by name; any exception, such
                // as a null player when MediaPlayer.create cannot load it, is shown as a toast
                // with its message.
                try {
                    AudioManager mgr = (AudioManager) getApplicationContext()
                            .getSystemService(Context.AUDIO_SERVICE);
                    int resID = getResources().getIdentifier("register",
                            "raw", getPackageName());
                    MediaPlayer player = MediaPlayer.create(
                            Scrollingdailyadshow.this, resID);
                    check.releaseWhenDone(player);
                    player.start();
                } catch (Exception ex) {
                    Toast.makeText(
                            getApplicationContext(),
                            ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // The thank-you toast appears regardless of the server outcome.
                Toast.makeText(getApplicationContext(),
                        "Thank you for your rating", Toast.LENGTH_SHORT)
                        .show();
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ratebar.setVisibility(View.VISIBLE);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratebar.setVisibility(View.INVISIBLE);
            }
        });


        call = (ImageButton) findViewById(R.id.call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL dials the number shown in txtcall directly, which needs the
                // CALL_PHONE permission.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:"
                        + txtcall.getText().toString()));

                // Without the permission this tap only asks for it and places no call.
                if (ContextCompat.checkSelfPermission(Scrollingdailyadshow.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 7 identifies this permission request in the result callback.
                    int MY_PERMISSIONS_REQUEST_CALL_PHONE = 7;

                    ActivityCompat.requestPermissions(Scrollingdailyadshow.this,
                            new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                } else {
                    startActivity(callIntent);
                }


            }
        });
        like = (ImageButton) findViewById(R.id.like);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the like locally: from "0" the count goes up by one and the state
                // becomes "1"; otherwise the count goes down and the state becomes "0".
                if (likes.equals("0")) {

                    // The like count text must parse as a whole number, otherwise the Integer
                    // constructor throws NumberFormatException.
                    int nIntFromET = new Integer(txtlike.getText().toString());
                    txtlike.setText(String.valueOf(nIntFromET + 1));
                    like.setBackgroundResource(R.drawable.fav1);
                    likes = "1";
                    // checklike runs after likes changes, so it sends the new state and sets the
                    // icon from it.
                    checklike();
                    try {
                        AudioManager mgr = (AudioManager) getApplicationContext()
                                .getSystemService(Context.AUDIO_SERVICE);
                        int resID = getResources().getIdentifier("register",
                                "raw", getPackageName());
                        MediaPlayer player = MediaPlayer.create(
                                Scrollingdailyadshow.this, resID);
                        check.releaseWhenDone(player);
                        player.start();
                    } catch (Exception ex) {
                        Toast.makeText(
                                getApplicationContext(),
                                ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    int nIntFromET = new Integer(txtlike.getText().toString());
                    // Count never goes below zero: 5 becomes 4, while 0 or -1 become 0.
                    if (nIntFromET != -1 && nIntFromET != 0)
                        nIntFromET = nIntFromET - 1;
                    else
                        nIntFromET = 0;
                    txtlike.setText(String.valueOf(nIntFromET));
                    like.setBackgroundResource(R.drawable.fav);
                    likes = "0";

                    checklike();

                }

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the bitmap currently drawn in the cover view, whether the loaded cover or
                // one of its placeholder images.
                BitmapDrawable drawable = (BitmapDrawable) covers.getDrawable();
                Bitmap bitmaps = drawable.getBitmap();
                Bitmap icon = bitmaps;

                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("image/jpeg");

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Compresses at JPEG quality 100 into memory before writing the file.
                icon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // The same file name in the external storage root is overwritten on every share.
                File f = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "temporary_file.jpg");
                // Write errors are only printed; the share still opens and may attach a missing or
                // older file.
                try {
                    f.createNewFile();
                    FileOutputStream fo = new FileOutputStream(f);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Text body lists the shown company, location, website, phone and category plus
                // the stored description and contact details, each under a heading.
                String body = "Company Name\n"
                        + txtcomp.getText().toString() + "\n\n";

                body = body + "Location\n"
                        + txtarea.getText().toString() + " \n\n";
                body = body + "Website\n"
                        + txtweb.getText().toString() + " \n\n";
                body = body + "Mobile\n"
                        + txtcall.getText().toString() + " \n\n";
                body = body + "Category\n"
                        + txtcat.getText().toString() + " \n\n";
                body = body + "Description\n"
                        + description.toString() + " \n\n";
                body = body + "Contact Details\n"
                        + contactdetails.toString() + " \n\n";
                body = body + "Shared from DigiMob \n";
                body = body
                        + "https://play.google.com/store/apps/details?id=com.zallaria.digimob.digi \n";

                share.putExtra(Intent.EXTRA_SUBJECT, "DIGIMOB");
                share.putExtra(Intent.EXTRA_TEXT, body);
                share.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("file:///sdcard/temporary_file.jpg"));
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });

        // Starts loading the ad; every text, image and media view stays empty until its
        // onPostExecute runs.
        AsyncCallWS task = new AsyncCallWS();
        task.execute();

    }

    /**
     * Slide taps are ignored.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    /**
     * Back first closes an open rating panel; only when it is not visible does the screen close.
     */
    @Override
    public void onBackPressed() {


        if (ratebar.getVisibility() == View.VISIBLE) {
            ratebar.setVisibility(View.INVISIBLE);
        } else
            super.onBackPressed();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Logs the selected slide index only.
     */
    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pauses the video when the screen leaves the foreground; it does not resume it on return.
     */
    @Override
    public void onPause() {
        super.onPause();

        videoView.pause();
    }


    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    /**
     * Once the source is prepared, playback position jumps to 500 milliseconds.
     */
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
     * Sets the like icon from the current state ("0" gives fav1, anything else gives fav) and
     * sends userid~advid~state with action "likeadd". It also runs after every load, so the loaded
     * state is posted back each time the ad opens.
     */
    public void checklike() {
        if (likes.equals("0")) {
            like.setBackgroundResource(R.drawable.fav1);
            trandferlike = userid + "~" + advid + "~" + likes;
            AsyncCalllikes task = new AsyncCalllikes(trandferlike);
            task.execute();
        } else {
            like.setBackgroundResource(R.drawable.fav);
            trandferlike = userid + "~" + advid + "~" + likes;
            AsyncCalllikes task = new AsyncCalllikes(trandferlike);
            task.execute();
        }
    }

    /**
     * Stops slide auto-cycling and removes every pending handler post, which cancels a widget
     * update queued by a "daily" load that has not fired yet.
     */
    @Override
    protected void onStop() {

        mDemoSlider.stopAutoCycle();
        handler.removeCallbacksAndMessages(null);
        super.onStop();

    }

    /**
     * Posts one like state to the server on a background thread and reports failure on the main
     * thread.
     */
    private class AsyncCalllikes extends AsyncTask<String, Void, Void> {
        String mainlikes = "";
        String getdata = "";

        public AsyncCalllikes(String liks) {
            this.mainlikes = liks;
        }

        @Override
        protected Void doInBackground(String... params) {
            // When the network check fails, getdata stays empty, so onPostExecute shows the error
            // dialog.
            if (check.isNetworkAvailable(Scrollingdailyadshow.this)) {
                getdata = WebService.register(mainlikes, "likeadd", "");
            } else {
                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Any reply without the substring "success", including an empty one, is treated as
            // failure.
            if (!getdata.contains("success")) {
                final AlertDialog alertDialog = new AlertDialog.Builder(
                        Scrollingdailyadshow.this, R.style.MyDialogTheme)
                        .create();

                alertDialog.setTitle("Error");
                alertDialog
                        .setMessage("Something went wrong please try again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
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
     * Records a view of the ad with action "viewadd"; started only when the viewer is not the ad's
     * owner.
     */
    private class AsyncCallview extends AsyncTask<String, Void, Void> {
        String likes = "";
        String getdata = "";

        public AsyncCallview(String liks) {
            this.likes = liks;
        }

        @Override
        protected Void doInBackground(String... params) {
            // Offline leaves getdata empty, which produces the error dialog below.
            if (check.isNetworkAvailable(Scrollingdailyadshow.this)) {
                getdata = WebService.register(likes, "viewadd", "");
            } else {
                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Same failure rule as the like task: no "success" substring means an error dialog.
            if (!getdata.contains("success")) {
                final AlertDialog alertDialog = new AlertDialog.Builder(
                        Scrollingdailyadshow.this, R.style.MyDialogTheme)
                        .create();

                alertDialog.setTitle("Error");
                alertDialog
                        .setMessage("Something went wrong please try again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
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
     * Sends the user's star rating with action "rateadd"; started from the submit button.
     */
    private class AsyncCallrate extends AsyncTask<String, Void, Void> {
        String likes = "";
        String getdata = "";

        public AsyncCallrate(String liks) {
            this.likes = liks;
        }

        @Override
        protected Void doInBackground(String... params) {
            // Offline leaves getdata empty, which leads to the error dialog.
            if (check.isNetworkAvailable(Scrollingdailyadshow.this)) {
                getdata = WebService.register(likes, "rateadd", "");
            } else {
                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Failure is only reported; the icon and panel changes made before the call are not
            // undone.
            if (!getdata.contains("success")) {
                final AlertDialog alertDialog = new AlertDialog.Builder(
                        Scrollingdailyadshow.this, R.style.MyDialogTheme)
                        .create();

                alertDialog.setTitle("Error");
                alertDialog
                        .setMessage("Something went wrong please try again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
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
     * Notifies the server with userid~advid and action "updatesliderwidget"; run only from the
     * delayed post made for "daily" loads.
     */
    private class updatesliderwidget extends AsyncTask<String, Void, Void> {
        String likes = "";
        String getdata = "";

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(Scrollingdailyadshow.this)) {
                getdata = WebService.register(userid + "~" + advid, "updatesliderwidget", "");
            } else {
                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // On success TimeService is stopped and then started again, so a running instance is
            // replaced by a fresh start.
            if (getdata.contains("success")) {
                Intent serviceIntent = new Intent(Scrollingdailyadshow.this, TimeService.class);
                stopService(new Intent(serviceIntent));
                startService(serviceIntent);

            } else {
                // Offline or any non-success reply shows the generic error dialog.
                final AlertDialog alertDialog = new AlertDialog.Builder(
                        Scrollingdailyadshow.this, R.style.MyDialogTheme)
                        .create();

                alertDialog.setTitle("Error");
                alertDialog
                        .setMessage("Something went wrong please try again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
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
     * Loads the ad record with action "showadd" and fills the whole screen from it on the main
     * thread.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(Scrollingdailyadshow.this)) {
                // This payload puts advid before userid, the reverse of the other calls.
                loginStatus1 = WebService.register(advid + "~" + userid, "showadd", "");
            } else {
                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            int cnt = 0;
            try {

                // Dismissing the progress dialog comes first so it closes on every outcome,
                // including the failure returns below.
                progress.dismiss();

                // Only "notfound" and "fail" get their own dialogs; any other non-success text
                // returns silently. A null response throws here and falls to the toast in the
                // catch block.
                if (!loginStatus1.contains("success")) {

                    if (loginStatus1.equals("notfound")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(
                                Scrollingdailyadshow.this, R.style.MyDialogTheme)
                                .create();

                        alertDialog.setTitle("Error");
                        alertDialog.setMessage("Advertise not Found");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
                                "OK", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });

                        alertDialog.show();
                    } else if (loginStatus1.equals("fail")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(
                                Scrollingdailyadshow.this, R.style.MyDialogTheme)
                                .create();

                        alertDialog.setTitle("Error");
                        alertDialog
                                .setMessage("Some Error while Registation Process Please Try Again Later");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
                                "OK", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                    return;
                }
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(),
                        "Something went wrong please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            try {


                // Positions below are fixed: the record needs at least 31 fields, and a shorter
                // one throws partway through, leaving the views filled up to that field.
                advdata = loginStatus1.split("~");

                txtcomp.setText(advdata[1].toString());

                String tagline;
                // The toolbar title keeps the first 18 characters of the company name; a name
                // shorter than 18 makes substring throw, and the full name is used instead.
                try {
                    tagline = advdata[1].toString().substring(0,
                            18);
                } catch (Exception ex) {
                    tagline = advdata[1].toString();

                }
                toolbar_layout.setTitle(tagline);

                // Location line is the two fields at positions 16 and 17 joined by a comma.
                txtarea.setText(advdata[16].toString() + ","
                        + advdata[17].toString());
                // Stores the website for the link handlers and shows only txtweb when one exists.
                websiteurl = advdata[5].toString();
                if (websiteurl.equals("Website not Available")) {
                    txtweb.setVisibility(View.GONE);
                    txtweb1.setVisibility(View.GONE);

                } else {
                    txtweb.setVisibility(View.VISIBLE);
                    txtweb1.setVisibility(View.GONE);

                }
                // Likes, views, average rating, phone and category come from positions 7, 9, 8, 10
                // and 12.
                txtlike.setText(advdata[7].toString());
                txtview.setText(advdata[9].toString());
                txtrate.setText(advdata[8].toString());
                txtcall.setText(advdata[10].toString());
                txtcat.setText(advdata[12].toString());

                // A view is only counted when the viewer is not the ad's owner (advdata[13]). A
                // null userid is compared as not matching, so the view is still counted.
                if (!advdata[13].toString().equals(userid)) {
                    AsyncCallview task = new AsyncCallview(
                            userid + "~" + advid);
                    task.execute();
                }
                // Description and contacts are kept in fields as well because the share handler
                // reads them.
                description = advdata[4].toString();
                contactdetails = advdata[6].toString();
                txtdesc.setText(description);
                txtcontacts.setText(contactdetails);
                // Coordinates at positions 27 and 28 feed the location button.
                lat = advdata[27].toString();
                lon = advdata[28].toString();
                logoname = "";
                covername = "";
                // All media containers are hidden first; the branches below show only the one that
                // matches the media type at position 24.
                mDemoSlider.setVisibility(View.GONE);
                relvideo.setVisibility(View.GONE);
                relslider.setVisibility(View.GONE);


                // A "slide" ad builds the slider from up to four image URLs; empty URLs are
                // skipped and counted out.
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
                    // With zero non-empty slides the slider stays hidden instead of showing an
                    // empty pager.
                    if (cnt != 0) {


                        // HashMap does not promise key order, so the slide order is not tied to
                        // the slot numbers.
                        for (String name : url_maps.keySet()) {

                            DefaultSliderView textSliderView = new DefaultSliderView(
                                    Scrollingdailyadshow.this);
                            textSliderView
                                    .description(name)
                                    .image(url_maps.get(name))
                                    .setScaleType(BaseSliderView.ScaleType.Fit)
                                    .setOnSliderClickListener(
                                            Scrollingdailyadshow.this);

                            // Each slide carries its slot key in a bundle under "extra".
                            textSliderView.bundle(new Bundle());
                            textSliderView.getBundle()
                                    .putString("extra", name);

                            mDemoSlider.addSlider(textSliderView);

                            relslider.setVisibility(View.VISIBLE);

                        }
                        mDemoSlider
                                .setPresetTransformer(SliderLayout.Transformer.Accordion);
                        mDemoSlider
                                .setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                        mDemoSlider
                                .setCustomAnimation(new DescriptionAnimation());
                        mDemoSlider.addOnPageChangeListener(Scrollingdailyadshow.this);
                        // Auto-cycling is stopped, so slides change only when the user swipes.
                        mDemoSlider.stopAutoCycle();
                        mDemoSlider.setVisibility(View.VISIBLE);
                        relslider.setVisibility(View.VISIBLE);
                    } else {
                        mDemoSlider.setVisibility(View.GONE);
                        relslider.setVisibility(View.GONE);
                    }

                } else if (advdata[24].toString().equals("video")) {


                    // A "video" ad with a non-empty URL at position 23 autoplays in fullscreen; an
                    // empty URL leaves the video area INVISIBLE, which keeps its space in the
                    // layout, unlike GONE.
                    if (!advdata[23].toString().equals("")) {

                        relvideo.setVisibility(View.VISIBLE);
                        videoView.setSource(Uri.parse(advdata[23].toString()));
                        videoView.setAutoPlay(true);
                        videoView.setAutoFullscreen(true);
                    } else {
                        relvideo.setVisibility(View.INVISIBLE);
                    }
                } else if (advdata[24].toString().equals("nf")) {
                    relvideo.setVisibility(View.GONE);
                    relslider.setVisibility(View.GONE);

                }
                // Like state from position 25 is applied and sent back to the server through
                // checklike.
                likes = advdata[25].toString();
                checklike();
                // Position 26 is this user's own rating; "0" means not yet rated, so the submit
                // button is shown and the rate icon uses rate1.
                mBar.setRating(Float.parseFloat(advdata[26].toString()));
                if (advdata[26].toString().equals("0")) {
                    btnsubmit.setVisibility(View.VISIBLE);
                    rate.setBackgroundResource(R.drawable.rate1);
                } else
                    rate.setBackgroundResource(R.drawable.rate);


                // Logo and cover load through Picasso with placeholder and error images; an empty
                // URL shows a built-in image instead.
                if (!advdata[2].toString().equals("")) {

                    Picasso.with(getApplicationContext())
                            .load(Uri.parse(advdata[2].toString()))
                            .fit().centerCrop()
                            .placeholder(R.drawable.loadlogo)
                            .error(R.drawable.logoerror)
                            .into(dp);
                    logourlimage = advdata[2].toString();

                } else {
                    dp.setImageResource(R.drawable.nologos);
                }

                if (!advdata[3].toString().equals("")) {

                    Picasso.with(getApplicationContext())
                            .load(Uri.parse(advdata[3].toString()))
                            .fit().centerCrop()
                            .placeholder(R.drawable.coverload)
                            .error(R.drawable.covererror)
                            .into(covers);

                    // The cover tap opens the full image viewer with the cover URL, read from
                    // advdata when tapped.
                    covers.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent myIntent = new Intent(Scrollingdailyadshow.this, imageshow.class);
                            myIntent.putExtra("photurl", advdata[3].toString());
                            startActivity(myIntent);
                        }
                    });
                    covarimageurl = advdata[3].toString();


                } else {
                    covers.setImageResource(R.drawable.nocovers);
                }


                // Position 29 is a rating label that selects the rating badge colour below.
                String ratetext = advdata[29].toString();


                // Average rating display: a one-character value such as "4" becomes "4.0", a
                // longer one such as "4.5" is shown as given, and "0" shows "0.0" with "No ratings
                // yet".
                if (!advdata[8].toString().equals("0")) {
                    if (advdata[8].toString().length() == 1) {
                        txtrate.setText(advdata[8].toString() + ".0");
                        txttotalrate.setText(advdata[30].toString()
                                + " Ratings");

                    } else {
                        txtrate.setText(advdata[8].toString());
                        txttotalrate.setText(advdata[30].toString()
                                + " Ratings");
                    }
                } else {
                    txtrate.setText(("0.0"));
                    txttotalrate.setText("No ratings yet");

                    txtrate.setBackgroundResource(R.drawable.dorangeround);
                    txtrate.setTextColor(getResources().getColor(
                            R.color.whitetext));
                }

                // Labels are matched exactly and case-sensitively; a label matching none of them
                // keeps the badge set above.
                if (ratetext.equals("Bad")) {
                    txtrate.setBackgroundResource(R.drawable.dredround);
                    txtrate.setTextColor(getResources().getColor(
                            R.color.whitetext));
                }
                if (ratetext.equals("below Average")) {
                    txtrate.setBackgroundResource(R.drawable.dredround);
                    txtrate.setTextColor(getResources().getColor(
                            R.color.whitetext));
                }
                if (ratetext.equals("Average")) {
                    txtrate.setBackgroundResource(R.drawable.lredround);
                    txtrate.setTextColor(getResources().getColor(
                            R.color.whitetext));
                }

                if (ratetext.equals("Good")) {
                    txtrate.setBackgroundResource(R.drawable.ygreenround);
                    txtrate.setTextColor(getResources().getColor(
                            R.color.whitetext));
                }
                if (ratetext.equals("Very Good")) {
                    txtrate.setBackgroundResource(R.drawable.lgreenround);
                    txtrate.setTextColor(getResources().getColor(
                            R.color.whitetext));
                }
                if (ratetext.equals("Excellent")) {
                    txtrate.setBackgroundResource(R.drawable.dgreenround);
                    txtrate.setTextColor(getResources().getColor(
                            R.color.whitetext));
                }
            } catch (Exception ex) {


            }
            // Runs even when the parse above failed, since that catch only swallows the exception.
            try {
                // A missing chkdaily extra is null, and the resulting exception is swallowed, so
                // no update is scheduled.
                if (chkdaily.equals("daily")) {
                    // The widget update runs 7000 milliseconds after loading, unless onStop has
                    // cleared the handler first.
                    handler.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    updatesliderwidget task = new updatesliderwidget();
                                    task.execute();

                                }
                            }, 7000);


                }
            } catch (Exception ex) {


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
