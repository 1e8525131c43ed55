package com.zallaria.digimob.digi;

/**
 * One incoming buddy request: request id, sender's picture, sender's name and sender's user id.
 */
public class Buddyrequestclass {

    private String buddyrequestid;
    private String profile;
    private String name;
    private String senderid;

    public Buddyrequestclass(String buddyrequestid, String profile, String name, String senderid) {
        this.buddyrequestid = buddyrequestid;
        this.profile = profile;
        this.name = name;
        this.senderid = senderid;
    }

    public String getBuddyrequestid() {
        return buddyrequestid;
    }

    public String getProfile() {
        return profile;
    }

    public String getName() {
        return name;
    }

    public String getSenderid() {
        return senderid;
    }
}
