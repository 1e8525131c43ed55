/*
 * Holds one user search result as strings: id, name, picture url, and the checkbuddy, confirm and
 * buddy request id values that SearchbuddyAdapter reads to choose each row's button labels and
 * styling.
 */
package com.zallaria.digimob.digi;

public class SearchbuddyClass {
    /**
     * The adapter compares checkbuddy and confirm with string literals such as 1 and 2, so these
     * stay text.
     */
    private String userid,name,imageurl,checkbuddy,confirm,buddyrequestid;

    public String getBuddyrequestid() {
        return buddyrequestid;
    }

    public void setBuddyrequestid(String buddyrequestid) {
        this.buddyrequestid = buddyrequestid;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public String getCheckbuddy() {
        return checkbuddy;
    }

    public void setCheckbuddy(String checkbuddy) {
        this.checkbuddy = checkbuddy;
    }

    /**
     * All six arguments are positional strings, so two swapped arguments still compile and put
     * values in the wrong fields.
     */
    public SearchbuddyClass(String userid, String name, String imageurl,String checkbuddy,String confirm,String buddyrequestid) {

        this.userid = userid;
        this.name = name;
        this.imageurl = imageurl;
        this.checkbuddy=checkbuddy;
        this.confirm=confirm;
        this.buddyrequestid=buddyrequestid;

    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    }
