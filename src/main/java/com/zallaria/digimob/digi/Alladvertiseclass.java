package com.zallaria.digimob.digi;

/**
 * One advertisement of the user's lists (my adverts, pending, daily offers). free is the plan
 * ("Premium" or other), payment "success" or not, expiry a date or "Rejected"/"NEW"/"Expired",
 * days the days remaining, notcount the notifications already sent. logo and url are "nf" when
 * absent.
 */
public class Alladvertiseclass {

    private String advid;
    private String logo;
    private String title;
    private String desc;
    private String url;
    private String free;
    private String payment;
    private String expiry;
    private String days;
    private String notcount;

    public Alladvertiseclass(String advid, String logo, String title, String desc, String url, String free, String payment, String expiry, String days, String notcount) {
        this.advid = advid;
        this.logo = logo;
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.free = free;
        this.payment = payment;
        this.expiry = expiry;
        this.days = days;
        this.notcount = notcount;
    }

    public String getAdvid() {
        return advid;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getFree() {
        return free;
    }

    public String getPayment() {
        return payment;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getDays() {
        return days;
    }

    public String getNotcount() {
        return notcount;
    }
}
