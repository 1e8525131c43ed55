/*
 * Shows the user's wallet: on creation it starts three background requests to WebService.register,
 * one for the balances and one each for the added and deducted history, all keyed by the userid
 * saved in the "login" preferences. The balance reply fills the balance views, sets mainbalance
 * (which decides whether the pay-out screen opens) and rewrites the toolbar title. Each history
 * reply is split into rows that are appended to rowItems or rowItems2. The task then builds a
 * SectionsPagerAdapter and attaches it to the ViewPager and tabs, and each page is a
 * PlaceholderFragment that receives both lists and shows one of them. The three requests run
 * independently, so their results can arrive in any order.
 */
package com.zallaria.digimob.digi;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.ArrayList;

public class tabs extends AppCompatActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;
    ImageView imginfo,imgpay;
    private ViewPager mViewPager;
    walletadd item;
    walletadd item2;
    TextView realbalance,txtsubamt,txtsendmoney;
    /**
     * mainbalance holds the sub amount text from the balance reply; until that reply parses, it
     * stays "0", which makes both pay buttons show the insufficient-balance alert instead of
     * opening paytopaytm.
     */
    String mainbalance = "0",userid= "";
    /**
     * rowItems collects added-wallet rows and rowItems2 deducted rows; the shown code only appends
     * to them, never clears them.
     */
    ArrayList<walletadd> rowItems,rowItems2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);

        // Mode 0 is MODE_PRIVATE; if no userid was saved, userid is null and is passed as is to
        // every request below.
        SharedPreferences loginpref = getSharedPreferences("login", 0);
        userid = loginpref.getString("userid", null);

        realbalance = (TextView) findViewById(R.id.realbalance);
        txtsubamt = (TextView) findViewById(R.id.txtsubamt);
        txtsendmoney = (TextView) findViewById(R.id.txtsendmoney);
        imgpay = (ImageView) findViewById(R.id.imgpay);
        imginfo = (ImageView) findViewById(R.id.imginfo);
        imginfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tooltip sits below the info icon, is not animated and uses no transparent
                // overlay.
                new SimpleTooltip.Builder(tabs.this)
                        .anchorView(imginfo)
                        .text("Cash Bonus can only be used for creating advertisement.You can use Cashbonus upto Rs.100 for Premium Advertisement and Rs.20 for Standard Advertisement.")
                        .gravity(Gravity.BOTTOM).animated(false).textColor(R.color.whitetext)
                        .transparentOverlay(false)
                        .build()
                        .show();
            }
        });
        imgpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is a plain string comparison with "0", so a balance text such as "0.00"
                // passes and is sent to paytopaytm as the "balance" extra.
                if (!mainbalance.equals("0")) {
                    Intent myIntent = new Intent(tabs.this, paytopaytm.class);
                    myIntent.putExtra("balance", mainbalance.toString());
                    startActivity(myIntent);
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            tabs.this).create();

                    // Setting Dialog Title
                    alertDialog.setTitle("Alert");

                    // Setting Dialog Message
                    alertDialog.setMessage("Balance is not sufficient to process");

                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
                            "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });

                    alertDialog.show();
                }
            }
        });
        // The send-money text opens the same screen as imgpay, with the same balance check and
        // alert.
        txtsendmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mainbalance.equals("0")) {
                    Intent myIntent = new Intent(tabs.this, paytopaytm.class);
                    myIntent.putExtra("balance", mainbalance.toString());
                    startActivity(myIntent);
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            tabs.this).create();

                    // Setting Dialog Title
                    alertDialog.setTitle("Alert");

                    // Setting Dialog Message
                    alertDialog.setMessage("Balance is not sufficient to process");

                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
                            "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });

                    alertDialog.show();
                }
            }
        });
        // The balance task starts before the toolbar is set up below; its onPostExecute runs later
        // on the UI thread and replaces the "My Earning" title with the total balance.
        new Asyncgetbalance().execute();


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        SpannableString firstPart = new SpannableString("My " );
        SpannableString lastPart = new SpannableString("Earning");

        // Each part gets its own colour span over its full length, and TextUtils.concat joins them
        // while keeping both spans.
        firstPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, firstPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lastPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, lastPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView toolbarText = (TextView)findViewById(R.id.toolbar_title);
        toolbarText.setText(TextUtils.concat(firstPart, lastPart));

        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        // The lists must exist before the tasks start, because each task's onPostExecute appends
        // to one of them and passes both to the pager adapter.
        rowItems = new ArrayList<walletadd>();
        rowItems2 = new ArrayList<walletadd>();
        Asyncgetadd as = new Asyncgetadd();
        as.execute();
        // The two list tasks do not wait for each other: whichever successful reply is handled
        // last sets the adapter the ViewPager keeps, and both adapters read the same two lists.
        Asyncgetminus asm = new Asyncgetminus();
        asm.execute();

}

@Override
public void onBackPressed() {

    super.onBackPressed();
}
     @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tabs, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Selecting action_settings is consumed with no further action; every other item goes
            // to the default handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A fragment showing one of the wallet history lists.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        public final static ArrayList<walletadd> data = new ArrayList<walletadd>();
        public  PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber,ArrayList<walletadd> ss,ArrayList<walletadd> minu) {
            // Both lists are stored as parcelable lists in the arguments bundle, so walletadd must
            // implement Parcelable; the section number decides in onCreateView which list is
            // shown.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            args.putParcelableArrayList("Ss",ss);
            args.putParcelableArrayList("minu",minu);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_tabs, container, false);
            ListView l1 = (ListView) rootView.findViewById(R.id.list);

            // Section 1 ("Cash Bonus" tab) shows the added list "Ss" through Addwalletadapter and
            // section 2 shows "minu" through Minuswalletadapter; any other number leaves the list
            // without an adapter.
            if(getArguments().getInt(ARG_SECTION_NUMBER)  == 1)
            {
                    ArrayList<walletadd> arraylist = getArguments().getParcelableArrayList("Ss");
                    Addwalletadapter adapter = new Addwalletadapter(getContext(), R.layout.walletadds, arraylist);
                    // The first visible position and the first child's offset are read before the
                    // adapter is set and then restored; on a freshly inflated list there is no
                    // child yet, so top is 0.
                    int index = l1.getFirstVisiblePosition();
                    View v = l1.getChildAt(0);
                    int top = (v == null) ? 0 : (v.getTop() - l1.getPaddingTop());
                    l1.setAdapter(adapter);
                    l1.setSelectionFromTop(index, top);
                    adapter.notifyDataSetChanged();


            }
            else if(getArguments().getInt(ARG_SECTION_NUMBER)  == 2)
            {

                ArrayList<walletadd> arraylist = getArguments().getParcelableArrayList("minu");
                Minuswalletadapter adapter2 = new Minuswalletadapter(getContext(), R.layout.walletadds, arraylist);
                int index = l1.getFirstVisiblePosition();
                View v = l1.getChildAt(0);
                int top = (v == null) ? 0 : (v.getTop() - l1.getPaddingTop());
                l1.setAdapter(adapter2);
                l1.setSelectionFromTop(index, top);
                adapter2.notifyDataSetChanged();


            }



            return rootView;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class above).

            Fragment frag = null;
            // Every branch makes the same call; position + 1 is the section number, so page 0 maps
            // to section 1 and page 1 to section 2.
            switch (position) {
                case 0:
                    frag = PlaceholderFragment.newInstance(position + 1,rowItems,rowItems2);
                    break;
                case 1:
                    frag = PlaceholderFragment.newInstance(position + 1,rowItems,rowItems2);
                    break;

                default:
                    frag = PlaceholderFragment.newInstance(position + 1,rowItems,rowItems2);
                    break;
            }


            return frag;
        }

        @Override
        public int getCount() {
            // Show 2 total pages.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles exist only for positions 0 and 1, matching getCount; any other position gets
            // null.
            switch (position) {
                case 0:
                    return "Cash Bonus";

                case 1:
                    return "Offer Reward";
            }
            return null;
        }
    }
    /**
     * Fetches the balances; areadata starts empty, so when the request is skipped for lack of
     * network, onPostExecute treats the result as a failure.
     */
    private class Asyncgetbalance extends AsyncTask<String, Void,Void> {

        String areadata = "";


        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                public void run() {

                }
            });
        }


        @Override
        protected Void doInBackground(String... params) {
            // When offline, the toast is posted through runOnUiThread because doInBackground runs
            // on a worker thread.
            boolean isConnected = check.isNetworkAvailable(tabs.this);

            if(isConnected == true) {

                areadata = WebService.register(userid, "getrealbalanace", "1");
            }
            else
            {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(),"Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            return null;
        }



        @Override
        protected void onPostExecute(Void result) {


            try {

                // The reply is split on "~" and read by index: for "success~150~100~50", area[1]
                // 150 becomes the toolbar total, area[2] 100 goes to realbalance, and area[3] 50
                // goes to txtsubamt and mainbalance. With fewer than four fields, reading area[3]
                // throws before any view changes, and the catch shows ₹ 0.00.
                if (areadata.contains("success")) {


                    String[] area = areadata.split("~");

                    mainbalance = area[3].toString();
                  realbalance.setText("₹ " + area[2].toString());
                  txtsubamt.setText("₹ " + area[3].toString());


                    // The toolbar is set up again so the title shows the total balance instead of
                    // "My Earning", and the back navigation listener is attached again along with
                    // it.
                    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
                    setSupportActionBar(toolbar);

                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setDisplayShowHomeEnabled(true);

                    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

                    SpannableString firstPart = new SpannableString("Total Balance: ");
                    SpannableString lastPart = new SpannableString("₹ " + area[1].toString());

                    firstPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textmain)), 0, firstPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    lastPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.textcolor)), 0, lastPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);
                    toolbarText.setText(TextUtils.concat(firstPart, lastPart));

                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }

            }
            catch(Exception e)
            {
                realbalance.setText("₹ 0.00");
            }

            // This check is separate from the try block: an empty or unsuccessful reply shows this
            // dialog, while a reply containing "success" that fails to parse only resets
            // realbalance.
            if(!(areadata.contains("success")))
            {

                AlertDialog alertDialog = new AlertDialog.Builder(
                        tabs.this).create();

                // Setting Dialog Title
                alertDialog.setTitle("Alert");

                // Setting Dialog Message
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");

                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
                        "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });

                alertDialog.show();
            }
        }
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }
    /**
     * Fetches the deducted-wallet history and appends it to rowItems2; the column arrays below
     * hold the parsed fields for at most 2000 rows.
     */
    private class Asyncgetminus extends AsyncTask<String, Void,Void> {

        String mainserverdata = "";
        String[] alldata = new String[3000];

        String[] Amounts = new String[2000];
        String[] narations = new String[2000];
        String[] dati = new String[2000];
        String[] statuss = new String[2000];



        @Override
        protected void onPreExecute() {

        }


        @Override
        protected Void doInBackground(String... params) {
            boolean isConnected = check.isNetworkAvailable(tabs.this);

            if(isConnected == true) {
                mainserverdata = WebService.register(userid,"listwalletminus", "");
            }
            else
            {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(),"Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            return null;
        }



        @Override
        protected void onPostExecute(Void result) {

            try {
                // After every "success~" is removed, the reply is a flat "~" list with four fields
                // per row: for "success~50~Fee~d~s~20~Fee~d~s", alldata has 8 entries, rowItem is
                // 2 and two walletadd rows are added. A field count that is not a multiple of
                // four, or more than 2000 rows, throws in the first loop before any row is added,
                // and the catch leaves the pager unset.
                if (mainserverdata.contains("success")) {
                    mainserverdata = mainserverdata.replace("success~","");
                    alldata = mainserverdata.split("~");
                    int rowItem = alldata.length / 4;
                    int cnt = 0;
                    for (int j = 0; j < alldata.length; j += 4) {
                        Amounts[cnt] = alldata[j].toString();
                        narations[cnt] = alldata[j + 1].toString();
                        dati[cnt] = alldata[j + 2].toString();
                        statuss[cnt] = alldata[j + 3].toString();

                        cnt++;
                    }

                    for (int i = 0; i < rowItem; i++) {
                        item2 = new walletadd(Amounts[i], narations[i], dati[i], statuss[i]);
                        rowItems2.add(item2);
                    }
                    // A new adapter is built and attached after each successful reply, passing the
                    // shared lists to the fragments it creates.
                    mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());


                    mViewPager = (ViewPager) findViewById(R.id.container);
                    mViewPager.setAdapter(mSectionsPagerAdapter);

                    TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
                    tabLayout.setupWithViewPager(mViewPager);


                }
            }
            catch(Exception e)
            {

            }

        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }
    /**
     * Does the same for the "listwalletadd" request, appending to rowItems instead of rowItems2;
     * the parsing, the 2000-row limit and the pager setup are the same as in Asyncgetminus.
     */
    private class Asyncgetadd extends AsyncTask<String, Void,Void> {

        String mainserverdata = "";
        String[] alldata = new String[3000];

        String[] Amounts = new String[2000];
        String[] narations = new String[2000];
        String[] dati = new String[2000];
        String[] statuss = new String[2000];



        @Override
        protected void onPreExecute() {

        }


        @Override
        protected Void doInBackground(String... params) {
            boolean isConnected = check.isNetworkAvailable(tabs.this);

            if(isConnected == true) {
                mainserverdata = WebService.register(userid,"listwalletadd", "");
            }
            else
            {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(),"Check your internet", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            return null;
        }



        @Override
        protected void onPostExecute(Void result) {

            try {
                // As in the deducted list, an exception in the parsing loop comes before any row
                // is added, so rowItems is left as it was and the pager is not rebuilt.
                if (mainserverdata.contains("success")) {
                    mainserverdata = mainserverdata.replace("success~","");
                    alldata = mainserverdata.split("~");
                    int rowItem = alldata.length / 4;
                    int cnt = 0;
                    for (int j = 0; j < alldata.length; j += 4) {
                        Amounts[cnt] = alldata[j].toString();
                        narations[cnt] = alldata[j + 1].toString();
                        dati[cnt] = alldata[j + 2].toString();
                        statuss[cnt] = alldata[j + 3].toString();

                        cnt++;
                    }

                    for (int i = 0; i < rowItem; i++) {
                        item = new walletadd(Amounts[i], narations[i], dati[i], statuss[i]);
                        rowItems.add(item);
                    }
                    mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());


                    mViewPager = (ViewPager) findViewById(R.id.container);
                    mViewPager.setAdapter(mSectionsPagerAdapter);

                    TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
                    tabLayout.setupWithViewPager(mViewPager);


                }
            }
            catch(Exception e)
            {

            }

        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }


}
