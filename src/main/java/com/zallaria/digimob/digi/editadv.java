/*
 * Loads an existing advertisement into an edit form and sends the edited version back to a web
 * service. onCreate starts the state and category downloads. Each spinner choice then loads the
 * next list: state to district to area, and category to subcategory. The first area choice loads
 * the saved advertisement into the form. For the Freemium type an approval check runs first and
 * leaves the screen when the reply's second field is 4. Submit validates the fields in a fixed
 * order, joins them into one "~"-separated string, stores it, uploads it and on success opens
 * setlogo.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every background task hands its response back through fields of this activity rather than
 * through AsyncTask results. A field such as loaddata therefore holds whatever the last task to
 * write it received. Each task reads the field in its own onPostExecute, which AsyncTask runs on
 * the UI thread after doInBackground finishes.
 */
public class editadv extends AppCompatActivity {
    Spinner spinnerstate, spinnerdistrct, spinnerarea,spinnercat,spinnersubcat;
    String userid;
    Button btnsubmit;
    EditText editcompany, editdesc, editweb, editmobile, editcondetails;
    /**
     * Each label mirrors its spinner's current choice. The labels, not the spinners, are what
     * submit reads, and Asyncgetdata overwrites them with the saved values. The spinners only
     * supply the choice lists.
     */
    TextView txtstate, txtdistrict, txtarea,txtcat,txtsubcat;
    /**
     * advid and addtype come from the starting intent and are forwarded unchanged to setlogo after
     * a successful update; category holds the raw category response.
     */
    String advid = "", addtype,category;
    /**
     * The preallocated sizes limit nothing, because each array is replaced wholesale by the result
     * of a split. internetcomplaint holds the state list.
     */
    String[] cates = new String[150], maindata = new String[150], internetcomplaint = new String[50], district = new String[250], area = new String[250];
    /**
     * selectedstate, selecteddistrict and selectedcategory are the keys sent when the dependent
     * lists are fetched. finals and finalstring hold the same submit string, and the upload task
     * reads finalstring.
     */
    String updatedata = "", selectedstate, selecteddistrict, selectedcategory, loginStatus = "", finals, finalstring, distdata = "",areadata;
    String[] advdata = new String[250];
    String loaddata = "",loginStatus1;
    /**
     * Stays 0 until the first area selection, then 1, so the saved advertisement is fetched once
     * per activity instance.
     */
    int flagchk = 0;
    /**
     * progress is shown and hidden by every task. Overlapping tasks therefore share one dialog:
     * the latest message wins, and the first task to finish hides it.
     */
    ProgressDialog  progress,progress1;


    /**
     * Wires the form, then starts the first downloads. Their completion sets adapters, and that in
     * turn fires the selection listeners registered below. The listeners are attached in the same
     * UI-thread pass, before any onPostExecute can run, so no first selection is missed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editadv);
        // Both dialogs are non-cancellable, so the user cannot dismiss them while a request is
        // still running.
        progress = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        progress1 = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progress1.setCancelable(false);
        // The caller must pass both extras: addtype is dereferenced on the next lines, and advid
        // is sent with the fetch, the check and the update.
        advid = getIntent().getStringExtra("advid");
        addtype = getIntent().getStringExtra("addtype");
        txtsubcat = (TextView) findViewById(R.id.txtsubcat);
        // Only the Freemium type gets the approval check. Other types go straight to editing.
        if(addtype.equals("Freemium")){
            Asynccheck  task1 = new Asynccheck();
            // Call execute Method
            task1.execute();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // Two spans give the two words of the toolbar title different colours; TextUtils.concat
        // keeps the spans of both parts.
        SpannableString s1 = new SpannableString("Edit ");
        SpannableString s2 = new SpannableString("Adverise");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)),0,s1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)),0,s2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView toolbarText = (TextView)findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(s1,s2));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtstate = (TextView) findViewById(R.id.txtstate);
        txtdistrict = (TextView) findViewById(R.id.txtdistrict);
        txtarea = (TextView) findViewById(R.id.txtarea);
        txtcat = (TextView) findViewById(R.id.txtcat);
        spinnerstate = (Spinner) findViewById(R.id.spinnerstate);
        spinnerdistrct = (Spinner) findViewById(R.id.spinnerdistrct);
        spinnerarea = (Spinner) findViewById(R.id.spinnerarea);
        spinnercat = (Spinner) findViewById(R.id.spinnercat);
        spinnersubcat = (Spinner) findViewById(R.id.spinnersubcat);
        editcompany = (EditText) findViewById(R.id.editcompany);
        editdesc = (EditText) findViewById(R.id.editdesc);
        editweb = (EditText) findViewById(R.id.editweb);
        editcondetails = (EditText) findViewById(R.id.editcondetails);
        editmobile = (EditText) findViewById(R.id.editmobile);
        SharedPreferences pref = getSharedPreferences("login", 0);
        userid = pref.getString("userid", null);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);

        // State and category loads start together and both use progress, so the category message
        // replaces the state one while both are pending.
        AsyncCallstate task = new AsyncCallstate();
        // Call execute Method
        task.execute();

        AsyncCallcategory task12 = new AsyncCallcategory();
        // Call execute Method
        task12.execute();


        // Tapping a label opens the dropdown of its spinner, so the labels act as the visible
        // controls for choosing.
        txtcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinnercat.performClick();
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
        txtsubcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinnersubcat.performClick();
            }
        });


        // A Spinner also reports the initial selection of position 0 after a new adapter is laid
        // out. The district load, and through it the whole state to district to area chain,
        // therefore starts without any user tap.
        spinnerstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // simple_spinner_dropdown_item's root view carries the id text1, so this finds the
                // shown view itself. Recolouring it also clears the red set by setSpinnerError
                // once any item is chosen.
                TextView tmpView = (TextView)spinnerstate.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));

                // AsyncCalldistrict reads selectedstate in its background step, so the value at
                // that moment is what is sent.
                selectedstate = spinnerstate.getSelectedItem().toString();

                txtstate.setText(spinnerstate.getSelectedItem().toString());
                AsyncCalldistrict task = new AsyncCalldistrict();
                // Call execute Method
                task.execute();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // A new district list reports its first item here, so every state change also reloads the
        // areas for that first district.
        spinnerdistrct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                TextView tmpView = (TextView)spinnerdistrct.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));

                selecteddistrict = spinnerdistrct.getSelectedItem().toString();
                txtdistrict.setText(spinnerdistrct.getSelectedItem().toString());
                AsyncCallarea task = new AsyncCallarea();
                // Call execute Method
                task.execute();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Besides updating the label, the first call here, triggered by the first area list,
        // starts loading the saved advertisement.
        spinnerarea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                TextView tmpView = (TextView)spinnerarea.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));

                txtarea.setText(spinnerarea.getSelectedItem().toString());
                // Load the advertisement data only once, after the first area list is shown
                if (flagchk == 0) {
                    Asyncgetdata ss = new Asyncgetdata();
                    ss.execute();
                    flagchk = 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Each category choice, including the automatic first one, reloads the subcategory list
        // for that category.
        spinnercat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                TextView tmpView = (TextView)spinnercat.getSelectedView().findViewById(android.R.id.text1);
                tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));
                txtcat.setText(spinnercat.getSelectedItem().toString());
                selectedcategory = spinnercat.getSelectedItem().toString();
                AsyncCallsubcat  task11 = new AsyncCallsubcat();
                task11.execute();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // getSelectedView can return null before the spinner is laid out. The try absorbs that
        // case and leaves the label unchanged.
        spinnersubcat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                try {
                    TextView tmpView = (TextView) spinnersubcat.getSelectedView().findViewById(android.R.id.text1);
                    tmpView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textcolor));
                    txtsubcat.setText(spinnersubcat.getSelectedItem().toString());
                } catch (Exception e) {

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        // Checks run top to bottom, and only the first failing field is flagged and focused. Area
        // and subcategory are never checked.
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An untrimmed empty check: a company name of only spaces passes.
                if (editcompany.getText().toString().equals("")) {
                    editcompany.setError("Company name required");
                    editcompany.requestFocus();
                    InputMethodManager imm = (InputMethodManager) editadv.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editcompany, InputMethodManager.SHOW_FORCED);
                } else if (editdesc.getText().toString().equals("")) {
                    editdesc.setError("Description required");
                    editdesc.requestFocus();
                    InputMethodManager imm = (InputMethodManager) editadv.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editdesc, InputMethodManager.SHOW_FORCED);
                } else if (!editweb.getText().toString().equals("")) {

                    // The URL rule applies only when the website field is non-empty. An empty
                    // field skips it and continues in the outer else-if chain further down.
                    if(!isValidUrl(editweb.getText().toString())){
                        editweb.setError("Enter Valid Url");
                        editweb.requestFocus();
                        InputMethodManager imm = (InputMethodManager) editadv.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editweb, InputMethodManager.SHOW_FORCED);
                    }else{

                        // This nested chain repeats the outer chain below in the same order. Both
                        // must be kept in step when a rule changes.
                        if (editcondetails.getText().toString().equals("")) {
                            editcondetails.setError("Contact Details required");
                            editcondetails.requestFocus();
                            InputMethodManager imm = (InputMethodManager) editadv.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(editcondetails, InputMethodManager.SHOW_FORCED);
                        } else if(editmobile.getText().toString().equals("")) {
                            editmobile.setError("Direct Call Number required");
                            editmobile.requestFocus();
                            InputMethodManager imm = (InputMethodManager) editadv.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(editmobile, InputMethodManager.SHOW_FORCED);
                        }else if(editmobile.getText().toString().length()<10) {
                            // Only length is checked here. For example, "98765" (5 characters) is
                            // rejected, while any 10 or more characters pass.
                            editmobile.setError("Please Enter Valid Number");
                            editmobile.requestFocus();
                            InputMethodManager imm = (InputMethodManager) editadv.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(editmobile, InputMethodManager.SHOW_FORCED);
                        }else if (txtcat.getText().toString().contains("Select Category")) {
                            // A spinner counts as unset while its label still contains the prompt
                            // text. setSpinnerError then opens that spinner so the user can pick.
                            setSpinnerError(spinnercat, "Select Category");
                        } else if (txtstate.getText().toString().contains("Select State")) {
                            setSpinnerError(spinnerstate, "Select State");
                        } else if (txtdistrict.getText().toString().contains("Select District")) {
                            setSpinnerError(spinnerdistrct, "Select District");
                        } else {

                            // Field order is company, description, website, contact details,
                            // mobile, category, state, district, area, advid, subcategory, "NA".
                            // Typed fields lose every "~" so they cannot shift later fields, e.g.
                            // "A~B Traders" is sent as "AB Traders". Label values and advid are
                            // joined as they are.
                            finals = editcompany.getText().toString().replace("~", "") + "~" + editdesc.getText().toString().replace("~", "") + "~" + editweb.getText().toString().replace("~", "") + "~" + editcondetails.getText().toString().replace("~", "") + "~" + editmobile.getText().toString().replace("~", "") + "~" + txtcat.getText().toString() + "~" + txtstate.getText().toString() + "~" + txtdistrict.getText().toString() + "~" + txtarea.getText().toString() + "~" + advid + "~" + txtsubcat.getText().toString() + "~NA";
                            finalstring = finals;
                            // commit writes synchronously, so "f1page" is stored before the upload
                            // starts, whether or not the upload later succeeds.
                            SharedPreferences pref = getApplicationContext().getSharedPreferences("createadd", 0);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("f1page", finals);
                            editor.commit();
                            // The upload reads finalstring, which was set just above, from its
                            // background thread.
                            AsyncCallWS task1 = new AsyncCallWS();
                            // Call execute Method
                            task1.execute();
                        }

                    }

                }else if (editcondetails.getText().toString().equals("")) {
                    // Reached only with an empty website field. The remaining checks match the URL
                    // branch's, in the same order.
                    editcondetails.setError("Contact Details required");
                    editcondetails.requestFocus();
                    InputMethodManager imm = (InputMethodManager) editadv.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editcondetails, InputMethodManager.SHOW_FORCED);
                } else if(editmobile.getText().toString().equals("")) {
                    editmobile.setError("Direct Call Number required");
                    editmobile.requestFocus();
                    InputMethodManager imm = (InputMethodManager) editadv.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editmobile, InputMethodManager.SHOW_FORCED);
                }else if(editmobile.getText().toString().length()<10) {
                    editmobile.setError("Please Enter Valid Number");
                    editmobile.requestFocus();
                    InputMethodManager imm = (InputMethodManager) editadv.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editmobile, InputMethodManager.SHOW_FORCED);
                }else if (txtcat.getText().toString().contains("Select Category")) {
                    setSpinnerError(spinnercat, "Select Category");
                } else if (txtstate.getText().toString().contains("Select State")) {
                    setSpinnerError(spinnerstate, "Select State");
                } else if (txtdistrict.getText().toString().contains("Select District")) {
                    setSpinnerError(spinnerdistrct, "Select District");
                } else {

                    // Same layout as the URL branch; here the website slot is empty, giving "~~"
                    // between description and contact details.
                    finals = editcompany.getText().toString().replace("~", "") + "~" + editdesc.getText().toString().replace("~", "") + "~" + editweb.getText().toString().replace("~", "") + "~" + editcondetails.getText().toString().replace("~", "") + "~" + editmobile.getText().toString().replace("~", "") + "~" + txtcat.getText().toString() + "~" + txtstate.getText().toString() + "~" + txtdistrict.getText().toString() + "~" + txtarea.getText().toString() + "~" + advid + "~" + txtsubcat.getText().toString() + "~NA";
                    finalstring = finals;
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("createadd", 0);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("f1page", finals);
                    editor.commit();
                    AsyncCallWS task1 = new AsyncCallWS();
                    // Call execute Method
                    task1.execute();
                }

            }
        });

    }
    /**
     * Marks the spinner's shown view rather than the adapter data, so the matching label keeps its
     * prompt text. The next selection recolours the view. Nothing happens if no view is selected
     * or it is not a TextView.
     */
    private void setSpinnerError(Spinner spinner, String error){
        View selectedView = spinner.getSelectedView();
        if (selectedView != null && selectedView instanceof TextView){
            spinner.requestFocus();
            TextView selectedTextView = (TextView) selectedView;
            selectedTextView.setError("error"); // any name of the error will do
            selectedTextView.setTextColor(Color.RED); //text color in which you want your error message to be displayed
            selectedTextView.setText(error); // actual error message
            spinner.performClick(); // to open the spinner list if error is found.

        }
    }
    private boolean isValidUrl(String url) {
        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(url.toLowerCase());
        return m.matches();
    }

    /**
     * Asynccheck's limit dialog calls this to leave the screen. It adds nothing to the default
     * back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Fetches the state list. Its adapter's first item starts the district, area and advertisement
     * loads through the spinner listeners.
     */
    private class AsyncCallstate extends AsyncTask<String, Void, Void> {


        @Override
        protected void onPreExecute() {

            // onPreExecute already runs on the UI thread, so runOnUiThread runs this Runnable at
            // once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.setMessage("Loading State...., please wait.");
                    progress.show();
                }
            });


        }

        @Override
        protected Void doInBackground(String... params) {

            //Call Web Service Operation

            if (check.isNetworkAvailable(editadv.this)) {
                // On success the reply is expected to be a comma-separated list of states, or the
                // literal "error".
                loginStatus = WebService.dates("getstate", "1");

            } else {
                // Toasts must be posted to the UI thread from doInBackground. loginStatus keeps
                // its previous value, "" on a first run.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast toast = Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Hidden before the adapter is set, so the dialog is gone whether the reply succeeds,
            // fails or throws.
            if(progress.isShowing()){
                progress.dismiss();
            }
            try {
                // Only an exact "error" reply shows the alert. Any other text, including "",
                // becomes list items.
                if (!loginStatus.equals("error")) {
                    // For example, "A,B,C" gives three states. "" gives one blank state, and
                    // trailing empty parts are dropped, so "A,B," gives two.
                    internetcomplaint = loginStatus.split(",");
                    try {
                        // Every dropdown row is forced to black text. The cast holds because
                        // simple_spinner_dropdown_item's rows are TextViews.
                        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(editadv.this, android.R.layout.simple_spinner_dropdown_item, internetcomplaint) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                    tv.setTextColor(Color.BLACK);

                                return view;
                            }
                        };
                        // Setting the adapter makes the spinner report position 0, which starts
                        // AsyncCalldistrict.
                        spinnerstate.setAdapter(adapter2);
                    } catch (Exception e) {
                        Toast toast = Toast.makeText(getApplicationContext(), e.getMessage().toString(), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(editadv.this).create();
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
            } catch (Exception e) {

            }
            // Guarded by isShowing, so this does nothing when the dialog was already hidden above.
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
     * Fetches the category list. Its adapter's first item triggers the subcategory load through
     * spinnercat's listener.
     */
    private class AsyncCallcategory extends AsyncTask<String, Void, Void> {


        @Override
        protected void onPreExecute() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.setMessage("Loading Category...., please wait.");
                    progress.show();
                }
            });


        }

        @Override
        protected Void doInBackground(String... params) {

            //Call Web Service Operation

            if (check.isNetworkAvailable(editadv.this)) {
                // Same reply convention as the state list: comma-separated names or "error".
                category = WebService.dates1("getcategory", "1");


            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast toast = Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT);
                        toast.show();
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
            try {
                if (!category.equals("error")) {
                    // Splits like the state list, e.g. "X,Y" gives two categories.
                    cates = category.split(",");
                    try {
                        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(editadv.this, android.R.layout.simple_spinner_dropdown_item, cates) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                    tv.setTextColor(Color.BLACK);

                                return view;
                            }
                        };
                        // Reporting position 0 here sets txtcat and starts AsyncCallsubcat for
                        // that category.
                        spinnercat.setAdapter(adapter4);
                    } catch (Exception e) {
                        Toast toast = Toast.makeText(getApplicationContext(), e.getMessage().toString(), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(editadv.this).create();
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
            } catch (Exception e) {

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
     * Fetches the subcategories of selectedcategory. Unlike the other lists, its raw reply and
     * array live in this task instance.
     */
    private class AsyncCallsubcat extends AsyncTask<String, Void, Void> {
        /**
         * subcats starts as "", so an offline run splits it into one blank subcategory instead of
         * failing.
         */
        String subcat[] = new String[5000],subcats="";

        @Override
        protected void onPreExecute() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.setMessage("Loading Sub-Category...., please wait.");
                    progress.show();
                }
            });


        }

        @Override
        protected Void doInBackground(String... params) {

            //Call Web Service Operation

            if (check.isNetworkAvailable(editadv.this)) {
                // selectedcategory is read at the time this background step runs.
                subcats = WebService.register(selectedcategory, "getsubcat", "1");


            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast toast = Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT);
                        toast.show();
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
            try {
                if (!subcats.equals("error")) {
                    // For example, "P,Q" gives two subcategories, and the first one is reported to
                    // spinnersubcat's listener once laid out.
                    subcat = subcats.split(",");
                    try {
                        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(editadv.this, android.R.layout.simple_spinner_dropdown_item, subcat) {

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                    tv.setTextColor(Color.BLACK);

                                return view;
                            }
                        };
                        spinnersubcat.setAdapter(adapter2);
                    } catch (Exception e) {
                        Toast toast = Toast.makeText(getApplicationContext(), e.getMessage().toString(), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(editadv.this).create();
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
            } catch (Exception e) {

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
     * Fetches the districts of selectedstate. Its first item starts the area load.
     */
    private class AsyncCalldistrict extends AsyncTask<String, Void, Void> {


        @Override
        protected void onPreExecute() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.setMessage("Loading District...., please wait.");
                    progress.show();
                }
            });


        }

        @Override
        protected Void doInBackground(String... params) {

            //Call Web Service Operation

            if (check.isNetworkAvailable(editadv.this)) {
                // The operation name is sent exactly as written here.
                distdata = WebService.register(selectedstate, "getdistriict", "1");

            } else {
                // Clearing distdata offline means the next step shows one blank district, rather
                // than an old list for a different state.
                distdata = "";
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast toast = Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT);
                        toast.show();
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
            try {
                if (!distdata.equals("error")) {
                    // For example, "D1,D2" gives two districts; "" gives one blank one.
                    district = distdata.split(",");
                    try {
                        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(editadv.this, android.R.layout.simple_spinner_dropdown_item, district) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                    tv.setTextColor(Color.BLACK);
                                return view;
                            }
                        };
                        // The reported first district becomes selecteddistrict and starts
                        // AsyncCallarea, even when it is the blank entry.
                        spinnerdistrct.setAdapter(adapter2);
                    } catch (Exception e) {
                        Toast toast = Toast.makeText(getApplicationContext(), e.getMessage().toString(), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(editadv.this).create();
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
            } catch (Exception e) {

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
     * Fetches the areas of selecteddistrict. The first resulting selection is also the one that
     * starts Asyncgetdata.
     */
    private class AsyncCallarea extends AsyncTask<String, Void, Void> {


        @Override
        protected void onPreExecute() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.setMessage("Loading Area...., please wait.");
                    progress.show();
                }
            });


        }

        @Override
        protected Void doInBackground(String... params) {

            //Call Web Service Operation

            if (check.isNetworkAvailable(editadv.this)) {
                // selecteddistrict is read now, so a district changed meanwhile is the one sent.
                areadata = WebService.register(selecteddistrict, "getarea", "1");

            } else {
                areadata = "";
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast toast = Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT);
                        toast.show();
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
            try {
                // An offline load sets areadata to "", so the area list is replaced by one blank
                // area.
                if (!areadata.equals("error")) {
                    area = areadata.split(",");

                    try {
                        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(editadv.this, android.R.layout.simple_spinner_dropdown_item, area) {
                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;

                                    tv.setTextColor(Color.BLACK);

                                return view;
                            }
                        };
                        // On the first adapter the spinner's listener sees flagchk at 0 and
                        // launches Asyncgetdata. Later adapters only update txtarea.
                        spinnerarea.setAdapter(adapter2);

                    } catch (Exception e) {
                        Toast toast = Toast.makeText(getApplicationContext(), e.getMessage().toString(), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(editadv.this).create();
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
            } catch (Exception e) {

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
     * Fetches the saved advertisement and copies its fields into the form and the labels.
     */
    private class Asyncgetdata extends AsyncTask<String, Void, Void> {



        @Override
        protected void onPreExecute() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.setMessage("Getting Data...., please wait.");
                    progress.show();
                }
            });


        }

        @Override
        protected Void doInBackground(String... params) {

            //Call Web Service Operation
                if (check.isNetworkAvailable(editadv.this)) {
                // Offline, loaddata is left as it was, and onPostExecute decides from that value.
                loaddata = WebService.register(advid,"getadvertise","1");
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast toast = Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT);
                        toast.show();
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
            // progress1 is checked too, so neither dialog stays visible after the data arrives.
            if(progress1.isShowing()){
                progress1.dismiss();
            }
                try {
                    // The reply is accepted if "success" appears anywhere in it, not only as a
                    // whole field.
                    if (loaddata.contains("success")) {
                        // Fields start at index 1 and index 0 is never read: company, description,
                        // website, contact, mobile, category, state, district, area, then
                        // subcategory at 11. A reply with fewer parts throws in the indexing, and
                        // the catch below skips the rest of the copy.
                        maindata = loaddata.split("~");
                        editcompany.setText(maindata[1].toString());
                        editdesc.setText(maindata[2].toString());
                        editcondetails.setText(maindata[4].toString());
                        // That placeholder becomes an empty field. A resubmit then skips the URL
                        // rule, which the text would fail because of its spaces.
                        if(maindata[3].toString().equals("Website not Available")){
                            editweb.setText("");
                        }else{
                            editweb.setText(maindata[3].toString());
                        }
                        editmobile.setText(maindata[5].toString());
                        // Only the labels change; the spinner selections stay on the first list
                        // items until the user picks again. A later listener call rewrites its own
                        // label.
                        txtcat.setText(maindata[6].toString());
                        txtstate.setText(maindata[7].toString());
                        txtdistrict.setText(maindata[8].toString());
                        txtarea.setText(maindata[9].toString());
                        txtsubcat.setText(maindata[11].toString());

                    } else {
                        // The same alert covers both a failed fetch and an offline run that left
                        // loaddata without "success".
                        AlertDialog alertDialog = new AlertDialog.Builder(editadv.this).create();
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
                } catch (Exception e) {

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
     * Asks the service about this advertisement before editing. It only acts when the reply's
     * second field is 4.
     */
    private class Asynccheck extends AsyncTask<String, Void, Void> {


        @Override
        protected void onPreExecute() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.setMessage("Checking...., please wait.");
                    progress.show();
                }
            });


        }

        @Override
        protected Void doInBackground(String... params) {

            //Call Web Service Operation
            if (check.isNetworkAvailable(editadv.this)) {
                // Writes loaddata, which Asyncgetdata also uses. Each task reads it in its own
                // onPostExecute.
                loaddata = WebService.register(advid, "checkapprove", "1");
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast toast = Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT);
                        toast.show();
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
            if(progress1.isShowing()){
                progress1.dismiss();
            }
            try {
                if (loaddata.contains("success")) {
                    maindata = loaddata.split("~");
                    // For example, the reply "success~4" splits into "success" and "4", which
                    // shows the limit dialog. A value such as 3 lets editing continue. A
                    // non-numeric second field or a missing one throws, and the catch ignores it.
                    if(Integer.parseInt(maindata[1].toString())==4){
                        AlertDialog alertDialog = new AlertDialog.Builder(editadv.this).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage("Editing Limit is over...");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Closing the dialog also leaves the activity, so a
                                        // Freemium advertisement over the limit cannot be edited
                                        // here.
                                        onBackPressed();
                                    }
                                });
                        alertDialog.show();
                    }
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
     * Uploads finalstring and, on success, moves on to setlogo with the same advid and addtype.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {



        @Override
        protected void onPreExecute() {
            // Called on the UI thread, so the dialog is shown directly without runOnUiThread.
            progress.setMessage("Updating Advertise...., please wait.");
            progress.setCancelable(false);
            progress.show();

        }

        @Override
        protected Void doInBackground(String... params) {

            //Call Web Service Operation
            if (check.isNetworkAvailable(editadv.this)) {
                // Unlike the fetches, this passes "" as the third argument.
                updatedata = WebService.register(finalstring,"updateadd", "");

            } else {
                // Clearing updatedata offline makes onPostExecute show the error dialog rather
                // than act on an older reply.
                updatedata = "";
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast toast = Toast.makeText(getApplicationContext(), "Check your internet", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissed without an isShowing check; dismissing an already hidden dialog has no
            // effect.
            progress.dismiss();

                try {
                    // As with the fetch, "success" anywhere in the reply counts. This activity
                    // does not finish, so back from setlogo returns here.
                    if (updatedata.contains("success")) {
                        Intent myIntent = new Intent(editadv.this, setlogo.class);
                        myIntent.putExtra("advid", advid);
                        myIntent.putExtra("addtype", addtype);
                        startActivity(myIntent);
                    } else {
                        // Any reply without "success", including the empty offline value, lands
                        // here. The form keeps its contents, so the user can resubmit.
                        AlertDialog alertDialog = new AlertDialog.Builder(editadv.this, R.style.MyDialogTheme).create();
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
                } catch (Exception e) {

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

}
