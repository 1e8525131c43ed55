package com.zallaria.digimob.digi;

/**
 * One banner of BannerAdapter: the advert it opens, its title and its cover image url.
 */
public class Bannerclass {

    private String advid;
    private String title;
    private String coverimage;

    public Bannerclass(String advid, String title, String coverimage) {
        this.advid = advid;
        this.title = title;
        this.coverimage = coverimage;
    }

    public String getAdvid() {
        return advid;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverimage() {
        return coverimage;
    }
}
