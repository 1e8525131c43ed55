/*
 * Collects profile details for a number passed in as the "mobile" extra, checks them, and sends
 * them as one comma-joined record to WebService.register with the action "registration2". The
 * button handler checks fields in order and stops at the first problem, and only a full pass
 * builds finalstring and starts AsyncCallWS. checknumber keeps a second request from starting
 * while one is pending or after one has succeeded. A reply containing "success" plays the raw
 * "register" sound and opens success; other replies show an error. progress is created in
 * onPreExecute and nulled in onPause, so later code checks it for null first.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

public class register2 extends AppCompatActivity {
    TextView txtregister;
    Button mobilesubmit;
    String mobile;
    /**
     * Replaced in onCreate by getStringExtra, which yields null when the extra is absent; string
     * concatenation then writes "null" into the record.
     */
    String refer="";
    String loginStatus1;
    EditText editfirst,editlast,editemail,editpass,editconpass;
    ProgressDialog progress;
    String refreshedToken="";
    /**
     * "0" means a submit may start; "1" means a request is pending or has succeeded.
     */
    String checknumber="0";
    String finalstring;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_register2);
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        Typeface regular = Typeface.createFromAsset(getAssets(),"fonts/regular.otf");
        Typeface italic = Typeface.createFromAsset(getAssets(),"fonts/italic.ttf");
        Typeface bold = Typeface.createFromAsset(getAssets(),"fonts/bold.otf");
        txtregister=(TextView)findViewById(R.id.txtregister);
        mobile=getIntent().getStringExtra("mobile");
        refer=getIntent().getStringExtra("refer");
        // getToken returns null until a token exists, in which case the record's last field
        // becomes "null".
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        editfirst=(EditText)findViewById(R.id.editfirst);
        editlast=(EditText)findViewById(R.id.editlast);
        editemail=(EditText)findViewById(R.id.editemail);
        editpass=(EditText)findViewById(R.id.editpass);
        editconpass=(EditText)findViewById(R.id.editconpass);
        mobilesubmit=(Button) findViewById(R.id.mobilesubmit);
        editfirst.setTypeface(regular);
        editlast.setTypeface(regular);
        editemail.setTypeface(regular);
        editpass.setTypeface(regular);
        editconpass.setTypeface(regular);
        mobilesubmit.setTypeface(regular);
        txtregister.setTypeface(bold);
        mobilesubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while checknumber is "1", so only one registration request runs at
                // a time.
                if(checknumber.equals("0"))
                {
                    // Checks run in order (first name, last name, password, confirmation, match),
                    // and only the first failing field gets the error and focus; email is not
                    // required here.
                    if(editfirst.getText().length()<1)
                    {
                        editfirst.setError("Please Enter First Name");
                        editfirst.requestFocus();
                    }
                    else if(editlast.getText().length()<1)
                    {
                        editlast.setError("Please Enter Last Name");
                        editlast.requestFocus();
                    }
                    else if(editpass.getText().length()<1)
                    {
                        editpass.setError("Please Enter Password");
                        editpass.requestFocus();
                    }
                    else if(editconpass.getText().length()<1)
                    {
                        editconpass.setError("Please Enter Confirm Password");
                        editconpass.requestFocus();
                    }
                    else if(!editpass.getText().toString().equals(editconpass.getText().toString()))
                    {
                        editpass.setError("Password does not Match");
                        editpass.requestFocus();
                    }
                    else
                    {

                        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        String devi = deviceId;
                        // Field order is first, last, mobile, email, device id, password, device
                        // name, refer, token; "~" is removed from typed text (for example "Ann~"
                        // becomes "Ann"), but commas are not.
                        finalstring=editfirst.getText().toString().replace("~","")+","+editlast.getText().toString().replace("~","")+","+mobile+","+editemail.getText().toString().replace("~","")+","+devi+","+editconpass.getText().toString().replace("~","")+","+getDeviceName()+","+refer+","+refreshedToken;
                        // Set before the task starts so a second tap arriving before the reply is
                        // ignored.
                        checknumber="1";
                        AsyncCallWS task = new AsyncCallWS();
                        task.execute();


                    }
                }

            }
        });


    }


    @Override
    public void onPause() {
        super.onPause();
        // Nulling the dialog here is why onPostExecute checks progress for null before dismissing.
        if(progress!=null&&progress.isShowing())
            progress.dismiss();
        progress = null;
    }
    /**
     * Builds a readable device name: if the model already starts with the manufacturer only the
     * model is kept, otherwise the two are joined; for example "google" and "Pixel" give "Google
     * Pixel". startsWith is case-sensitive, so "samsung" does not match "Samsung-X".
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

    // Upper-cases the first letter of every whitespace-separated word.
    private static String capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            // A non-letter leaves the flag set, so the next letter is still raised; for example
            // "3d model" becomes "3D Model".
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {


            loginStatus1 = WebService.register(finalstring,"registration2","");


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(progress!=null&&progress.isShowing())
                progress.dismiss();
            // Any reply without "success" re-opens submission so the user can fix input and retry;
            // success leaves it at "1".
            if (!loginStatus1.contains("success"))
                checknumber="0";
            // Success is matched as a substring, while the other replies must match exactly.
            if (loginStatus1.contains("success")) {
                try
                {
                    // Raises media volume one step with a feedback sound, then plays the raw
                    // resource found by name; any exception only shows a toast, and navigation to
                    // success still follows.
                    AudioManager audio=(AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    audio.adjustVolume(AudioManager.ADJUST_RAISE,AudioManager.FLAG_PLAY_SOUND);
                    int resID=getResources().getIdentifier("register", "raw", getPackageName());
                    MediaPlayer mediaPlayer=MediaPlayer.create(register2.this,resID);
                    check.releaseWhenDone(mediaPlayer);
                    mediaPlayer.start();
                }
                catch (Exception e)
                {
                    Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                }
                Intent intObj = new Intent(register2.this,success.class);
                startActivity(intObj);
            }
           else if (loginStatus1.equals("userexists")) {
                AlertDialog alertDialog = new AlertDialog.Builder(register2.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("User already Exists");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
            else  if (loginStatus1.equals("email")) {

                AlertDialog alertDialog = new AlertDialog.Builder(register2.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Email already Exists");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                // Marks the email field itself so the user sees which input the server rejected.
                editemail.setError("Email already Exists");
                editemail.requestFocus();

            }
            else {

                AlertDialog alertDialog = new AlertDialog.Builder(register2.this,R.style.MyDialogTheme).create();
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

            // Indeterminate and non-cancelable, so the user cannot dismiss it while the request
            // runs.
            progress = ProgressDialog.show(register2.this, "Registering....","please wait....", true);;
            progress.setCancelable(false);
        }

        @Override
        protected void onProgressUpdate(Void... values) {}
    }

}
