/*
 * Runs the form for creating an advertisement: it fills linked dropdowns from web service replies,
 * checks the typed fields, and submits them as one '~'-joined string. At start it loads the state
 * and category lists. Choosing a state loads its districts. Choosing a district loads its areas
 * and, for Premium, an extra location amount that is added to the shown price. Choosing a category
 * loads its subcategories. Every AsyncTask here shares the single progress dialog, writes its
 * reply into a field of the activity, and parses that field in onPostExecute on the main thread.
 * On a reply containing "success" the submit step opens advlocation.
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

public class createadd extends AppCompatActivity {

    Button btnsubmit;
    Spinner spinnercat,spinnerstate,spinnerdistrct,spinnerarea,spinnersubcat;
    EditText editcompany,editdesc,editweb,editcondetails,editmobile;
    TextView txtstate,txtcat,txtlearnmore,txtmainamt;
    TextView txtsubcat,txtarea,txtdistrict,txt1,txt2,txt3,txtpublishamt;
    /**
     * Replaced by the array from splitting the category reply, so the length of 150 set here never
     * limits how many categories are shown.
     */
    String[] cates=new String[150];
    /**
     * Holds the split state list; like the other preset arrays it is reassigned rather than
     * filled, so its initial size has no effect.
     */
    String[] internetcomplaint=new String[50];
    String[] district=new String[250];
    String[] area=new String[250];
    String loginStatus="";
    /**
     * loginStatus1 is the reply to the create request and starts null. category is the raw
     * category reply and also starts null. refer comes from the launching intent and is passed
     * through unchanged as the 13th submitted field.
     */
    String loginStatus1,category,refer;
    /**
     * progress is the one dialog that every task below shows and dismisses, so a task that starts
     * later replaces the message of one still running.
     */
    ProgressDialog progress,progress1;
    /**
     * Each is set by a spinner listener just before that listener starts the task that reads it in
     * doInBackground, so the request always uses the current choice.
     */
    String selectedstate,selectedcategory,selecteddistrict;
    /**
     * Starts as "", so with no network the district list becomes a single empty entry rather than
     * an error alert.
     */
    String distdata="";
    String[] advdata=new String[250];
    /**
     * Starts null and is written by both AsyncCallarea and Asyncpublishamt. Each of them parses it
     * in its own onPostExecute.
     */
    String areadata;
    String finals,amount;
    /**
     * addtype decides the flow: only the exact value "Premium" loads the publisher cost and the
     * extra location amount.
     */
    String finalstring,addtype;
    /**
     * Read from the "login" preferences. When absent it stays null, and string concatenation then
     * puts the text "null" into the submitted string.
     */
    String userid;
    RelativeLayout relatibudget;
    /**
     * Stays "0" unless getextralocamount gets a success reply. It is sent as the 15th and last
     * submitted field.
     */
    String publishamt="0";
    /**
     * Reads the launch extras, binds the views, and starts the first requests. addtype must be
     * present in the intent because equals is called on it directly, and a missing extra throws
     * before the screen is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createadd);
        addtype = getIntent().getStringExtra("addtype");
        amount= getIntent().getStringExtra("amount");
        refer= getIntent().getStringExtra("refer");
        txt1=(TextView)findViewById(R.id.txt1);
        txt2=(TextView)findViewById(R.id.txt2);
        txt3=(TextView)findViewById(R.id.txt3);
        txtmainamt=(TextView)findViewById(R.id.txtmainamt);
        txtsubcat=(TextView)findViewById(R.id.txtsubcat);
        txtpublishamt=(TextView)findViewById(R.id.txtpublishamt);
        relatibudget=(RelativeLayout) findViewById(R.id.relatibudget);

        txtlearnmore=(TextView)findViewById(R.id.txtlearnmore);
        txtlearnmore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntents = new Intent(createadd.this, Learnpublisher.class);
                startActivity(myIntents);
            }
        });
        progress = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        progress1 = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progress1.setCancelable(false);
        // A Premium ad fetches and shows the publisher cost. Every other value hides the three
        // explanatory labels and the budget row.
        if(addtype.equals("Premium")){
            Asyncpublishamt tlk=new Asyncpublishamt();
            tlk.execute();
        }else{
            txt1.setVisibility(View.GONE);
            txt2.setVisibility(View.GONE);
            txt3.setVisibility(View.GONE);
            relatibudget.setVisibility(View.GONE);
        }
        // Shows the base price first. For Premium, getextralocamount later overwrites it with base
        // plus the extra location amount.
        txtmainamt.setText(amount);
        String addtypes1;
        if(addtype.equals("Freemium")){
            addtypes1="Standard";
        }else{
            addtypes1="Premium";
        }

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString firstPart = new SpannableString("Advertise ");
        SpannableString lastPart = new SpannableString(addtypes1);
        firstPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),R.color.textmain)), 0, firstPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lastPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),R.color.textcolor)), 0, lastPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SharedPreferences pref = getSharedPreferences("login", MODE_PRIVATE);
        userid= pref.getString("userid", null);
        btnsubmit=(Button)findViewById(R.id.btnsubmit);
        TextView toolbarText = (TextView)findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(firstPart, lastPart));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtstate=(TextView)findViewById(R.id.txtstate);
        txtdistrict=(TextView)findViewById(R.id.txtdistrict);
        txtarea=(TextView)findViewById(R.id.txtarea);
        txtcat=(TextView)findViewById(R.id.txtcat);
        spinnerstate=(Spinner) findViewById(R.id.spinnerstate);
        spinnerdistrct=(Spinner) findViewById(R.id.spinnerdistrct);
        spinnerarea=(Spinner) findViewById(R.id.spinnerarea);
        spinnercat=(Spinner) findViewById(R.id.spinnercat);
        spinnersubcat=(Spinner) findViewById(R.id.spinnersubcat);
        editcompany=(EditText) findViewById(R.id.editcompany);
        editdesc=(EditText) findViewById(R.id.editdesc);
        editweb=(EditText)findViewById(R.id.editweb);
        editcondetails=(EditText) findViewById(R.id.editcondetails);
        editmobile=(EditText)findViewById(R.id.editmobile);

        // Both lists load at once. With AsyncTask.execute, their background parts run one after
        // the other on the default serial executor, while both reuse the same progress dialog.
        AsyncCallstate task=new AsyncCallstate();
        task.execute();
        AsyncCallcategory task1=new AsyncCallcategory();
        task1.execute();
        // Each label forwards its click to the spinner behind it, so the styled text acts as the
        // visible control and the spinner supplies the list.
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

        // Setting an adapter makes Android report the first item as selected. This listener
        // therefore runs as soon as states load, which loads districts for the first state. That
        // in turn selects the first district and loads its areas, so the whole chain fills itself
        // before the user touches anything.
        spinnerstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The dropdown item layout used by the adapters keeps its text in
                // android.R.id.text1. The selected item is recoloured so it stands out from the
                // black dropdown rows.
                TextView tmpView = (TextView) spinnerstate.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.textcolor));
                // Must be set before the task starts, because AsyncCalldistrict reads
                // selectedstate on its background thread.
                selectedstate=spinnerstate.getSelectedItem().toString();
                txtstate.setText(spinnerstate.getSelectedItem().toString());
                AsyncCalldistrict task=new AsyncCalldistrict();
                task.execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        spinnerdistrct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                TextView tmpView = (TextView) spinnerdistrct.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.textcolor));


                 // The district name is stored for AsyncCallarea, and the Premium branch passes it
                 // directly into getextralocamount.
                 selecteddistrict=spinnerdistrct.getSelectedItem().toString();
                txtdistrict.setText(spinnerdistrct.getSelectedItem().toString());
                // The extra location amount is requested again on every district change. Because
                // the total is always rebuilt from the base amount, the shown price reflects only
                // the latest district.
                if(addtype.equals("Premium")){
                    getextralocamount tss = new getextralocamount(selecteddistrict);
                    tss.execute();
                }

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
               // Any exception here is swallowed, so if the selected view is missing txtsubcat
               // simply keeps its previous text.
               try{   TextView tmpView = (TextView) spinnersubcat.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.textcolor));
                txtsubcat.setText(spinnersubcat.getSelectedItem().toString());
               }catch (Exception e){

               }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        spinnerarea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The chosen area is only copied to its label. Submission reads spinnerarea
                // directly, and nothing further is loaded from this choice.
                TextView tmpView = (TextView) spinnerarea.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.textcolor));
                txtarea.setText(spinnerarea.getSelectedItem().toString());

            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spinnercat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Copies the choice to the label and to selectedcategory, then loads the
                // subcategories for it. The first subcategory is then auto-selected and shown in
                // txtsubcat.
                TextView tmpView = (TextView) spinnercat.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.textcolor));
                txtcat.setText(spinnercat.getSelectedItem().toString());
                selectedcategory=spinnercat.getSelectedItem().toString();
                AsyncCallsubcat task=new AsyncCallsubcat();
                task.execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // Checks run in a fixed order and stop at the first failure, so only one error is shown
        // per tap. A text field gets an error, focus and the keyboard. A list gets its spinner
        // reopened, and a missing area gets a toast.
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editcompany.getText().toString().equals("")){
                    editcompany.setError("Company name required");
                    editcompany.requestFocus();
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.showSoftInput(editcompany, InputMethodManager.SHOW_FORCED);
                }else if(editdesc.getText().toString().equals("")){
                    editdesc.setError("Description required");
                    editdesc.requestFocus();
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.showSoftInput(editdesc, InputMethodManager.SHOW_FORCED);
                }else if (!editweb.getText().toString().equals("")&&!isValidUrl(editweb.getText().toString())){
                    editweb.setError("Enter Valid Url");
                    editweb.requestFocus();
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.showSoftInput(editweb, InputMethodManager.SHOW_FORCED);
                }else if(editcondetails.getText().toString().equals("")){
                    editcondetails.setError("Contact Details required");
                    editcondetails.requestFocus();
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.showSoftInput(editcondetails, InputMethodManager.SHOW_FORCED);
                }else if (editmobile.getText().toString().equals("")){
                    editmobile.setError("Direct Call Number required");
                    editmobile.requestFocus();
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.showSoftInput(editmobile, InputMethodManager.SHOW_FORCED);
                }else if(editmobile.getText().toString().length()<10){
                    editmobile.setError("Please Enter Valid Number");
                    editmobile.requestFocus();
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.showSoftInput(editmobile, InputMethodManager.SHOW_FORCED);
                }else if(txtcat.getText().toString().contains("Select Category")){
                    setSpinnerError(spinnercat, "Select Category");
                }else if(txtstate.getText().toString().contains("Select State")){
                        setSpinnerError(spinnerstate, "Select State");
                    }else if(txtdistrict.getText().toString().contains("Select District")){
                    setSpinnerError(spinnerdistrct, "Select District");
                }else if(spinnerarea.getSelectedItem()==null){
                    Toast.makeText(getApplicationContext(), "Select Area", Toast.LENGTH_SHORT).show();
                }
                else{
                    // Fields are sent to the server joined with '~'
                    finals=addtype+"~"+editcompany.getText().toString().replace("~","")+"~"+editdesc.getText().toString().replace("~","")+"~"+editweb.getText().toString().replace("~","")+"~"+editcondetails.getText().toString().replace("~","")+"~"+editmobile.getText().toString().replace("~","")+"~"+spinnercat.getSelectedItem().toString()+"~"+spinnerstate.getSelectedItem().toString()+"~"+spinnerdistrct.getSelectedItem().toString()+"~"+spinnerarea.getSelectedItem().toString()+"~"+userid+"~"+amount+"~"+refer+"~"+txtsubcat.getText().toString().replace("~","")+"~"+publishamt;
                    // The string has 15 fields in this order: addtype, company, description,
                    // website, contact details, mobile, category, state, district, area, userid,
                    // amount, refer, subcategory, publishamt. Removing '~' from the typed fields
                    // keeps user input from adding separators and shifting later fields. Spinner
                    // values, userid, amount, refer and publishamt are inserted as they are.
                    finalstring=finals;
                    // Stores the same string under "f1page" in the "createadd" preferences. commit
                    // writes it synchronously before the request starts.
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("createadd", 0);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("f1page", finals);
                    editor.commit();
                    Intent myactivity = new Intent(createadd.this, setlogo.class);
                    // The request reads finalstring from the field, so the string must be built
                    // before execute is called.
                    AsyncCallWS task=new AsyncCallWS();
                    task.execute();

                }

            }
        });
    }

    /**
     * Lower-cases the text and then requires the whole string, not just a part of it, to match
     * Patterns.WEB_URL. For example, "Example.com" becomes "example.com" and is accepted, while
     * "example .com" fails because matches() covers the entire input.
     */
    private boolean isValidUrl(String url) {
        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(url.toLowerCase());
        return m.matches();
    }
    /**
     * Acts only when the spinner has a selected TextView. With no adapter or an empty list nothing
     * is shown. Otherwise the selected row's text turns red and shows the message, and the
     * dropdown opens so the user can pick. The matching label is left unchanged.
     */
    private void setSpinnerError(Spinner spinner, String error) {
        View selectedView = spinner.getSelectedView();
        if (     selectedView != null
                && selectedView instanceof TextView) {
            spinner.requestFocus();
            TextView selectedTextView = (TextView) selectedView;
            selectedTextView.setError("error");
            selectedTextView.setTextColor(Color.RED);
            selectedTextView.setText(error);
            spinner.performClick();
        }
    }


    /**
     * Only delegates to the default behaviour, which the toolbar's up arrow also triggers.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Sends finalstring with the "createadd" action and routes the reply: success opens the
     * location step, and two known failure words show alerts.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            progress.setMessage("Creating Advertise...., please wait.");
            progress.setCancelable(false);
            progress.show();
        }

        /**
         * The request is made only when check.isNetworkAvailable returns true. Otherwise a toast
         * is posted to the main thread and loginStatus1 keeps whatever it held before.
         */
        @Override
        protected Void doInBackground(String... params) {
            if(check.isNetworkAvailable(createadd.this)) {
                loginStatus1 = WebService.register(finalstring, "createadd", "");
            }else{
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
                // A reply containing "success" is split on '~' and its second part becomes the ad
                // id. For example, "success~57" passes advid "57". A reply without a second part
                // throws here, and the catch leaves the screen unchanged.
                if(loginStatus1.contains("success")){
                    advdata=loginStatus1.split("~");
                    Intent myIntent = new Intent(createadd.this,advlocation.class);
                    myIntent.putExtra("advid", advdata[1].toString());
                    myIntent.putExtra("addtype", addtype);
                    // Passes the displayed total, which for Premium may include the extra location
                    // amount, rather than the base amount, along with the district label as the
                    // location.
                    myIntent.putExtra("amount",txtmainamt.getText().toString());
                    myIntent.putExtra("loc",txtdistrict.getText().toString());
                    startActivity(myIntent);
                }else if(loginStatus1.equals("Password")){
                    AlertDialog alertDialog = new AlertDialog.Builder(createadd.this,R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Invalid Password");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }else if(loginStatus1.equals("fail")){
                    AlertDialog alertDialog = new AlertDialog.Builder(createadd.this,R.style.MyDialogTheme).create();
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
            }catch (Exception e){

            }

        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }
    /**
     * Fetches the category list, splits it on commas and makes it the category spinner's list.
     * Selecting from that list then triggers the subcategory load.
     */
    private class AsyncCallcategory extends AsyncTask<String, Void, Void> {
        /**
         * onPreExecute already runs on the main thread, so runOnUiThread runs this block at once.
         */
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
            if(check.isNetworkAvailable(createadd.this)) {
                category = WebService.dates1("getcategory", "1");
            }else{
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
            if(progress.isShowing()){
                progress.dismiss();
            }
            try{
                // category starts null. If no request was made, this equals call throws and the
                // catch skips both branches, leaving the category spinner without items.
                if(!category.equals("error")){

                    // The reply is a comma-separated list. For example, "Food,Travel,Retail"
                    // becomes three dropdown items in that order.
                    cates=category.split(",");
                    try{
                        // getDropDownView is overridden so every open-list row is drawn in black,
                        // whatever the theme's text colour.
                        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(createadd.this, android.R.layout.simple_spinner_dropdown_item, cates) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                tv.setTextColor(Color.BLACK);
                                return view;
                            }
                        };
                        spinnercat.setAdapter(adapter4);
                    } catch(Exception e) {
                        Toast toast = Toast.makeText(getApplicationContext(), e.getMessage().toString()+" category", Toast.LENGTH_SHORT);
                        toast.show();
                    }

                }else {
                    // Only the exact reply "error" produces this alert. Any other text, even an
                    // empty one, is treated as a list.
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            createadd.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog
                            .setMessage("Please Check Your Internet Connection or Contact Support Number");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }catch (Exception e){

            }
            if(progress.isShowing()){
                progress.dismiss();
            }
        }
        /**
         * Returns true only when the system reports an active network and that network is
         * connected.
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
     * Fetches the state list. Attaching the adapter auto-selects the first state and so starts the
     * district load through the listener.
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
            if(check.isNetworkAvailable(createadd.this)) {
                loginStatus = WebService.dates("getstate", "1");
            }else{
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
            if(progress.isShowing()){
                progress.dismiss();
            }
          try{
              // Unlike the category reply, loginStatus starts as "", so an offline start reaches
              // the split and produces one blank state.
              if(!loginStatus.equals("error")){
                  internetcomplaint=loginStatus.split(",");
                  try{
                      ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(createadd.this, android.R.layout.simple_spinner_dropdown_item, internetcomplaint) {
                          @Override
                          public View getDropDownView(int position, View convertView, ViewGroup parent) {
                              View view = super.getDropDownView(position, convertView, parent);
                              TextView tv = (TextView) view;
                              tv.setTextColor(Color.BLACK);
                              return view;
                          }
                      };
                      spinnerstate.setAdapter(adapter1);
                  } catch(Exception e) {
                      Toast toast = Toast.makeText(getApplicationContext(), e.getMessage().toString()+" state", Toast.LENGTH_SHORT);
                      toast.show();
                  }

              }else {
                  AlertDialog alertDialog = new AlertDialog.Builder(
                          createadd.this).create();
                  alertDialog.setTitle("Alert");
                  alertDialog
                          .setMessage("Please Check Your Internet Connection or Contact Support Number");
                  alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                          new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int which) {
                                  dialog.dismiss();
                              }
                          });
                  alertDialog.show();
              }

             }catch (Exception e){

                   }
            if(progress.isShowing()){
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
     * Requests the districts for selectedstate. The district listener then auto-selects the first
     * one, which starts the area load and, for Premium, the extra amount lookup.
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
            if(check.isNetworkAvailable(createadd.this)) {
                // Sends the chosen state name with the "getdistriict" action. The value is read at
                // run time, so it is the state chosen when this task started.
                distdata = WebService.register(selectedstate, "getdistriict", "1");
            }else{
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
            if(progress.isShowing()){
                progress.dismiss();
            }
           try{
               // A reply of "error" gives the connection alert. Anything else is split on commas
               // into the district list.
               if(!distdata.equals("error")){
                   district=distdata.split(",");
                   try{
                       ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(createadd.this, android.R.layout.simple_spinner_dropdown_item, district) {
                           @Override
                           public View getDropDownView(int position, View convertView, ViewGroup parent) {
                               View view = super.getDropDownView(position, convertView, parent);
                               TextView tv = (TextView) view;
                               tv.setTextColor(Color.BLACK);
                               return view;
                           }
                       };
                       spinnerdistrct.setAdapter(adapter2);
                   } catch(Exception e) {
                       Toast toast = Toast.makeText(getApplicationContext(), e.getMessage().toString()+" district", Toast.LENGTH_SHORT);
                       toast.show();
                   }

               }else {
                   AlertDialog alertDialog = new AlertDialog.Builder(
                           createadd.this).create();
                   alertDialog.setTitle("Alert");
                   alertDialog
                           .setMessage("Please Check Your Internet Connection or Contact Support Number");
                   alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                           new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int which) {
                                   dialog.dismiss();
                               }
                           });
                   alertDialog.show();
               }

           }catch (Exception e){

           }
            if(progress.isShowing()){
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
     * Requests the subcategories of selectedcategory. Its reply and array are kept per task
     * instance, not on the activity.
     */
    private class AsyncCallsubcat extends AsyncTask<String, Void, Void> {
        String[] subcat=new String[5000];
        /**
         * Starts as "", so when offline the split gives one empty subcategory, which the listener
         * then copies into txtsubcat as blank text.
         */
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
            if(check.isNetworkAvailable(createadd.this)) {
                subcats = WebService.register(selectedcategory, "getsubcat", "1");
            }else{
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
            if(progress.isShowing()){
                progress.dismiss();
            }
            try{
                // The split result replaces the 5000-slot array set at construction, so that size
                // never limits the list.
                if(!subcats.equals("error")){
                    subcat=subcats.split(",");
                    try{
                        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(createadd.this, android.R.layout.simple_spinner_dropdown_item, subcat) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                tv.setTextColor(Color.BLACK);
                                return view;
                            }
                        };
                        spinnersubcat.setAdapter(adapter2);
                    } catch(Exception e) {
                        Toast toast = Toast.makeText(getApplicationContext(), e.getMessage().toString()+" subcat", Toast.LENGTH_SHORT);
                        toast.show();
                    }

                }else {
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            createadd.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog
                            .setMessage("Please Check Your Internet Connection or Contact Support Number");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }

            }catch (Exception e){

            }
            if(progress.isShowing()){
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
     * Requests the areas of selecteddistrict and fills the area spinner that the submit check
     * relies on.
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
            if(check.isNetworkAvailable(createadd.this)) {
                areadata = WebService.register(selecteddistrict, "getarea", "1");
            }else{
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
            if(progress.isShowing()){
                progress.dismiss();
            }
           try{
               // areadata can still hold the publisher cost reply from Asyncpublishamt if no area
               // request was made. In that case that text is split on commas and shown as the area
               // list.
               if(!areadata.equals("error")){
                   area=areadata.split(",");
                   try{
                       ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(createadd.this, android.R.layout.simple_spinner_dropdown_item, area) {
                           @Override
                           public View getDropDownView(int position, View convertView, ViewGroup parent) {
                               View view = super.getDropDownView(position, convertView, parent);
                               TextView tv = (TextView) view;
                               tv.setTextColor(Color.BLACK);
                               return view;
                           }
                       };
                       spinnerarea.setAdapter(adapter2);
                   } catch(Exception e) {
                       Toast toast = Toast.makeText(getApplicationContext(), e.getMessage().toString()+" area", Toast.LENGTH_SHORT);
                       toast.show();
                   }

               }else {
                   AlertDialog alertDialog = new AlertDialog.Builder(
                           createadd.this).create();
                   alertDialog.setTitle("Alert");
                   alertDialog
                           .setMessage("Please Check Your Internet Connection or Contact Support Number");
                   alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                           new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int which) {
                                   dialog.dismiss();
                               }
                           });
                   alertDialog.show();
               }

           }catch (Exception e){

           }
            if(progress.isShowing()){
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
     * Looks up the extra amount for the district name given to the constructor, then adds it to
     * the base amount for display and keeps it in publishamt for submission.
     */
    private class getextralocamount extends AsyncTask<String, Void, Void> {
        /**
         * Starts as "", so when offline it lacks "success" and the error alert is shown.
         */
        String delimages="";
        String[] newdata=new String[100];
        String locname="";
        /**
         * The constructor parameter carries the district name, not an amount, and is stored in
         * locname for the request.
         */
        public getextralocamount(String amt) {
            this.locname=amt;
        }

        @Override
        protected Void doInBackground(String... params) {
            if(check.isNetworkAvailable(createadd.this)) {
                delimages = WebService.register(locname, "getextralocamount", "");
            }else{
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }
        /**
         * The dialog is dismissed without an isShowing check and before the reply is read,
         * whatever the outcome.
         */
        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            try{
                // Example: amount "500" and reply "success~150" set publishamt to "150" and show
                // "650.0", because the sum is a Float and String.valueOf keeps one decimal place.
                if (delimages.contains("success")) {
                    newdata = delimages.split("~");
                    String amt=newdata[1].toString();
                    publishamt=amt;
                   // If amount is not numeric, parseFloat throws after publishamt has already been
                   // set. The catch then leaves the old label while the new amount is still
                   // submitted.
                   Float finaltotal=Float.parseFloat(amount) + Float.parseFloat(amt);

                    txtmainamt.setText(String.valueOf(finaltotal));
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(createadd.this,R.style.MyDialogTheme).create();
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
            }catch (Exception e){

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

    /**
     * Premium only: fetches the publisher cost and shows it in txtpublishamt with a currency sign.
     * It writes the shared areadata and area fields.
     */
    private class Asyncpublishamt extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                public void run() {
                    progress.setMessage("Loading PublisherCost...., please wait.");
                    progress.show();
                }
            });
        }
        @Override
        protected Void doInBackground(String... params) {
            if(check.isNetworkAvailable(createadd.this)) {
                // Sends the fixed value "A" with the "getpublsihamountcreateadv" action, storing
                // the reply in areadata.
                areadata = WebService.register("A", "getpublsihamountcreateadv", "1");
            }else{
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
            if(progress.isShowing()){
                progress.dismiss();
            }
            try{
                // Only a reply containing "success" is used, and its second '~' part is the
                // displayed cost. For example, "success~99" shows the currency sign, a space and
                // 99.
                if(areadata.contains("success")){
                    // Reassigns the area field to a new array. An area adapter built earlier keeps
                    // its own old array, so the area spinner is unaffected.
                    area=areadata.split("~");
                    try{
                  txtpublishamt.setText("\u20B9 "+area[1].toString());
                    } catch(Exception e) {
                        Toast toast = Toast.makeText(getApplicationContext(), e.getMessage().toString()+" area", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }else {
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            createadd.this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog
                            .setMessage("Please Check Your Internet Connection or Contact Support Number");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }

            }catch (Exception e){

            }
            if(progress.isShowing()){
                progress.dismiss();
            }
        }
        /**
         * Returns true only when the system reports an active network and that network is
         * connected.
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


}
