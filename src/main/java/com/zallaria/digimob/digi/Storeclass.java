package com.zallaria.digimob.digi;

/**
 * One cell of a post grid (search, hashtags): a record of nine "~"-separated fields. type "2" is a
 * video post; url is the thumbnail StoreAdapter loads; post_id opens showpost.
 */
public class Storeclass {

    private String strore_id;
    private String post_id;
    private String type;
    private String url;
    private String hashatag;
    private String buf1;
    private String buf2;
    private String buf3;
    private String buf4;

    public Storeclass(String strore_id, String post_id, String type, String url, String hashatag, String buf1, String buf2, String buf3, String buf4) {
        this.strore_id = strore_id;
        this.post_id = post_id;
        this.type = type;
        this.url = url;
        this.hashatag = hashatag;
        this.buf1 = buf1;
        this.buf2 = buf2;
        this.buf3 = buf3;
        this.buf4 = buf4;
    }

    public String getStrore_id() {
        return strore_id;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
