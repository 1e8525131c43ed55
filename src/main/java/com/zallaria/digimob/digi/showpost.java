/*
 * Shows one post fetched by id from a web service and lets the viewer like, save, share, comment
 * on, report or delete it, and follow or send a buddy request to its owner. onCreate binds views,
 * reads the "postid" and "mypost" extras and the userid stored under "login", wires the handlers,
 * then runs AsyncCallWS. AsyncCallWS calls "singlepost", splits the "~"-separated reply and fills
 * the screen; swipe-to-refresh runs it again. Every other action is an AsyncTask inner class that
 * sends a "~"-joined payload to WebService.register with an action name and checks whether the
 * reply contains "success". The fields likes, saves and postowner are set by the loader and read
 * by the click handlers, so actions taken before the first load finishes work with their empty
 * start values.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.flexbox.FlexboxLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

/**
 * Besides being the screen, the activity is the video player's callback, which drives the
 * fullscreen icon, and the slider's click and page listener, which is registered in the loader for
 * multi-image posts.
 */
public class showpost extends AppCompatActivity implements EasyVideoCallback, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    /**
     * Post id from the launching intent; it goes into every payload built in onCreate, checksave
     * and checklike. Inside AsyncCallWS a local of the same name holds the id from the reply, and
     * the closures created there use that one.
     */
    String postid="";
    EasyVideoPlayer player;
    TextView txttitle;
    CircularImageView imgprofile,imgprofile1;
    TextView profilename,profilename1;
    TextView profileuserid,profileuserid1;
    ReadMoreTextView txtreadmoredesc;
    ImageButton txtreport,btncomment,btnshare,btnremove;
    ImageButton btnlike;
    TextView txtlikecount,txtcommentcount,txtviewcount,txtdate,txttagged;
    RelativeLayout Relvideo;
    String userid="";
    RelativeLayout idpopup;
    String furl="";
    private SliderLayout mDemoSlider;
    RelativeLayout relslider;
    /**
     * "1" when the viewer has liked the post and "0" when not, copied from reply field 9 by the
     * loader and flipped by the like button. It starts as "", so a tap before the first load takes
     * the unlike branch.
     */
    String likes="";
    /**
     * Last like payload built by checklike, in the form userid~postid~likes, for example
     * "42~17~1".
     */
    String trandferlike="";
    /**
     * "1" when saved and "0" when not, copied from reply field 14 and flipped by the save icon. It
     * starts as "", so a tap before loading takes the branch that sends "0".
     */
    String saves="";
    ProgressDialog progress;
    Button btnfollow;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ImageView savepost;
    String transfersaves = "";
    /**
     * Third segment of the share payload: "0" for the followers choice, "1" for the public choice.
     */
    String sharepublic="";
    String myposts="";
    /**
     * Image URLs of a multi-image post, each mapped to itself. Because it is a HashMap, duplicate
     * URLs collapse into one slide, and slides come out in hash order, not in reply order.
     */
    HashMap<String,String> url_maps = new HashMap<String, String>();
    ImageView imgclose,imgadduser;
    ImageView imgfulscreen;
    /**
     * Owner user id taken from reply field 15. It stays "" until a load succeeds, and it is the
     * target of the follow and buddy requests and of every profile click.
     */
    String postowner="";
    Button btnadd;
    FlexboxLayout linhashtag;
    ImageView newback;
    /**
     * Tracks whether imgfulscreen is visible, so onStarted and onPaused only change the icon when
     * its state actually flips.
     */
    boolean showfullscreen=true;
    Button followbutton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showpost);

        // getStringExtra returns null when the extra is missing, and a null postid would then be
        // concatenated as the text "null" into every payload.
        postid = getIntent().getStringExtra("postid");
        myposts =getIntent().getStringExtra("mypost");
        mDemoSlider = (SliderLayout)findViewById(R.id.slider);
        player = (EasyVideoPlayer)findViewById(R.id.player);

        Relvideo=(RelativeLayout)findViewById(R.id.Relvideo);
        // Only the message and cancelability of this dialog are set, here and in
        // AsyncCallWS.onPreExecute.
        progress = new ProgressDialog(showpost.this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        idpopup=(RelativeLayout)findViewById(R.id.idpopup);
        imgprofile1=(CircularImageView)findViewById(R.id.imgprofile1);
        profilename1=(TextView)findViewById(R.id.profilename1);
        profileuserid1=(TextView)findViewById(R.id.profileuserid1);
        imgclose=(ImageView)findViewById(R.id.imgclose);
        imgfulscreen=(ImageView)findViewById(R.id.imgfulscreen);
        btnadd=(Button)findViewById(R.id.btnadd);
        imgadduser=(ImageView)findViewById(R.id.imgadduser);
        newback=(ImageView)findViewById(R.id.newback);
        followbutton=(Button)findViewById(R.id.followbutton);
        savepost= (ImageView)findViewById(R.id.savepost);
        // Routes the player's events to the EasyVideoCallback methods below: onPrepared seeks, and
        // onStarted and onPaused toggle the fullscreen icon.
        player.setCallback(this);
        txttitle=(TextView)findViewById(R.id.txttitle);
        imgprofile=(CircularImageView)findViewById(R.id.imgprofile);
        profilename=(TextView)findViewById(R.id.profilename);
        profileuserid=(TextView)findViewById(R.id.profileuserid);
        txtreport=(ImageButton)findViewById(R.id.txtreport);
        btnlike=(ImageButton)findViewById(R.id.btnlike);
        btncomment=(ImageButton)findViewById(R.id.btncomment);
        btnshare=(ImageButton)findViewById(R.id.btnshare);
        txtlikecount=(TextView)findViewById(R.id.txtlikecount);
        txtcommentcount=(TextView)findViewById(R.id.txtcommentcount);
        txtviewcount=(TextView)findViewById(R.id.txtviewcount);
        txtreadmoredesc=(ReadMoreTextView)findViewById(R.id.txtreadmoredesc);
        txtdate=(TextView)findViewById(R.id.txtdate);
        relslider=(RelativeLayout)findViewById(R.id.relsliders);
        btnremove=(ImageButton)findViewById(R.id.btnremove);
        linhashtag=(FlexboxLayout)findViewById(R.id.linhashtag);
        txttagged=(TextView)findViewById(R.id.txttagged);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        // The in-layout back arrow behaves the same as the toolbar's navigation icon.
        newback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Closing hides the idpopup overlay that imgadduser opens; the loader decides whether
        // imgadduser is shown and enabled.
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                idpopup.setVisibility(View.GONE);
            }
        });

        imgadduser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                idpopup.setVisibility(View.VISIBLE);
            }
        });

        // The loader shows this button only when the post owner equals the signed-in userid.
        // Deletion runs only after the user confirms with "Yes".
        btnremove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder adb = new AlertDialog.Builder(showpost.this, R.style.MyDialogTheme);
                adb.setTitle("Warning");
                adb.setMessage("Do you want to delete?");
                // A local copy that shadows the likes field and holds the post id. AsyncCalldelete
                // sends it as the whole payload, without the userid.
                final String likes =postid;
                // positive button
                adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        AsyncCalldelete task = new AsyncCalldelete(likes);
                        task.execute();
                    }
                });
                // negative button
                adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // create alert dialog
                AlertDialog alertDialog = adb.create();
                // show alert dialog
                alertDialog.show();
            }
        });
        // The share button opens a popup built from the sharemenu resource. Both choices confirm
        // first and then send userid~postid~flag to "sharepost".
        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

             PopupMenu popup = new PopupMenu(showpost.this, btnshare);
                popup.getMenuInflater().inflate(R.menu.sharemenu, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // The choice is made by comparing the item's title text, so any item whose
                        // title is not exactly "Share with followers" takes the public branch.
                        if(item.getTitle().toString().equals("Share with followers"))
                        {
                            AlertDialog.Builder adb = new AlertDialog.Builder(showpost.this, R.style.MyDialogTheme);
                            adb.setTitle("Warning");
                            adb.setMessage("Do you want Share current post with followers?");
                            // positive button
                            adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sharepublic="0";
                                     // With userid "42", postid "17" and the followers choice, the
                                     // payload is "42~17~0".
                                     AsyncCallshare task = new AsyncCallshare(userid + "~" + postid+"~"+sharepublic);
                                task.execute();
                                }
                            });
                            // negative button
                            adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            // create alert dialog
                            AlertDialog alertDialog = adb.create();
                            // show alert dialog
                            alertDialog.show();
                        }
                        else
                        {
                            AlertDialog.Builder adb = new AlertDialog.Builder(showpost.this, R.style.MyDialogTheme);
                            adb.setTitle("Warning");
                            adb.setMessage("Do you want Share current post with Public?");
                            // positive button
                            adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sharepublic="1";
                                    // Same payload as the followers branch, but with the flag "1",
                                    // for example "42~17~1".
                                    AsyncCallshare task = new AsyncCallshare(userid + "~" + postid+"~"+sharepublic);
                                    task.execute();
                                }
                            });
                            // negative button
                            adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            // create alert dialog
                            AlertDialog alertDialog = adb.create();
                            // show alert dialog
                            alertDialog.show();
                        }


                        return true;
                    }
                });

                popup.show();
            }
        });

        // Report, comment count and comment button all pass only the post id on to the next
        // screen.
        txtreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntents = new Intent(showpost.this, Report.class);
                myIntents.putExtra("postid", postid);
                showpost.this.startActivity(myIntents);
            }
        });
        txtcommentcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntents = new Intent(showpost.this, comment.class);
                myIntents.putExtra("postid", postid);
                showpost.this.startActivity(myIntents);
            }
        });
        btncomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntents = new Intent(showpost.this, comment.class);
                myIntents.putExtra("postid", postid);
                showpost.this.startActivity(myIntents);
            }
        });

        // Follows the owner stored in postowner. On success the task hides this button; the loader
        // also hides it when the post is private ("1") or already followed.
        followbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Asyncfollowrequest task = new Asyncfollowrequest();
                task.execute();
            }
        });

       // The title is built from two spans, "Show " in textmain and "Post" in textcolor, joined
       // with TextUtils.concat so each keeps its own colour.
       Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString firstPart = new SpannableString("Show ");
        SpannableString lastPart = new SpannableString("Post");
        firstPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, firstPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lastPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, lastPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView toolbarText = (TextView)findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(firstPart, lastPart));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Returns null when no userid was stored under "login"; the payloads would then carry the
        // text "null" in its place.
        SharedPreferences prfs = getSharedPreferences("login", Context.MODE_PRIVATE);
        userid = prfs.getString("userid", null);


        // Updates the count and icon at once, before the server answers, and then lets checklike
        // send the new state. A failed reply only shows an error dialog and does not undo the
        // change.
        btnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(likes.equals("0")) {

                    // The " Likes" suffix is stripped before parsing, so the label must be a bare
                    // integer or "N Likes". Anything else makes new Integer throw
                    // NumberFormatException, which this handler does not catch.
                    String likesss = txtlikecount.getText().toString().replace(" Likes", "");
                    int nIntFromET = new Integer(likesss);
                    // Liking a post showing "5 Likes" sets "6 Likes" and likes to "1"; checklike
                    // then sends userid~postid~1.
                    txtlikecount.setText(String.valueOf((nIntFromET + 1))+ " Likes");
                    btnlike.setBackgroundResource(R.drawable.fav1);
                    likes="1";
                    checklike();
                    // The raw sound is looked up by the name "register". If the lookup fails,
                    // MediaPlayer.create returns null and start() throws, which the catch shows as
                    // a toast. AsyncCalllikes plays the same sound again when the reply succeeds.
                    try {
                        AudioManager amanager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                        int resID = getResources().getIdentifier("register", "raw", getPackageName());
                        MediaPlayer mediaPlayer = MediaPlayer.create(showpost.this, resID);
                        mediaPlayer.start();
                        check.releaseWhenDone(mediaPlayer);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    String likesss = txtlikecount.getText().toString().replace(" Likes","");
                    int nIntFromET = new Integer(likesss);
                    txtlikecount.setText(String.valueOf(nIntFromET + 1));

                    // Unliking from "5 Likes" gives "4 Likes". A count of 0 or -1 is shown as 0,
                    // so the label never goes below zero.
                    if (nIntFromET == -1 || nIntFromET == 0) {
                        nIntFromET = 0;
                    } else {
                        nIntFromET = nIntFromET - 1;
                    }
                    txtlikecount.setText(String.valueOf(nIntFromET)+ " Likes");
                    btnlike.setBackgroundResource(R.drawable.fav);
                    likes="0";
                    checklike();
                }

            }
        });
        // Flips saves and lets checksave pick the icon and send the new state. After the reply,
        // AsyncCallsaves shows "Post saved" or "Post unsaved" based on saves at that moment.
        savepost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(saves.equals("0")) {

                    savepost.setBackgroundResource(R.drawable.savepostgrey);
                    saves="1";

                    checksave();

                    try {
                        AudioManager amanager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                        int resID = getResources().getIdentifier("register", "raw", getPackageName());
                        MediaPlayer mediaPlayer = MediaPlayer.create(showpost.this, resID);
                        mediaPlayer.start();
                        check.releaseWhenDone(mediaPlayer);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
                else
                {
                    savepost.setBackgroundResource(R.drawable.savepostorange);
                    saves="0";
                    checksave();


                }

            }
        });
        // First load; AsyncCallWS reads postid and userid, which are both already set at this
        // point.
        AsyncCallWS task = new AsyncCallWS();
        task.execute();

        // The refresh spinner is turned off right after the task starts, so it hides before the
        // reply arrives. Each refresh runs the whole loader again, which adds the listeners again
        // and, for non-owners, schedules another view call.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        AsyncCallWS task = new AsyncCallWS();
                        task.execute();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );


        // The button's own text is its state. "Add Buddy" changes to "Request Sent" before the
        // server answers and stays so even if the reply lacks "success"; "Request Sent" becomes
        // "Add Buddy" again only after a successful delete. Any other text does nothing.
        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(btnadd.getText().toString().equals("Add Buddy")) {
                    btnadd.setText("Request Sent");
                    btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                    btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                    // Sending a request carries userid~postowner, and so does deleting one.
                    Asyncsendrequest task2 = new Asyncsendrequest(userid+"~"+postowner);
                    task2.execute();
                }
                else if(btnadd.getText().toString().equals("Request Sent"))
                {
                    Asyncdelrequest task2 = new Asyncdelrequest(userid+"~"+postowner);
                    task2.execute();
                }
            }
        });
        // Returning false leaves the touch unconsumed, so the player still handles it after the
        // toast.
        player.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Toast.makeText(getApplicationContext(), "Hello Javatpoint", Toast.LENGTH_SHORT).show();

                return false;
            }
        });
        // Sets the starting state of the fullscreen icon and its flag from the player's controls.
        // For video posts the loader makes the icon visible again.
        if(player.isControlsShown())
        {
            imgfulscreen.setVisibility(View.VISIBLE);
            showfullscreen=true;
        }
        else
        {
            imgfulscreen.setVisibility(View.GONE);
            showfullscreen=false;
        }

    }

    /**
     * The action bar gets the same sharemenu as the share popup, but here its items only show a
     * toast.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sharemenu, menu);

        return true;
    }

    /**
     * Only the follower and publics ids are handled here, each with a long toast. Every other
     * item, including the home button, goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean retunvalue=true;
        switch (item.getItemId()) {
            case R.id.follower:
                Toast.makeText(getApplicationContext(),"Follower",Toast.LENGTH_LONG).show();
                break;

            case R.id.publics:

                Toast.makeText(getApplicationContext(),"Public",Toast.LENGTH_LONG).show();
            break;
            default:
                retunvalue= super.onOptionsItemSelected(item);
        }
        return retunvalue;
    }

    /**
     * The caller must set saves before calling. "0" shows the grey icon and "1" the orange one.
     * Both branches send the same payload, userid~postid~saves, to "savepost", for example
     * "42~17~1" to save.
     */
    public void checksave()
    {
        if(saves.equals("0"))
        {
            savepost.setBackgroundResource(R.drawable.savepostgrey);
            transfersaves = userid+"~"+postid+"~"+saves;
            AsyncCallsaves task = new AsyncCallsaves(transfersaves);
            task.execute();

        }
        else
        {
            savepost.setBackgroundResource(R.drawable.savepostorange);
            transfersaves = userid+"~"+postid+"~"+saves;
            AsyncCallsaves task = new AsyncCallsaves(transfersaves);
            task.execute();

        }
    }
    /**
     * The caller must set likes before calling. "0" shows fav1 and anything else shows fav; either
     * way the payload userid~postid~likes goes to "postlike".
     */
    public void checklike()
    {
        if(likes.equals("0"))
        {
            btnlike.setBackgroundResource(R.drawable.fav1);
            trandferlike = userid+"~"+postid+"~"+likes;
            AsyncCalllikes task = new AsyncCalllikes(trandferlike);
            task.execute();

        }
        else
        {
            btnlike.setBackgroundResource(R.drawable.fav);
            trandferlike = userid+"~"+postid+"~"+likes;
            AsyncCalllikes task = new AsyncCalllikes(trandferlike);
            task.execute();

        }
    }

    /**
     * The loader also calls stopAutoCycle when it builds the slider, so the slides only move when
     * the user swipes.
     */
    @Override
    protected void onStop() {
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }


    /**
     * The "extra" bundle value is the image URL, which the loader stores on each slide; it is
     * opened full size in imageshow.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

        Intent myIntent = new Intent(showpost.this,imageshow.class);
        myIntent.putExtra("photurl",slider.getBundle().get("extra").toString());
        startActivity(myIntent);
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

    /**
     * Pausing the activity pauses the video. onResume does not restart it, so playback waits for
     * the user.
     */
    @Override
    public void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    /**
     * As soon as the source is prepared, the player seeks to 500, so playback does not begin at
     * position 0.
     */
    @Override
    public void onPrepared(EasyVideoPlayer player) {
        player.seekTo(500);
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

    /**
     * Playing hides the fullscreen icon; the flag check keeps repeated start events from setting
     * it again.
     */
    @Override
    public void onStarted(EasyVideoPlayer player) {
        if(showfullscreen)
        {
        imgfulscreen.setVisibility(View.GONE);
            showfullscreen=false;
        }
    }

    /**
     * Pausing shows the fullscreen icon again, which is the only way back into shovideo while a
     * video is loaded.
     */
    @Override
    public void onPaused(EasyVideoPlayer player) {
        if(!showfullscreen)
        {
            imgfulscreen.setVisibility(View.VISIBLE);
            showfullscreen=true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Sends userid~postowner to "followrequest" with the extra argument "1". Without a network
     * areadata stays "", so a toast and then the alert dialog both appear.
     */
    private class Asyncfollowrequest extends AsyncTask<String, Void, Void> {
        String areadata = "";


        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                public void run() {


                }
            });
        }

        @Override
        protected Void doInBackground(String... params) {

            if (check.isNetworkAvailable(showpost.this)) {
                areadata = WebService.register(userid +"~"+postowner, "followrequest", "1");

            } else {
                runOnUiThread(new Runnable() {
                    public void run() {

                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Any reply without "success", including no reply at all, shows the connection alert.
            // Success hides the follow button.
            if (!areadata.contains("success")) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        showpost.this).create();

                // Setting Dialog Title
                alertDialog.setTitle("Alert");

                // Setting Dialog Message
                alertDialog
                        .setMessage("Please Check Your Internet Connection or Contact Support Number");

                // Setting OK Button
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL ,"OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();



            } else {
                followbutton.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"following",Toast.LENGTH_SHORT).show();
            }




        }

        /**
         * True only when an active network exists and is connected.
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
    /**
     * Sends the share payload built in onCreate to "sharepost". With no network getdata stays "",
     * so the error dialog is shown.
     */
    private class AsyncCallshare extends AsyncTask<String, Void, Void> {

        String likes = "";
        String getdata ="";
        public AsyncCallshare(String liks)
        {
            likes = liks;
        }

        @Override
        protected Void doInBackground(String... params) {
            if(check.isNetworkAvailable(showpost.this)){
                getdata = WebService.register(likes, "sharepost","");
            }
            else
            {
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {

            if (getdata.contains("success"))
            {
                Toast.makeText(getApplicationContext(),"Post Shared Successfully",Toast.LENGTH_SHORT).show();
            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(showpost.this, R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }

    /**
     * Sends the checklike payload to "postlike". The like count and icon have already been changed
     * by the click handler before this runs.
     */
    private class AsyncCalllikes extends AsyncTask<String, Void, Void> {

        String likes = "";
        String getdata ="";
        public AsyncCalllikes(String liks)
        {
            likes = liks;
        }

        @Override
        protected Void doInBackground(String... params) {
            if(check.isNetworkAvailable(showpost.this)){
                getdata = WebService.register(likes, "postlike","");
            }
            else
            {
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {

            if (getdata.contains("success"))
            {
                try {
                    // On success it raises the volume of the active stream by one step, with the
                    // system's feedback sound, before playing the "register" sound. Any exception
                    // here becomes a toast.
                    AudioManager amanager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    amanager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                    int resID = getResources().getIdentifier("register", "raw", getPackageName());
                    MediaPlayer mediaPlayer = MediaPlayer.create(showpost.this, resID);
                    mediaPlayer.start();
                    check.releaseWhenDone(mediaPlayer);


                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(showpost.this, R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }

    /**
     * Sends the checksave payload to "savepost". The toast text depends on saves when the reply
     * arrives, so quick double taps report the latest state.
     */
    private class AsyncCallsaves extends AsyncTask<String, Void, Void> {

        String likes = "";
        String getdata ="";
        public AsyncCallsaves(String liks)
        {
            likes = liks;
        }

        @Override
        protected Void doInBackground(String... params) {
            if(check.isNetworkAvailable(showpost.this)){
                getdata = WebService.register(likes, "savepost","");
            }
            else
            {
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {

            if (getdata.contains("success"))
            {
                // saves is "1" after a save and "0" after an unsave, because the handler sets it
                // before the request is sent.
                if(saves.equals("1"))
                {
                Toast.makeText(getApplicationContext(), "Post saved", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Post unsaved", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(showpost.this, R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }


    /**
     * Records a view by sending userid~postid to "postview". The loader runs it 15 seconds after a
     * successful load, and only when the viewer is not the owner. Success changes nothing on
     * screen.
     */
    private class AsyncCallview extends AsyncTask<String, Void, Void> {

        String likes = "";
        String getdata ="";
        public AsyncCallview(String liks)
        {
            likes = liks;
        }

        @Override
        protected Void doInBackground(String... params) {
            if(check.isNetworkAvailable(showpost.this)){
                getdata = WebService.register(likes, "postview","");
            }
            else
            {
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {

            if (!getdata.contains("success"))
            {
                AlertDialog alertDialog = new AlertDialog.Builder(showpost.this, R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }

    /**
     * Sends the bare post id to "deletepost". On success it opens mypost with that id and shows a
     * toast; this screen is not finished first.
     */
    private class AsyncCalldelete extends AsyncTask<String, Void, Void> {

        String likes = "";
        String getdata ="";
        public AsyncCalldelete(String liks)
        {
            likes = liks;
        }

        @Override
        protected Void doInBackground(String... params) {
            if(check.isNetworkAvailable(showpost.this)){
                getdata = WebService.register(likes, "deletepost","");
            }
            else
            {
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            if (getdata.contains("success"))
            {
                Intent myIntents = new Intent(showpost.this, mypost.class);
                myIntents.putExtra("postid",postid);
                showpost.this.startActivity(myIntents);
                Toast.makeText(getApplicationContext(),"Post Deleted",Toast.LENGTH_SHORT).show();
            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(showpost.this, R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }
    /**
     * areadata first holds the userid~postowner payload and then the reply. Without a network it
     * keeps the payload, so the alert appears unless the payload itself contains "success".
     */
    private class Asyncsendrequest extends AsyncTask<String, Void, Void> {
        String areadata = "";

        public  Asyncsendrequest(String bdata)
        {
            areadata  = bdata;
        }
        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                public void run() {


                }
            });
        }

        @Override
        protected Void doInBackground(String... params) {

            if (check.isNetworkAvailable(showpost.this)) {
                // The third argument "1" is the same one the follow and delete-request calls pass.
                areadata = WebService.register(areadata, "sendbuddyrequest", "1");

            } else {
                runOnUiThread(new Runnable() {
                    public void run() {

                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (!areadata.contains("success")) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        showpost.this).create();

                // Setting Dialog Title
                alertDialog.setTitle("Alert");

                // Setting Dialog Message
                alertDialog
                        .setMessage("Please Check Your Internet Connection or Contact Support Number");

                // Setting OK Button
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL ,"OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();



            } else {
                Toast.makeText(getApplicationContext(),"Buddy Request added Successfully",Toast.LENGTH_SHORT).show();
            }



        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    /**
     * Same flow as Asyncsendrequest but with "deletebuddyrequest". On success only the text of
     * btnadd goes back to "Add Buddy"; its background and text colour are left as the send request
     * set them.
     */
    private class Asyncdelrequest extends AsyncTask<String, Void, Void> {
        String areadata = "";

        public  Asyncdelrequest(String buddyid)
        {
            areadata  =buddyid;
        }
        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                public void run() {


                }
            });
        }

        @Override
        protected Void doInBackground(String... params) {

            if (check.isNetworkAvailable(showpost.this)) {
                areadata = WebService.register(areadata, "deletebuddyrequest", "1");

            } else {
                runOnUiThread(new Runnable() {
                    public void run() {

                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (!areadata.contains("success")) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        showpost.this).create();

                // Setting Dialog Title
                alertDialog.setTitle("Alert");

                // Setting Dialog Message
                alertDialog
                        .setMessage("Please Check Your Internet Connection or Contact Support Number");

                // Setting OK Button
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL ,"OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();



            } else {
                btnadd.setText("Add Buddy");
                Toast.makeText(getApplicationContext(),"Buddy Request Deleted Successfully",Toast.LENGTH_SHORT).show();
            }



        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }


    /**
     * Loads the post with the payload postid~userid, post id first unlike the other tasks, and
     * fills the whole screen from the reply. onPostExecute runs on the main thread, so the view
     * changes and the delayed Handler there are on the UI thread.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        String loginStatus1 ="";
        /**
         * The 250-slot array is replaced by the split result; the reply needs at least 21 fields
         * (indices 0 to 20).
         */
        String[] advdata = new String[250];
        @Override
        protected void onPreExecute() {
            progress.setMessage("Loading...., please wait.");
            progress.setCancelable(false);
        }

        /**
         * Also replaced, by splitting contenturl on commas for multi-image posts.
         */
        String[] photolist= new String[10];
        int counters=0;
        // Call after onPreExecute method
        @Override
        protected Void doInBackground(String... params) {

            if(check.isNetworkAvailable(showpost.this)){
                // Without a network loginStatus1 stays "", which matches none of the branches in
                // onPostExecute, so the screen is left as it was.
                loginStatus1 = WebService.register(postid+"~"+userid, "singlepost","");
            }
            else
            {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // "success" is matched anywhere in the reply, while "notfound" and "fail" must be the
            // whole reply; any other text does nothing.
            if (loginStatus1.contains("success"))
            {
                // Any exception in this block, such as a reply with fewer than 21 fields, is
                // caught below and shown as a toast. The steps after the failing one are skipped,
                // so the screen can be left partly filled.
                try {
                    // the post fields follow the "success~" prefix, separated by "~"
                    loginStatus1 = loginStatus1.replace("success~","");
                    // The reply is "~"-separated, so no field may itself contain "~". The split
                    // keeps trailing empty strings, so empty last fields still take their slots.
                    advdata = loginStatus1.split("~", -1);
                    // With a reply "success~u9~1~17~..." the prefix is removed and the split gives
                    // advdata[0]="u9", advdata[1]="1" (post type) and advdata[2]="17" (post id).
                    String postowners=advdata[0].toString();
                     String posttype=advdata[1].toString();
                     // This final local shadows the postid field. The tagged list, the like list
                     // and the delayed view call all use the id from the reply.
                     final String postid=advdata[2].toString();
                    String posttitle =advdata[3].toString();
                     String description =advdata[4].toString();
                     final String contenturl =advdata[5].toString();
                    String profileurl =advdata[6].toString();
                     String fullname =advdata[7].toString();
                     String username =advdata[8].toString();
                     String currentlike =advdata[9].toString();
                    String likecount =advdata[10].toString();
                     String commentcount=advdata[11].toString();
                     String viewcount=advdata[12].toString();
                     String datetime=advdata[13].toString();
                     String saveposts=advdata[14].toString();
                    String finaluserowner =advdata[15].toString();
                    String hashtag =advdata[16].toString();
                    String checkbuddy =advdata[17].toString();
                    String checfollow =advdata[18].toString();

                    // Privacy (index 20) is read before the blocking flag (index 19), so a reply
                    // with exactly 20 fields fails here.
                    String privacy =advdata[20].toString();


                    String blockingwordscheck =advdata[19].toString();
                    // A "bl" flag leaves the screen with a toast and returns before postowner, the
                    // buttons or the view call are set up.
                    if(blockingwordscheck.toString().equals("bl"))
                    {
                        Toast.makeText(getApplicationContext(),"You are not Authorised to View this Post",Toast.LENGTH_SHORT).show();
                        onBackPressed();
                        return;
                    }
                    // Owner for the follow and buddy requests and for the profile clicks comes
                    // from field 15, not from field 0.
                    postowner=finaluserowner;

                    // Privacy "1" always hides the follow button. Otherwise it is hidden only when
                    // checfollow is "1".
                    if(privacy.equals("1"))
                    {
                        followbutton.setVisibility(View.GONE);
                    }
                    else
                    {
                        followbutton.setVisibility(View.VISIBLE);
                        if(checfollow.equals("1"))
                        {
                            followbutton.setVisibility(View.GONE);
                        }
                        else
                        {
                            followbutton.setVisibility(View.VISIBLE);
                        }
                    }




                    // Only viewers other than the owner are counted. The call waits 15000 ms, so a
                    // quick visit is not counted while the screen stays open.
                    if(!postowner.equals(userid))
                    {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                               AsyncCallview task = new AsyncCallview(userid + "~" + postid);
                               task.execute();
                            }
                        }, 15000);
                        }






                    // "1" swaps in the followers icon and disables it. "2" restores the "Request
                    // Sent" look on btnadd. Any other value shows an enabled add-user icon.
                    if(checkbuddy.equals("1"))
                    {
                        imgadduser.setBackground(getResources().getDrawable(R.drawable.followers));
                        imgadduser.setEnabled(false);
                    }
                    else if(checkbuddy.equals("2"))
                    {   btnadd.setText("Request Sent");
                        btnadd.setBackground(getResources().getDrawable(R.drawable.buttonback));
                        btnadd.setTextColor(getResources().getColor(R.color.whitetext));
                        imgadduser.setVisibility(View.VISIBLE);
                        imgadduser.setBackground(getResources().getDrawable(R.drawable.adduser));
                        imgadduser.setEnabled(true);
                    }
                    else
                    {
                        imgadduser.setVisibility(View.VISIBLE);
                        imgadduser.setBackground(getResources().getDrawable(R.drawable.adduser));
                        imgadduser.setEnabled(true);
                    }

                    // Whatever the branch above set, the owner never sees the add-user icon and
                    // everyone else does.
                    if(postowner.equals(userid))
                    {
                        imgadduser.setVisibility(View.GONE);
                    }
                    else
                    {
                        imgadduser.setVisibility(View.VISIBLE);
                    }

                    // Clearing first keeps a refresh from adding a second set of tags.
                    if(linhashtag.getChildCount()>0) {
                        linhashtag.removeAllViews();
                    }

                    // For "travel,,food" this gives "#travel" with no margin, skips the empty
                    // entry, and gives "#food" a 10 px left margin because its index is 2, not 0.
                    // Entries equal to "1" are skipped too, and the slots of skipped tags in
                    // myTextViews stay null.
                    String[] hasttags=hashtag.split(",");
                    int N = hasttags.length;
                    TextView[] myTextViews = new TextView[N]; // create an empty array;
                    for (int i = 0; i < N; i++) {

                        if((!hasttags[i].toString().equals(""))&&(!hasttags[i].toString().equals("1")))
                        {
                        // create a new label
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(10, 0, 0, 0);

                        final TextView rowTextView = new TextView(showpost.this);

                        // set some properties of rowTextView
                        rowTextView.setText("#"+hasttags[i].toString());
                        rowTextView.setTextColor(ContextCompat.getColor(showpost.this,R.color.orange));
                        rowTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The text passed on includes the leading "#".
                                String hastetxt=rowTextView.getText().toString();
                                Intent myIntents = new Intent(getApplicationContext(), storehashtag.class);
                                myIntents.putExtra("cateoryname",hastetxt);
                                startActivity(myIntents);
                            }
                        });
                        if(i!=0) {
                            rowTextView.setLayoutParams(params);
                        }
                        // add the textview to the linearlayout
                        linhashtag.addView(rowTextView);

                        // save a reference to the textview for later
                        myTextViews[i] = rowTextView;
                        }
                    }

                    if (finaluserowner.equals(userid)) {
                        btnremove.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the delete button's space in the layout
                        // for non-owners.
                        btnremove.setVisibility(View.INVISIBLE);
                    }

                    // Matches "tagged" anywhere in the title, case-sensitively, and only then
                    // wires the link to the tagged-users list.
                    if(posttitle.contains("tagged"))
                    {
                        txttagged.setVisibility(View.VISIBLE);
                        txttagged.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent myIntents = new Intent(showpost.this, posttaggedlist.class);
                                myIntents.putExtra("postid", postid);
                                showpost.this.startActivity(myIntents);
                            }
                        });
                    }
                    else
                    {
                        txttagged.setVisibility(View.GONE);
                    }

                    // Restores the saved state, so a later tap on the save icon flips from the
                    // server's value.
                    if (saveposts.equals("1"))
                    {
                        savepost.setBackgroundResource(R.drawable.savepostorange);
                        saves="1";
                    }
                    else
                    {
                        savepost.setBackgroundResource(R.drawable.savepostgrey);
                        saves="0";
                    }

                    // The title text is always set, but it is visible only when it contains
                    // "share".
                    txttitle.setText(posttitle);
                    if(posttitle.toString().contains("share"))
                    {
                        txttitle.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        txttitle.setVisibility(View.GONE);
                    }
                    // Restores the like state; "1" shows fav, the same icon checklike uses after a
                    // like.
                    likes =currentlike;
                    if(currentlike.equals("1"))
                    {
                        btnlike.setBackgroundResource(R.drawable.fav);
                    }
                    else
                    {
                        btnlike.setBackgroundResource(R.drawable.fav1);
                    }
                    // Both avatars load the same URL, with loadlogo while loading and logoerror on
                    // failure.
                    Picasso.with(getApplicationContext()).load(Uri.parse(profileurl))
                            .fit()
                            .centerCrop()
                            .placeholder(R.drawable.loadlogo)
                            .error(R.drawable.logoerror)
                            .into(imgprofile);
                    Picasso.with(getApplicationContext()).load(Uri.parse(profileurl))
                            .fit()
                            .centerCrop()
                            .placeholder(R.drawable.loadlogo)
                            .error(R.drawable.logoerror)
                            .into(imgprofile1);
                    profilename.setText(fullname);
                    // All six profile views share one rule read at click time: the owner opens
                    // myprofile, and anyone else opens buddyprofile with postowner as "userid1".
                    imgprofile1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(postowner.equals(userid))
                        {
                            Intent myIntents = new Intent(showpost.this, myprofile.class);
                            startActivity(myIntents);
                        }
                        else {
                            Intent myIntents = new Intent(showpost.this, buddyprofile.class);
                            myIntents.putExtra("userid1", postowner);
                            startActivity(myIntents);
                        }
                    }
                });

                    imgprofile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        if(postowner.equals(userid))
                        {
                            Intent myIntents = new Intent(showpost.this, myprofile.class);
                            startActivity(myIntents);
                        }
                        else {
                            Intent myIntents = new Intent(showpost.this, buddyprofile.class);
                            myIntents.putExtra("userid1", postowner);
                            startActivity(myIntents);
                        }
                    }
                });

                profilename1.setText(fullname);
                profilename1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(postowner.equals(userid))
                        {
                            Intent myIntents = new Intent(showpost.this, myprofile.class);
                            startActivity(myIntents);
                        }
                        else {
                            Intent myIntents = new Intent(showpost.this, buddyprofile.class);
                            myIntents.putExtra("userid1", postowner);
                            startActivity(myIntents);
                        }
                    }
                });

                    profilename.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        if(postowner.equals(userid))
                        {
                            Intent myIntents = new Intent(showpost.this, myprofile.class);
                            startActivity(myIntents);
                        }
                        else {
                            Intent myIntents = new Intent(showpost.this, buddyprofile.class);
                            myIntents.putExtra("userid1", postowner);
                            startActivity(myIntents);
                        }
                    }
                });

                profileuserid.setText(username);
                profileuserid1.setText(username);

                    profileuserid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        if(postowner.equals(userid))
                        {
                            Intent myIntents = new Intent(showpost.this, myprofile.class);
                            startActivity(myIntents);
                        }
                        else {
                            Intent myIntents = new Intent(showpost.this, buddyprofile.class);
                            myIntents.putExtra("userid1", postowner);
                            startActivity(myIntents);
                        }
                    }
                });
                profileuserid1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(postowner.equals(userid))
                        {
                            Intent myIntents = new Intent(showpost.this, myprofile.class);
                            startActivity(myIntents);
                        }
                        else {
                            Intent myIntents = new Intent(showpost.this, buddyprofile.class);
                            myIntents.putExtra("userid1", postowner);
                            startActivity(myIntents);
                        }
                    }
                });
                    // The raw reply value is shown as is. The like handler later strips " Likes"
                    // and parses the rest, so this field must be an integer or "N Likes".
                    txtlikecount.setText(likecount);
                    txtlikecount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent myIntents = new Intent(showpost.this, postlikelist.class);
                            myIntents.putExtra("postid", postid);
                            showpost.this.startActivity(myIntents);
                        }
                    });

                txtcommentcount.setText(commentcount);
                    txtviewcount.setText(viewcount);
                    txtreadmoredesc.setText(description);
                    txtdate.setText(datetime);

                LinearLayout lnphotos=(LinearLayout) findViewById(R.id.lnphotos);

                // Clearing stops a refresh from stacking a second copy of the image.
                lnphotos.removeAllViews();
                    // Post type picks the media view: "1" one image with Picasso, "2" a slider of
                    // comma-separated URLs, "3" one image with Glide, "4" a video. "5" and any
                    // other value add nothing.
                    if(posttype.equals("1"))
                    {
                        ImageView image = new ImageView(getApplicationContext());
                        LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(
                                ActionBar.LayoutParams.MATCH_PARENT,
                                ActionBar.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(5,5,5,5);
                        image.setLayoutParams(lp);
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent myIntent = new Intent(showpost.this, imageshow.class);
                                myIntent.putExtra("photurl",contenturl);
                                showpost.this.startActivity(myIntent);
                            }
                        });
                        Picasso.with(getApplicationContext()).load(Uri.parse(contenturl))
                                .fit()
                                .centerCrop()
                                .placeholder(R.drawable.loadlogo)
                                .error(R.drawable.logoerror)
                                .into(image);
                        image.setAdjustViewBounds(true);
                        lnphotos.addView(image);
                    }
                    else if(posttype.equals("2"))
                    {
                        // "a.jpg,b.jpg,a.jpg" gives three entries; after the map collapses the
                        // duplicate, two slides are built.
                        photolist=contenturl.split(",");

                            // Clearing the map and the slider first keeps a refresh from adding
                            // duplicate slides.
                            url_maps.clear();
                            mDemoSlider.removeAllSliders();
                            for(int s1=1;s1<photolist.length+1;s1++){
                                url_maps.put(photolist[s1-1].toString(), photolist[s1-1].toString());
                             }

                            for(String name : url_maps.keySet()){
                                // initialize a slider view
                                DefaultSliderView textSliderView = new DefaultSliderView(showpost.this);
                                textSliderView
                                        .description(name)
                                        .image(url_maps.get(name))
                                        .setScaleType(BaseSliderView.ScaleType.Fit)
                                        .setOnSliderClickListener(showpost.this);

                                //add your extra information
                                textSliderView.bundle(new Bundle());
                                // Stores the URL under "extra" so onSliderClick can open it full
                                // size.
                                textSliderView.getBundle()
                                        .putString("extra", name);

                                mDemoSlider.addSlider(textSliderView);
                                relslider.setVisibility(View.VISIBLE);
                            }
                            mDemoSlider.setCustomIndicator((PagerIndicator) findViewById(R.id.custom_indicator));
                            mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
                            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                            mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                            mDemoSlider.addOnPageChangeListener(showpost.this);
                            // Auto-cycling is switched off, so the slides only change when the
                            // user swipes.
                            mDemoSlider.stopAutoCycle();
                            mDemoSlider.setVisibility(View.VISIBLE);
                            relslider.setVisibility(View.VISIBLE);
                    }
                    else if(posttype.equals("3"))
                    {
                        final ImageView image = new ImageView(getApplicationContext());
                        LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(
                                ActionBar.LayoutParams.MATCH_PARENT,
                                ActionBar.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(5,5,5,5);
                            image.setLayoutParams(lp);
                            image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent myIntent = new Intent(showpost.this, imageshow.class);
                                    myIntent.putExtra("photurl",contenturl);
                                    showpost.this.startActivity(myIntent);
                                }
                            });
                        // The loadlogo background stays behind the image that Glide loads.
                        image.setBackgroundResource(R.drawable.loadlogo);
                        Glide.with(getApplicationContext())
                                .load(contenturl)
                                .into(image);
                        image.setAdjustViewBounds(true);
                            lnphotos.addView(image);
                    }
                    else if(posttype.equals("4"))
                    {
                        Relvideo.setVisibility(View.VISIBLE);

                        imgfulscreen.setVisibility(View.VISIBLE);


                        // The fullscreen icon opens shovideo with the same URL; onStarted and
                        // onPaused then hide and show it.
                        imgfulscreen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent myIntent = new Intent(showpost.this, shovideo.class);
                                myIntent.putExtra("videourl",contenturl);
                                showpost.this.startActivity(myIntent);
                            }
                        });
                        player.setSource(Uri.parse(contenturl));
                        // Autoplay makes the video start without a tap, which fires onStarted and
                        // hides the fullscreen icon.
                        player.setAutoPlay(true);

                    }
                    else if (posttype.equals("5"))
                    {

                    }
                }
                catch (Exception s)
                {
                    // Shows the exception's message, for example the failing index when the reply
                    // has too few fields.
                    Toast.makeText(getApplicationContext(),s.getMessage().toString(),Toast.LENGTH_SHORT).show();
                }
            }
            else if (loginStatus1.equals("notfound"))
            {
                // Only shown when the whole reply is exactly "notfound"; the screen stays as it
                // was.
                AlertDialog alertDialog = new AlertDialog.Builder(showpost.this, R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Post not Found");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

            }
            else if (loginStatus1.equals("fail"))
            {
                // Only shown when the whole reply is exactly "fail".
                AlertDialog alertDialog = new AlertDialog.Builder(showpost.this, R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Some Error while Showing Post Please Try Again Later");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

            }
        }
    }
}
