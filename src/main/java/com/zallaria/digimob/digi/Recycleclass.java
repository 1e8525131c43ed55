package com.zallaria.digimob.digi;

/**
 * One buddy suggestion (feed strip, buddy profile): buddy_id~type~statement~name~profile~buff1~buff2~buff3.
 * statement says why ("Common...", "Suggested...", "Contacts..."); buff1 "1" offers Add Buddy, any
 * other value Follow.
 */
public class Recycleclass {

    private String buddy_id;
    private String type;
    private String statement;
    private String name;
    private String profile;
    private String buff1;
    private String buff2;
    private String buff3;

    public Recycleclass(String buddy_id, String type, String statement, String name, String profile, String buff1, String buff2, String buff3) {
        this.buddy_id = buddy_id;
        this.type = type;
        this.statement = statement;
        this.name = name;
        this.profile = profile;
        this.buff1 = buff1;
        this.buff2 = buff2;
        this.buff3 = buff3;
    }

    public String getBuddy_id() {
        return buddy_id;
    }

    public String getStatement() {
        return statement;
    }

    public String getName() {
        return name;
    }

    public String getProfile() {
        return profile;
    }

    public String getBuff1() {
        return buff1;
    }
}
