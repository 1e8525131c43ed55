/*
 * Lets the user pick a GIF or MP4 from a content chooser, previews it and passes its file path on
 * to the posting flow. onCreate wires the buttons and toolbar, then opens the chooser at once.
 * onActivityResult checks the result and the file extension. It then shows an MP4 in the VideoView
 * or any other accepted file in the ImageView, and stores the resolved path in vidurl. Submit only
 * acts once vidurl is set: it saves the path to the "gifurl" preferences, clears the other three
 * media preference files and opens posttype. A cancel or a rejected file opens newcreatepost with
 * the saved draft text instead.
 */
package com.zallaria.digimob.digi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

public class gifupload extends AppCompatActivity {
    /**
     * Matched against requestCode1 in onActivityResult, so only the chooser started at the end of
     * onCreate is handled.
     */
    int requestCode = 30;
    ProgressDialog progress;
    String videoname = "";
    VideoView videoView1;
    /**
     * Stays empty until a file passes the extension check; the submit handler uses that emptiness
     * as its guard.
     */
    String vidurl = "";

    ImageView imghello;
    Button btnprevious;
    Button btnsubmit;
    GifDrawable gifDrawable;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifupload);
        // Built non-cancelable, so a back press cannot dismiss it.
        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        btnprevious = (Button)findViewById(R.id.btnprevious);
        imghello = (ImageView)findViewById(R.id.imghello);
        videoView1 = (VideoView)findViewById(R.id.videoView1);
        btnsubmit = (Button)findViewById(R.id.btnsubmit);

        btnsubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(!vidurl.equals("")){
                    SharedPreferences gifurl = getApplicationContext().getSharedPreferences("gifurl", 0); // 0 - for private mode
                    SharedPreferences.Editor gifurleditor = gifurl.edit();
                    // Clearing the camera, photo and video preference files below leaves this GIF
                    // path as the only stored media selection; commit writes synchronously, so
                    // posttype reads the new values.
                    gifurleditor.putString("gifurl", vidurl);
                    gifurleditor.commit();
                    //cameraurl
                    SharedPreferences cameraurl = getApplicationContext().getSharedPreferences("cameraurl", 0); // 0 - for private mode
                    SharedPreferences.Editor cameraurleditor = cameraurl.edit();
                    // clear() followed by commit() removes every key in the file, not just one
                    // entry.
                    cameraurleditor.clear();
                    cameraurleditor.commit();
                    //photossurl
                    SharedPreferences photossurl = getApplicationContext().getSharedPreferences("photossurl", 0); // 0 - for private mode
                    SharedPreferences.Editor photoseditor = photossurl.edit();
                    photoseditor.clear();
                    photoseditor.commit();
                    //videourl
                    SharedPreferences videourl = getApplicationContext().getSharedPreferences("videourl", 0); // 0 - for private mode
                    SharedPreferences.Editor videourleditor = videourl.edit();
                    videourleditor.clear();
                    videourleditor.commit();

                    //start next activity
                    Intent myIntent = new Intent(gifupload.this,posttype.class);

                    // The activity is not finished, so a back press from posttype returns here
                    // with the preview still shown.
                    startActivity(myIntent);
                }

            }
        });

        btnprevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Behaves the same as the toolbar's back arrow.
                onBackPressed();

            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);


        SpannableString s = new SpannableString("Selected ");
        SpannableString s1 = new SpannableString("GIF");
        // Each span covers its whole string, so "Selected " takes the textmain colour and "GIF"
        // takes textcolor; TextUtils.concat keeps both spans in the title.
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv = (TextView)findViewById(R.id.toolbar_title);
        tv.setText(TextUtils.concat(s, s1));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle the back button event

                onBackPressed();

            }
        });

        // pick an image
        Intent intent = new Intent();
        // Only image MIME types are offered; an MP4 reaches the code only if the chosen provider
        // returns one anyway.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser opens straight from onCreate, so the screen's content depends entirely on
        // the result delivered to onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);

    }

    @Override
    protected void onActivityResult(int requestCode1, int resultCode, Intent data) {
        super.onActivityResult(requestCode1, resultCode, data);
        String picturePath = "";
        // A cancel, another request code or missing data falls through to the else branch, which
        // returns to newcreatepost with the saved text.
        if (requestCode == requestCode1 && resultCode == RESULT_OK && data != null)
        {

            Uri selectedVideo = data.getData();

            // The path comes from the MediaStore DATA column and can be null, for example when the
            // provider returns no cursor.
            picturePath = getRealPathFromURI(selectedVideo, this);


            String extension;
            try{
                extension =  picturePath.substring(picturePath.lastIndexOf("."));
            }catch (Exception eg){
                File file = new File(selectedVideo.toString());
                String filename = file.getName();
                extension = filename.lastIndexOf(".") < 0 ? "" : filename.substring(filename.lastIndexOf("."));
            }


            // Only these four exact spellings pass. A mixed case such as ".Gif" is rejected and
            // sends the user back to newcreatepost.
            if(!extension.toString().equals(".gif") && !extension.toString().equals(".GIF") && !extension.toString().equals(".mp4") && !extension.toString().equals(".MP4")){
                Toast.makeText(getApplicationContext(), "Select Only GIF Image!", Toast.LENGTH_LONG).show();
                SharedPreferences textcontent = getApplicationContext().getSharedPreferences("textcontent", 0); // 0 - for private mode
                // Null when no text was saved; newcreatepost then receives a null extra.
                String checktext = textcontent.getString("text", null);


                Intent myIntents = new Intent(gifupload.this,newcreatepost.class);
                myIntents.putExtra("EXTRA_SESSION_ID", checktext);
                startActivity(myIntents);
            }else{

                // Matches ".mp4" and ".MP4"; everything else that got past the check is a GIF
                // spelling and goes to the image branch.
                if(extension.equalsIgnoreCase(".mp4")){
                    MediaController mediaController = new MediaController(gifupload.this);
                    mediaController.setAnchorView(videoView1);
                    Uri uri = Uri.parse(selectedVideo.toString());

                    // On prepare, the player is muted, set to loop and started, so the preview
                    // plays silently and repeats.
                    final MediaPlayer.OnPreparedListener PreparedListener = new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer m) {
                            try {
                                if (m.isPlaying()) {
                                    m.stop();
                                    m.release();
                                    m = new MediaPlayer();
                                }
                                m.setVolume(0f , 0f );
                                m.setLooping(true);
                                m.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    };

                    // Passing null leaves the preview with no playback controls.
                    videoView1.setMediaController(null);
                    videoView1.setVideoURI(uri);
                    videoView1.requestFocus();
                    videoView1.setOnPreparedListener(PreparedListener);
                    videoView1.start();
                    videoView1.setVisibility(View.VISIBLE);
                    imghello.setVisibility(View.GONE);

                    // The stored path is resolved separately through ImageFilePath.getPath from
                    // the same Uri, not taken from picturePath.
                    vidurl = ImageFilePath.getPath(getApplicationContext(), selectedVideo);
                }else{

                    // Glide loads from the content Uri itself, so the preview does not depend on a
                    // file path being found.
                    Glide
                            .with(getApplicationContext())
                            .load(selectedVideo)
                            .into(imghello);

                    vidurl = ImageFilePath.getPath(getApplicationContext(), selectedVideo);

                    // The visibility swap ensures only one of the two previews is shown after each
                    // pick.
                    videoView1.setVisibility(View.GONE);
                    imghello.setVisibility(View.VISIBLE);

                }


            }

        }else{
            SharedPreferences textcontent = getApplicationContext().getSharedPreferences("textcontent", 0); // 0 - for private mode
            String checktext = textcontent.getString("text", null);


            Intent myIntents = new Intent(gifupload.this,newcreatepost.class);
            myIntents.putExtra("EXTRA_SESSION_ID", checktext);
            startActivity(myIntents);
        }
    }

    public String getRealPathFromURI(Uri contentURI, Activity context)
    {
        // Only the DATA column is requested, which holds the file system path when the provider
        // supplies one.
        String[] proj = { MediaStore.Images.Media.DATA };
        // managedQuery leaves the cursor's lifecycle to the activity, so it is not closed here.
        Cursor cursor = context.managedQuery(contentURI, proj, null, null, null);
        if (cursor == null) return null;
        // Throws IllegalArgumentException if the returned cursor lacks the DATA column.
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // An empty cursor makes moveToFirst false, and the method returns null.
        if (cursor.moveToFirst()) return cursor.getString(column_index);
        return null;
    }

    @Override

    public void onBackPressed() {

        super.onBackPressed();

    }
}
