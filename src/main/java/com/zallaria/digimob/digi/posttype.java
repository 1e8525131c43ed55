package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * Last step of a new post: its audience (Public or Buddies) and the buddies to tag, then "Post" sends it with the
 * text newcreatepost saved ("textcontent") and the media an upload screen saved: "cameraurl" (a Base64 JPEG),
 * "photossurl" (Base64 JPEGs, comma-separated), "gifurl" (the path of a .gif or .mp4) or "videourl" (the path of an
 * .mp4 and its Base64 thumbnail). Each upload screen clears the other three, so at most one is set. The buddies
 * come from the server into tagbuddyAdapter1 (filtered by the search field); a tapped row is tagged and listed
 * by tagbuddyAdapter, where a tap takes it off again. Once the server has stored the post the feed opens.
 */
public class posttype extends AppCompatActivity {
    RadioButton rdbuddies;
    EditText editsearch;
    ListView lvbuddies, lvtagged;
    Button btnpost;
    ProgressDialog progress;
    String userid = "";
    ArrayList<SearchbuddyClass> buddies = new ArrayList<SearchbuddyClass>();
    ArrayList<SearchbuddyClass> tagged = new ArrayList<SearchbuddyClass>();
    tagbuddyAdapter1 buddyadapter;
    tagbuddyAdapter taggedadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posttype);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString s1 = new SpannableString("Post ");
        SpannableString s2 = new SpannableString("Type");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv = (TextView) findViewById(R.id.toolbar_title);
        tv.setText(TextUtils.concat(s1, s2));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        userid = getSharedPreferences("login", Context.MODE_PRIVATE).getString("userid", null);

        rdbuddies = (RadioButton) findViewById(R.id.rdbuddies);
        editsearch = (EditText) findViewById(R.id.editsearch);
        lvbuddies = (ListView) findViewById(R.id.lvbuddies);
        lvtagged = (ListView) findViewById(R.id.lvtagged);
        btnpost = (Button) findViewById(R.id.btnpost);

        buddyadapter = new tagbuddyAdapter1(this, buddies);
        lvbuddies.setAdapter(buddyadapter);
        taggedadapter = new tagbuddyAdapter(this, R.layout.tag, tagged);
        lvtagged.setAdapter(taggedadapter);

        // The search list may be filtered, so the buddy is found by the id its row shows.
        lvbuddies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                View row = view;
                while (row.getParent() != parent) {
                    row = (View) row.getParent();
                }
                String buddyid = ((TextView) row.findViewById(R.id.txtbuddyid)).getText().toString();
                for (SearchbuddyClass buddy : buddies) {
                    if (buddy.getUserid().equals(buddyid) && !tagged.contains(buddy)) {
                        tagged.add(buddy);
                        taggedadapter.notifyDataSetChanged();
                    }
                }
            }
        });
        lvtagged.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tagged.remove(position);
                taggedadapter.notifyDataSetChanged();
            }
        });
        editsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                buddyadapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btnpost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Asyncpost task = new Asyncpost();
                task.execute();
            }
        });

        Asyncgetbuddies task = new Asyncgetbuddies();
        task.execute();
    }

    /** Loads the buddies to tag: "success~" and id~name~picture of each. */
    private class Asyncgetbuddies extends AsyncTask<String, Void, Void> {
        String areadata = "";

        @Override
        protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(posttype.this)) {
                areadata = WebService.register(userid, "tagbuddylist", "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (areadata.contains("success")) {
                // -1 keeps a last buddy's empty picture field.
                String[] alldata = areadata.replace("success~", "").split("~", -1);
                for (int i = 0; i + 2 < alldata.length; i += 3) {
                    buddies.add(new SearchbuddyClass(alldata[i], alldata[i + 1], alldata[i + 2], "1", "1", ""));
                }
                buddyadapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends userid~kind~audience~text~tagged ids~media~extension~thumbnail: kind 1 the camera picture, 2 the photos,
     * 3 the gif's file, 4 the video's file (both read here and sent in Base64), 5 the text only; audience "1"
     * Public, "2" Buddies.
     */
    private class Asyncpost extends AsyncTask<String, Void, Void> {
        String getdata = "";
        String audience = "";
        String tags = "";

        @Override
        protected void onPreExecute() {
            audience = rdbuddies.isChecked() ? "2" : "1";
            for (SearchbuddyClass buddy : tagged) {
                tags = tags.equals("") ? buddy.getUserid() : tags + "," + buddy.getUserid();
            }
            progress.setMessage("Posting ...., please wait.");
            progress.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            String text = getSharedPreferences("textcontent", 0).getString("text", "").replace("~", "");
            String camera = getSharedPreferences("cameraurl", 0).getString("cameraurl", "");
            String photos = getSharedPreferences("photossurl", 0).getString("photossurl", "");
            String gif = getSharedPreferences("gifurl", 0).getString("gifurl", "");
            String video = getSharedPreferences("videourl", 0).getString("videourl", "");
            String thumbnail = getSharedPreferences("videourl", 0).getString("thumbnail", "");
            String kind = "5", media = "", extension = "";
            try {
                if (!camera.equals("")) {
                    kind = "1";
                    media = camera;
                } else if (!photos.equals("")) {
                    kind = "2";
                    media = photos;
                } else if (!gif.equals("")) {
                    kind = "3";
                    media = check.readBase64(new FileInputStream(gif));
                    extension = gif.substring(gif.lastIndexOf("."));
                } else if (!video.equals("")) {
                    kind = "4";
                    media = check.readBase64(new FileInputStream(video));
                    extension = ".mp4";
                }
            } catch (Exception e) {
                return null;
            }
            if (check.isNetworkAvailable(posttype.this)) {
                getdata = WebService.register(userid + "~" + kind + "~" + audience + "~" + text + "~" + tags + "~" + media
                        + "~" + extension + "~" + thumbnail, "createpost", "");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            if (getdata.contains("success")) {
                Toast.makeText(getApplicationContext(), "Post Created Successfully", Toast.LENGTH_SHORT).show();
                Intent myIntent = new Intent(posttype.this, feed.class);
                startActivity(myIntent);
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(posttype.this, R.style.MyDialogTheme).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Something went wrong please try again");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }
}
