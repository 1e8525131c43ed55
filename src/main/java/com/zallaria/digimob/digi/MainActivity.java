package com.zallaria.digimob.digi;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The home: the advert banners of the user's area (the widget's sliders), the entries to the screens a user reaches
 * from here, and the bottom bar that feed, myprofile and newsearch share. Once a day it saves the buddy suggestions
 * and the widget's counts.
 */
public class MainActivity extends AppCompatActivity implements BannerAdapter.ItemClickListener {

    BottomNavigationView bottomNavigationView;
    RecyclerView recyclerbanner;
    List<Bannerclass> banners = new ArrayList<Bannerclass>();
    String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", null);

        open(R.id.txtcreateadv, sliders.class);
        open(R.id.txtmyadv, demo.class);
        open(R.id.txtdailyoffer, dailyoffer.class);
        open(R.id.txtwallet, tabs.class);
        open(R.id.txtinvite, inviteearn.class);
        open(R.id.txtpublisher, bepublisher.class);
        open(R.id.txtnotification, notifications.class);
        open(R.id.txtsearch, newsearch.class);

        recyclerbanner = (RecyclerView) findViewById(R.id.recyclerbanner);
        recyclerbanner.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setSelectedItemId(R.id.home);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.post:
                        startActivity(new Intent(MainActivity.this, feed.class));
                        break;
                    case R.id.profile:
                        startActivity(new Intent(MainActivity.this, myprofile.class));
                        break;
                    case R.id.search:
                        startActivity(new Intent(MainActivity.this, selectpeople.class));
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        new Asyncbanners().execute();
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        if (!today.equals(getSharedPreferences("rundailytask", 0).getString("date", ""))) {
            new Asyncdailytask().execute(today);
        }
    }

    /** The view opens the screen. */
    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    /** A banner opens its advert. */
    @Override
    public void itemClick1(View view, int position) {
        Intent myIntent = new Intent(MainActivity.this, Scrollingaddshow.class);
        myIntent.putExtra("advid", banners.get(position).getAdvid());
        startActivity(myIntent);
    }

    /** The banners: "success~" then advert id, title, image url and two more fields a slider, as TimeService reads them. */
    private class Asyncbanners extends AsyncTask<String, Void, Void> {
        String areadata = "";

        @Override
        protected Void doInBackground(String... params) {
            areadata = WebService.register(userid, "getwidgetsliders", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (areadata == null || !areadata.startsWith("success~")) {
                return;
            }
            String[] fields = areadata.replace("success~", "").split("~");
            for (int i = 0; i + 4 < fields.length; i = i + 5) {
                banners.add(new Bannerclass(fields[i], fields[i + 1], fields[i + 2]));
            }
            BannerAdapter adapter = new BannerAdapter(MainActivity.this, banners);
            adapter.setClickListener(MainActivity.this);
            recyclerbanner.setAdapter(adapter);
        }
    }

    /**
     * The daily task, from the phone's contact numbers: the three suggestion lists that feed, buddyprofile, friendrequest
     * and newbuddysearch read (newbuddysearch.LISTS), and TimeService's counts (daily offers, suggestions, buddy requests).
     */
    private class Asyncdailytask extends AsyncTask<String, Void, Void> {
        final String[] statements = {"Common buddies", "In your Contacts", "Suggested for you"};
        String areadata = "", today;

        @Override
        protected Void doInBackground(String... params) {
            today = params[0];
            List<String> numbers = new ArrayList<String>();
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                while (cursor != null && cursor.moveToNext()) {
                    numbers.add(cursor.getString(0).replace(",", "").replace("~", ""));
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            areadata = WebService.register(userid + "~" + TextUtils.join(",", numbers), "getdailytask", "");
            return null;
        }

        /** "success~offers~requests", then list~id~name~picture a person; each saved as id~type~statement~name~profile~buff1~buff2~buff3. */
        @Override
        protected void onPostExecute(Void result) {
            if (areadata == null || !areadata.startsWith("success~")) {
                return;
            }
            String[] fields = areadata.split("~", -1);
            String[] lists = {"", "", ""};
            for (int i = 3; i + 3 < fields.length; i = i + 4) {
                int list = Integer.parseInt(fields[i]);
                String entry = fields[i + 1] + "~" + list + "~" + statements[list] + "~" + fields[i + 2] + "~" + fields[i + 3] + "~1~0~0";
                lists[list] = lists[list].isEmpty() ? entry : lists[list] + "," + entry;
            }
            for (int i = 0; i < lists.length; i++) {
                getSharedPreferences(newbuddysearch.LISTS[i][0], 0).edit().putString(newbuddysearch.LISTS[i][1], lists[i]).apply();
            }
            getSharedPreferences("localcount", 0).edit().putString("offetrcount", fields[1]).putString("brequestcount", fields[2])
                    .putString("contactcount", String.valueOf((fields.length - 3) / 4)).apply();
            getSharedPreferences("rundailytask", 0).edit().putString("date", today).apply();
        }
    }
}
