package com.zallaria.digimob.digi;

/**
 * One stored notification, a row of the notifications table kept by NoteDatabaseHandler: the
 * server's note id, its date and message, and type/typeid telling which screen a tap opens
 * (2 post, 3 profile or requests, 4 comments, 5 and 6 replies, 7 daily offers), and extra.
 */
public class Note {

    private int id;
    private String date;
    private String message;
    private String type;
    private String typeid;
    private String extra;

    public Note(int id, String date, String message, String type, String typeid, String extra) {
        this.id = id;
        this.date = date;
        this.message = message;
        this.type = type;
        this.typeid = typeid;
        this.extra = extra;
    }

    public int getID() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getExtra() {
        return extra;
    }
}
