/*
 * Hashtag search screen. Each text change in the AutoCompleteTextView starts a getallhastag task,
 * which asks the server for matching hashtags and loads the reply into the field's dropdown. An
 * input filter keeps spaces and '#' out of the field. Pressing the search icon or the keyboard's
 * search action opens storehashtag with the current text under the "cateoryname" extra. The task
 * takes its query only through its constructor and reports back through searchView, the progress
 * dialog, alert dialogs and toasts.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class searchhashtag extends AppCompatActivity {
    ProgressDialog progress;
    Spinner spinlanguage;
    ImageView imglanguage;
    LinearLayout lintags;
    AutoCompleteTextView searchView;
    ImageView searchicon;
    GridView gridView1;
    TextView cattext,postcount;
    String userid = "";

    String  categorys = "",categoryurl = "";

    List<Storeclass> storerowItems;
    StoreAdapter storeadapter1;
    Storeclass storeitem;
    CircleImageView profile_image;

    String storefinalstrings = "";
    boolean storeflasglast = false;
    String storecountlist = "";
    boolean storechecks = false;

    ArrayList<Storeclass> srbuddy = new ArrayList<Storeclass>();
    int cntcheck = 0;
    String languagename = "";
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_searchhashtag);
        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        cattext=(TextView)findViewById(R.id.cattext);

        SharedPreferences userSave = getSharedPreferences("login", 0);
        userid = userSave.getString("userid", null);
        searchView = (AutoCompleteTextView) findViewById(R.id.searchView);
        searchicon = (ImageView) findViewById(R.id.searchicon);
        // Rejects a whole insertion if any of its characters is whitespace or '#', because
        // returning "" replaces the entire source range. Typing "ab" works, but pasting "ab c" or
        // "#ab" inserts nothing. Returning null keeps the input as typed.
        final InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                for (int i = start; i < end; i++) {


                    if (Character.isWhitespace(source.charAt(i)) || source.charAt(i) == '#') {
                        return "";
                    }
                }
                return null;
            }
        };
        searchView.setFilters(new InputFilter[]{filter});
        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // The query is read from the field at the moment of the change and fixed in the
                // task's constructor, so each keystroke sends its own request with its own text.
                getallhastag tks = new getallhastag(searchView.getText().toString());
                tks.execute();



            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(searchhashtag.this, storehashtag.class);
                // The extra key is spelled "cateoryname", and storehashtag must read the same key.
                myIntent.putExtra("cateoryname", searchView.getText().toString());
                startActivity(myIntent);
            }
        });
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent myIntent = new Intent(searchhashtag.this, storehashtag.class);
                    myIntent.putExtra("cateoryname", searchView.getText().toString());
                    startActivity(myIntent);
                }
                // Returning false lets the default editor-action handling continue after the
                // search screen has been started.
                return false;
            }

        });
    }
    private class getallhastag extends AsyncTask<String, Void, Void> {
        String delimages = "";
        /**
         * This size only holds until onPostExecute replaces the array with the result of split.
         */
        String advdata[] = new String[5002];


        String autoCompleteString[] = new String[50002];

        String searchquery = "";

        public getallhastag(String ss) {
            searchquery = ss;
        }

        @Override
        protected Void doInBackground(String... params) {
            // When offline, the request is skipped and delimages stays "", so onPostExecute also
            // shows the error dialog after the toast.
            if (check.isNetworkAvailable(searchhashtag.this)) {
                delimages = WebService.register(searchquery, "getallhashtagearch", "");
            } else {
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
            try {
                // A reply such as "success~food~travel" loses its "success~" prefix and is split
                // on "~" into ["food", "travel"], which becomes the dropdown list. The test uses
                // contains, so any reply containing "success" takes this path.
                if (delimages.contains("success")) {
                    delimages = delimages.replace("success~", "");
                    advdata = delimages.split("~");


                    // Copies from index 1 onward, so for ["food", "travel"] only
                    // autoCompleteString[1] = "travel" is set. More than 50001 entries would throw
                    // and land in the catch below.
                    for (int i = 1; i < advdata.length; i++) {
                        autoCompleteString[i] = advdata[i].toString();

                    }
                    ArrayAdapter adapters = new ArrayAdapter<String>(searchhashtag.this, R.layout.dropdown, advdata);
                    searchView.setAdapter(adapters);
                    // A threshold of 1 lets suggestions appear after a single character.
                    searchView.setThreshold(1);

                    searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(
                                AdapterView<?> adapterView, View view, int itemIndex, long id) {
                            String queryString = (String) adapterView.getItemAtPosition(itemIndex);
                            // Setting the text fires the TextWatcher again, so picking a
                            // suggestion starts one more search for that exact tag.
                            searchView.setText(queryString);
                            // Puts the cursor after the chosen tag so typing continues at the end.
                            searchView.setSelection(queryString.length());

                        }
                    });
                } else {

                    android.support.v7.app.AlertDialog alertDialog = new AlertDialog.Builder(searchhashtag.this, R.style.MyDialogTheme).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Something Went Wrong Please try again!!");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();

                }
            } catch (Exception d) {
                // Any exception raised while parsing or binding the reply is shown as a long toast
                // carrying its message.
                Toast.makeText(getApplicationContext(), d.getMessage().toString(), Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected void onPreExecute() {

            progress.setMessage("Getting Information...., please wait.");
            progress.setCancelable(false);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }


    }
}
