/*
 * Stores conversations and their messages in a local SQLite file, whatsdel.db. onCreate makes its
 * two tables the first time the file is opened. Each reader copies every matching row into a new
 * list ordered by id, in the argument order the model constructors take. Deleting a conversation
 * removes its messages by chatid first, then its own row.
 */
package com.daltavio.whatsdatarecovery;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The stored conversations (table messages) and their messages (table messagesdetail, whose
 * chatid names the conversation's id).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // A higher version here would call onUpgrade, which changes nothing, so the old tables
        // would stay as they are.
        super(context, "whatsdel.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY AUTOINCREMENT, profile TEXT, contact TEXT,"
                + " msg TEXT, hasfile TEXT, fileurl TEXT)");
        // chatid is not declared as a foreign key, so removing a conversation's messages is left
        // to deleteMessages.
        db.execSQL("CREATE TABLE messagesdetail (id INTEGER PRIMARY KEY AUTOINCREMENT, chatid INTEGER,"
                + " msg TEXT, datetim TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema.
    }

    public ArrayList<Messages> getAllMessages() {
        ArrayList<Messages> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT id, profile, contact, msg, hasfile, fileurl FROM messages ORDER BY id", null);
        while (c.moveToNext()) {
            list.add(new Messages(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
                    c.getString(4), c.getString(5)));
        }
        c.close();
        return list;
    }

    public ArrayList<MessagesDetail> getAllMessagesDetails(int chatid) {
        ArrayList<MessagesDetail> list = new ArrayList<>();
        // The id is bound as text. SQLite applies numeric affinity to it when comparing against
        // the INTEGER column, so '1' matches chatid 1.
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT id, msg, datetim FROM messagesdetail WHERE chatid = ? ORDER BY id",
                new String[]{String.valueOf(chatid)});
        while (c.moveToNext()) {
            list.add(new MessagesDetail(c.getInt(0), c.getString(1), c.getString(2)));
        }
        c.close();
        return list;
    }

    /** Deletes a conversation with its messages. */
    public void deleteMessages(int id) {
        // One array serves both deletes: the id is the conversation's id in messages and its
        // chatid in messagesdetail.
        String[] args = {String.valueOf(id)};
        getWritableDatabase().delete("messagesdetail", "chatid = ?", args);
        getWritableDatabase().delete("messages", "id = ?", args);
    }

    public void deleteMessagesDetail(int id) {
        // Removes one message by its own id. The conversation row stays even after its last
        // message goes.
        getWritableDatabase().delete("messagesdetail", "id = ?", new String[]{String.valueOf(id)});
    }
}
