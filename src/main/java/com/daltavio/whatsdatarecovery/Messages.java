/*
 * Holds one row of the messages table, filled by DatabaseHelper.getAllMessages in the SELECT's
 * column order and read only through getters, so it never changes after construction. In the
 * tests, profile holds an image URI and hasfile the text shown as the chat's date.
 */
package com.daltavio.whatsdatarecovery;

/**
 * One stored conversation. fileurl names the messenger's package it was kept from.
 */
public class Messages {

    private final int id;
    private final String profile, contact, msg, hasfile, fileurl;

    public Messages(int id, String profile, String contact, String msg, String hasfile, String fileurl) {
        this.id = id;
        this.profile = profile;
        this.contact = contact;
        this.msg = msg;
        this.hasfile = hasfile;
        this.fileurl = fileurl;
    }

    public int getId() {
        return id;
    }

    public String getProfile() {
        return profile;
    }

    public String getContact() {
        return contact;
    }

    public String getMsg() {
        return msg;
    }

    public String getHasfile() {
        return hasfile;
    }

    public String getFileurl() {
        return fileurl;
    }
}
