/*
 * Shows the signed-in user's profile, lets the user edit it, and sends the changes back through
 * web service calls. Each call runs in an AsyncTask and passes its reply to the UI through fields
 * of the activity. Creation reads the userid and two flags from the "login" preferences, links
 * each label to the spinner it opens, and finally starts AsyncCallgetuser to fill the form.
 * Picking a state, district or area copies the choice into its label, and submit reads the labels,
 * not the spinners. Submit checks the form, joins the fields with "~" into finalstring, and
 * AsyncCallWS posts it; the "sync" and "emailver" flags carry state between visits and tasks.
 */
package com.zallaria.digimob.digi;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class editprofile  extends AppCompatActivity {
    /**
     * progress is the one dialog the tasks reuse: each sets its own message, most show it in
     * onPreExecute, and all dismiss it in onPostExecute.
     */
    ProgressDialog progress,progress1;
    /**
     * Date parts passed to and from the picker; month uses the zero-based Calendar numbering that
     * DatePickerDialog expects, so January is 0.
     */
    private int day,month,year;
    /**
     * Passed to showDialog by the birthday field and matched in onCreateDialog; any other id makes
     * onCreateDialog return null.
     */
    static final int DATE_PICKER_ID = 1111;
    private DatePickerDialog datePickerDialog;
    /**
     * edittext holds the birth date; it is filled by the picker listener or from the fetched
     * profile, and submit only checks that it is not empty.
     */
    EditText editlast,editfirst,edituser,edittext,editemail,editrefereal;
    Button btnsubmit;
    /**
     * Each spinner is opened through performClick from its label, and its selection listener
     * copies the chosen text back into that label.
     */
    Spinner spinnerstate,spinnerdistrct,spinnerstatus,spinnerarea;

    /**
     * Raw comma-separated reply of the district request, written in doInBackground and split in
     * onPostExecute.
     */
    String distdata="";
    RadioGroup radioGroup;
    String     date;
    /**
     * Labels for the chosen state, district, relationship status and area; submit reads these
     * texts, not the spinners, and compares them with the placeholder texts.
     */
    TextView txtstate,txtdistrict,txtrstatus,txtarea;
    /**
     * State names from AsyncCallstate; here and for district and area, the array is replaced by
     * the result of split, so the declared size does not limit the list.
     */
    String[] internetcomplaint = new String[50];
    String[] district = new String[250];
    String[] area = new String[250];
    /**
     * Raw reply of the state request, parsed in AsyncCallstate.onPostExecute.
     */
    String loginStatus="";
    /**
     * Profile fields from splitting the getuser reply on commas: 0 first name, 1 last name, 2
     * mobile, 3 email, 4 state, 5 district, 6 referral, 7 birth date, 8 gender, 9 area, 10
     * relationship status.
     */
    String[] userdata = new String[250];
    /**
     * Fields that hand data between threads: loginStatus1 is written by AsyncCallWS,
     * AsyncCallcheckmail and AsyncCallsendmail. selectedstate and selecteddistrict feed the
     * district and area requests, and finalstring is built by submit. tempmail holds the fetched
     * email, or "NA" when there was none, or "newemail" once a first email is typed.
     */
    String loginStatus1,rstatusnew,usedetail,selecteddistrict,userid,selectedstate ,countsdistrct="0", countstate="0",countarea="0",districts,areadata,finalstring="",tempmail="";
    /**
     * Shown when the mail check replies "1"; clicking it asks the server to send a verification
     * mail.
     */
    TextView txtverify1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_editprofile);
        progress = new ProgressDialog(editprofile.this,R.style.MyAlertDialogStyle);
        progress1 = new ProgressDialog(editprofile.this,R.style.MyAlertDialogStyle);
        radioGroup=findViewById(R.id.radioGroup);
        editlast=findViewById(R.id.editlast);
        editfirst=findViewById(R.id.editfirst);
        edituser=findViewById(R.id.edituser);
        editemail=findViewById(R.id.editemail);
        spinnerstatus=findViewById(R.id.spinnerstatus);
        txtrstatus= findViewById(R.id.txtrstatus);
        editrefereal=findViewById(R.id.editrefereal);
        txtstate=findViewById(R.id.txtstate);
        txtdistrict=findViewById(R.id.txtdistrict);
        txtarea=findViewById(R.id.txtarea);
        txtverify1=findViewById(R.id.txtverify1);
        edittext = (EditText) findViewById(R.id.Birthday);


        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showDialog is the Activity's managed-dialog API: onCreateDialog builds the
                // picker on the first call, and later calls show the same instance, which keeps
                // the date last set in it.
                showDialog(DATE_PICKER_ID);

            }
        });
        txtverify1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply is reported by toast in AsyncCallsendmail.
                AsyncCallsendmail task = new AsyncCallsendmail();
                task.execute();
            }
        });
        btnsubmit=findViewById(R.id.btnsubmit);
        spinnerstate=findViewById(R.id.spinnerstate);
        spinnerdistrct=findViewById(R.id.spinnerdistrct);
        spinnerarea=findViewById(R.id.spinnerarea);
        // Mode 0 is MODE_PRIVATE. "emailver" and "sync" are read from this file below and compared
        // without a null check, so both must have been stored before this screen opens.
        SharedPreferences prefs = this.getSharedPreferences("login", 0);


        userid = prefs.getString("userid", null);

        // An "emailver" of "0" hides the txtverify view; AsyncCallcheckmail later rewrites this
        // flag from the server's reply.
        if(prefs.getString("emailver", null).equals("0"))
        {

            findViewById(R.id.txtverify).setVisibility(View.GONE);

        }
        // This flag comes from an earlier profile fetch or update, where "1" means no state was on
        // record, so the state list is loaded for choosing. The fetch for this visit starts only
        // at the end of onCreate, and it can change the flag for the next visit.
        if (prefs.getString("sync", null).equals("1"))

        {

            if (check.isNetworkAvailable(this))
            {
                AsyncCallstate tasks = new AsyncCallstate();
                tasks.execute();


            }
            else
            {
                Snackbar snackbar = Snackbar.make(findViewById(R.id.mainlay), "No internet connection!", Snackbar.LENGTH_LONG);
                snackbar.setActionTextColor(Color.RED);
                snackbar.show();
            }
        }
        // The labels act as the visible controls, and tapping one opens its spinner's list. A
        // disabled label receives no taps, which is how locked places stay fixed.
        txtrstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinnerstatus.performClick();
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in this order and the first failure stops submission: state,
                // district, relationship status, gender, birth date, then the email format when
                // one is given. The tests use contains, so any label holding the placeholder text
                // counts as unselected. The area label is not checked, so "Select Area" can be
                // sent.
                if (txtstate.getText().toString().contains("Select State"))
                {
                    setSpinnerError(spinnerstate, "Select State");

                } else {if (txtdistrict.getText().toString().contains("Select District"))
                {
                    setSpinnerError(spinnerdistrct, "Select District");

                } else
                    {if (txtrstatus.getText().toString().contains("Select Relationship Status"))
                    {
                        setSpinnerError(spinnerstatus, "Select Relationship Status");

                    }
                        else
                    {
                        String gender="";
                        try
                        {
                            // With no button checked the id is -1, the lookup returns null and
                            // reading its text throws; the catch turns that into the gender
                            // prompt, and return ends the click.
                            int selectedId = radioGroup.getCheckedRadioButtonId();
                            RadioButton radioButton = (RadioButton) radioGroup.findViewById(selectedId);
                            gender = radioButton.getText().toString();
                        }
                        catch (Exception ff) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(editprofile.this, R.style.MyDialogTheme).create();
                            alertDialog.setTitle("Error");
                            alertDialog.setMessage("Please select Gender");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                            return;
                        }

                        // The picker writes a trailing space, so any picked date passes this test;
                        // only a field that was never filled is rejected.
                        if (edittext.getText().toString().equals(""))
                        {
                            final AlertDialog alertDialog = new AlertDialog.Builder(editprofile.this, R.style.MyDialogTheme).create();
                            alertDialog.setTitle("Error");
                            alertDialog.setMessage("Please Date of Birth");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                        }
                        else if (!editemail.getText().toString().equals(""))
                        {
                            String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
                            if (editemail.getText().toString().matches(emailPattern))
                            {
                                // Preferences are read again here because AsyncCallcheckmail may
                                // have updated "emailver" since onCreate.
                                SharedPreferences prefs = editprofile.this.getSharedPreferences("login", 0);


                                userid = prefs.getString("userid", null);
                                if (!prefs.getString("emailver", null).equals("0"))

                                {
                                    // tempmail is "NA" when the fetched profile had no email.
                                    // Marking a newly typed email as "newemail" makes it differ
                                    // from the field, so AsyncCallWS shows the verify toast after
                                    // success.
                                    if (!editemail.getText().toString().equals("") && tempmail.equals("NA"))
                                    {
                                        tempmail="newemail";
                                    }

                                    finalstring = editfirst.getText().toString().replace("~","") + "~" + editlast.getText().toString().replace("~","") + "~" + txtstate.getText().toString() + "~" + txtdistrict.getText().toString() + "~" + userid + "~" + edittext.getText().toString().replace("~","") + "~" + gender + "~" + txtarea.getText().toString() + "~"+ txtrstatus.getText().toString() + "~" + editemail.getText().toString();

                                }
                                else
                                {
                                    // Same layout as above; this branch leaves tempmail unchanged.
                                    finalstring = editfirst.getText().toString().replace("~","") + "~" + editlast.getText().toString().replace("~","") + "~" + txtstate.getText().toString() + "~" + txtdistrict.getText().toString() + "~" + userid + "~" + edittext.getText().toString().replace("~","") + "~" + gender + "~" + txtarea.getText().toString() + "~" + txtrstatus.getText().toString() + "~" + editemail.getText().toString();

                                }


                                // The district name is saved under "fire" in the "datab"
                                // preferences as soon as the update starts, before the server
                                // replies, so it is stored whatever the outcome.
                                if (check.isNetworkAvailable(editprofile.this))
                                {


                                    AsyncCallWS task = new AsyncCallWS();
                                    task.execute();
                                    SharedPreferences.Editor editors = getApplicationContext().getSharedPreferences("datab", 0).edit();
                                    editors.putString("fire", txtdistrict.getText().toString());
                                    editors.apply();


                                }
                                else
                                {
                                    Snackbar snackbar = Snackbar.make(findViewById(R.id.mainlay), "No internet connection!", Snackbar.LENGTH_LONG);
                                    snackbar.setActionTextColor(Color.RED);
                                    snackbar.show();
                                }


                            }
                            else
                                {
                                    // Only the email field is flagged, and nothing is sent.
                                    editemail.setError("Please Enter Valid Email");

                                editemail.requestFocus();

                            }

                        }
                        else
                            {
                                // Reached with an empty email field, so the last field of
                                // finalstring is empty and the string ends in "~", e.g.
                                // "...~Female~AreaC~Single~".
                                SharedPreferences prefs = editprofile.this.getSharedPreferences("login", 0);


                                userid = prefs.getString("userid", null);
                                if (!prefs.getString("emailver", null).equals("0"))

                                {
                                    if (!editemail.getText().toString().equals(""))
                                    {
                                        tempmail="newemail";
                                    }

                                    finalstring = editfirst.getText().toString().replace("~","") + "~" + editlast.getText().toString().replace("~","") + "~" + txtstate.getText().toString() + "~" + txtdistrict.getText().toString() + "~" + userid + "~" + edittext.getText().toString().replace("~","") + "~" + gender + "~" + txtarea.getText().toString() + "~" + txtrstatus.getText().toString() + "~" + editemail.getText().toString();

                                }
                                else
                                {
                                    finalstring = editfirst.getText().toString().replace("~","") + "~" + editlast.getText().toString().replace("~","") + "~" + txtstate.getText().toString() + "~" + txtdistrict.getText().toString() + "~" + userid + "~" + edittext.getText().toString().replace("~","") + "~" + gender + "~" + txtarea.getText().toString() + "~" + txtrstatus.getText().toString() + "~" + editemail.getText().toString();

                                }


                                // Same dispatch as in the email branch, including the early save
                                // of the district under "fire".
                                if (check.isNetworkAvailable(editprofile.this)) {


                                    AsyncCallWS task = new AsyncCallWS();
                                    task.execute();
                                    SharedPreferences.Editor editors = getApplicationContext().getSharedPreferences("datab", 0).edit();
                                    editors.putString("fire", txtdistrict.getText().toString());
                                    editors.apply();


                                }
                                else

                                    {
                                    Snackbar snackbar = Snackbar.make(findViewById(R.id.mainlay), "No internet connection!", Snackbar.LENGTH_LONG);
                                snackbar.setActionTextColor(Color.RED);
                                snackbar.show();
                               }
                           }
                      }
                }

            }
            }
        });
        txtstate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                spinnerstate.performClick();
            }
        });

        txtdistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                spinnerdistrct.performClick();
            }
        });


        txtarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                spinnerarea.performClick();

            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar((toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);



        // The title is two spans in different colours, joined with TextUtils.concat so both spans
        // survive in the toolbar text.
        SpannableString s1 = new SpannableString("My ");
        SpannableString s2 = new SpannableString("Account");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tv = (TextView) findViewById(R.id.toolbar_title);
        tv.setText(TextUtils.concat(s1, s2));
        // Back navigation starts MainActivity with a new Intent instead of finishing this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {                              @Override                                                  public void onClick(View v) {   Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(myIntent);  }
        });
        // Choosing a state copies it to the label and fetches that state's districts. Setting a
        // new adapter makes the Spinner report its first item as selected, so loading states also
        // loads districts for the first state. That in turn loads areas for the first district.
        // Stored places, locked by the profile fetch, stay: neither this nor the district
        // listener below changes them.
        spinnerstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
            {
                if (!txtstate.isEnabled()) return;
                // The dropdown layout's row view uses android.R.id.text1; recolouring it undoes
                // the red text that setSpinnerError may have left on the selected row.
                TextView tmpView = (TextView) spinnerstate.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));
                // AsyncCalldistrict reads selectedstate on its background thread, so it must be
                // set before execute.
                selectedstate = spinnerstate.getSelectedItem().toString();

                txtstate.setText(spinnerstate.getSelectedItem().toString());
                AsyncCalldistrict task = new AsyncCalldistrict();
                task.execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView)
            {
            }

        });
        spinnerstatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
            {
                // rstatusnew stays null until the profile fetch ends, so earlier selections throw
                // inside the try and are dropped. After that, a choice reaches the label only when
                // the fetched status is "2".
                TextView tmpView = (TextView) spinnerstatus.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));
                try
                {if (rstatusnew.equals("2"))
                {
                    txtrstatus.setText(spinnerstatus.getSelectedItem().toString());
                }
                }
                catch (Exception ff) {}

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView)
            {
            }

        });
        spinnerdistrct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
            {
                // A locked district label ignores selections, so a new district list never
                // replaces a stored district.
                if (!txtdistrict.isEnabled()) return;
                TextView tmpView = (TextView) spinnerdistrct.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));
                // AsyncCallarea reads selecteddistrict on its background thread, so it must be set
                // before execute.
                selecteddistrict = spinnerdistrct.getSelectedItem().toString();

                txtdistrict.setText(spinnerdistrct.getSelectedItem().toString());

                countsdistrct = "1";


                AsyncCallarea task = new AsyncCallarea();
                task.execute();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView)
            {
            }

        });

        spinnerarea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
            {
                // Unlike the state and district listeners, this one has no enabled check, so any
                // selection overwrites the area label. After a successful update the label is
                // disabled and no longer opens this list.
                TextView tmpView = (TextView) spinnerarea.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));

                txtarea.setText(spinnerarea.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView)
            {
            }

        });
        // Started last, after every listener is attached, and run on every creation whatever
        // "sync" holds.
        AsyncCallgetuser task = new AsyncCallgetuser();
        task.execute();



    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Builds the dialog requested through showDialog; only DATE_PICKER_ID yields one.
        DatePickerDialog dpDialog = null;
        switch (id) {
            case DATE_PICKER_ID:
                try {

                    Calendar calander = Calendar.getInstance();
                    day = calander.get(Calendar.DAY_OF_MONTH);
                    month = calander.get(Calendar.MONTH) + 1;
                    year = calander.get(Calendar.YEAR);

                    // the picker always opens on 1 January 1990
                    day = 1;
                    month = 0;
                    year = 1990;
                } catch (Exception e) {
                    e.printStackTrace();
                }


                dpDialog = new DatePickerDialog(this, pickerListener, year, month, day);
                break;
        }
        return dpDialog;
    }
    /**
     * Writes day-month-year, with the zero-based month shifted by one and a trailing space.
     * Picking 5 March 1992 arrives as month 2 and becomes "5-3-1992 ", and that text, space
     * included, becomes the date field of finalstring.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;


            edittext.setText(new StringBuilder().append(day).append("-")
                    .append(month + 1).append("-").append(year)
                    .append(" "));

        }

    };
    /**
     * Fetches the user's profile and fills the form. Its onPostExecute also decides whether the
     * place labels lock and what "sync" becomes for the next visit.
     */
    private class AsyncCallgetuser extends AsyncTask<String, Void, Void> {  @Override
    protected void onPreExecute() {
        // onPreExecute already runs on the UI thread, so runOnUiThread runs this at once; the same
        // holds in the other tasks that use it.
        runOnUiThread(new Runnable() {
            public void run() {
                progress.setMessage("Getting information...., please wait.");
                progress.show();
            }
        });                       }
        @Override
        protected Void doInBackground(String... params) {
            // The reply is passed through usedetail because the task's result type is Void.
            usedetail = WebService.register(userid, "getuser", "1");
            return null;             }
        @Override
        protected void onPostExecute(Void result) {
            if(progress.isShowing())
            {progress.dismiss();            }
            // A reply of "error" and any exception while parsing both end in the same connection
            // alert. split drops trailing empty fields, yet the reply must still yield at least
            // eleven entries, or userdata[10] throws into that catch.
            try{ if(!usedetail.equals("error"))
            {userdata = usedetail.split(",");

                String finame = userdata[0].toString();
                String lastname= userdata[1].toString();
                String mobiles= userdata[2].toString();
                String emails= userdata[3].toString();
                String state= userdata[4].toString();
                String district= userdata[5].toString();
                String aresmain ="";







                // A stored email starts a server check of its verification flag, and tempmail
                // keeps the fetched address so AsyncCallWS can tell whether the user changed it.
                if (!emails.equals(""))
                {
                    AsyncCallcheckmail tasks = new AsyncCallcheckmail();
                    tasks.execute();
                    tempmail=emails;

                }
                else
                {
                    tempmail="NA";
                }
                rstatusnew=userdata[10].toString();
                districts= userdata[5].toString();

                editlast.setText(lastname);
                editfirst.setText(finame);
                edituser.setText(mobiles);
                editemail.setText(emails);
                // Indices 6 to 9 exist here, since index 10 was read above. Gender must be exactly
                // "Male" or "Female" to check a button; otherwise none is checked and submit asks
                // for it.
                try{
                String referal= userdata[6].toString();
                editrefereal.setText(referal);
                String dob= userdata[7].toString();
                String gender= userdata[8].toString();

                aresmain= userdata[9].toString();
                 if(gender.equals("Male")){
                RadioButton rb = (RadioButton)radioGroup.findViewById(R.id.radioButton1);
                rb.setChecked(true);}
                else if(gender.equals("Female")){
                RadioButton rb = (RadioButton)radioGroup.findViewById(R.id.radioButton2);
                rb.setChecked(true);}

                edittext.setText(dob);}
                catch (Exception e){}
                // A state that is neither empty nor "0" means the profile already has a place. The
                // labels take the stored values and are disabled, which blocks their taps and the
                // state and district listeners. "sync" becomes "0", so later visits skip loading
                // the state list.
                if(!(state.equals("") )&&!state.equals("0")){
                txtstate.setText(state);
                // An area of "0" is shown as the placeholder, which submit does not reject.
                if(aresmain.equals("0")) {
                    txtarea.setText("Select Area");
                }
                else {
                    txtarea.setText(aresmain);
                }

                txtdistrict.setText(district);
                txtstate.setEnabled(false);
                txtdistrict.setEnabled(false);
                    // The status label is filled only in this branch; in the other branch it keeps
                    // its existing text.
                    txtrstatus.setText(userdata[10].toString());
                SharedPreferences.Editor editorz = editprofile.this.getSharedPreferences("login", 0).edit();
                editorz.putString("sync", "0");
                editorz.apply();

            }
            else {
                // No state on record: the placeholders make submit's checks demand a choice,
                // txtverify is hidden, and "sync" becomes "1" so the next visit loads the state
                // list.
                txtstate.setText("Select State");
                    txtdistrict.setText("Select District");
                    txtarea.setText("Select Area");

                    findViewById(R.id.txtverify).setVisibility(View.GONE);
                    SharedPreferences.Editor editorz = editprofile.this.getSharedPreferences("login", 0).edit();
                    editorz.putString("sync", "1");
                    editorz.apply();

                }} else{ AlertDialog alertDialog = new AlertDialog.Builder(editprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {dialog.dismiss();}});

                alertDialog.show();
                } }
            catch (Exception f){ AlertDialog alertDialog = new AlertDialog.Builder(editprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {dialog.dismiss();}});

                alertDialog.show();
            }
            // Guarded so a dialog already dismissed above is not dismissed again.
            if(progress.isShowing())
            {
                progress.dismiss();
            }  }


        private boolean isNetworkAvailable() {  ConnectivityManager connectivityManager= (ConnectivityManager)
                editprofile.this.getSystemService(Context.CONNECTIVITY_SERVICE); NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();   }
        @Override  protected void onProgressUpdate(Void... values) {    }
    }

    /**
     * Flags an unfilled choice: marks the spinner's selected row with an error, turns it red,
     * replaces its text with the prompt and opens the list. When the spinner has no selected view,
     * as before any list has loaded, nothing is shown, though the caller still skips submitting.
     */
    private void setSpinnerError(Spinner spinner, String error)
    {
        View selectedView = spinner.getSelectedView();
        if (selectedView != null && selectedView instanceof TextView) {
            spinner.requestFocus();
            TextView selectedTextView = (TextView) selectedView;
            selectedTextView.setError("error");
            selectedTextView.setTextColor(Color.RED);
            selectedTextView.setText(error);
             // actual error message
            spinner.performClick();
        }
    }
    /**
     * Loads the districts of selectedstate into the district spinner; a reply of "error" shows the
     * connection alert and leaves the earlier list in place.
     */
    private class AsyncCalldistrict extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.setMessage("Loading District...., please wait.");
                    progress.show();
                }
            });


        }

        @Override
        protected Void doInBackground(String... params) {
            distdata = WebService.register(selectedstate, "getdistriict", "1");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (progress.isShowing()) {
                progress.dismiss();
            }
            if (!distdata.equals("error")) {
                // Each comma-separated name becomes one row, so "DistA,DistB" gives two rows; an
                // empty reply gives a single empty row.
                district = distdata.split(",");

                try {
                    // getDropDownView forces black text on each row of the open list; the closed
                    // spinner's row keeps its default colour until a listener recolours it.
                    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(editprofile.this, android.R.layout.simple_spinner_dropdown_item, district) {
                        @Override
                        public View getDropDownView(int position, View convertView,
                                                    ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            TextView tv = (TextView) view;
                            tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    };

                    spinnerdistrct.setAdapter(adapter2);
                } catch (Exception f) {
                    // A failure while building the adapter shows the exception message as a toast
                    // instead of the alert.
                    Toast toast = Toast.makeText(editprofile.this.getApplicationContext(), f.getMessage().toString(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(editprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });


                alertDialog.show();
            }
            if (progress.isShowing()) {
                progress.dismiss();
            }


        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) editprofile.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }


    }
    /**
     * Same flow as AsyncCalldistrict, for the areas of selecteddistrict; the area listener then
     * copies the selected area into its label.
     */
    private class AsyncCallarea extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.setMessage("Loading Area...., please wait.");
                    progress.show();
                }
            });


        }

        @Override
        protected Void doInBackground(String... params) {
            areadata = WebService.register(selecteddistrict, "getarea", "1");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            if (!areadata.equals("error")) {
                // An empty reply yields one empty row, whose empty text then becomes the area
                // label.
                area = areadata.split(",");

                try {
                    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(editprofile.this, android.R.layout.simple_spinner_dropdown_item, area) {
                        @Override
                        public View getDropDownView(int position, View convertView,
                                                    ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            TextView tv = (TextView) view;
                            tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    };

                    spinnerarea.setAdapter(adapter2);
                } catch (Exception f) {
                    Toast toast = Toast.makeText(editprofile.this.getApplicationContext(), f.getMessage().toString(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(editprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });


                alertDialog.show();
            }
            if (progress.isShowing()) {
                progress.dismiss();
            }


        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) editprofile.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }


    }






    /**
     * Posts finalstring and reports the outcome: "success", "error" and "email" each get a dialog,
     * and any other reply only dismisses the progress dialog.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {


        @Override
        protected void onPreExecute() {


            progress.setMessage("Updating...., please wait.");
            progress.show();

        }

        @Override
        protected Void doInBackground(String... params) {


            // finalstring was fully built on the UI thread before execute, so this background read
            // sees the complete record.
            loginStatus1 = WebService.register1(finalstring, "updateuser1", "1");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            if (loginStatus1.equals("success")) {
                try {
                    // Raises the volume, sets the music stream to index 20 and plays the
                    // "register" raw sound. Any failure in this block, sound or preferences,
                    // becomes a toast, and the success dialog below still shows.
                    AudioManager audioManager;
                    audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
                    int resID = getResources().getIdentifier("register", "raw", editprofile.this.getPackageName());
                    MediaPlayer mediaPlayer = MediaPlayer.create(editprofile.this, resID);
                    check.releaseWhenDone(mediaPlayer);
                    mediaPlayer.start();
                    // A successful update locks all three place labels and sets "sync" to "0", the
                    // same end state as a profile fetch that finds a stored state.
                    SharedPreferences.Editor editors = editprofile.this.getSharedPreferences("login", 0).edit();
                    editors.putString("sync", "0");
                    editors.apply();
                    txtarea.setEnabled(false);
                    txtstate.setEnabled(false);
                    txtdistrict.setEnabled(false);
                    if (!getSharedPreferences("login", 0).getString("emailver", null).equals("0"))

                    {
                        if(!tempmail.equals("NA")) {

                            if(!editemail.getText().toString().equals(tempmail))
                            {

                                Toast.makeText(getApplicationContext(),"Check your email and verify",Toast.LENGTH_LONG).show();
                            }
                        }



                    }
                }
                catch (Exception e)
                {

                    Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();

                }

                AlertDialog alertDialog = new AlertDialog.Builder(editprofile.this, R.style.MyDialogTheme).create();
                alertDialog.setTitle("Success");
                alertDialog.setMessage("Details Updated Successfully");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
            else if (loginStatus1.equals("error")) {
                AlertDialog alertDialog = new AlertDialog.Builder(editprofile.this, R.style.MyDialogTheme).create();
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
            else if (loginStatus1.equals("email"))

            {
                // A reply of "email" prompts for a different address; nothing is locked and "sync"
                // is unchanged.
                AlertDialog alertDialog = new AlertDialog.Builder(editprofile.this, R.style.MyDialogTheme).create();
                alertDialog.setTitle("Email");
                alertDialog.setMessage("Please use another email");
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

    /**
     * Asks the server for the user's email verification flag and stores the reply as "emailver"; a
     * reply of "fail" leaves the stored flag unchanged.
     */
    private class AsyncCallcheckmail extends AsyncTask<String, Void, Void> {


        @Override
        protected void onPreExecute() {


            // Only the message is set; this task does not show the dialog.
            progress.setMessage("Checking Device...., please wait.");

        }

        @Override
        protected Void doInBackground(String... params) {
            loginStatus1 = WebService.register(userid, "checkmail", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            if (!loginStatus1.equals("fail")) {
                // A "1" stores the flag and shows txtverify1, and a "0" stores it and hides
                // txtverify1. Any other reply except "fail" is stored and leaves visibility as it
                // is. The stored value decides which submit branch and toast rule apply later.
                if (loginStatus1.equals("1"))
                {

                    SharedPreferences.Editor editor = editprofile.this.getSharedPreferences("login", 0).edit();
                    editor.putString("emailver", loginStatus1);
                    editor.apply();
                    txtverify1.setVisibility(View.VISIBLE);

                }
                else if (loginStatus1.equals("0"))

                {
                    txtverify1.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = editprofile.this.getSharedPreferences("login", 0).edit();
                    editor.putString("emailver", loginStatus1);
                    editor.apply();
                }
                else
                {
                    SharedPreferences.Editor editor = editprofile.this.getSharedPreferences("login", 0).edit();
                    editor.putString("emailver", loginStatus1);
                    editor.apply();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    /**
     * Asks the server to send a verification mail to the user; "success" and "fail" each get a
     * toast, and other replies are silent.
     */
    private class AsyncCallsendmail extends AsyncTask<String, Void, Void> {


        @Override
        protected void onPreExecute() {


            progress.setMessage("Checking Device...., please wait.");

        }

        @Override
        protected Void doInBackground(String... params) {
            loginStatus1 = WebService.register(userid, "sendmail", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            if (loginStatus1.equals("success")) {
                Toast.makeText(getApplicationContext(),"Please Check your Email!",Toast.LENGTH_SHORT).show();
            }
            else if (loginStatus1.equals("fail"))

            {
                Toast.makeText(getApplicationContext(),"There was some Problem while sending mail please try again!",Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Loads the state list for a profile with no stored state; it is started only from onCreate
     * when "sync" is "1".
     */
    private class AsyncCallstate extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.setMessage("Loading State...., please wait.");
                    progress.show();
                }
            });


        }

        @Override
        protected Void doInBackground(String... params) {


            // Unlike the other requests, this one passes neither the userid nor a selection.
            loginStatus = WebService.dates("getstate", "1");

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (progress.isShowing()) {
                progress.dismiss();
            }
            if (!loginStatus.equals("error")) {
                // The comma-separated reply becomes the rows in the order received, so
                // "StateA,StateB" gives two rows.
                internetcomplaint = loginStatus.split(",");

                try {
                    ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(editprofile.this, android.R.layout.simple_spinner_dropdown_item, internetcomplaint) {
                        @Override
                        public View getDropDownView(int position, View convertView,
                                                    ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            TextView tv = (TextView) view;
                            tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    };

                    spinnerstate.setAdapter(adapter1);
                } catch (Exception f) {
                    Toast toast = Toast.makeText(editprofile.this.getApplicationContext(), f.getMessage().toString(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                // On "error" no adapter is installed, so the state spinner stays empty and the
                // state label keeps its placeholder, which submit rejects.
                AlertDialog alertDialog = new AlertDialog.Builder(editprofile.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });


                alertDialog.show();
            }
            if (progress.isShowing()) {
                progress.dismiss();
            }


        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) editprofile.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }


    }



}
