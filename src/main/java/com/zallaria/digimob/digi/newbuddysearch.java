package com.zallaria.digimob.digi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Find buddies: the people suggested to the user (the mutual, contact and suggested lists kept in the preferences,
 * the same that buddyprofile's strip shows, "see all"), each with its buddy or follow request, and a search by
 * name, city, gender and age range that buddysearchresult answers.
 */
public class newbuddysearch extends AppCompatActivity {
    /** Preferences file and key of each saved suggestion list: comma-separated "id~type~statement~name~profile~buff1~buff2~buff3". */
    static final String[][] LISTS = {{"mutualbuudy", "peoplelist"}, {"savecontact", "allcontact"}, {"suggested", "suggestpeople"}};

    EditText editname, editcity, editminage, editmaxage;
    RadioGroup radioGroup;
    ListView listView;
    List<Recycleclass> rowItems = new ArrayList<>();
    Suggestionadapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbuddysearch);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        SpannableString s1 = new SpannableString("Find ");
        SpannableString s2 = new SpannableString("Buddies");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.toolbar_title)).setText(TextUtils.concat(s1, s2));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        editname = (EditText) findViewById(R.id.editname);
        editcity = (EditText) findViewById(R.id.editcity);
        editminage = (EditText) findViewById(R.id.editminage);
        editmaxage = (EditText) findViewById(R.id.editmaxage);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        listView = (ListView) findViewById(R.id.lv1);

        // Every field may stay empty: an empty one matches everyone. "~" separates the fields of the request.
        findViewById(R.id.btnsubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checked = radioGroup.getCheckedRadioButtonId();
                Intent myIntent = new Intent(newbuddysearch.this, buddysearchresult.class);
                myIntent.putExtra("name", text(editname));
                myIntent.putExtra("city", text(editcity));
                myIntent.putExtra("gender", checked == R.id.radioButton1 ? "Male" : checked == R.id.radioButton2 ? "Female" : "");
                myIntent.putExtra("minage", text(editminage));
                myIntent.putExtra("maxage", text(editmaxage));
                startActivity(myIntent);
            }
        });

        List<String> shown = new ArrayList<>();
        for (String[] list : LISTS) {
            String saved = getSharedPreferences(list[0], 0).getString(list[1], "");
            for (String entry : saved.split(",")) {
                String[] split = entry.split("~");
                if (split.length >= 8 && !shown.contains(split[0])) {
                    shown.add(split[0]);
                    rowItems.add(new Recycleclass(split[0], split[1], split[2], split[3], split[4], split[5], split[6], split[7]));
                }
            }
        }
        adapter = new Suggestionadapter(this, R.layout.suggetionlist, rowItems);
        listView.setAdapter(adapter);
        // The row's request button (after its request) and its delete button both drop the person from the
        // saved lists and from this list, as buddyprofile's strip does.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view.getId() == R.id.btmconfirm || view.getId() == R.id.btndelete) {
                    forget(rowItems.get(position).getBuddy_id());
                    rowItems.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private static String text(EditText field) {
        return field.getText().toString().trim().replace("~", "");
    }

    /** Removes the person's entries from the three saved lists. */
    private void forget(String buddyid) {
        for (String[] list : LISTS) {
            SharedPreferences prefs = getSharedPreferences(list[0], 0);
            List<String> kept = new ArrayList<>();
            for (String entry : prefs.getString(list[1], "").split(",")) {
                if (!entry.isEmpty() && !entry.split("~")[0].equals(buddyid)) {
                    kept.add(entry);
                }
            }
            prefs.edit().putString(list[1], TextUtils.join(",", kept)).apply();
        }
    }
}
