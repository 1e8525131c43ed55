/*
 * Sign-in screen for a mobile number and password. On open it requests any runtime permissions not
 * yet granted, warns when there is no network, and jumps to MainActivity when the "login"
 * preferences already hold a user id. Submitting builds a payload in finalstring and runs
 * Asynclogin, whose reply is split and, on success, saved to preferences before MainActivity
 * opens. The account link instead runs AsyncCallWS with only the device id to decide whether
 * registration may start.
 */
package com.zallaria.digimob.digi;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class login extends AppCompatActivity {
    private Button btnsubmit;
    private TextView account;
    /**
     * A click handler sets finalstring before a task starts; loginStatus1 holds the raw server
     * reply, written in doInBackground and read in onPostExecute. Both tasks share these fields.
     */
    String finalstring,loginStatus1;
    ProgressDialog progress;
    EditText edituser, editpass;
    TextView signin, txtforgot, txtchangede;
    /**
     * A login reply's split replaces this array, so its initial length of 150 plays no part.
     */
    String alldata[] = new String[150];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // The permission request is asynchronous, so onCreate carries on before the user answers.
        checkAndRequestPermissions();
        if (!check.isNetworkAvailable(login.this)) {
            Snackbar snackbar1 = Snackbar.make(findViewById(R.id.hello), "No internet connection!", Snackbar.LENGTH_LONG);

            snackbar1.setActionTextColor(Color.RED);
            snackbar1.show();
        }
        // A stored non-empty user id skips straight to MainActivity. With nothing stored,
        // getString returns null, equals throws, and the empty catch leaves the form showing. This
        // activity is not finished here, so it stays below MainActivity in the stack.
        String userid = getSharedPreferences("login", 0).getString("userid", null);
        try {
            if (!userid.equals("")) {
                Intent myIntent = new Intent(login.this, MainActivity.class);
                startActivity(myIntent);
            }
        } catch (Exception e) {
        }
        // Regular is used for the inputs and the device link, italic for the forgot link, and bold
        // for the heading and submit button.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/regular.otf");
        Typeface face1 = Typeface.createFromAsset(getAssets(), "fonts/italic.ttf");
        Typeface face2 = Typeface.createFromAsset(getAssets(), "fonts/bold.otf");

        txtchangede = (TextView) findViewById(R.id.txtchangede);
        txtforgot = (TextView) findViewById(R.id.txtforgot);
        editpass = (EditText) findViewById(R.id.editpass);
        edituser = (EditText) findViewById(R.id.edituser);
        editpass.setTypeface(face);
        edituser.setTypeface(face);
        txtchangede.setTypeface(face);
        txtforgot.setTypeface(face1);

        signin = (TextView) findViewById(R.id.signin);
        signin.setTypeface(face2);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);
        btnsubmit.setTypeface(face2);
        account = (TextView) findViewById(R.id.account);

        txtchangede.setVisibility(View.GONE);
        // One non-cancelable dialog is shared by both tasks, so the user cannot dismiss it while a
        // request runs. Each task's onPostExecute closes it first.
        progress = new ProgressDialog(login.this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);

        // This link and the forgot link both open forgotpass and differ only in the "type" extra,
        // "device" or "pass".
        txtchangede.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(login.this, forgotpass.class);
                myIntent.putExtra("type", "device");
                startActivity(myIntent);
            }
        });
        txtforgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(login.this, forgotpass.class);
                myIntent.putExtra("type", "pass");
                startActivity(myIntent);
            }
        });
        // The field starts holding just the prefix, with the cursor placed after it so typing
        // continues from there.
        edituser.setText("+91-");
        Selection.setSelection(edituser.getText(), edituser.getText().length());
        // Keep the country-code prefix in the mobile field
        edituser.addTextChangedListener(new TextWatcher(){
            public void onTextChanged(CharSequence s, int start, int before, int count){}
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            // Any edit that breaks the "+91-" prefix resets the whole field to just the prefix and
            // drops typed digits. Deleting the dash from "+91-98765" leaves "+9198765", which
            // becomes "+91-". The reset calls this method again, but the new text passes the
            // check, so it does not loop.
            public void afterTextChanged(Editable s) {
                if(!s.toString().startsWith("+91-")){
                    edituser.setText("+91-");
                    Selection.setSelection(edituser.getText(), edituser.getText().length());

                }

            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (check.isNetworkAvailable(login.this)) {

                    // The prefix alone is 4 characters, so at least one digit must follow it:
                    // "+91-" is rejected and "+91-9" passes. The password only has to be
                    // non-empty.
                    if (edituser.getText().length() < 5) {
                        edituser.setError("Please Enter Mobile");
                        edituser.requestFocus();

                    } else if (editpass.getText().length() < 1) {
                        editpass.setError("Please Enter Mobile");
                        editpass.requestFocus();
                    } else {
                        // ANDROID_ID identifies this device to the server as the payload's third
                        // field.
                        String deviceId = Settings.Secure.getString(login.this.getApplicationContext().getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        // The payload is "mobile~password~device". A "~" typed in the password is
                        // dropped, as register2 and checkpass do.
                        finalstring = edituser.getText().toString() + "~" + editpass.getText().toString().replace("~","") + "~"+deviceId;
                        // finalstring must be set before execute, because doInBackground reads the
                        // field rather than task parameters.
                        Asynclogin task_calciom = new Asynclogin();
                        task_calciom.execute();
                    }
                } else {
                    Snackbar snackbar1 = Snackbar.make(findViewById(R.id.hello), "No internet connection!", Snackbar.LENGTH_LONG);

                    snackbar1.setActionTextColor(Color.RED);
                    snackbar1.show();
                }
            }
        });
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (check.isNetworkAvailable(login.this)) {
                    String deviceId = Settings.Secure.getString(login.this.getApplicationContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    // For the device check the payload is the device id alone, with no "~" fields.
                    finalstring = deviceId;
                    AsyncCallWS task = new AsyncCallWS();
                    task.execute();


                } else {
                    Snackbar snackbar1 = Snackbar.make(findViewById(R.id.hello), "No internet connection!", Snackbar.LENGTH_LONG);

                    snackbar1.setActionTextColor(Color.RED);
                    snackbar1.show();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back from this screen opens the home screen, finishes this activity and ends the process
        // with System.exit. It therefore never returns to an earlier activity in the stack.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        finish();
        System.exit(0);
    }

    /**
     * Collects each listed permission not yet granted and asks for all of them in one request with
     * code 1. It returns true only when nothing was missing, and false when a request was made.
     */
    private boolean checkAndRequestPermissions() {

        int permissioncamera = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        int permissionwritestorage = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int permissioncoarselocation = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        int permissionfinelocation = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        int permissioncontacts = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);

        int permissionreadstorage = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionphonestate = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int permissionnetworkstate = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissioncamera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (permissionwritestorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionfinelocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (permissioncoarselocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (permissioncontacts != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }
        if (permissionreadstorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionphonestate != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (permissionnetworkstate != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    1);
            return false;
        }
        return true;
    }



    /**
     * Asks the server whether this device may register. "success" opens register, "deviceexists"
     * shows a device-in-use dialog, and any other reply shows a generic error.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {



        @Override
        protected void onPreExecute() {
            progress.setMessage("Checking Device...., please wait.");
            progress.show();

        }

        @Override
        protected Void doInBackground(String... params) {
            // The device id goes through the same register call used for login, with the action
            // "checkdevice".
            loginStatus1 = WebService.register(finalstring, "checkdevice", "");

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            if (loginStatus1.equals("success"))
            {
                Intent myIntent = new Intent(login.this, register.class);
                startActivity(myIntent);


            }
            else if (loginStatus1.equals("deviceexists"))
            {
                AlertDialog alertDialog = new AlertDialog.Builder(login.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Device already Exists Please use another Device");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(login.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Some Error while Login Process Please Try Again Later");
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
        protected void onProgressUpdate(Void... values) {
        }


    }
    private class Asynclogin extends AsyncTask<String, Void, Void> {



        @Override
        protected void onPreExecute() {
            progress.setMessage("Logging in.., please wait.");
            progress.show();

        }

        @Override
        protected Void doInBackground(String... params) {
            // The reply decides the branch in onPostExecute; the payload is the mobile, password
            // and device id joined by "~".
            loginStatus1 = WebService.register(finalstring, "login", "");

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            // The check uses contains, so any reply holding "success" enters this branch before
            // the exact matches for "deactivate" and the invalid-credentials text are tried.
            if (loginStatus1.contains("success")) {
                alldata = loginStatus1.split("~");

                // A bare "success" splits into one piece and gets the invalid-login dialog instead
                // of being saved.
                if (alldata.length == 1) {
                    AlertDialog alertDialog = new AlertDialog.Builder(login.this,R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Invalid Username or Password or Invalid Device");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                } else {
                    // Field 1 is the email verification value, 2 the user id and 3 the first name,
                    // so "success~1~42~A" stores user id 42. Fewer than four fields throw on the
                    // index.
                    String userid = alldata[2].toString();
                    String emailver = alldata[1].toString();
                    String fname = alldata[3].toString();
                    // These are the values onCreate checks and inviteearn reads userid from, so a
                    // stored userid makes the next launch skip this form. mobnumber keeps the
                    // "+91-" prefix as typed.
                    SharedPreferences.Editor editor = getSharedPreferences("login", MODE_PRIVATE).edit();
                    editor.putString("userid", userid);
                    editor.putString("emailver", emailver);
                    editor.putString("fname", fname);
                    editor.putString("sync", "1");
                    editor.putString("mobnumber",edituser.getText().toString());
                    editor.apply();
                    Intent myIntent = new Intent(login.this, MainActivity.class);
                    startActivity(myIntent);
                }
            }
            else if (loginStatus1.equals("deactivate"))
            {
                AlertDialog alertDialog = new AlertDialog.Builder(login.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Account is Deactivated ");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
            else if (loginStatus1.equals("invalid username & Password"))
            {
                AlertDialog alertDialog = new AlertDialog.Builder(login.this,R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Invalid Username or Password");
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
        protected void onProgressUpdate(Void... values) {
        }


    }
}
