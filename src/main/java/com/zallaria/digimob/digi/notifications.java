/*
 * Shows the user's notifications. On open and on each swipe-down, a background task sends the last
 * stored note id and the user id to the web service. It saves any returned notes in the local note
 * database, then redraws the list from everything in that database, so stored notes still show
 * when the server sends nothing new. The newest saved id is kept in shared preferences under
 * notedata/noteid and is read back as currentid when the screen opens. Tapping a row opens a
 * screen chosen by the row's type code and target id. When nothing can be shown, a no-data text
 * replaces the list.
 */
package com.zallaria.digimob.digi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class notifications extends AppCompatActivity {
    Note item;
    /**
     * Rows handed to the adapter; each redraw appends a copy of every stored note to this same
     * list.
     */
    List<Note> rowItems;
    ArrayList<String> list;
    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView txtnodata;
    Notificationadapter adapter;
    /**
     * currentid is the note id sent with each request, "0" when none is stored; userid is read
     * from the login preferences and is null when absent.
     */
    String currentid = "", userid = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        // Opening this screen stores "0" under nots in the notification preferences before
        // anything is loaded.
        SharedPreferences sp1 = getSharedPreferences("notification", Context.MODE_PRIVATE);
        SharedPreferences.Editor Ed1 = sp1.edit();
        Ed1.putString("nots", "0");
        Ed1.apply();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The title is built from two spans so "My " and "Notifications" can take different
        // colours.
        SpannableString s1 = new SpannableString("My ");
        SpannableString s2 = new SpannableString("Notifications");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(TextUtils.concat(s1, s2));
        // The toolbar arrow goes through onBackPressed, so it also ends on MainActivity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listView      = (ListView) findViewById(R.id.list);
        list          = new ArrayList<String>();
        rowItems      = new ArrayList<Note>();
        txtnodata  = (TextView)findViewById(R.id.txtnodata);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.orange, R.color.orange);
        // Each pull starts a new task, since an AsyncTask instance can only be executed once.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
              Asyncgetimage task = new Asyncgetimage();
                task.execute();
            }
        });
        userid    = getSharedPreferences("login", Context.MODE_PRIVATE).getString("userid", null);
        // Both reads return null when the key is absent, for example on first run before any note
        // has been stored.
        currentid = getSharedPreferences("notedata", Context.MODE_PRIVATE).getString("noteid", null);
        // Copies the id about to be sent to currentnoteid/cnoteid, writing "0" instead if that
        // step throws.
        try{
            SharedPreferences sp = getSharedPreferences("currentnoteid", Context.MODE_PRIVATE);
            SharedPreferences.Editor Ed = sp.edit();
            Ed.putString("cnoteid", currentid);
            Ed.apply();
        }catch(Exception e){
            SharedPreferences sp = getSharedPreferences("currentnoteid", Context.MODE_PRIVATE);
            SharedPreferences.Editor Ed = sp.edit();
            Ed.putString("cnoteid", "0");
            Ed.apply();
        }

        // A first fetch always starts. An empty id becomes "0", and a null id makes equals throw,
        // so the catch sends "0" too.
        try{
            if(currentid.equals("")){
                currentid = "0";
                Asyncgetimage tsk = new Asyncgetimage();
                tsk.execute();
            }else{
                Asyncgetimage tsk = new Asyncgetimage();
                tsk.execute();
            }
        }catch(Exception e){
            currentid = "0";
            Asyncgetimage tsk =new Asyncgetimage();
            tsk.execute();
        }
    }
    /**
     * Back always opens MainActivity, in place of this activity.
     */
    @Override
    public void onBackPressed(){
        Intent myIntent = new Intent(notifications.this,MainActivity.class);
        startActivity(myIntent);
        finish();
    }
    /**
     * Fetches notifications off the UI thread and rebuilds the list on it; the raw reply is kept
     * in mainserverdata between doInBackground and onPostExecute.
     */
    private class Asyncgetimage extends AsyncTask<String, Void, Void> {
        String mainserverdata = "";
        String [] not = new String[250];
        @Override
        protected void onPreExecute() {
            swipeRefreshLayout.setRefreshing(true);

        }

        @Override
        protected Void doInBackground(String... str) {
            // Without a network no request is made and mainserverdata stays "", which matches
            // neither reply case below, so the list is left as it was.
            boolean e =check.isNetworkAvailable(notifications.this);
            if(e==true)
            {
                // The request payload is currentid and userid joined by "~", for example "12~7"
                // for stored note 12 and user 7.
                mainserverdata = WebService.register(currentid +"~"+ userid, "getnotification", "");
        }else{
                // Toasts must be shown on the UI thread, so the message is posted there from this
                // worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),"Check your internet",Toast.LENGTH_SHORT).show();

                    }
                });
        }
            return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }

    @Override
    protected void onPostExecute(Void result) {
        // The spinner is stopped before parsing so it also stops when parsing fails.
        swipeRefreshLayout.setRefreshing(false);
        try{
            // A success reply is "success~" followed by records of six "~"-separated fields: note
            // id, date, message, type, type id and extra. For example "success~12~d~hi~2~45~x"
            // yields one note with id 12, type 2 and target 45.
            if (mainserverdata.contains("success")) {
                mainserverdata = mainserverdata.replaceFirst("^success~", "");
                not = mainserverdata.split("~");
                String date, message, types, typeid, noteid, extrass;
                SharedPreferences spp = getSharedPreferences("notedata", Context.MODE_PRIVATE);
                SharedPreferences.Editor Ed = spp.edit();
                // Steps six fields at a time. A trailing partial record indexes past the array and
                // a non-numeric id fails parseInt. Either exception drops to the outer catch and
                // shows the no-data view, with earlier records already stored.
                for ( int j =0; j < not.length ; j+=6) {
                    noteid = not[j].toString();
                    date = not[j + 1].toString();
                    message = not[j + 2].toString();
                    types = not[j + 3].toString();
                    typeid = not[j + 4].toString();
                    extrass = not[j + 5].toString();
                    NoteDatabaseHandler db = new NoteDatabaseHandler(notifications.this);
                    db.addContact(new Note(Integer.parseInt(noteid), date, message, types, typeid, extrass));

                    // noteid ends as the last record's id and becomes currentid the next time this
                    // screen opens. A swipe refresh on the same screen still sends the old
                    // currentid, because it is only read in onCreate.
                    Ed.putString("noteid", noteid);
                    Ed.apply();
                }
                // adapter is null on the first load, so the exception from clear is swallowed.
                try{adapter.clear();}catch(Exception e){}
                // The list is rebuilt from the database rather than from the reply, so earlier
                // notes appear along with the new ones.
                List<Note> contacts = new NoteDatabaseHandler(notifications.this).getAllContacts();
                // throws on an empty list, which shows the no-data view
                contacts.get(0);
                int contCount=contacts.size();
                try{adapter.clear();}catch(Exception e){}
                for (int i = 0; i < contacts.size(); i++) {
                    // Each stored note is copied into a new Note row with the same six fields.
                    item = new Note(contacts.get(i).getID(), contacts.get(i).getDate().toString(), contacts.get(i).getMessage().toString(), contacts.get(i).getType(), contacts.get(i).getTypeid(), contacts.get(i).getExtra());
                    rowItems.add(item);
                }
                adapter = new Notificationadapter(notifications.this, R.layout.notifications, rowItems);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // The type code and target id are read back from the tapped row's txttype and
                // txttypeid views, not from rowItems.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            TextView txttypes = (TextView) view.findViewById(R.id.txttype);
                            String txttypes1 = txttypes.getText().toString().trim();
                            TextView txttypeids = (TextView) view.findViewById(R.id.txttypeid);
                            String txttypeid = txttypeids.getText().toString().trim();
                            // Type codes: 2 opens a post, and 3 opens friendrequest when the
                            // target is the user's own id, otherwise that user's profile. 4 opens
                            // comments on a post, 5 and 6 open the same reolycomment screen, and 7
                            // opens the daily offer. Any other code does nothing.
                            if(txttypes1.equals("2")){
                                Intent myIntents = new Intent(notifications.this, showpost.class);
                                myIntents.putExtra("postid", txttypeid);
                                startActivity(myIntents);
                            }else if(txttypes1.equals("3")){
                                // With a null userid this throws, and the catch below shows the
                                // exception message as a toast.
                                if(userid.equals(txttypeid)){
                                        Intent myIntents = new Intent(notifications.this, friendrequest.class);
                                        myIntents.putExtra("userid1", txttypeid);
                                        startActivity(myIntents);
                                }else{
                                    Intent myIntents = new Intent(notifications.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", txttypeid);
                                    startActivity(myIntents);
                                }
                            }else if(txttypes1.equals("4")){
                                Intent myIntents = new Intent(notifications.this, comment.class);
                                myIntents.putExtra("postid", txttypeid);
                                startActivity(myIntents);
                            }else if(txttypes1.equals("5")){
                                Intent myIntents = new Intent(notifications.this, reolycomment.class);
                                myIntents.putExtra("commentid", txttypeid);
                                startActivity(myIntents);
                            }else if(txttypes1.equals("6")){
                                Intent myIntents = new Intent(notifications.this, reolycomment.class);
                                myIntents.putExtra("commentid", txttypeid);
                                startActivity(myIntents);

                            }else if(txttypes1.equals("7")){
                                Intent myIntents = new Intent(notifications.this, dailyoffer.class);
                                startActivity(myIntents);
                            }


                        } catch (Exception s) {
                            Toast.makeText(getApplicationContext(), "" + s.getMessage().toString(), Toast.LENGTH_LONG).show();
                        }

                    }
                });
                listView.setVisibility(listView.VISIBLE);
                txtnodata.setVisibility(txtnodata.INVISIBLE);
            }else if(mainserverdata.equals("nf")) {

                List<Note> contacts = new NoteDatabaseHandler(notifications.this).getAllContacts();
                // throws on an empty list, which shows the no-data view
                contacts.get(0);
                int contCount=contacts.size();
                try{adapter.clear();}catch(Exception e){}
                for (int i = 0; i < contacts.size(); i++) {
                    item = new Note(contacts.get(i).getID(), contacts.get(i).getDate().toString(), contacts.get(i).getMessage().toString(), contacts.get(i).getType(), contacts.get(i).getTypeid(), contacts.get(i).getExtra());
                    rowItems.add(item);
                }
                adapter = new Notificationadapter(notifications.this, R.layout.notifications, rowItems);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            TextView txttypes = (TextView) view.findViewById(R.id.txttype);
                            String txttypes1 = txttypes.getText().toString().trim();
                            TextView txttypeids = (TextView) view.findViewById(R.id.txttypeid);
                            String txttypeid = txttypeids.getText().toString().trim();
                            if(txttypes1.equals("2")){
                                Intent myIntents = new Intent(notifications.this, showpost.class);
                                myIntents.putExtra("postid", txttypeid);
                                startActivity(myIntents);
                            }else if(txttypes1.equals("3")){
                                if(userid.equals(txttypeid)){
                                    Intent myIntents = new Intent(notifications.this, friendrequest.class);
                                    myIntents.putExtra("userid1", txttypeid);
                                    startActivity(myIntents);
                                }else{
                                    Intent myIntents = new Intent(notifications.this, buddyprofile.class);
                                    myIntents.putExtra("userid1", txttypeid);
                                    startActivity(myIntents);
                                }
                            }else if(txttypes1.equals("4")){
                                Intent myIntents = new Intent(notifications.this, comment.class);
                                myIntents.putExtra("postid", txttypeid);
                                startActivity(myIntents);
                            }else if(txttypes1.equals("5")){
                                Intent myIntents = new Intent(notifications.this, reolycomment.class);
                                myIntents.putExtra("commentid", txttypeid);
                                startActivity(myIntents);
                            }else if(txttypes1.equals("6")){
                                Intent myIntents = new Intent(notifications.this, reolycomment.class);
                                myIntents.putExtra("commentid", txttypeid);
                                startActivity(myIntents);

                            }else if(txttypes1.equals("7")){
                                Intent myIntents = new Intent(notifications.this, dailyoffer.class);
                                startActivity(myIntents);
                            }


                        } catch (Exception s) {
                            Toast.makeText(getApplicationContext(), "" + s.getMessage().toString(), Toast.LENGTH_LONG).show();
                        }

                    }
                });
                listView.setVisibility(listView.VISIBLE);
                txtnodata.setVisibility(txtnodata.INVISIBLE);
            }


        }catch(Exception e9){
            // Any exception in either branch, including an empty database, hides the list and
            // shows the no-data text.
            listView.setVisibility(listView.INVISIBLE);
            txtnodata.setVisibility(txtnodata.VISIBLE);
        }
    }
}
}
