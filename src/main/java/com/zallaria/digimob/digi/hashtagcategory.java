/*
 * Shows one category: its name and image from the intent extras, a row of hashtag chips and a
 * paged grid of posts. Asyncvalue and Asyncgetstore both call WebService.register, keep the reply
 * only if it contains "success", strip the "success~" prefix and split the rest on "~". Grid
 * paging uses three fields. storecountlist holds the next offset after each load. storechecks
 * blocks new requests until a load succeeds. srbuddy and storerowItems grow together, so grid
 * positions match the list used for clicks. Tapping a post opens showpost with its post id, and
 * tapping a chip opens storehashtag with the chip text.
 */
package com.zallaria.digimob.digi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class hashtagcategory extends AppCompatActivity {

    //login
    String userid =  "";
    //variable for category list
    String categorys = "";
    /**
     * Loaded into the round header image; read from the "cateoryurl" extra.
     */
    String categoryurl = "";
    GridView gridView1;
    StoreAdapter storeadapter1;
    Storeclass storeitem;
    /**
     * Receives the same items in the same order as srbuddy; srbuddy backs the adapter and this
     * list answers item clicks, so a grid position indexes both.
     */
    List<Storeclass> storerowItems;

    CircleImageView profile_image;

    ArrayList<Storeclass> srbuddy = new ArrayList<Storeclass>();

    /**
     * Request argument of the form "offset~category" sent for the next page.
     */
    String storefinalstrings = "";
    /**
     * Set after the first fetch; later fetches then sleep 100 ms after the server replies.
     */
    boolean storeflasglast = false;
    /**
     * Offset for the next page, set after each load to the adapter count minus one.
     */
    String storecountlist = "";

    LinearLayout lintags;
    TextView cattext;

    /**
     * True while a page request is pending or paging is locked; only a successful load resets it
     * to false.
     */
    boolean storechecks = false;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hashtagcategory);
        profile_image = (CircleImageView)findViewById(R.id.profile_image);

        cattext = (TextView)findViewById(R.id.cattext);

        // read the logged-in user id
        SharedPreferences settings =  getSharedPreferences("login", 0); // 0 - for private mode
        // Null when no user id has been saved under "login".
        userid = settings.getString("userid", null);
        // category passed in the intent

        categorys = getIntent().getStringExtra("cateoryname");
        // Parsed with Uri.parse for Picasso below.
        categoryurl = getIntent().getStringExtra("cateoryurl");


        lintags = (LinearLayout)findViewById(R.id.lintags);

        gridView1 = (GridView)findViewById(R.id.gridView);

        storerowItems = new ArrayList<Storeclass>();

        cattext.setText(categorys);

        // fit() scales the image to the view; the placeholder shows while loading and logoerror
        // shows if the load fails.
        Picasso.with(getApplicationContext()).load(Uri.parse(categoryurl)).fit().noFade().placeholder(R.drawable.filterboxshaddow).error(R.drawable.logoerror) .into(profile_image);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);

        // Both strings are empty, so the zero-length spans leave the toolbar title blank; the
        // category name is shown in cattext instead.
        SpannableString s = new SpannableString("");
        SpannableString s1 = new SpannableString("");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv = (TextView)findViewById(R.id.toolbar_title);
        tv.setText(TextUtils.concat(s, s1));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle the back button event

                onBackPressed();

            }
        });

        // Fetches the hashtag chips for this category; the grid's first page is requested
        // separately at the end of onCreate.
        Asyncvalue task = new Asyncvalue();
        task.execute();

        gridView1.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load the next page once the end of the grid is reached
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    if (firstVisibleItem < totalItemCount)
                    {
                        // onScroll fires repeatedly at the bottom, and this flag lets only the
                        // first callback start a request.
                        if (storechecks == false) {
                            storechecks = true;

                            // For example, with 12 posts loaded storecountlist is "11", giving
                            // "11~Food".
                            storefinalstrings = storecountlist + "~" + categorys;

                            // An offset of "1" means only two posts are loaded, and "0" only one
                            // (the first page's offset too): no further page is requested.
                            if (!storecountlist.toString().equals("1") && !storecountlist.toString().equals("0")) {

                                Asyncgetstore tsks = new Asyncgetstore(storefinalstrings);
                                tsks.execute();
                            }
                        }

                    }
                }
            }
        });


        // The first page always uses offset 0.
        Asyncgetstore task11 = new Asyncgetstore("0~"+categorys);
        task11.execute();

    }

    /**
     * Fetches one page of category posts with the "categorystore" command in the background;
     * onPostExecute parses it on the UI thread and appends it to the grid.
     */
    private class Asyncgetstore extends AsyncTask<String, Void, Void> {
        String mainserverdata = "";
        /**
         * Column arrays are indexed by row; each has room for 15000 rows per response.
         */
        String alldata[] = new String[50000];

        String strore_id[] = new String[15000];
        String post_id[] = new String[15000];
        String type1[] = new String[15000];
        String url1[] = new String[15000];
        String hashatag[] = new String[15000];
        String buf1[] = new String[15000];
        String buf2[] = new String[15000];
        String buf3[] = new String[15000];
        String buf4[] = new String[15000];
        String listcount = "";


        /**
         * countsmain is the full "offset~category" argument sent to the server.
         */
        public Asyncgetstore(String countsmain) {
            listcount = countsmain;

        }

        @Override
        protected Void doInBackground(String... params) {

            // With no network, a toast is posted to the UI thread and mainserverdata stays "", so
            // onPostExecute goes to its non-success branch.
            if (check.isNetworkAvailable(hashtagcategory.this)) {

                mainserverdata = WebService.register(listcount, "categorystore", "");

                if (storeflasglast == true) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }

                }
                storeflasglast = true;


            } else {
                hashtagcategory.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Check your internet", Toast.LENGTH_SHORT).show();

                    }
                });
            }

            return null;
        }
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                // contains() matches "success" anywhere in the reply, not only as its prefix.
                if(mainserverdata.contains("success")){
                    gridView1.setVisibility(View.VISIBLE);
                    mainserverdata = mainserverdata.replace("success~", "");

                    //to split message
                    String strSplitArray[] = mainserverdata.split("~");
                    alldata = strSplitArray;
                    // Each post is nine consecutive tokens; 18 tokens give 2 rows. A token count
                    // that is not a multiple of nine indexes past the array in the loop below and
                    // ends in the catch's toast.
                    int rowItem = alldata.length / 9;

                    int cnt = 0;
                    for (int i = 0; i < alldata.length; i = i + 9) {

                        strore_id[cnt] = alldata[i].toString();
                        post_id[cnt] = alldata[i + 1].toString();
                        type1[cnt] = alldata[i + 2].toString();
                        url1[cnt] = alldata[i + 3].toString();
                        hashatag[cnt] = alldata[i + 4].toString();
                        buf1[cnt] = alldata[i + 5].toString();
                        buf2[cnt] = alldata[i + 6].toString();
                        buf3[cnt] = alldata[i + 7].toString();
                        buf4[cnt] = alldata[i + 8].toString();

                        // counter

                        cnt++;
                    }



                    // Only whole nine-token rows become items, appended to both lists so their
                    // positions stay aligned.
                    for (int i = 0; i < rowItem; i++) {
                        storeitem = new Storeclass(strore_id[i], post_id[i], type1[i], url1[i], hashatag[i], buf1[i], buf2[i], buf3[i], buf4[i]);

                        storerowItems.add(storeitem);
                        srbuddy.add(storeitem);


                    }





                    // A fresh adapter is built over the whole cumulative srbuddy list on every
                    // page.
                    storeadapter1 = new StoreAdapter(hashtagcategory.this, srbuddy);


                    storechecks = false;


                    // setAdapter resets the scroll position, so the state is saved first and
                    // restored after, keeping the grid from jumping to the top.
                    Parcelable state = gridView1.onSaveInstanceState();

                    if (gridView1.getAdapter() == null) {
                        gridView1.setAdapter(storeadapter1);
                        gridView1.onRestoreInstanceState(state);
                    } else {
                        gridView1.setAdapter(storeadapter1);
                        storeadapter1.notifyDataSetChanged();
                        gridView1.onRestoreInstanceState(state);

                    }


                    // Taken from the adapter count after appending, so the next scroll sends the
                    // index of the last loaded post.
                    storecountlist = String.valueOf(gridView1.getAdapter().getCount() - 1);


                    // The listener is set again on each load; it always reads the current
                    // storerowItems.
                    gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            //start next activity
                            Intent myIntents = new Intent(hashtagcategory.this, showpost.class);
                            myIntents.putExtra("postid", storerowItems.get(position).getPost_id());
                            startActivity(myIntents);


                        }
                    });



                }else{


                    // When the grid already has posts, a non-success reply leaves storechecks
                    // true, which stops further page requests.
                    if (storeadapter1 != null && storeadapter1.getCount() > 0) {
                        storechecks = true;

                    }
                }

            } catch (Exception d) {
                // Any exception during parsing or grid update shows its message with the
                // "Asyncgetimage" tag.
                Toast.makeText(getApplicationContext(), d.getMessage().toString() + "Asyncgetimage", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Fetches the category's hashtags with the "getallgashtags" command and builds one clickable
     * TextView per tag in lintags.
     */
    private class Asyncvalue extends AsyncTask<String, Void, Void> {
        String loginStatus1 = "";

        @Override
        protected Void doInBackground(String... params) {
            // Unlike Asyncgetstore, this request runs without a network check; a failed call
            // simply shows no chips.
            loginStatus1 = WebService.register(categorys, "getallgashtags", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {

                //check user see sucess or Failed Messages
                if (loginStatus1.contains("success")) {

                    //remove "success~" prefix
                    loginStatus1 = loginStatus1.replace("success~", "");


                    // After the prefix is removed, each "~"-separated token is one hashtag name.
                    String[] hasttags = loginStatus1.split("~");


                    // Removing old chips first keeps a repeated load from duplicating the row.
                    if (lintags.getChildCount() > 0)
                        lintags.removeAllViews();

                    int N = hasttags.length; //total number of textviews to add





                    final TextView[] myTextViews = new TextView[N]; // create an empty array;

                    for (int i = 0; i < N; i++) {

                        // Empty tokens, for example from "~~" or a trailing "~", produce no chip.
                        if(!hasttags[i].toString().equals("")){
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Every chip except the one at index 0 gets a 10-pixel left margin to
                            // separate it from the previous chip.
                            params.setMargins(10, 0, 0, 0);
                            // create a new textview
                            final TextView rowTextView = new TextView(hashtagcategory.this);

                            // set some properties of rowTextView or something

                            rowTextView.setText("#"+hasttags[i].toString());
                            rowTextView.setBackground(getResources().getDrawable(R.drawable.buttonback));
                            rowTextView.setTextColor(ContextCompat.getColor(hashtagcategory.this, R.color.whitetext));
                            rowTextView.setPadding(20, 0, 20, 2);
                            rowTextView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    // The text includes the leading "#", so storehashtag receives
                                    // for example "#food" under the same "cateoryname" key this
                                    // activity reads.
                                    String hastetxt = rowTextView.getText().toString();


                                    Intent myIntents = new Intent(hashtagcategory.this, storehashtag.class);

                                    myIntents.putExtra("cateoryname", hastetxt);


                                    startActivity(myIntents);




                                }
                            });



                            // add the textview to the linearlayout
                            if (i != 0)
                                rowTextView.setLayoutParams(params);
                            // Chips are added in token order, so the row keeps the server's
                            // ordering.
                            lintags.addView(rowTextView);

                            // save a reference to the textview for later

                            myTextViews[i] = rowTextView;
                        }
                    }







                }
            } catch (Exception e) {
            }
        }


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }






    }
}
