/*
 * Moves an account to the current device after the user re-enters their password. The click
 * handler checks connectivity and a non-empty password, builds finalstring from the mobile extra,
 * ANDROID_ID, password and device name, then starts AsyncCallWS. The task sends it with the
 * "changedevice" action and stores the reply in loginStatus1. onPostExecute turns "success",
 * "Password" or "fail" into a sound and login screen or an error dialog. finalstring and
 * loginStatus1 are fields because the click handler and the task share them.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class chdevice extends AppCompatActivity {
    EditText editpass;
    Button mobilesubmit;
    String finalstring,mobile,loginStatus1;
    ProgressDialog progress;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chdevice);
        // The mobile number comes from the launching intent. If it is absent it is null and joins
        // the payload as the text "null".
        mobile=getIntent().getStringExtra("mobile");
        // Shown in onPreExecute and dismissed first thing in onPostExecute.
        progress = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        editpass = (EditText) findViewById(R.id.editpass);
        mobilesubmit = (Button) findViewById(R.id.mobilesubmit);
        mobilesubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if(check.isNetworkAvailable(chdevice.this)){
                // Only a fully empty field is rejected, so a password of just spaces is sent.
                if(editpass.getText().length()<1) {
                    editpass.setError("Please Enter Password");
                    editpass.requestFocus();
                }
                else{
                    String model = Build.MODEL;
                    // ANDROID_ID identifies this device to the server in the payload.
                    String device = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    // The payload is tilde-joined as mobile~ANDROID_ID~password~device name, for
                    // example "m~id~pw~Samsung SM-G900". A "~" typed in the password is dropped.
                    finalstring = mobile+"~"+device+"~"+editpass.getText().toString().replace("~","")+"~"+getDeviceName();
                    // A fresh task on every click, because one AsyncTask instance can run only
                    // once.
                    AsyncCallWS task = new AsyncCallWS();
                    task.execute();
                }
            }else {
                    Snackbar snackbar=Snackbar.make(findViewById(R.id.hello), "No internet connection!", Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.RED);
                    snackbar.show();
                }
            }
        });
    }
    /**
     * Builds a display name from manufacturer and model. For example, "samsung" with "SM-G900"
     * gives "Samsung SM-G900", and "Google" with "Google Pixel" gives "Google Pixel". The
     * startsWith test is case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    // Upper-cases the first letter of every whitespace-separated word
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        // capitalizeNext stays true across digits and punctuation until a letter comes, so "1abc"
        // becomes "1Abc". Letters already upper-case after the first are left unchanged, never
        // lower-cased.
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                phrase.append(c);
            }
        }
        return phrase.toString();
    }
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // Checked again on the worker thread. If offline, loginStatus1 is not assigned in this
            // run.
            if(check.isNetworkAvailable(chdevice.this)) {
                loginStatus1 = WebService.register(finalstring,  "changedevice", "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            // Only these three replies are handled. Any other value, including null, just
            // dismisses the progress dialog.
            if("success".equals(loginStatus1))
            {
                try {
                    AudioManager audio = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    // Raises the volume one step, with a feedback sound, before the confirmation
                    // sound plays.
                    audio.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                    // Looks up the raw resource named "register" by name at runtime.
                    int resID = getResources().getIdentifier("register", "raw", getPackageName());
                    final MediaPlayer mediaPlayer = MediaPlayer.create(chdevice.this, resID);
                    check.releaseWhenDone(mediaPlayer);
                    mediaPlayer.start();
                    Toast.makeText(getApplicationContext(), "Your device Changed Successfully", Toast.LENGTH_SHORT).show();
                    Intent intObj = new Intent(chdevice.this, login.class);
                    startActivity(intObj);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            else if("Password".equals(loginStatus1))
            {
                final AlertDialog alertDialog = new AlertDialog.Builder(chdevice.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Invalid Password");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });
                alertDialog.show();

            }
            else if("fail".equals(loginStatus1))
            {
                final AlertDialog alertDialog = new AlertDialog.Builder(chdevice.this,R.style.MyDialogTheme).create();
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
            progress.setMessage("Changing Device...., please wait.");
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    }
