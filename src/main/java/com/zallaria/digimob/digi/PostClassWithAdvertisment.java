package com.zallaria.digimob.digi;

/**
 * One row of a post list (feed, my posts, saved, tagged, a buddy's posts), built from the server's
 * "~"-split record. postcatid "1" is a post; any other value is an advertisement shown in the list,
 * for which the adapters read posttitle, description, likecount, commentcount (rating text),
 * newposttitle (rating) and username (total). currentlike holds "liked,saved" flags;
 * activityname names the screen that built the row ("feed", "mypost"...).
 */
public class PostClassWithAdvertisment {

    private String postcatid;
    private String posttype;
    private String postid;
    private String posttitle;
    private String description;
    private String contenturl;
    private String profileurl;
    private String fullname;
    private String username;
    private String currentlike;
    private String likecount;
    private String commentcount;
    private String viewcount;
    private String datetime;
    private String userid;
    private String newposttitle;
    private String activityname;

    public PostClassWithAdvertisment(String postcatid, String posttype, String postid, String posttitle, String description, String contenturl, String profileurl, String fullname, String username, String currentlike, String likecount, String commentcount, String viewcount, String datetime, String userid, String newposttitle, String activityname) {
        this.postcatid = postcatid;
        this.posttype = posttype;
        this.postid = postid;
        this.posttitle = posttitle;
        this.description = description;
        this.contenturl = contenturl;
        this.profileurl = profileurl;
        this.fullname = fullname;
        this.username = username;
        this.currentlike = currentlike;
        this.likecount = likecount;
        this.commentcount = commentcount;
        this.viewcount = viewcount;
        this.datetime = datetime;
        this.userid = userid;
        this.newposttitle = newposttitle;
        this.activityname = activityname;
    }

    public String getPostcatid() {
        return postcatid;
    }

    public String getPosttype() {
        return posttype;
    }

    public String getPostid() {
        return postid;
    }

    public String getPosttitle() {
        return posttitle;
    }

    public String getDescription() {
        return description;
    }

    public String getContenturl() {
        return contenturl;
    }

    public String getProfileurl() {
        return profileurl;
    }

    public String getFullname() {
        return fullname;
    }

    public String getUsername() {
        return username;
    }

    public String getCurrentlike() {
        return currentlike;
    }

    public String getLikecount() {
        return likecount;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public String getViewcount() {
        return viewcount;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getUserid() {
        return userid;
    }

    public String getNewposttitle() {
        return newposttitle;
    }

    public String getActivityname() {
        return activityname;
    }

    public void setCurrentlike(String currentlike) {
        this.currentlike = currentlike;
    }

    public void setLikecount(String likecount) {
        this.likecount = likecount;
    }
}
