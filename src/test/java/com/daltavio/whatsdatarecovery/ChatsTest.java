/*
 * Robolectric tests of the start screen, the chat list, a conversation's screen and long-press
 * deletion, run against conversations stored before each test. storeConversations writes one
 * conversation per messenger package, with two messages for the first and one for the second. Each
 * test then drives the app through Screens and checks both the rows shown and what DatabaseHelper
 * reads back. The messenger choice travels through the whatsdel preferences as chk, 1 or 2.
 */
package com.daltavio.whatsdatarecovery;

import static com.daltavio.whatsdatarecovery.Screens.click;
import static com.daltavio.whatsdatarecovery.Screens.list;
import static com.daltavio.whatsdatarecovery.Screens.open;
import static com.daltavio.whatsdatarecovery.Screens.row;
import static com.daltavio.whatsdatarecovery.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatsTest {

    private DatabaseHelper db;

    @Before
    public void storeConversations() {
        // Built on the application context the screens use, so the rows inserted below are the
        // ones they read.
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase sql = db.getWritableDatabase();
        // Explicit ids 1 and 2 let the messagesdetail rows name them. The last column is the
        // package the list filters on: com.whatsapp for choice 1 and com.whatsapp.w4b for choice
        // 2.
        sql.execSQL("INSERT INTO messages VALUES (1, 'file:///ann.png', 'Ann', 'hi', 'Yesterday', 'com.whatsapp')");
        sql.execSQL("INSERT INTO messages VALUES (2, 'file:///bob.png', 'Bob', 'yo', 'Today', 'com.whatsapp.w4b')");
        // Conversation 1 gets two messages and conversation 2 gets one, so a count of 2 on Ann's
        // screen shows that messages are picked by chatid.
        sql.execSQL("INSERT INTO messagesdetail VALUES (1, 1, 'first', '10:00'), (2, 1, 'second', '10:01'),"
                + " (3, 2, 'other', '11:00')");
    }

    @Test
    public void startStoresTheChoiceAndOpensEachScreen() {
        // business stores chk 2 and voice_notes opens AudioFragment, the pairing
        // MainActivity.onClick makes.
        MainActivity main = open(R.id.business, R.id.voice_notes).get();
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(2, app.getSharedPreferences("whatsdel", 0).getInt("chk", 0));
        assertTrue(screen(main) instanceof AudioFragment);
        main.findViewById(R.id.messenger).performClick();
        assertEquals(1, app.getSharedPreferences("whatsdel", 0).getInt("chk", 0));
        main.findViewById(R.id.audio_files).performClick();
        // Fragment commits run later on the main looper, so it must be idled before the container
        // holds the new screen.
        Screens.idle();
        assertTrue(screen(main) instanceof VoiceFragment);
        main.findViewById(R.id.chats).performClick();
        Screens.idle();
        assertTrue(screen(main) instanceof ChatsFragment);
    }

    @Test
    public void chatsListHoldsTheChosenMessengersConversationsOnly() {
        MainActivity main = open(R.id.messenger, R.id.chats).get();
        assertEquals(1, list(main).getAdapter().getItemCount());
        assertEquals("Ann", text(row(main, 0), R.id.txttitle));
        assertEquals("hi", text(row(main, 0), R.id.txttext));
        assertEquals("Yesterday", text(row(main, 0), R.id.txtdate));

        main = open(R.id.business, R.id.chats).get();
        assertEquals(1, list(main).getAdapter().getItemCount());
        assertEquals("Bob", text(row(main, 0), R.id.txttitle));

        // With chk cleared and no messenger picked (0), neither conversation may be listed.
        RuntimeEnvironment.getApplication().getSharedPreferences("whatsdel", 0).edit().clear().commit();
        assertEquals(0, list(open(0, R.id.chats).get()).getAdapter().getItemCount());
    }

    @Test
    public void tapOpensTheConversationWithItsMessages() {
        MainActivity main = open(R.id.messenger, R.id.chats).get();
        row(main, 0).performClick();
        // Robolectric records the started intent instead of launching it, so ChatActivity is built
        // from it by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("Ann", text(chat.getWindow().getDecorView(), R.id.name));
        assertEquals(2, list(chat).getAdapter().getItemCount());
        assertEquals("first", text(row(chat, 0), R.id.text));
        assertEquals("10:00", text(row(chat, 0), R.id.textdate));
        assertEquals("second", text(row(chat, 1), R.id.text));
        assertTrue(chat.findViewById(R.id.footerAdView) instanceof AdView);
    }

    @Test
    public void conversationIsDeletedOnYesOnly() {
        MainActivity main = open(R.id.messenger, R.id.chats).get();
        row(main, 0).performLongClick();
        // button2 is the dialog's negative button, so list and table must stay unchanged.
        click(android.R.id.button2);
        assertEquals(1, list(main).getAdapter().getItemCount());
        assertEquals(2, db.getAllMessages().size());

        row(main, 0).performLongClick();
        // button1 is the positive button, so Ann's row leaves both the list and the table, and
        // only Bob's remains.
        click(android.R.id.button1);
        assertEquals(0, list(main).getAdapter().getItemCount());
        assertEquals("Bob", db.getAllMessages().get(0).getContact());
        assertEquals(1, db.getAllMessages().size());
    }

    @Test
    public void messageIsDeletedOnYesOnly() {
        // The extras are the ones the chat list's tap would send, so the conversation opens
        // without going through MainActivity.
        Intent intent = new Intent().putExtra("profileimg", "").putExtra("name", "Ann").putExtra("id", 1);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        row(chat, 0).performLongClick();
        click(android.R.id.button2);
        assertEquals(2, list(chat).getAdapter().getItemCount());
        assertEquals(2, db.getAllMessagesDetails(1).size());

        row(chat, 0).performLongClick();
        click(android.R.id.button1);
        assertEquals(1, list(chat).getAdapter().getItemCount());
        // 'first' had id 1. Once it is deleted, 'second' has the lowest id and comes first.
        assertEquals("second", db.getAllMessagesDetails(1).get(0).getMsg());
        assertEquals(1, db.getAllMessagesDetails(1).size());
    }

    private static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
