/*
 * Lets a user edit and resubmit an existing advertisement, identified by the "advid" intent extra,
 * before it is renewed. onCreate starts background tasks that record the referral, fetch the
 * payment status and base amount, and fill the state and category spinners. Each spinner selection
 * then starts the next lookup: state leads to district, district to area, and category to
 * sub-category. The first area selection loads the saved advertisement into the text fields. Every
 * task stores its server reply in a field, parses it in onPostExecute on the main thread and
 * shares one progress dialog with the others. Submitting validates the form, builds a
 * tilde-separated record, sends it to "updateadd" and, on success, opens the location screen or
 * the payment screen depending on the fetched payment status.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity's fields are the only channel between its inner tasks: background steps write reply
 * strings into them, and onPostExecute and the listeners read them back on the main thread.
 */
public class renewadvertise extends AppCompatActivity {

    Spinner spinnerstate,spinnercat,spinnersubcat;
    Spinner spinnerdistrct,spinnerarea;
    EditText editcondetails,editcompany,editmobile,editweb,editdesc;
    /**
     * advid, addtype and userid start out as given here, but onCreate overwrites advid and addtype
     * from the intent. addtype must be present, because onCreate calls equals on it before
     * anything else uses it.
     */
    String advid="",addtype,userid;
    /**
     * These array sizes bound nothing, because each array is replaced wholesale by the array that
     * String.split returns once its list arrives.
     */
    String[] cates=new String[150];
    String[] maindata=new String[150];
    String[] internetcomplaint=new String[50];
    String[] district=new String[250];
    String[] area=new String[250];
    Button btnsubmit;
    String loginStatus1,category;
    String loginStatus="",distdata="";
    String[] advdata=new String[250];
    /**
     * updatedata and loaddata hold the replies from "updateadd" and "getadvertise". paystatus
     * picks the screen shown after a successful update; it stays "" if getstatus never succeeds,
     * and that value routes to the payment page.
     */
    String updatedata="",loaddata="",paystatus="",selecteddistrict,selectedstate;
    /**
     * amount is the base price set by getstatus, and getextralocamount adds its surcharge to it.
     * finalstring is the record AsyncCallWS sends, and areadata keeps the last area reply.
     */
    String finals,finalstring,areadata,selectedcategory,amount;
    RelativeLayout relatibudget;
    TextView txtmainamt,txtlearnmore,txt1,txt2,txt3,txtsubcat,txtstate,txtdistrict,txtcat,txtarea;
    /**
     * Goes from 0 to 1 after the first area selection, so the saved advertisement is copied into
     * the fields only once per screen.
     */
    int flagchk=0;
    /**
     * Filled from the "refer" extra. If that extra is absent, string concatenation in setreferelid
     * sends the text "null" after the tilde.
     */
    String refers="";
    /**
     * Extra location charge for Premium ads, sent as the last field of the update record. For
     * other ad types it stays "0", because only Premium starts getextralocamount.
     */
    String publishamt="0";
    /**
     * progress is shown and dismissed by every task in this class, so the dialog closes as soon as
     * any one task reaches onPostExecute.
     */
    ProgressDialog progress,progress1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renewadvertise);

        // Both dialogs are non-cancelable, so the back key does not close them while a lookup
        // runs.
        progress=new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        progress1=new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progress1.setCancelable(false);

        // The extras are read without defaults. A missing "advid" or "refer" leaves null, which is
        // then concatenated as the text "null" into service payloads.
        advid = getIntent().getStringExtra("advid");
        addtype= getIntent().getStringExtra("addtype");
        refers= getIntent().getStringExtra("refer");

        txt1=(TextView)findViewById(R.id.txt1);
        txt2=(TextView)findViewById(R.id.txt2);
        txt3=(TextView)findViewById(R.id.txt3);
        txtmainamt=(TextView)findViewById(R.id.txtmainamt);
        txtsubcat=(TextView)findViewById(R.id.txtsubcat);
        txtlearnmore=(TextView)findViewById(R.id.txtlearnmore);
        relatibudget=(RelativeLayout)findViewById(R.id.relatibudget);


        // Non-Premium ads hide the three pricing texts and the budget section. The same addtype
        // check later decides whether a district change fetches a location surcharge.
        if(!addtype.equals("Premium")) {
            txt1.setVisibility(View.GONE);
            txt2.setVisibility(View.GONE);
            txt3.setVisibility(View.GONE);
            relatibudget.setVisibility(View.GONE);
        }

        txtlearnmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the publisher information screen without passing any extras, and this
                // screen stays on the back stack.
                Intent myIntents = new Intent(renewadvertise.this, Learnpublisher.class);
                startActivity(myIntents);
            }
        });

        //##########################set referel id in backend #######################################
        setreferelid newtask=new setreferelid();
        // Sends this advertisement's id together with the referral value. A reply without
        // "success" shows an error dialog, but the rest of the screen keeps working.
        newtask.execute();
        //#############get amount######################
        getstatus tsk=new getstatus();
        // Fetches payment status and base amount in parallel with the other lookups. Its amount
        // must arrive before any surcharge reply, or the total cannot be computed.
        tsk.execute();
        //############# toolbar #######################
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        // Enables the toolbar's up arrow; its click listener below routes it to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString s1 = new SpannableString("Renew ");
        SpannableString s2 = new SpannableString("Adverise");
        // The title is built from two spans in different colors. TextUtils.concat joins them and
        // keeps each span's color.
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(s1,s2));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //###############################################
        txtstate=(TextView)findViewById(R.id.txtstate);
        txtdistrict=(TextView)findViewById(R.id.txtdistrict);
        txtarea=(TextView)findViewById(R.id.txtarea);
        txtcat=(TextView)findViewById(R.id.txtcat);

        spinnerstate=(Spinner)findViewById(R.id.spinnerstate);
        spinnerdistrct=(Spinner)findViewById(R.id.spinnerdistrct);
        spinnerarea=(Spinner)findViewById(R.id.spinnerarea);
        spinnercat=(Spinner)findViewById(R.id.spinnercat);
        spinnersubcat=(Spinner)findViewById(R.id.spinnersubcat);
        editcompany=(EditText)findViewById(R.id.editcompany);
        editdesc=(EditText)findViewById(R.id.editdesc);
        editweb=(EditText)findViewById(R.id.editweb);
        editcondetails=(EditText)findViewById(R.id.editcondetails);
        editmobile=(EditText)findViewById(R.id.editmobile);

        SharedPreferences pref = getSharedPreferences("login", 0); // 0 - for private mode
        userid= pref.getString("userid",null);
        btnsubmit=(Button)findViewById(R.id.btnsubmit);

        // States and categories load in parallel. Installing each adapter makes Android report the
        // initial selection, which fires the listeners below and starts the district and
        // sub-category lookups without any user action.
        AsyncCallstate task3=new AsyncCallstate();
        task3.execute();

        AsyncCallcategory task11=new AsyncCallcategory();
        task11.execute();

        // Each label TextView mirrors its spinner's selection and opens that spinner's list when
        // tapped. The labels are what the user sees and what the submit checks read.
        txtcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnercat.performClick();
            }
        });

        txtstate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerstate.performClick();
            }
        });

        txtdistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerdistrct.performClick();
            }
        });

        txtsubcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnersubcat.performClick();
            }
        });

        txtarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerarea.performClick();
            }
        });

        // Also fires when AsyncCallstate installs its adapter. Every state change refetches
        // districts, and the new district adapter in turn triggers an area refetch.
        spinnerstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // Recolors the collapsed spinner's text, which may still be red from an earlier
                // setSpinnerError call.
                TextView tmpView = (TextView) spinnerstate.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));

                // selectedstate must be set before the district task starts, because that task
                // reads the field in its background step.
                selectedstate=spinnerstate.getSelectedItem().toString();
                txtstate.setText(spinnerstate.getSelectedItem().toString());
                AsyncCalldistrict task=new AsyncCalldistrict();
                task.execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // The chosen district drives two lookups: the area list for every ad type and, for Premium
        // ads only, the extra location charge.
        spinnerdistrct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                TextView tmpView = (TextView) spinnerdistrct.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));

                // Stored before either task starts, because AsyncCallarea reads selecteddistrict
                // in the background, and the surcharge task receives it through its constructor.
                selecteddistrict=spinnerdistrct.getSelectedItem().toString();
                txtdistrict.setText(spinnerdistrct.getSelectedItem().toString());

                if(addtype.equals("Premium")) {
                    //################code to get extra loc amount ######################
                    getextralocamount tss =new getextralocamount(selecteddistrict);
                    tss.execute();
                }

                // Runs at the same time as the surcharge task and uses the same dialog, so
                // whichever finishes first closes it.
                AsyncCallarea task=new AsyncCallarea();
                task.execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spinnersubcat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // Sub-category only updates its label; no lookup depends on it, and it reaches the
                // server only as a field of the submitted record.
                TextView tmpView = (TextView) spinnersubcat.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));

                txtsubcat.setText(spinnersubcat.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        spinnerarea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                TextView tmpView = (TextView) spinnerarea.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));
                txtarea.setText(spinnerarea.getSelectedItem().toString());

                // load the existing advertise data only once
                if(flagchk==0) {
                    // The first area selection arrives after the state, district and area lists
                    // have all loaded, so the saved text is filled in only then. Setting flagchk
                    // stops later area changes from overwriting what the user has typed.
                    Asyncgetdata ss =new Asyncgetdata();
                    ss.execute();
                    flagchk=1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spinnercat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                TextView tmpView = (TextView) spinnercat.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));

                txtcat.setText(spinnercat.getSelectedItem().toString());
                // AsyncCallsubcat reads selectedcategory in the background, so it is assigned
                // before the task is started.
                selectedcategory=spinnercat.getSelectedItem().toString();
                AsyncCallsubcat task=new AsyncCallsubcat();
                task.execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and only the first failure is flagged: company,
                // description, website format when a website is given, contact details, mobile
                // presence, mobile length, then the category, state and district labels.
                if(editcompany.getText().toString().equals("")){
                    editcompany.setError("Company name required");
                    editcompany.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editcompany, InputMethodManager.SHOW_FORCED);
                } else
                if(editdesc.getText().toString().equals("")){
                    editdesc.setError("Description required");
                    editdesc.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editdesc, InputMethodManager.SHOW_FORCED);
                } else
                    if(!editweb.getText().toString().equals("") && !isValidUrl(editweb.getText().toString())) {
                    editweb.setError("Enter Valid Url");
                    editweb.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editweb, InputMethodManager.SHOW_FORCED);
                    } else
                        if(editcondetails.getText().toString().equals("")){
                    editcondetails.setError("Contact Details required");
                    editcondetails.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editcondetails, InputMethodManager.SHOW_FORCED);
                } else
                        if(editmobile.getText().toString().equals("")){
                    editmobile.setError("Direct Call Number required");
                    editmobile.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editmobile, InputMethodManager.SHOW_FORCED);
                }   else
                                if(editmobile.getText().toString().length()<10){
                    editmobile.setError("Please Enter Valid Number");
                    editmobile.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editmobile, InputMethodManager.SHOW_FORCED);
                }else
                                    if(txtcat.getText().toString().contains("Select Category")){
                    setSpinnerError(spinnercat,"Select Category");
                }else
                                        if(txtstate.getText().toString().contains("Select State")){
                    setSpinnerError(spinnerstate,"Select State");
                }                                         else
                 if(txtdistrict.getText().toString().contains("Select District")){
                    setSpinnerError(spinnerdistrct,"Select District");
                }
                else{
                    // ~-separated fields sent to the "updateadd" service
                    finals=editcompany.getText().toString().replace("~","")+"~"+editdesc.getText().toString().replace("~","")+"~"+editweb.getText().toString().replace("~","")+
                                "~"+editcondetails.getText().toString().replace("~","")+
                            "~"+editmobile.getText().toString().replace("~","")+"~"+txtcat.getText().toString()+"~"+txtstate.getText().toString()+
                            "~"+txtdistrict.getText().toString()+"~"+txtarea.getText().toString()+
                            "~"+advid+"~"+txtsubcat.getText().toString()+"~"+publishamt;
                    // Tildes are removed from typed text so it cannot add fields to the record.
                    // The record has twelve fields in order: company, description, website,
                    // contact, mobile, category, state, district, area, advid, sub-category,
                    // publishamt. For example, company "A~B" is sent as "AB". Spinner labels and
                    // advid are not stripped.
                    finalstring=finals;
                    // The record is also stored under "f1page" in the "createadd" preferences.
                    // commit writes it synchronously, before the update task starts.
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("createadd", 0); // 0 - for private mode
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("f1page",finals);
                    editor.commit();

                    AsyncCallWS task=new AsyncCallWS();
                    task.execute();
                }
            }
        });
    }


    /**
     * Acts only when the spinner's collapsed view is a TextView. It sets an error icon, turns the
     * text red, replaces the shown text with the message and opens the list. The label TextView is
     * untouched, so the same check fails again until another item is chosen.
     */
    private void setSpinnerError(Spinner spinner, String error){
        View selectedView = spinner.getSelectedView();
        if (selectedView != null && selectedView instanceof TextView) {
            spinner.requestFocus();
            TextView selectedTextView = (TextView) selectedView;
            selectedTextView.setError("error"); // any name of the error will do
            selectedTextView.setTextColor(Color.RED); //text color in which you want your error message to be displayed
            selectedTextView.setText(error); // actual error message
            spinner.performClick(); // to open the spinner list if error is found.

        }
    }

    /**
     * Sends advid and refers joined by a tilde. Any reply lacking "success" leads to an error
     * dialog, and that includes no reply at all when offline.
     */
    private class setreferelid extends AsyncTask<String, Void, Void>{

        String delimages = "";

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(renewadvertise.this)) {
                delimages = WebService.register(advid + "~" + refers,"setreferelid" ,"");
            } else{

                // Toasts must be shown from the main thread, so the offline notice is posted with
                // runOnUiThread. delimages then stays "" and onPostExecute shows the error dialog.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            // Any exception while building the dialog is caught and ignored, so a failure here
            // never reaches the user.
            try{
                if(!delimages.contains("success")){
                    AlertDialog alertDialog = new AlertDialog.Builder(renewadvertise.this,R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Referel ID :- Something Went Wrong Please try again!!");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }

            } catch(Exception e){
            }
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread, so the shared dialog is shown directly before
            // the background step begins.
            progress.setMessage("...., please wait.");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    //################fetch extra amount for the selected location#######################
    private class getextralocamount extends AsyncTask<String, Void, Void>{

        /**
         * newdata is replaced by the split reply. locname holds the district passed in, so each
         * task keeps the value that was current when it was created.
         */
        String delimages = "";
        String[] newdata=new String[100];
        String locname="";

        public getextralocamount(String amt) {
            this.locname=amt;
        }

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(renewadvertise.this)) {
                // Sends the district name alone and expects a tilde-separated reply whose second
                // field is the surcharge.
                delimages = WebService.register(this.locname,"getextralocamount" ,"");
            } else{

                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            try{
                // For example, with amount "500" and reply "success~200", publishamt becomes "200"
                // and the total shown is 700. If amount is still null because getstatus has not
                // finished, parseInt throws and the catch swallows the error. publishamt is
                // already updated by then, but the shown total keeps its old text.
                if(delimages.contains("success")){

                    newdata=delimages.split("~");
                    String amt=newdata[1].toString();
                    publishamt=amt;
                    // The sum always starts from the base amount, so choosing another district
                    // replaces the previous surcharge instead of adding a second one.
                    int finaltotal=Integer.parseInt(amount)+Integer.parseInt(amt);
                    txtmainamt.setText(String.valueOf(finaltotal));
                }
                else{
                    AlertDialog alertDialog = new AlertDialog.Builder(renewadvertise.this,R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Something Went Wrong Please try again!!");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();

                }

            } catch(Exception e){
            }
        }

        @Override
        protected void onPreExecute() {
            progress.setMessage("Getting Information...., please wait.");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    //################fetch payment status and amount#######################
    private class getstatus extends AsyncTask<String, Void, Void>{

        String delimages = "";

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(renewadvertise.this)) {
                // Sends advid alone. The reply is expected to carry the status and amount after a
                // leading success marker.
                delimages = WebService.register(advid,"getstatus" ,"");
            } else{

                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            try{
                if(delimages.contains("success")){

                    // For example, "success~Expired~500" sets paystatus to "Expired" and shows
                    // 500. A reply with fewer than three fields throws inside the try and is
                    // swallowed, leaving paystatus "" and amount null.
                    String[] hellos=delimages.split("~");
                    paystatus=hellos[1].toString();
                    amount=hellos[2].toString();
                    txtmainamt.setText(amount);
                }
                else{
                    AlertDialog alertDialog = new AlertDialog.Builder(renewadvertise.this,R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Something Went Wrong Please try again!!");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }

            } catch(Exception e){
            }
        }

        @Override
        protected void onPreExecute() {
            progress.setMessage("...., please wait.");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }


    /**
     * Submits finalstring, which the submit handler sets just before starting this task, and
     * stores the reply in updatedata.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(renewadvertise.this)) {
                updatedata = WebService.register(finalstring,"updateadd" ,"");
            } else{

                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            try{

                // Only a reply containing "success" moves on; anything else, including "" when
                // offline, shows the error dialog.
                if(updatedata.contains("success")) {

                    // An "Expired" status goes to advlocation with the shown total, the district
                    // label and edits "1". Any other status, including "" when getstatus failed,
                    // goes straight to paymentpage with only the id and ad type. Neither branch
                    // finishes this activity.
                    if(paystatus.equals("Expired")){
                        Intent myIntent = new Intent(renewadvertise.this, advlocation.class);
                        myIntent.putExtra("advid", advid);
                        myIntent.putExtra("addtype", addtype);
                        myIntent.putExtra("edits", "1");
                        myIntent.putExtra("amount", txtmainamt.getText().toString());
                        myIntent.putExtra("loc", txtdistrict.getText().toString());
                        startActivity(myIntent);
                    }
                    else {


                        Intent myIntent = new Intent(renewadvertise.this, paymentpage.class);
                        myIntent.putExtra("advid", advid);
                        myIntent.putExtra("addtype", addtype);
                        startActivity(myIntent);
                    }


                }
                else{
                    AlertDialog alertDialog = new AlertDialog.Builder(renewadvertise.this,R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Something wen wrong Please try again");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }

            } catch( Exception e){

            }
        }

        @Override
        protected void onPreExecute() {
            progress.setMessage("Updating Advertise...., please wait.");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Loads the saved advertisement. The reply is tilde-separated, with company, description,
     * website, contact and mobile in fields 1 to 5.
     */
    private class Asyncgetdata extends AsyncTask<String, Void, Void> {


        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                public void run() {

                    progress.setMessage("Getting Data...., please wait.");
                    progress.show();
                }
            });
        }
        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(renewadvertise.this)) {
                // The "1" flag is passed the same way by the list lookups; loaddata keeps the
                // previous reply if this call is skipped while offline.
                loaddata = WebService.register(advid,"getadvertise" ,"1");
            } else{

                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Either dialog is dismissed only if it is showing, so calling dismiss here is
            // harmless when another task has already closed it.
            if(progress.isShowing()) {
                progress.dismiss();
            }
            if(progress1.isShowing()) {
                progress1.dismiss();
            }
            try{

                if(loaddata.contains("success")) {

                    maindata=loaddata.split("~");
                    editcompany.setText(maindata[1].toString());
                    editdesc.setText(maindata[2].toString());
                    editcondetails.setText(maindata[4].toString());
                    // The marker text "Website not Available" is shown as an empty field. On
                    // resubmit, the empty value skips URL validation instead of sending that text
                    // through isValidUrl.
                    if(maindata[3].toString().equals("Website not Available")) {
                        editweb.setText("");
                    }
                    else{
                        editweb.setText(maindata[3].toString());
                    }
                    editmobile.setText(maindata[5].toString());


                }
                else{
                    // A reply without "success" shows a connectivity alert. The fields keep
                    // whatever the user sees, and flagchk is already 1, so no retry happens.
                    AlertDialog alertDialog = new AlertDialog.Builder(renewadvertise.this).create();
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

            } catch( Exception e){

            }
            if(progress.isShowing()) {
                progress.dismiss();
            }
        }

        /**
         * Returns true only when an active network exists and reports that it is connected.
         */
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }


    /**
     * Fetches the areas for selecteddistrict and installs them as the area spinner's list.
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
            if (check.isNetworkAvailable(renewadvertise.this)) {
                areadata = WebService.register(selecteddistrict,"getarea" ,"1");
            } else{

                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(progress.isShowing()) {
                progress.dismiss();
            }
            try{
                // The list tasks treat only the exact reply "error" as failure. areadata starts
                // null, so an offline first call throws at equals and the catch hides it. Later
                // offline calls rebuild the list from the previous reply.
                if(!areadata.equals("error")) {

                    // The reply is a comma-separated list; split replaces the whole array, so an
                    // entry that itself contains a comma shows up as two items.
                    area=areadata.split(",");
                    try {
                        // This anonymous adapter subclass forces black text in the open dropdown,
                        // while the listeners color the collapsed view.
                        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
                                renewadvertise.this, android.R.layout.simple_spinner_dropdown_item, area) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);

                                ((TextView) view).setTextColor(Color.BLACK);
                                return view;
                            }
                        };
                        // Installing the adapter fires the area listener; on the first area
                        // selection, that listener loads the saved advertisement.
                        spinnerarea.setAdapter(adapter2);
                    } catch (Exception e) {
                        Toast iToast =Toast.makeText(getApplicationContext(),e.getMessage().toString(),Toast.LENGTH_SHORT);
                        iToast.show();
                    }
                }
                else{
                    AlertDialog alertDialog = new AlertDialog.Builder(renewadvertise.this).create();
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

            } catch( Exception e){

            }
            if(progress.isShowing()) {
                progress.dismiss();
            }
        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }


    /**
     * Loads the category list. category starts null, so if the first call is skipped while
     * offline, equals throws and the spinner stays empty with no alert.
     */
    private class AsyncCallcategory extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                public void run() {

                    progress.setMessage("Loading Category...., please wait.");
                    progress.show();
                }
            });
        }
        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(renewadvertise.this)) {
                // Unlike the other list lookups, this call sends no selection value, only the
                // service name and flag.
                category = WebService.dates1("getcategory","1");
            } else{

                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(progress.isShowing()) {
                progress.dismiss();
            }
            try{
                if(!category.equals("error")) {

                    cates=category.split(",");
                    try {
                        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(
                                renewadvertise.this, android.R.layout.simple_spinner_dropdown_item, cates) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);

                                ((TextView) view).setTextColor(Color.BLACK);
                                return view;
                            }
                        };
                        spinnercat.setAdapter(adapter4);
                    } catch (Exception e) {
                        Toast iToast =Toast.makeText(getApplicationContext(),e.getMessage().toString(),Toast.LENGTH_SHORT);
                        iToast.show();
                    }
                }
                else{
                    AlertDialog alertDialog = new AlertDialog.Builder(renewadvertise.this).create();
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

            } catch( Exception e){

            }
            if(progress.isShowing()) {
                progress.dismiss();
            }
        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Loads the state list. loginStatus starts as "", so an offline first launch passes the error
     * check and produces a single empty item; selecting it starts a district lookup with an empty
     * state.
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
            if (check.isNetworkAvailable(renewadvertise.this)) {
                // Uses WebService.dates rather than register, with no selection value, because
                // states are the root of the state, district and area chain.
                loginStatus = WebService.dates("getstate","1");
            } else{

                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(progress.isShowing()) {
                progress.dismiss();
            }
            try{
                if(!loginStatus.equals("error")) {

                    internetcomplaint=loginStatus.split(",");
                    try {
                        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
                                renewadvertise.this, android.R.layout.simple_spinner_dropdown_item, internetcomplaint) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);

                                ((TextView) view).setTextColor(Color.BLACK);
                                return view;
                            }
                        };
                        spinnerstate.setAdapter(adapter1);
                    } catch (Exception e) {
                        Toast iToast =Toast.makeText(getApplicationContext(),e.getMessage().toString(),Toast.LENGTH_SHORT);
                        iToast.show();
                    }
                }
                else{
                    AlertDialog alertDialog = new AlertDialog.Builder(renewadvertise.this).create();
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

            } catch( Exception e){

            }
            if(progress.isShowing()) {
                progress.dismiss();
            }
        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Loads sub-categories for selectedcategory. subcats is per task and starts as "", so an
     * offline call yields a one-item list holding an empty string.
     */
    private class AsyncCallsubcat extends AsyncTask<String, Void, Void> {
        String subcat[]=new String[5000];
        String subcats="";
        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                public void run() {

                    progress.setMessage("Loading Sub-Category...., please wait.");
                    progress.show();
                }
            });
        }
        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(renewadvertise.this)) {
                subcats = WebService.register(selectedcategory,"getsubcat" ,"1");
            } else{

                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(progress.isShowing()) {
                progress.dismiss();
            }
            try{
                if(!subcats.equals("error")) {

                    // Replaces the preallocated 5000-slot array, so the item count equals the
                    // number of comma-separated entries in the reply.
                    subcat=subcats.split(",");
                    try {
                        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
                                renewadvertise.this, android.R.layout.simple_spinner_dropdown_item, subcat) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);

                                ((TextView) view).setTextColor(Color.BLACK);
                                return view;
                            }
                        };
                        spinnersubcat.setAdapter(adapter2);
                    } catch (Exception e) {
                        Toast iToast =Toast.makeText(getApplicationContext(),e.getMessage().toString(),Toast.LENGTH_SHORT);
                        iToast.show();
                    }
                }
                else{
                    AlertDialog alertDialog = new AlertDialog.Builder(renewadvertise.this).create();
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

            } catch( Exception e){

            }
            if(progress.isShowing()) {
                progress.dismiss();
            }
        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Loads districts for selectedstate. distdata is an activity field, so an offline call after
     * an earlier success rebuilds the same previous list.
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
            if (check.isNetworkAvailable(renewadvertise.this)) {
                distdata = WebService.register(selectedstate,"getdistriict" ,"1");
            } else{

                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(progress.isShowing()) {
                progress.dismiss();
            }
            try{
                if(!distdata.equals("error")) {

                    district=distdata.split(",");
                    try {
                        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
                                renewadvertise.this, android.R.layout.simple_spinner_dropdown_item, district) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);

                                ((TextView) view).setTextColor(Color.BLACK);
                                return view;
                            }
                        };
                        // Installing this adapter fires the district listener, which starts the
                        // area lookup and, for Premium ads, the surcharge lookup.
                        spinnerdistrct.setAdapter(adapter2);
                    } catch (Exception e) {
                        Toast iToast =Toast.makeText(getApplicationContext(),e.getMessage().toString(),Toast.LENGTH_SHORT);
                        iToast.show();
                    }
                }
                else{
                    AlertDialog alertDialog = new AlertDialog.Builder(renewadvertise.this).create();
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

            } catch( Exception e){

            }
            if(progress.isShowing()) {
                progress.dismiss();
            }
        }

        /**
         * Checks the connectivity service for an active network and treats a missing one as
         * offline.
         */
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * The text is lowercased and then must match Patterns.WEB_URL in full, not merely contain a
     * URL somewhere, so letter case never affects the result.
     */
    private boolean isValidUrl(String url)
    {
        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(url.toLowerCase());
        return m.matches();
    }

    /**
     * Only calls the default handler, which closes this screen; the toolbar arrow is routed here
     * too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
