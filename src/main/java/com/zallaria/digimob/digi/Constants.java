package com.zallaria.digimob.digi;

/**
 * Payment gateway settings.
 */
public class Constants {

    // Merchant id
    public static final String M_ID = "YOUR_MERCHANT_ID";
    // Merchant website name
    public static final String WEBSITE = "YOUR_WEBSITE";
    // <ORDER_ID> is a placeholder for the id of each order
    public static final String CALLBACK_URL = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=<ORDER_ID>";
    public static final String CHANNEL_ID = "WAP";
    public static final String INDUSTRY_TYPE_ID = "Retail109";


}
