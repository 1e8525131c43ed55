/*
 * Collects a happy or sad rating plus a written comment and sends them to a web service. The two
 * icons form a toggle pair whose state lives in the happy and sad flags. The submit handler checks
 * that one is chosen and that the comment is not empty, packs everything into finalstring,
 * disables the button and starts Asyncfeed. The task sends the string off the main thread, then
 * hides the progress dialog and either confirms with a sound and a toast or shows an error,
 * re-enabling the button on each path.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class feedback extends AppCompatActivity {

    ImageView imghappy,imgsad;
    /**
     * Flags for the chosen icon, 0 or 1; the click handlers keep at most one of them at 1, and
     * both at 0 means nothing is selected.
     */
    int happy = 0,sad=0;
    EditText editcomment;
    Button btnsubmit;
    /**
     * Read from the 'login' preferences; it stays null if no user id was stored, and concatenation
     * then writes the text null into the payload.
     */
    String userid = "";
    /**
     * Set by the submit handler and read by doInBackground, so it must be built before execute is
     * called.
     */
    String finalstring = "";
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        progress = new ProgressDialog(feedback.this, R.style.MyAlertDialogStyle);
        // Not cancelable, so the user cannot dismiss it while the request runs; onPostExecute
        // dismisses it.
        progress.setCancelable(false);
        SharedPreferences pref = getSharedPreferences("login", 0); // 0 - for private mode
        userid = pref.getString("userid", null);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString s = new SpannableString("Give ");
        SpannableString su = new SpannableString("Feedback");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        su.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, su.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(s,su));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imghappy = (ImageView) findViewById(R.id.imghappy);
        imgsad = (ImageView) findViewById(R.id.imgsad);
        editcomment = (EditText) findViewById(R.id.editcomment);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);
        imgsad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping sad while it is off selects it and clears happy; tapping it again only
                // deselects it, leaving both flags at 0.
                if(sad==0){
                    imgsad.setBackgroundResource(R.drawable.ysad);
                    imghappy.setBackgroundResource(R.drawable.whappy);
                    sad = 1;
                    happy = 0;
                }else{
                    imgsad.setBackgroundResource(R.drawable.wsad);
                    sad = 0;
                }
            }
        });
        imghappy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the sad handler: selecting happy resets sad and its icon, so the two
                // flags never both read 1.
                if(happy==0){
                    imghappy.setBackgroundResource(R.drawable.yhappy);
                    imgsad.setBackgroundResource(R.drawable.wsad);
                    happy = 1;
                    sad = 0;
                }else {
                    imghappy.setBackgroundResource(R.drawable.whappy);
                    happy = 0;
                }
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 if(sad==0 && happy==0){
                    AlertDialog alertDialog = new AlertDialog.Builder(feedback.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Select your experience by tapping on icons");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }else {
                    // Only an exactly empty comment is rejected; a comment of only spaces passes.
                    if(editcomment.getText().toString().equals("")){
                        editcomment.setError("Please Say something here");
                    }else {
                        // Fields are joined with '~' in the order happy, sad, comment, user id;
                        // with happy chosen, comment Nice and user 42 this gives 1~0~Nice~42. The
                        // comment goes in as typed, so a '~' inside it reads like a separator.
                        finalstring = String.valueOf(happy)+"~"+String.valueOf(sad)+"~"+editcomment.getText().toString()+"~"+userid;
                        Asyncfeed task = new Asyncfeed();
                        task.execute();
                        // Disabled to stop a second submission while the task runs; onPostExecute
                        // enables it again on every outcome.
                        btnsubmit.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Inner class, so it can read finalstring and update the activity's views; execute is called
     * with no arguments, so params is unused.
     */
    private class Asyncfeed extends AsyncTask<String, Void, Void> {

        String loginStatus1 = "";

        @Override
        protected Void doInBackground(String... params) {
            // Runs on a worker thread; the reply is kept in loginStatus1 for onPostExecute, which
            // runs on the main thread.
            loginStatus1 = WebService.register(finalstring,"feedback","");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progress.dismiss();
            // Any reply that contains the substring success counts as accepted.
            if (loginStatus1.contains("success")) {
                try {
                    // Raises the currently relevant stream by one step before the confirmation
                    // sound.
                    AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(getApplicationContext().AUDIO_SERVICE);
                    audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                    // Resolves the raw resource by name at run time; if none exists the id is 0,
                    // MediaPlayer.create returns null, the calls below throw, and the catch runs.
                    int resID = getResources().getIdentifier("register", "raw", getPackageName());
                    MediaPlayer mediaPlayer = MediaPlayer.create(feedback.this, resID);
                    check.releaseWhenDone(mediaPlayer);
                    mediaPlayer.start(); // no need to call prepare(); create() does that for you
                    Toast.makeText(getApplicationContext(), "Thank you for your valuable feedback", Toast.LENGTH_SHORT).show();
                    editcomment.setText("");
                    btnsubmit.setEnabled(true);

                } catch (Exception e) {
                    // A playback failure still ends like a success, since the server already
                    // accepted the feedback: the text is cleared and the button is re-enabled.
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    editcomment.setText("");
                    btnsubmit.setEnabled(true);
                }
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(feedback.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Some Error while Registation Process Please Try Again Later");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                btnsubmit.setEnabled(true);
            }
        }

        @Override
        protected void onPreExecute() {
            progress.setMessage("Logging in.., please wait.");progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
