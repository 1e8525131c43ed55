package com.zallaria.digimob.digi;

import java.util.UUID;

/**
 * One Paytm transaction request: the merchant values given by paymentpage, with an order id and a
 * customer id made fresh for each request.
 */
public class Paytm {

    private String mId;
    private String orderId;
    private String custId;
    private String channelId;
    private String txnAmount;
    private String website;
    private String callBackUrl;
    private String industryTypeId;

    public Paytm(String mId, String channelId, String txnAmount, String website, String callBackUrl, String industryTypeId) {
        this.mId = mId;
        this.orderId = generateString();
        this.custId = generateString();
        this.channelId = channelId;
        this.txnAmount = txnAmount;
        this.website = website;
        this.callBackUrl = callBackUrl;
        this.industryTypeId = industryTypeId;
    }

    public String getmId() {
        return mId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCustId() {
        return custId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getWebsite() {
        return website;
    }

    public String getIndustryTypeId() {
        return industryTypeId;
    }

    // 32 hex digits, unique for each request
    private String generateString() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }
}
