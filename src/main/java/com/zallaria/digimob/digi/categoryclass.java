package com.zallaria.digimob.digi;

/**
 * One category of the category strip: the server sends url~name pairs, so the url comes first.
 */
public class categoryclass {

    private String caturl;
    private String catname;

    public categoryclass(String caturl, String catname) {
        this.caturl = caturl;
        this.catname = catname;
    }

    public String getCatname() {
        return catname;
    }

    public String getCaturl() {
        return caturl;
    }
}
