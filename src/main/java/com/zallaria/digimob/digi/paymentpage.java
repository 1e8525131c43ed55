/*
 * Runs the checkout screen for one advertisement, named by the advid and addtype intent extras.
 * Asyncgetoffer loads the prices and wallet balances from a web service and sets finalamount,
 * calculatedfinalamt and cashbonus. The two check box listeners set the amounts to take from each
 * wallet and call balancecheck, which recomputes the payable amount in textViewPrice. The buy
 * button reads that text: a zero amount builds a tilde-separated record and posts it through
 * AsyncCallwallet; any other amount goes through generateCheckSum, initializePaytmPayment and
 * onTransactionResponse, which posts the gateway result through AsyncCallPayment. The steps pass
 * state only through shared fields, so the wallet figures mean nothing until the offer load has
 * finished.
 */
package com.zallaria.digimob.digi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Also serves as the Paytm SDK callback, so every gateway outcome comes back to the methods below,
 * on this activity.
 */
public class paymentpage extends AppCompatActivity implements PaytmPaymentTransactionCallback {
    TextView txtprmicost,txtmultiloccost,txtpublishcost,txtwallet;
    private static final long LIMIT = 10000000000L;
    private static long last = 0;
    CheckBox checkBox1,chkdaily;
    TextView txtdaily,txtnotes,textViewPrice,texts,txtvalidity,txtoffer,txtoffermainbal,txtcahmainbal,txtcashbonusminus
    ,txtdailyminus;
    DatabaseReference fd;
    /**
     * finalstring is the tilde-separated record sent to the paymentdetails call; the buy button
     * builds it on the wallet path and onTransactionResponse builds it on the gateway path.
     */
    String finalstring = "",advid="",addtype="",userid="",amt="",msg="",code="",transactions="",fwalletamount;
    /**
     * The split in Asyncgetoffer replaces this array, so its result decides the usable indexes,
     * not the 250 slots.
     */
    String [] area = new String[250];
    double totalamt = 0,balance = 0;
    /**
     * Full price before any wallet deduction, set once from the offer reply; balancecheck always
     * starts from it.
     */
    double finalamount = 0;
    String forwardamount = "";
    ProgressDialog progress;
    String orderid = "";
    double cashbonus = 0;
    /**
     * Amount still payable after the current deductions; both check box listeners cap their
     * deduction against it.
     */
    double  calculatedfinalamt = 0;
    /**
     * Raw cash wallet balance, index 6 of the offer reply; cashbonus is capped by it.
     */
    double freeamoutwallet = 0;
    /**
     * Daily offer wallet balance, index 7 of the offer reply; the chkdaily deduction is capped by
     * it.
     */
    double preamountwallet = 0;
    /**
     * Amounts currently taken from the cash bonus and the offer wallet; both are written into
     * finalstring on either payment path.
     */
    double cashwalletfinalamt = 0;
    double offerwalletfinalamt = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentpage);
        progress = new ProgressDialog(this,R.style.MyAlertDialogStyle);
        progress.setCancelable(false);
        txtprmicost = (TextView) findViewById(R.id.txtprmicost);
        txtmultiloccost = (TextView) findViewById(R.id.txtmultiloccost);
        txtpublishcost = (TextView) findViewById(R.id.txtpublishcost);
        txtwallet = (TextView) findViewById(R.id.txtwallet);
        checkBox1  = (CheckBox)findViewById(R.id.checkBox1);
        chkdaily  = (CheckBox)findViewById(R.id.chkdaily);
        txtdaily = (TextView) findViewById(R.id.txtdaily);
        txtnotes = (TextView) findViewById(R.id.txtnotes);
        textViewPrice = (TextView) findViewById(R.id.textViewPrice);
        texts = (TextView) findViewById(R.id.texts);
        txtvalidity = (TextView) findViewById(R.id.txtvalidity);
        txtoffer = (TextView) findViewById(R.id.txtoffer);
        txtoffermainbal = (TextView) findViewById(R.id.txtoffermainbal);
        txtcahmainbal = (TextView) findViewById(R.id.txtcahmainbal);
        txtcashbonusminus = (TextView) findViewById(R.id.txtcashbonusminus);
        txtdailyminus = (TextView) findViewById(R.id.txtdailyminus);

        texts.setText(Html.fromHtml("<pre><strong>Pay using your <span style=\"color: #012b73;\">Pay</span><span style=\"color: #00b8f4;\">tm</span> Account</strong></pre>"));
       advid = getIntent().getStringExtra("advid");
        addtype = getIntent().getStringExtra("addtype");
        // The offer load runs in the background, so the listeners below can be attached before any
        // prices exist; until it finishes, every amount is still 0.
        Asyncgetoffer task = new Asyncgetoffer();
        task.execute();
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                double amountsfinal = calculatedfinalamt;
                cashwalletfinalamt = 0;
                if (isChecked)
                {
                    // Cash bonus used is capped at the amount still payable
                    if(cashbonus < calculatedfinalamt)
                    {
                        cashwalletfinalamt = cashbonus;
                        txtcashbonusminus.setText("-"+String.valueOf(cashwalletfinalamt));
                        balancecheck();
                    }
                    else
                    {
                        // Example: finalamount 100 with the offer wallet already taking 70 leaves
                        // calculatedfinalamt 30; a cashbonus of 50 is cut to 30, and balancecheck
                        // then gives 100 - 30 - 70 = 0.00.
                        cashwalletfinalamt = calculatedfinalamt;
                        txtcashbonusminus.setText("-"+String.valueOf(cashwalletfinalamt));
                        balancecheck();
                    }
                }
                else
                {
                    cashwalletfinalamt = 0;
                    txtcashbonusminus.setText("");
                    balancecheck();
                }
            }
        });
        chkdaily.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                double amountsfinal = calculatedfinalamt;
                offerwalletfinalamt = 0;
                if (isChecked)
                {

                    // Mirrors the cash bonus rule for the offer wallet: the deduction is the
                    // smaller of preamountwallet and what is still payable.
                    if (preamountwallet < calculatedfinalamt) {
                        offerwalletfinalamt = preamountwallet;
                        txtdailyminus.setText("-"+String.valueOf(offerwalletfinalamt));
                        balancecheck();
                    }
                    else
                    {
                        offerwalletfinalamt = calculatedfinalamt;
                        txtdailyminus.setText("-"+String.valueOf(offerwalletfinalamt));
                        balancecheck();
                    }
                }
                else
                {
                    offerwalletfinalamt = 0;
                    txtdailyminus.setText("");
                    balancecheck();
                }
            }
        });
        String ttitles;
        // Picks only the toolbar label; any addtype other than "Premium" is shown as Standard.
        if (addtype.equals("Premium"))
        {
            ttitles = "Premium";
        }
        else
        {
            ttitles = "Standard";
        }
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        fd =  FirebaseDatabase.getInstance().getReference().child("digimob-bcf03");
        fd.keepSynced(true);
        SharedPreferences prefs = getSharedPreferences("login", MODE_PRIVATE);
        // With no stored userid the default null is joined into finalstring as the text "null".
        userid = prefs.getString("userid", null);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        SpannableString firstPart = new SpannableString(ttitles + " ");
        SpannableString lastPart = new SpannableString("Advertisement");

        firstPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),R.color.textmain)), 0, firstPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lastPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),R.color.textcolor)), 0, lastPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView toolbarText = (TextView) findViewById(R.id.toolbar_title);

        toolbarText.setText(TextUtils.concat(firstPart, lastPart));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.buttonBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing left to pay: settle fully from the wallets, otherwise go through Paytm
                if (textViewPrice.getText().toString().equals("0") || textViewPrice.getText().toString().equals("0.00") || textViewPrice.getText().toString().equals("-0.00")) {
                    Calendar calander = Calendar.getInstance();
                    int cDay = calander.get(Calendar.DAY_OF_MONTH);
                    int cMonth = calander.get(Calendar.MONTH) + 1;
                    int cYear = calander.get(Calendar.YEAR);
                    int cHour = calander.get(Calendar.HOUR_OF_DAY);
                    int cMinute = calander.get(Calendar.MINUTE);
                    int cSecond = calander.get(Calendar.SECOND);
                    // The fields are not zero-padded, so a time of 9:05:07 is written as 9:5:7.
                    String date = cYear + "-" + cMonth + "-" + cDay + " " + cHour + ":" + cMinute + ":" + cSecond + ".000";
                    // The sum of both wallet deductions, which is the whole amount paid on this
                    // path.
                    double newfinalamount = cashwalletfinalamt + offerwalletfinalamt;
                    // Order id is advid followed by the 11 digits from generateID.
                    orderid = advid + String.valueOf(generateID());

                    // Both fields hold text from the offer reply; if either is not a number,
                    // parseDouble throws.
                    double multilocamt = Double.parseDouble(txtmultiloccost.getText().toString()) + Double.parseDouble(txtpublishcost.getText().toString());
                    // Keeps the same 25-slot layout as the gateway record in
                    // onTransactionResponse. Slots 1-4, 7-8 and 11-14 stay empty. The wallet sum
                    // sits in the transaction amount slot (5), the date in slot 6, "5" in the
                    // response code slot (9) and "wallet" in the payment mode slot (10). Slot 20
                    // here holds multi-location plus publish cost.
                    finalstring = advid + "~~~~~" + newfinalamount + "~" + date + "~~~5~wallet~~~~~" + userid + "~" + orderid + "~" + txtoffer.getText().toString() + "~" + txtprmicost.getText().toString() + "~" + txtvalidity.getText().toString() + "~" + String.valueOf(multilocamt) + "~" + "0" + "~" + String.valueOf(finalamount) + "~" + String.valueOf(cashwalletfinalamt) + "~" + String.valueOf(offerwalletfinalamt);
                    AsyncCallwallet tsk = new AsyncCallwallet();
                    tsk.execute();
                } else {
                    orderid = advid + String.valueOf(generateID());
                    generateCheckSum();
                }
            }
        });
    }
    /**
     * Recomputes the payable amount from finalamount and not from the current price, so toggling a
     * box never deducts twice. An unchecked box also clears its stored deduction. Example:
     * finalamount 100, cash 30 and offer 20 both checked gives 100 - 30 - 20 = 50.00 in
     * textViewPrice and in calculatedfinalamt.
     */
    public void balancecheck()
    {
        double amountsfinal = finalamount;
        if (checkBox1.isChecked()) {
            amountsfinal = amountsfinal - cashwalletfinalamt;
            calculatedfinalamt = amountsfinal;
            textViewPrice.setText(String.format("%.2f", amountsfinal));
        }
        else
        {
            cashwalletfinalamt = 0;
            amountsfinal = amountsfinal - cashwalletfinalamt;
            calculatedfinalamt = amountsfinal;
            textViewPrice.setText(String.format("%.2f", amountsfinal));
        }


        if (chkdaily.isChecked()) {
            amountsfinal = amountsfinal - offerwalletfinalamt;
            calculatedfinalamt = amountsfinal;
            textViewPrice.setText(String.format("%.2f", amountsfinal));
        }
        else
        {
            offerwalletfinalamt = 0;
            amountsfinal = amountsfinal - offerwalletfinalamt;
            calculatedfinalamt = amountsfinal;
            textViewPrice.setText(String.format("%.2f", amountsfinal));
        }


        textViewPrice.setText(String.format("%.2f", amountsfinal));
    }
    @Override
    public void onBackPressed() { super.onBackPressed(); }
    // Random 11-digit number without a leading zero
    public long generateID() {
        Random rnd = new Random();
        char[] digits = new char[11];
        // nextInt(9) + '1' gives '1' to '9', so the number always has 11 digits; at most
        // 99999999999, which fits in a long.
        digits[0] = (char) (rnd.nextInt(9) + '1');
        for (int i = 1; i < digits.length; i++) {
            digits[i] = (char) (rnd.nextInt(10) + '0');
        }
        return Long.parseLong(new String(digits));
    }
    private void generateCheckSum() {
        // The amount sent to the gateway is the displayed text; after the offer load alone it is
        // String.valueOf(totalamt), and after any toggle it has two decimals.
        final String txnAmount = textViewPrice.getText().toString();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://admins.adportal.example/").addConverterFactory(GsonConverterFactory.create()).build();
        Api apiService =retrofit.create(Api.class);
        // The gateway order id comes from this Paytm object's getOrderId, not from the orderid
        // field the buy button built.
        final Paytm paytm = new Paytm("YOUR_MERCHANT_ID","WAP",txnAmount,"YOUR_WEBSITE_NAME","https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=<ORDER_ID>","Retail109");
        final String callbacks = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID="+paytm.getOrderId();
        // The server computes the checksum from these values; initializePaytmPayment reuses the
        // same Paytm object, so the parameter map carries matching values.
        Call<Checksum> call = apiService.getChecksum(
                paytm.getmId(),
                paytm.getOrderId(),
                paytm.getCustId(),
                paytm.getChannelId(),
                paytm.getTxnAmount(),
                paytm.getWebsite(),
                callbacks,
                paytm.getIndustryTypeId()
        );
        call.enqueue(new retrofit2.Callback<Checksum>() {
            @Override
            public void onResponse(Call<Checksum> call, Response<Checksum> response) {
                // Payment starts only on a successful response that has a body; an error status or
                // an empty body shows a toast instead.
                if (response.isSuccessful() && response.body() != null) {
                    initializePaytmPayment(response.body().getChecksumHash(),paytm);
                } else {
                    Toast.makeText(paymentpage.this, "Unable to start payment, please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Checksum> call, Throwable t) {
                Toast.makeText(paymentpage.this, "Check your internet", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void initializePaytmPayment(String checksumHash, Paytm paytm) {
        PaytmPGService Service = PaytmPGService.getProductionService();
        final String callbacks = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID="+paytm.getOrderId();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("MID", "YOUR_MERCHANT_ID");
        paramMap.put("ORDER_ID", paytm.getOrderId());
        paramMap.put("CUST_ID", paytm.getCustId());
        paramMap.put("CHANNEL_ID", paytm.getChannelId());
        paramMap.put("TXN_AMOUNT", paytm.getTxnAmount());
        paramMap.put("WEBSITE", paytm.getWebsite());
        paramMap.put("CALLBACK_URL" ,callbacks);
        paramMap.put("CHECKSUMHASH" , checksumHash);
        paramMap.put("INDUSTRY_TYPE_ID", paytm.getIndustryTypeId());
        PaytmOrder order = new PaytmOrder(paramMap);
        // After this call, results come back only through the PaytmPaymentTransactionCallback
        // methods of this activity.
        Service.initialize(order, null);
        Service.startPaymentTransaction(this, true, true,this);
    }
    @Override
    public void onTransactionResponse(Bundle bundle) {
        // Only RESPCODE "01" is recorded on the server; any other code goes straight to the result
        // screen with no paymentdetails call.
        if (bundle.getString("RESPCODE").equals("01")) {
            // Fields 0-14 are the gateway values, from status to response message. Then follow
            // userid, the local orderid, offer, premium cost, validity, multi-location cost, a
            // literal 0, finalamount and the two wallet deductions: 25 fields in all.
            finalstring = advid+"~"+bundle.getString("STATUS")+"~"+bundle.getString("CHECKSUMHASH")+"~"+bundle.getString("BANKNAME")+"~"+bundle.getString("ORDERID")+"~"+bundle.getString("TXNAMOUNT")+"~"+bundle.getString("TXNDATE")+"~"+bundle.getString("MID")+"~"+bundle.getString("TXNID")+"~"+bundle.getString("RESPCODE")+"~"+bundle.getString("PAYMENTMODE")+"~"+bundle.getString("BANKTXNID")+"~"+bundle.getString("CURRENCY")+"~"+bundle.getString("GATEWAYNAME")+"~"+bundle.getString("RESPMSG")+"~"+userid+"~"+orderid+"~"+txtoffer.getText().toString()+"~"+txtprmicost.getText().toString()+"~"+txtvalidity.getText().toString()+"~"+txtmultiloccost.getText().toString()+"~"+"0"+"~"+String.valueOf(finalamount)+"~"+String.valueOf(cashwalletfinalamt)+"~"+String.valueOf(offerwalletfinalamt);
            // Kept in fields so AsyncCallPayment can pass them to paymentsuccess after the server
            // reply.
            amt = bundle.getString("TXNAMOUNT");
            msg = bundle.getString("RESPMSG");
            code = bundle.getString("RESPCODE");
            transactions = bundle.getString("TXNID");
            AsyncCallPayment tsk = new AsyncCallPayment();
            tsk.execute();
        }else
        {
            Intent myIntent = new Intent(paymentpage.this, paymentsuccess.class);
            myIntent.putExtra("code",bundle.getString("RESPCODE"));
            myIntent.putExtra("msg",bundle.getString("RESPMSG"));
            myIntent.putExtra("amt",bundle.getString("TXNAMOUNT"));
            myIntent.putExtra("txnid",bundle.getString("TXNID"));
            startActivity(myIntent);
        }
    }
    @Override
    public void networkNotAvailable() {
        Toast.makeText(this, "Network error", Toast.LENGTH_LONG).show();
    }
    @Override
    public void clientAuthenticationFailed(String s) {
        Toast.makeText(this,s, Toast.LENGTH_LONG).show();
    }
    @Override
    public void someUIErrorOccurred(String s) {
        Toast.makeText(this,s, Toast.LENGTH_LONG).show();
    }
    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1) {
        Toast.makeText(this,s, Toast.LENGTH_LONG).show();
    }
    @Override
    public void onBackPressedCancelTransaction() {
        Toast.makeText(this,"Back Pressed", Toast.LENGTH_LONG).show();
    }
    @Override
    public void onTransactionCancel(String s, Bundle bundle) {
        Toast.makeText(this,s + bundle.toString(), Toast.LENGTH_LONG).show();
    }
    private class Asyncgetoffer extends AsyncTask<String, Void, Void>
    {
        String areadata="";
        protected void onPreExecute(){runOnUiThread(new Runnable(){
            public void run() { progress.setMessage("Loading Payment Page...., please wait.");
                progress.show(); } });}
        @Override protected Void doInBackground(String... params) {
            // When offline, areadata stays empty, so onPostExecute takes the alert branch.
            if (check.isNetworkAvailable(paymentpage.this)) {
                // Sends "advid~addtype" with the getoffer action; the reply is a tilde-separated
                // list that must contain "success".
                areadata = WebService.register(advid+"~"+addtype, "getoffer","1");
            }else
            {
                runOnUiThread(new Runnable() { public void run() {Toast.makeText(getApplicationContext(),"Check your internet", Toast.LENGTH_SHORT).show();}});
            }
            return null;
        }
        @Override protected void onProgressUpdate(Void... values) { }
        @Override protected void onPostExecute(Void result)
        {
            if(progress.isShowing()){progress.dismiss();}
            if (areadata.contains("success"))
            {
                // Indexes read: 1 premium cost, 2 validity, 3 offer, 4 multi-location cost, 6 cash
                // wallet, 7 offer wallet, 8 publish cost, 9 Premium and 10 Standard cash bonus
                // limit; 0 and 5 are not read.
                area = areadata.split("~");
                try {
                    Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/rupee.ttf");
                    txtprmicost.setText(area[1].toString());
                    txtvalidity.setText(area[2].toString());
                    txtoffer.setText(area[3].toString());
                    txtmultiloccost.setText(area[4].toString());
                    txtwallet.setText(area[6].toString());
                    fwalletamount=area[6].toString();
                    txtpublishcost.setText(area[8].toString());
                    double precost = 0;
                    double mult = 0;
                    double pcost = 0;
                    // An unparsable cost counts as 0 in the total and does not stop the load.
                    try {precost = Double.parseDouble(area[1].toString());}catch (Exception e){}
                    try {mult = Double.parseDouble(area[4].toString());}catch (Exception e){}
                    try {pcost = Double.parseDouble(area[8].toString());}catch (Exception e){}

                        // Example: premium 100, multi-location 20 and publish 10 give a total of
                        // 130.
                        totalamt = precost + mult + pcost;

                        // Unlike the costs, a wallet value that does not parse jumps to the catch,
                        // which leaves the remaining fields unset and shows the exception message.
                        balance = Double.parseDouble(area[6].toString());
                        txtwallet.setText(area[6].toString());
                        txtdaily.setText(area[7].toString());

                    freeamoutwallet = Double.parseDouble(area[6].toString());
                    preamountwallet = Double.parseDouble(area[7].toString());
                        txtdaily.setText(String.valueOf(preamountwallet));
                    txtcahmainbal.setText("Available Rs."+String.valueOf(freeamoutwallet));
                    txtoffermainbal.setText("Available Rs."+String.valueOf(preamountwallet));
                        textViewPrice.setTypeface(textViewPrice.getTypeface(), Typeface.BOLD);
                         textViewPrice.setText(String.valueOf(totalamt));
                    // All three start at the total; forwardamount is the amount the result screen
                    // receives on the wallet path and in AsyncCallPayment's fail branch.
                    finalamount = totalamt;
                    forwardamount = String.valueOf(finalamount);
                    calculatedfinalamt = finalamount;
                    // Usable cash bonus is the smaller of the per-ad limit and the wallet balance
                    if (addtype.equals("Premium")) {
                        txtnotes.setText("Per Advertisment Cash Bonus limit is Rs." + area[9].toString() + " for Premium Advertisement");
                        // Example: a Premium limit of 50 with a wallet of 30 makes cashbonus 30; a
                        // limit of 50 with a wallet of 80 keeps 50.
                        cashbonus = Double.parseDouble(area[9].toString());
                        if (cashbonus < freeamoutwallet)
                        {
                            txtwallet.setText(String.valueOf(cashbonus));
                        }
                        else
                        {
                            txtwallet.setText(String.valueOf(freeamoutwallet));
                            cashbonus = freeamoutwallet;
                        }
                        
                    }else
                    {

                        txtnotes.setText("Per Advertisment Cash Bonus limit is Rs."+area[10].toString()+" for Standard Advertisement");
                        // Same capping as the Premium branch, using the Standard limit at index
                        // 10.
                        cashbonus = Double.parseDouble(area[10].toString());
                        if (cashbonus < freeamoutwallet)
                        {
                            txtwallet.setText(String.valueOf(cashbonus));
                        }
                        else
                        {
                            txtwallet.setText(String.valueOf(freeamoutwallet));
                            cashbonus = freeamoutwallet;
                        }
                    }
                }catch(Exception e){Toast toast = Toast.makeText(getApplicationContext(), e.getMessage().toString() , Toast.LENGTH_SHORT);toast.show();}
            }
            else{AlertDialog alertDialog = new AlertDialog.Builder(paymentpage.this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please Check Your Internet Connection or Contact Support Number");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {dialog.dismiss(); } });
                alertDialog.show();}if(progress.isShowing()){progress.dismiss();}
        }
        /**
         * True only when there is an active network and it reports connected.
         */
        private boolean isNetworkAvailable() { ConnectivityManager connectivityManager =  (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE); NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo(); return activeNetworkInfo != null && activeNetworkInfo.isConnected(); }
    }
    private class AsyncCallwallet extends AsyncTask<String, Void, Void>
    {
        String getdata="";
        protected void onPreExecute(){progress.setMessage("please wait....");progress.setCancelable(false);progress.show();}
        @Override protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(paymentpage.this)) {
                // Posts whichever finalstring the buy button built just before this task started.
                getdata = WebService.register(finalstring, "paymentdetails","");
            }else
            {
                runOnUiThread(new Runnable() { public void run() {Toast.makeText(getApplicationContext(),"Check your internet", Toast.LENGTH_SHORT).show();}});
            }
            return null;
        }
        @Override protected void onProgressUpdate(Void... values) { }
        @Override protected void onPostExecute(Void result)
        {
            progress.dismiss();
            // A reply containing "success" reports code "5" with orderid as the transaction id.
            // Only the exact reply "fail" takes the second branch, and any other reply leaves the
            // screen as it is. On this path, code, msg and transactions stay empty unless an
            // earlier gateway response set them.
            try {if (getdata.contains("success")) {
                Intent myIntent = new Intent(paymentpage.this, paymentsuccess.class);
                myIntent.putExtra("code","5");
                myIntent.putExtra("msg","Payment Successful using Adwise Wallet");
                myIntent.putExtra("amt",forwardamount);
                myIntent.putExtra("txnid",orderid);
                startActivity(myIntent);
            }
            else if (getdata.equals("fail")){
                Intent myIntent = new Intent(paymentpage.this, paymentsuccess.class);
                myIntent.putExtra("code",code);
                myIntent.putExtra("msg",msg);
                myIntent.putExtra("amt",forwardamount);
                myIntent.putExtra("txnid",transactions);
                startActivity(myIntent);
            }} catch (Exception e) {}
        }
    }
    private class AsyncCallPayment extends AsyncTask<String, Void, Void>
    {
        String getdata="";
        protected void onPreExecute(){progress.setMessage("please wait....");progress.setCancelable(false);progress.show();}
        @Override protected Void doInBackground(String... params) {
            if (check.isNetworkAvailable(paymentpage.this)) {
                getdata = WebService.register(finalstring, "paymentdetails","");
            }else
            {
                runOnUiThread(new Runnable() { public void run() {Toast.makeText(getApplicationContext(),"Check your internet", Toast.LENGTH_SHORT).show();}});
            }
            return null;
        }
        @Override protected void onProgressUpdate(Void... values) { }
        @Override protected void onPostExecute(Void result)
        {
           progress.dismiss();
            try {
                // On success the result screen gets the gateway's TXNAMOUNT; on an exact "fail"
                // reply it gets forwardamount, the full price before any wallet deduction.
                if (getdata.contains("success")) {

                    Intent myIntent = new Intent(paymentpage.this, paymentsuccess.class);
                    myIntent.putExtra("code",code);
                    myIntent.putExtra("msg",msg);
                    myIntent.putExtra("amt",amt);
                    myIntent.putExtra("txnid",transactions);
                    startActivity(myIntent);
            }
            else if (getdata.equals("fail")){
                Intent myIntent = new Intent(paymentpage.this, paymentsuccess.class);
                myIntent.putExtra("code",code);
                myIntent.putExtra("msg",msg);
                myIntent.putExtra("amt",forwardamount);
                myIntent.putExtra("txnid",transactions);
                startActivity(myIntent);
            }} catch (Exception e) {}
        }
    }
}
