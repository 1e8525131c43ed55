/*
 * Settings screen that opens the FAQ, terms, feedback, privacy policy, password, blocked-list and
 * store-rating screens, and holds two switches and an account-deactivate action. The
 * push-notification switch only reads and writes the local "pushnoti" preference. The
 * private-profile switch is loaded and saved through WebService.register calls run as AsyncTasks,
 * using the "userid" read from the "login" preferences in onCreate. The deactivate, load-privacy
 * and update-privacy tasks share one progress dialog, which each shows in onPreExecute and
 * dismisses in onPostExecute. A successful deactivation clears stored login and note data, fires
 * one more server call and opens the login screen.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import android.widget.TextView;
import android.widget.Toast;

import com.zcw.togglebutton.ToggleButton;

public class setting extends AppCompatActivity {
    Button btnsubmit;
    TextView txtblock, txtrate, txtfaq, txtuseraggrement, txtfeedback, txtprivacypolicy, txtchangepass;
    /**
     * One dialog is reused by every task that reports progress, so only its message changes
     * between tasks.
     */
    ProgressDialog progress;
    /**
     * Read once in onCreate and reused by every server task; getString returns null when the
     * "login" preferences have no "userid" key.
     */
    String userid = "";
    ToggleButton tooglepushnot, toogleprivate;
    /**
     * Stored flag for push notifications; only the exact string "1" puts the switch on.
     */
    String pushnotis = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        tooglepushnot = (ToggleButton) findViewById(R.id.tooglepushnot);
        toogleprivate = (ToggleButton) findViewById(R.id.toogleprivate);
        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        // Not cancelable, so the user cannot close it while a request runs; only a task's
        // onPostExecute dismisses it.
        progress.setCancelable(false);
        userid = getSharedPreferences("login", 0).getString("userid", null);
        txtfaq = (TextView) findViewById(R.id.txtfaq);
        txtblock = (TextView) findViewById(R.id.txtblock);
        txtchangepass = (TextView) findViewById(R.id.txtchangepass);
        txtprivacypolicy = (TextView) findViewById(R.id.txtprivacypolicy);
        txtfeedback = (TextView) findViewById(R.id.txtfeedback);
        txtuseraggrement = (TextView) findViewById(R.id.txtuseraggrement);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);
        txtrate = (TextView) findViewById(R.id.txtrate);

        // Deactivation first asks for confirmation; only the positive button starts
        // AsyncDeactivate.
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener serves both buttons and tells them apart by the which argument, so
                // the negative case deliberately does nothing.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                //Yes button clicked
                                AsyncDeactivate tsk = new AsyncDeactivate();
                                tsk.execute();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(setting.this);
                builder.setMessage("Are you sure want to deactivate your Account?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();


            }
        });

        txtfaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(setting.this, FAQ.class);

                setting.this.startActivity(myIntent);
            }
        });
        txtuseraggrement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(setting.this, termsconditions.class);

                setting.this.startActivity(myIntent);
            }
        });
        txtfeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(setting.this, feedback.class);

                setting.this.startActivity(myIntent);
            }
        });
        txtprivacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(setting.this, privacypolicy.class);

                setting.this.startActivity(myIntent);
            }
        });
        txtchangepass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(setting.this, checkpass.class);
                // Passes the stored "mobnumber" under the "mobile" extra; it is null if that
                // preference was never written.
                myIntent.putExtra("mobile", getSharedPreferences("login", 0).getString("mobnumber", null));
                setting.this.startActivity(myIntent);
            }
        });
        txtblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(setting.this, blockedlist.class);
                setting.this.startActivity(myIntent);
            }
        });
        txtrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                // The "market:" URI opens a store app; when no activity handles it, the
                // ActivityNotFoundException branch opens the web page for the same package id
                // instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        // The title joins two colored spans, the first in textmain and the second in textcolor;
        // the second holds no text.
        SpannableString s1 = new SpannableString("Setting ");
        SpannableString s2 = new SpannableString("");

        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView currentTrackTitle = (TextView) findViewById(R.id.toolbar_title);
        currentTrackTitle.setText(TextUtils.concat(s1, s2));
        // The toolbar arrow acts like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        pushnotis = getSharedPreferences("pushnoti", 0).getString("pushnoti", null);
        // The switch gets its starting state before its listener is registered, so this setup does
        // not write the preference back or show a toast.
        if (pushnotis.equals("1")) {
            tooglepushnot.setToggleOn();
        } else {
            tooglepushnot.setToggleOff();
        }
        // Each toggle overwrites the stored flag with "1" or "0" using apply, which writes in the
        // background; no server call is made for this switch.
        tooglepushnot.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {

                    Context context = getApplicationContext();
                    SharedPreferences.Editor editor = context.getSharedPreferences("pushnoti", Context.MODE_PRIVATE).edit();
                    editor.putString("pushnoti", "1");
                    editor.apply();

                    Toast.makeText(getApplicationContext(), "Push Notification Enabled", Toast.LENGTH_SHORT).show();
                } else {
                    Context context = getApplicationContext();
                    SharedPreferences.Editor editor = context.getSharedPreferences("pushnoti", Context.MODE_PRIVATE).edit();
                    editor.putString("pushnoti", "0");
                    editor.apply();

                    Toast.makeText(getApplicationContext(), "Push Notification Disabled", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The request body is the user id with "~1" or "~0" appended, for example an id "42"
        // turned on gives "42~1". The toast appears at once, before the server replies; a "fail"
        // reply later flips the switch back.
        toogleprivate.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    AsyncCallupdateprivate tsks = new AsyncCallupdateprivate(userid + "~1");
                    tsks.execute();
                    Toast.makeText(getApplicationContext(), "Private Profile Enabled", Toast.LENGTH_SHORT).show();
                } else {
                    AsyncCallupdateprivate tsks = new AsyncCallupdateprivate(userid + "~0");
                    tsks.execute();
                    Toast.makeText(getApplicationContext(), "Private Profile Disabled", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Asks the server for the stored privacy flag at startup; its reply sets the private
        // switch.
        AsyncCallgetprivate tsk = new AsyncCallgetprivate(userid);
        tsk.execute();

    }


    /**
     * Sends the user id with "~0" as an "updateiswidget" request carrying "1"; it is started only
     * after a successful deactivation and does not use the progress dialog.
     */
    private class Asyncgupdatewi extends AsyncTask<String, Void, Void> {
        String areadata = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... arg0) {
            // userid is read when the background work runs, not when the task is created.
            areadata = WebService.register(userid + "~0", "updateiswidget", "1");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (areadata.contains("success")) {

            }


        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

    }


    /**
     * Sends the deactivate request for the current user and, on success, clears local session data
     * before opening the login screen.
     */
    private class AsyncDeactivate extends AsyncTask<String, Void, Void> {
        String loginStatus1 = "";
        String post = "";

        @Override
        protected Void doInBackground(String... arg0) {
            // Runs off the UI thread; the reply is compared in onPostExecute on the UI thread.
            loginStatus1 = WebService.register(userid, "deactivate", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissed before branching so the dialog closes for every reply, including ones that
            // are neither "success" nor "fail", which show nothing.
            progress.dismiss();
            // An exact match is required here, unlike the contains check used when loading
            // privacy.
            if (loginStatus1.equals("success")) {
                // Started without waiting for its reply; the cleanup below does not depend on it.
                Asyncgupdatewi tsk = new Asyncgupdatewi();
                tsk.execute();
                // Keys are overwritten with empty strings rather than removed, so later reads see
                // "" instead of null.
                SharedPreferences.Editor editor = getSharedPreferences("login", Context.MODE_PRIVATE).edit();
                editor.putString("userid", "");
                editor.putString("emailver", "");
                editor.putString("fname", "");
                editor.apply();

                // Failures while clearing the stored district are ignored so the remaining cleanup
                // still runs.
                try {
                    SharedPreferences.Editor basiinfo = getSharedPreferences("locsinfo", Context.MODE_PRIVATE).edit();
                    basiinfo.putString("district", "");
                    basiinfo.apply();
                } catch (Exception e) {

                }
                SharedPreferences.Editor editors = getSharedPreferences("notedata", Context.MODE_PRIVATE).edit();
                editors.putString("noteid", "");
                editors.apply();
                // Local notes are wiped; any exception is swallowed so the login screen still
                // opens.
                try {
                    NoteDatabaseHandler db = new NoteDatabaseHandler(setting.this);
                    db.removeAll();
                } catch (Exception e) {

                }


                Intent myIntent = new Intent(setting.this, login.class);
                setting.this.startActivity(myIntent);

                Toast.makeText(getApplicationContext(), "Your Account Deactivated Successfully", Toast.LENGTH_SHORT).show();
            } else if (loginStatus1.equals("fail")) {
                // Same alert as in the privacy tasks, with only an OK button that closes it.
                AlertDialog alertDialog = new AlertDialog.Builder(setting.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Something went wrong Please try again");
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
            progress.setMessage("Deactivating Account...., please wait.");
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

    }

    /**
     * Loads the privacy flag for the id given to the constructor. A reply containing "success"
     * loses its "success~" prefix and the rest is compared with "1": "success~1" leaves "1" and
     * turns the switch on, while "success~0" leaves "0" and turns it off.
     */
    private class AsyncCallgetprivate extends AsyncTask<String, Void, Void> {
        String loginStatus1 = "";
        String post = "";

        public AsyncCallgetprivate(String lists) {
            this.post = lists;
        }

        @Override
        protected Void doInBackground(String... arg0) {
            loginStatus1 = WebService.register(post, "getprivacy", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            // contains rather than equals, because the flag value follows the word "success" in
            // the reply.
            if (loginStatus1.contains("success")) {
                loginStatus1 = loginStatus1.replace("success~", "");
                if (loginStatus1.equals("1")) {
                    toogleprivate.setToggleOn();
                } else {
                    toogleprivate.setToggleOff();
                }

            } else if (loginStatus1.equals("fail")) {
                AlertDialog alertDialog = new AlertDialog.Builder(setting.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Something went wrong Please try again");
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
            progress.setMessage("Loading Data...., please wait.");
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

    }

    /**
     * Saves the privacy choice; post holds the user id plus "~1" or "~0", as built in the switch
     * listener.
     */
    private class AsyncCallupdateprivate extends AsyncTask<String, Void, Void> {
        String loginStatus1 = "";
        String post = "";

        public AsyncCallupdateprivate(String lists) {
            this.post = lists;
        }

        @Override
        protected Void doInBackground(String... arg0) {
            loginStatus1 = WebService.register(post, "updateprivacy", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            // On success nothing more is needed, since the switch already shows the chosen state.
            if (loginStatus1.equals("success")) {


            } else if (loginStatus1.equals("fail")) {
                // Reverts the switch to the state before the user's tap: a post ending "~1" means
                // privacy was being turned on, so it goes back off, and "~0" goes back on.
                if (post.endsWith("~1")) {
                    toogleprivate.setToggleOff();
                } else {
                    toogleprivate.setToggleOn();
                }
                AlertDialog alertDialog = new AlertDialog.Builder(setting.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Something went wrong Please try again");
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
            progress.setMessage("Updating Privacy...., please wait.");
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

    }
}
