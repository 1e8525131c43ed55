package com.zallaria.digimob.digi;

/**
 * One advertisement of the search and category results, shown by filteradapter. ratetext is the
 * rating word ("Bad" ... "Excellent"), type "Premium" or other; url is the cover picture.
 */
public class filterclass {

    private String advid;
    private String heading;
    private String desc;
    private String category;
    private String city;
    private String url;
    private String ratenumber;
    private String ratetext;
    private String total;
    private String like;
    private String view;
    private String type;

    public filterclass(String advid, String heading, String desc, String category, String city, String url, String ratenumber, String ratetext, String total, String like, String view, String type) {
        this.advid = advid;
        this.heading = heading;
        this.desc = desc;
        this.category = category;
        this.city = city;
        this.url = url;
        this.ratenumber = ratenumber;
        this.ratetext = ratetext;
        this.total = total;
        this.like = like;
        this.view = view;
        this.type = type;
    }

    public String getAdvid() {
        return advid;
    }

    public String getHeading() {
        return heading;
    }

    public String getDesc() {
        return desc;
    }

    public String getCategory() {
        return category;
    }

    public String getCity() {
        return city;
    }

    public String getUrl() {
        return url;
    }

    public String getRatenumber() {
        return ratenumber;
    }

    public String getRatetext() {
        return ratetext;
    }

    public String getTotal() {
        return total;
    }

    public String getLike() {
        return like;
    }

    public String getView() {
        return view;
    }

    public String getType() {
        return type;
    }
}
