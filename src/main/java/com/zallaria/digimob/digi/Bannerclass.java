package com.zallaria.digimob.digi;

/**
 * One banner of BannerAdapter: a title and a cover image url.
 */
public class Bannerclass {

    private String title;
    private String coverimage;

    public Bannerclass(String title, String coverimage) {
        this.title = title;
        this.coverimage = coverimage;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverimage() {
        return coverimage;
    }
}
