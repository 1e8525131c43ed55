/*
 * An Android screen where the user writes the text of a post and then picks camera, photo, GIF,
 * video or text-only by pressing one of five icons. onCreate wires the views, builds a two-colour
 * toolbar title, and empties the four SharedPreferences stores named cameraurl, photossurl,
 * videourl and gifurl. Each icon's touch listener shows an orange icon and label while the finger
 * is down. On release it restores the normal look and acts. The four media icons store the typed
 * text in the "textcontent" store under "text" and open their upload screen. Text-only needs
 * non-empty text, clears the four URL stores again and opens posttype.
 */
package com.zallaria.digimob.digi;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class newcreatepost extends AppCompatActivity {
    /**
     * Panel that plays slide_up when it is clicked itself and slide_down when the text field is
     * clicked.
     */
    RelativeLayout slides;
    EditText editpost;
    /**
     * Each icon pairs with the TextView of the same kind in the next field line, and its touch
     * handler recolours both together.
     */
    ImageView camerass,imgtag,imgphoto,imggif,imgvideo;
    TextView txtcamera,txtphoto,txtgif,txtvideo,txttag;
    /**
     * Loaded once in onCreate and reused on every click of the panel or the text field.
     */
    Animation slide_up,slide_down;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcreatepost);
        slides = (RelativeLayout)findViewById(R.id.slides);
        editpost = (EditText)findViewById(R.id.editpost);
        // An upload screen the user left sends the saved text back; null (nothing sent) leaves the field empty.
        editpost.setText(getIntent().getStringExtra("EXTRA_SESSION_ID"));
        camerass = (ImageView)findViewById(R.id.camerass);
        txtcamera =(TextView)findViewById(R.id.txtcamera);
        txtphoto = (TextView)findViewById(R.id.txtphoto);
        txtgif = (TextView)findViewById(R.id.txtgif);
        txtvideo = (TextView)findViewById(R.id.txtvideo);
        txttag = (TextView)findViewById(R.id.txttag);
        imgphoto = (ImageView) findViewById(R.id.imgphoto);
        imggif = (ImageView) findViewById(R.id.imggif);
        imgvideo = (ImageView) findViewById(R.id.imgvideo);
        imgtag =(ImageView) findViewById(R.id.imgtag);
        slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        // The navigation listener set below replaces the default up handling, so the arrow runs
        // the overridden onBackPressed and opens the profile screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The title is two spans joined by TextUtils.concat, which keeps each span's colour:
        // "Create " gets textmain and "Post" gets textcolor, giving one label in two colours.
        SpannableString s1 = new SpannableString("Create ");
        SpannableString s2 = new SpannableString("Post");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv = (TextView) findViewById(R.id.toolbar_title);
        tv.setText(TextUtils.concat(s1, s2));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Mode 0 is MODE_PRIVATE. The four URL stores are emptied each time the activity is
        // created, so no entry from an earlier session is present while this screen is open.
        // commit writes synchronously before the next store is opened.
        SharedPreferences cameraurl = getApplicationContext().getSharedPreferences("cameraurl", 0);
        SharedPreferences.Editor cameraurleditor = cameraurl.edit();
        cameraurleditor.clear();
        cameraurleditor.commit();
        SharedPreferences photossurl = getApplicationContext().getSharedPreferences("photossurl", 0);
        SharedPreferences.Editor photoseditor = photossurl.edit();
        photoseditor.clear();
        photoseditor.commit();
        SharedPreferences videourl = getApplicationContext().getSharedPreferences("videourl", 0);
        SharedPreferences.Editor videourleditor = videourl.edit();
        videourleditor.clear();
        videourleditor.commit();
        SharedPreferences gifurl = getApplicationContext().getSharedPreferences("gifurl", 0);
        SharedPreferences.Editor gifurleditor = gifurl.edit();
        gifurleditor.clear();
        gifurleditor.commit();
        // Only the animation is started here, and nothing is toggled. A panel click always plays
        // slide_up, and a click in the text field always plays slide_down, whatever was shown
        // before.
        slides.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slides.startAnimation(slide_up);
            }
        });
        editpost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slides.startAnimation(slide_down);
            }
        });
        // The listener returns true for every event, including ACTION_DOWN, which keeps the rest
        // of the gesture, and so ACTION_UP, coming to it.
        camerass.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap arrives as ACTION_DOWN and then ACTION_UP. DOWN, and any other non-UP
                // action such as a move, takes the else branch and shows the orange pressed look.
                // UP restores the normal icon and text colour before opening the upload screen.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The drawable is chosen by the name string "cameras" rather than an
                    // R.drawable constant.
                    int imageResource = createpost.getResourseId(newcreatepost.this, "cameras", "drawable", getPackageName());
                    camerass.setImageResource(imageResource);
                    txtcamera.setTextColor(getResources().getColor(R.color.textcolor));
                    // An empty field gives "", so both branches store the same value as each
                    // other. Either way cameraupload opens and any older "text" value is
                    // overwritten, never left in place.
                    if (!editpost.getText().toString().equals("")) {
                        SharedPreferences textcontent = getApplicationContext().getSharedPreferences("textcontent", 0);
                        SharedPreferences.Editor textcontenteditor = textcontent.edit();
                        textcontenteditor.putString("text", editpost.getText().toString());
                        // commit, unlike apply, finishes writing before startActivity is called on
                        // the next line.
                        textcontenteditor.commit();
                        Intent myIntent = new Intent(newcreatepost.this, cameraupload.class);
                        // finish is not called, so this activity stays beneath the upload screen
                        // and keeps its typed text if the user comes back.
                        startActivity(myIntent);
                    } else {
                        SharedPreferences textcontent = getApplicationContext().getSharedPreferences("textcontent", 0);
                        SharedPreferences.Editor textcontenteditor = textcontent.edit();
                        textcontenteditor.putString("text", "");
                        textcontenteditor.commit();
                        Intent myIntent = new Intent(newcreatepost.this, cameraupload.class);
                        startActivity(myIntent);
                    }
                } else {
                    // The orange pressed look is set again on every non-UP event, including each
                    // move while the finger stays down.
                    int imageResource = createpost.getResourseId(newcreatepost.this, "cameraorange", "drawable", getPackageName());
                    camerass.setImageResource(imageResource);
                    txtcamera.setTextColor(getResources().getColor(R.color.orange));
                }
                return true;
            }
        });
        // Same press-and-release pattern as the camera icon: "photoorange" while pressed, "photo"
        // on release, then the text is stored and newphotoupload opens.
        imgphoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    int imageResource = createpost.getResourseId(newcreatepost.this, "photo", "drawable", getPackageName());
                    imgphoto.setImageResource(imageResource);
                    txtphoto.setTextColor(getResources().getColor(R.color.textcolor));
                    // As with the camera icon, the empty case stores "" under "text", so
                    // newphotoupload opens with no text from an earlier post.
                    if (!editpost.getText().toString().equals("")) {
                        SharedPreferences textcontent = getApplicationContext().getSharedPreferences("textcontent", 0);
                        SharedPreferences.Editor textcontenteditor = textcontent.edit();
                        textcontenteditor.putString("text", editpost.getText().toString());
                        textcontenteditor.commit();
                        Intent myIntent = new Intent(newcreatepost.this, newphotoupload.class);
                        startActivity(myIntent);
                    } else {
                        SharedPreferences textcontent = getApplicationContext().getSharedPreferences("textcontent", 0);
                        SharedPreferences.Editor textcontenteditor = textcontent.edit();
                        textcontenteditor.putString("text", "");
                        textcontenteditor.commit();
                        Intent myIntent = new Intent(newcreatepost.this, newphotoupload.class);
                        startActivity(myIntent);
                    }
                }
                else
                {
                    int imageResource = createpost.getResourseId(newcreatepost.this, "photoorange", "drawable", getPackageName());
                    imgphoto.setImageResource(imageResource);
                    txtphoto.setTextColor(getResources().getColor(R.color.orange));
                }
                return true;
            }
        });
        // GIF icon: "giforange" while pressed, "gif" on release, then the text is stored and
        // gifupload opens.
        imggif.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    int imageResource = createpost.getResourseId(newcreatepost.this, "gif", "drawable", getPackageName());
                    imggif.setImageResource(imageResource);
                    txtgif.setTextColor(getResources().getColor(R.color.textcolor));
                    // As with the other media icons, an empty field stores "" under "text" and the
                    // upload screen still opens.
                    if (!editpost.getText().toString().equals("")) {
                        SharedPreferences textcontent = getApplicationContext().getSharedPreferences("textcontent", 0);
                        SharedPreferences.Editor textcontenteditor = textcontent.edit();
                        textcontenteditor.putString("text", editpost.getText().toString());
                        textcontenteditor.commit();
                        Intent myIntent = new Intent(newcreatepost.this, gifupload.class);
                        startActivity(myIntent);
                    } else {
                        SharedPreferences textcontent = getApplicationContext().getSharedPreferences("textcontent", 0);
                        SharedPreferences.Editor textcontenteditor = textcontent.edit();
                        textcontenteditor.putString("text", "");
                        textcontenteditor.commit();
                        Intent myIntent = new Intent(newcreatepost.this, gifupload.class);
                        startActivity(myIntent);
                    }
                }
                else
                {
                    int imageResource = createpost.getResourseId(newcreatepost.this, "giforange", "drawable", getPackageName());
                    imggif.setImageResource(imageResource);
                    txtgif.setTextColor(getResources().getColor(R.color.orange));
                }
                return true;
            }
        });
        // Video icon: the pressed drawable name is "videorange", and the released name is "video".
        // The target on release is videoupload.
        imgvideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    int imageResource = createpost.getResourseId(newcreatepost.this, "video", "drawable", getPackageName());
                    imgvideo.setImageResource(imageResource);
                    txtvideo.setTextColor(getResources().getColor(R.color.textcolor));
                    // As with the other media icons, the text is stored before videoupload starts,
                    // and an empty field stores "".
                    if (!editpost.getText().toString().equals("")) {
                        SharedPreferences textcontent = getApplicationContext().getSharedPreferences("textcontent", 0);
                        SharedPreferences.Editor textcontenteditor = textcontent.edit();
                        textcontenteditor.putString("text", editpost.getText().toString());
                        textcontenteditor.commit();
                        Intent myIntent = new Intent(newcreatepost.this, videoupload.class);
                        startActivity(myIntent);
                    } else {
                        SharedPreferences textcontent = getApplicationContext().getSharedPreferences("textcontent", 0);
                        SharedPreferences.Editor textcontenteditor = textcontent.edit();
                        textcontenteditor.putString("text", "");
                        textcontenteditor.commit();
                        Intent myIntent = new Intent(newcreatepost.this, videoupload.class);
                        startActivity(myIntent);
                    }
                }
                else
                {
                    int imageResource = createpost.getResourseId(newcreatepost.this, "videorange", "drawable", getPackageName());
                    imgvideo.setImageResource(imageResource);
                    txtvideo.setTextColor(getResources().getColor(R.color.orange));
                }
                return true;
            }
        });
        // Text-only icon: unlike the four media icons, it refuses to go on with an empty field.
        imgtag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    int imageResource = createpost.getResourseId(newcreatepost.this, "textonly", "drawable", getPackageName());
                    imgtag.setImageResource(imageResource);
                    txttag.setTextColor(getResources().getColor(R.color.textcolor));
                    // Only this icon checks the text for a reason: with text, it goes on to
                    // posttype, and with none, it shows an error and stays on this screen.
                    if (!editpost.getText().toString().equals("")) {
                        SharedPreferences textcontent = getApplicationContext().getSharedPreferences("textcontent", 0);
                        SharedPreferences.Editor textcontenteditor = textcontent.edit();
                        textcontenteditor.putString("text", editpost.getText().toString());
                        textcontenteditor.commit();
                        // The four URL stores are cleared again here, not only in onCreate. This
                        // removes any entry written after this activity was created, for example
                        // while the user was on an upload screen and then came back, so posttype
                        // opens with all four empty.
                        SharedPreferences cameraurl = getApplicationContext().getSharedPreferences("cameraurl", 0);
                        SharedPreferences.Editor cameraurleditor = cameraurl.edit();
                        cameraurleditor.clear();
                        cameraurleditor.commit();
                        SharedPreferences photossurl = getApplicationContext().getSharedPreferences("photossurl", 0);
                        SharedPreferences.Editor photoseditor = photossurl.edit();
                        photoseditor.clear();
                        photoseditor.commit();
                        SharedPreferences videourl = getApplicationContext().getSharedPreferences("videourl", 0);
                        SharedPreferences.Editor videourleditor = videourl.edit();
                        videourleditor.clear();
                        videourleditor.commit();
                        SharedPreferences gifurl = getApplicationContext().getSharedPreferences("gifurl", 0);
                        SharedPreferences.Editor gifurleditor = gifurl.edit();
                        gifurleditor.clear();
                        gifurleditor.commit();
                        // As with the media icons, this activity is not finished and stays on the
                        // back stack under posttype.
                        Intent myIntent = new Intent(newcreatepost.this, posttype.class);
                        startActivity(myIntent);
                    } else {
                        // With empty text, nothing is written to any store and no screen opens.
                        // The icon was already reset to its normal look above. The dialog's single
                        // OK button only dismisses it.
                        final AlertDialog alertDialog = new AlertDialog.Builder(
                                newcreatepost.this, R.style.MyDialogTheme).create();
                        alertDialog.setTitle("Error");
                        alertDialog.setMessage("Text content is Required");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        alertDialog.show();
                    }
                }
                else
                {
                    // "textonlyorange" is the pressed look, and "textonly" is restored on release.
                    int imageResource = createpost.getResourseId(newcreatepost.this, "textonlyorange", "drawable", getPackageName());
                    imgtag.setImageResource(imageResource);
                    txttag.setTextColor(getResources().getColor(R.color.orange));
                }
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The hardware back key and the toolbar arrow both end here. The profile screen opens and
        // finish removes this screen from the stack, so the typed text is discarded rather than
        // kept for a return.
        Intent myIntent = new Intent(newcreatepost.this, myprofile.class);
        startActivity(myIntent);
        finish();
    }
}
