/*
 * Provides the final step of a password reset: the user enters a new password twice, and the code
 * sends it to the web service together with the mobile number that came in the launching intent. A
 * click first checks connectivity, then validates both fields. It then builds a "~"-delimited
 * payload in finalstring and runs AsyncCallWS, which reads that field on a background thread and
 * stores the reply in loginStatus1. On a "success" reply, the stored login details are blanked, a
 * sound is played and the success screen opens. Any other reply shows an error dialog.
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
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class forgotpass1 extends AppCompatActivity {
    EditText editpass,editconpass;
    Button mobilesubmit;
    ProgressDialog progress;
    /**
     * mobile is read once from the "mobile" intent extra. finalstring is written by the click
     * handler and read by AsyncCallWS. loginStatus1 holds the raw server reply.
     */
    String mobile,finalstring,loginStatus1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpass1);
        Intent i=getIntent();
        mobile=i.getStringExtra("mobile");
        // Created once here and reused by AsyncCallWS, which shows it before the request and
        // dismisses it after.
        progress = new ProgressDialog(forgotpass1.this,R.style.MyAlertDialogStyle);
        editpass=(EditText)findViewById(R.id.editpass);
        editconpass=(EditText)findViewById(R.id.editconpass);
        mobilesubmit=(Button)findViewById(R.id.mobilesubmit);
        mobilesubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before any field validation, so when offline only the
                // snackbar appears and field errors stay hidden.
                if(check.isNetworkAvailable(forgotpass1.this)) {
                    if (editpass.getText().length() <1) {
                        editpass.setError("Please Enter Password");
                        editpass.requestFocus();
                    } else if (editconpass.getText().length() < 1) {
                        editconpass.setError("Please Enter Confirm Password");
                        editconpass.requestFocus();
                    } else if (!editpass.getText().toString().equals(editconpass.getText().toString())) {
                        editpass.setError("Password does not Match");
                        editpass.requestFocus();
                    } else {
                        // "~" separates fields in the payload, so it is stripped from the
                        // password. For example, mobile "123" and password "a~b" give "123~ab".
                        finalstring=mobile+"~"+editconpass.getText().toString().replace("~","");
                        AsyncCallWS task = new AsyncCallWS();
                        task.execute();
                    }
                }else {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(R.id.hello), "No internet connection!", Snackbar.LENGTH_LONG)
                            .setActionTextColor(Color.RED);
                    snackbar.show();
                }
            }
        });
    }
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            // The operation name "changepass" selects the action, and the third argument is empty.
            // onPostExecute compares the reply against "success" exactly.
            loginStatus1= WebService.register(finalstring, "changepass", "");
            return null;
        }
        @Override
        protected void onPreExecute() {
            progress.setMessage("Changing Password...., please wait.");
            progress.show();
        }
        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            if(loginStatus1.equals("success")){
                // Blanks the user id, email flag and first name in the "login" preferences, the
                // same store that friendrequest reads userid from.
                SharedPreferences.Editor settings = getSharedPreferences("login", 0).edit();
                settings.putString("userid","");
                settings.putString("emailver","");
                settings.putString("fname","");
                settings.apply();
                // Audio failures are caught and shown as a toast, so the success screen still
                // opens after them.
                try {
                    AudioManager mgr = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    mgr.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                    mgr.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
                    // getIdentifier returns 0 when no raw resource named "register" exists.
                    // MediaPlayer.create then returns null, and the start call throws into the
                    // catch.
                    int id = getResources().getIdentifier("register", "raw", getPackageName());
                    MediaPlayer mMediaPlayer = MediaPlayer.create(forgotpass1.this, id);
                    check.releaseWhenDone(mMediaPlayer);
                    mMediaPlayer.start();
                }catch (Exception ex){
                    Toast.makeText(getApplicationContext(),ex.getMessage(),Toast.LENGTH_SHORT).show();
                }
                // The "types" extra set to "change" is passed to passsuccess with this request.
                Intent intObj = new Intent(forgotpass1.this,passsuccess.class);
                intObj.putExtra("types","change");
                startActivity(intObj);
            }else{
                // Any reply other than exactly "success" leads here, and the activity stays open
                // so the user can retry.
                AlertDialog alertDialog = new AlertDialog.Builder(forgotpass1.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Some Error while Registation Process Please Try Again Later");

                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }

        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
