/*
 * Holds one comment for display: the ids of the comment, its post and its author, the author's
 * name and picture URL, the text, the date, and reply, like and current-like values, all kept as
 * strings behind plain getters and setters.
 */
package com.zallaria.digimob.digi;

public class CommentClass {

    private String commentid;
    private String postid;
    private String fname;
    private String profileurl;
    private String comment;
    private String usersid;
    private String dates;
    /**
     * Read as text by CommentAdapter: any value but "0" is shown as a reply count, and "N" hides
     * the reply control.
     */
    private String totalreply;
    /**
     * Shown as given, so it is never parsed as a number.
     */
    private String totallike;
    /**
     * "0" selects the not-liked icon in CommentAdapter and any other value the liked icon.
     */
    private String currentlike;

    /**
     * All ten arguments are Strings, so the compiler can't catch two swapped arguments; callers
     * must pass them in exactly this order.
     */
    public CommentClass(String commentid, String postid, String fname, String profileurl, String comment, String usersid, String dates, String totalreply, String totallike, String currentlike) {
        this.commentid = commentid;
        this.postid = postid;
        this.fname = fname;
        this.profileurl = profileurl;
        this.comment = comment;
        this.usersid = usersid;
        this.dates = dates;
        this.totalreply = totalreply;
        this.totallike = totallike;
        this.currentlike = currentlike;
    }

    public String getTotalreply() {
        return totalreply;
    }

    public void setTotalreply(String totalreply) {
        this.totalreply = totalreply;
    }

    public String getCurrentlike() {
        return currentlike;
    }

    public void setCurrentlike(String currentlike) {
        this.currentlike = currentlike;
    }

    public String getTotallike() {
        return totallike;
    }

    public void setTotallike(String totallike) {
        this.totallike = totallike;
    }

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getPostid() {
        return postid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getProfileurl() {
        return profileurl;
    }

    public void setProfileurl(String profileurl) {
        this.profileurl = profileurl;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUsersid() {
        return usersid;
    }

    public void setUsersid(String usersid) {
        this.usersid = usersid;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }
}
