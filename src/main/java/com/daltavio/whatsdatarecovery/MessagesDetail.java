/*
 * Holds one messagesdetail row as getAllMessagesDetails reads it. Its id is what
 * deleteMessagesDetail takes, and the chatid column is not kept.
 */
package com.daltavio.whatsdatarecovery;

/**
 * One stored message of a conversation, with its date.
 */
public class MessagesDetail {

    private final int id;
    private final String msg, datetim;

    public MessagesDetail(int id, String msg, String datetim) {
        this.id = id;
        this.msg = msg;
        this.datetim = datetim;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getDatetim() {
        return datetim;
    }
}
