/*
 * Lets the user set a new password for the mobile number passed in the launching Intent. The
 * submit click checks connectivity, validates that both fields are filled and match, then builds a
 * "mobile~password" string in finalstring and starts a background task that sends it to
 * WebService.register with "changepass". The task writes the reply into loginStatus1 off the UI
 * thread, and onPostExecute reads it afterwards. A "success" reply blanks the stored login fields,
 * plays a sound and opens passsuccess. "exists" asks for a different password, and any other reply
 * shows a generic error dialog.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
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
import android.widget.TextView;
import android.widget.Toast;

public class checkpass1 extends AppCompatActivity {
    /**
     * Request payload: set on the UI thread just before the task starts, and read by
     * doInBackground.
     */
    String finalstring;
    /**
     * Taken from the "mobile" Intent extra and used as the part before the "~" separator.
     */
    String mobile;
    EditText editpass,editconpass;//declaring UI elements
    Button mobilesubmit;//declaring button objects
    /**
     * Filled by doInBackground and only read in onPostExecute, which runs after doInBackground has
     * returned.
     */
    String loginStatus1;
    ProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkpass1);
        Intent intObj=getIntent();//getting the Intent object passed to the activity
        mobile=intObj.getStringExtra("mobile");
        // A single dialog is built here so that onPreExecute can show it and onPostExecute can
        // dismiss it.
        progress=new ProgressDialog(checkpass1.this,R.style.MyAlertDialogStyle);//ProgressDialog
        editpass=(EditText) findViewById(R.id.editpass);
        editconpass=(EditText)findViewById(R.id.editconpass);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);// binding toolbar to the activity
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // Two spans give the toolbar title two colours: "Change " uses textmain and "Password"
        // uses textcolor.
        SpannableString s = new SpannableString("Change ");
        SpannableString s1 = new SpannableString("Password");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tb_title = (TextView) findViewById(R.id.toolbar_title);
        tb_title.setText(TextUtils.concat(s, s1));

        // Starts MainActivity with a new Intent. It does not call finish on this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {//adding clickListener to arrow_back_icon to go to MainActivity on click
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
            }
        });
        mobilesubmit=(Button)findViewById(R.id.mobilesubmit);
        mobilesubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, none of the field checks run and only the snackbar is shown.
                if(check.isNetworkAvailable(checkpass1.this)) {
                    // Checks run in order: empty password, empty confirmation, mismatch. Only the
                    // first failing check sets an error and focus, and no request is sent.
                    if (editpass.getText().length() < 1) {
                        editpass.setError("Please Enter Password");
                        editpass.requestFocus();
                    } else if (editconpass.getText().length() < 1) {
                        editconpass.setError("Please Enter Confirm Password");
                        editconpass.requestFocus();
                    } else  if (!(editpass.getText().toString()).equals(editconpass.getText().toString())) {
                        editpass.setError("Password does not Match");
                        editpass.requestFocus();
                    } else {
                        // Every "~" is removed from the password so the only separator is the one
                        // added here. For example, mobile "12345" with password "a~b" gives
                        // "12345~ab".
                        finalstring= (mobile + "~" + editconpass.getText().toString().replace("~",""));
                        // An AsyncTask can run only once, so each valid click creates a new
                        // instance.
                        AsyncCallWS task = new AsyncCallWS();
                        task.execute();
                    }

                }
                else
                {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(R.id.hello), "No internet connection!", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.RED);
                    snackbar.show();
                }
            }
        });

    }
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // The reply string decides which branch onPostExecute takes.
            loginStatus1 = WebService.register(finalstring, "changepass", "");
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            if(loginStatus1.equals("success"))
            {
                // On success the stored userid, emailver and fname are overwritten with empty
                // strings. apply() saves them without blocking the UI thread.
                SharedPreferences.Editor editor = getSharedPreferences("login", MODE_PRIVATE).edit();// clearing the stored login data
                editor.putString("userid","");
                editor.putString("emailver","");
                editor.putString("fname","");
                editor.apply();
                try {
                    // Raises the volume before playing the raw resource "register", which is
                    // looked up by name at run time. Any exception here is only shown as a toast,
                    // and navigation to passsuccess still happens.
                    AudioManager amanager=(AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

                    amanager.adjustVolume(AudioManager.ADJUST_RAISE,4);
                    amanager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);

                    int resID=getResources().getIdentifier("register","raw",getPackageName());  //starting the sound
                    MediaPlayer mediaPlayer= MediaPlayer.create(checkpass1.this,resID);
                    check.releaseWhenDone(mediaPlayer);
                    mediaPlayer.start();

                }catch (Exception e){ Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show(); }
                // Opens passsuccess with the extra "types" set to "change". This activity is not
                // finished, so it stays on the back stack.
                Intent intObj = new Intent(checkpass1.this, passsuccess.class);
                intObj.putExtra("types", "change");
                startActivity(intObj);
            }
            else if(loginStatus1.equals("exists"))
            {

                // An "exists" reply shows a title-only dialog, and the user can edit the fields
                // and resubmit.
                final AlertDialog alertDialog = new AlertDialog.Builder(checkpass1.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Please use another password");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }

            else{

                // Any reply other than "success" or "exists" ends up here.
                final AlertDialog alertDialog = new AlertDialog.Builder(checkpass1.this,R.style.MyDialogTheme).create();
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
            // Runs on the UI thread before doInBackground, so the dialog is visible while the
            // request is in progress.
            progress.setMessage("Changing Password...., please wait.");
            progress.show();
        }

        /**
         * Left empty: the task never publishes progress.
         */
        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }
}
