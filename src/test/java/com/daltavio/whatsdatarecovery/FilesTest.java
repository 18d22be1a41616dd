/*
 * Robolectric tests of the voice note and audio file screens, which list files kept under
 * WhatsRecovry on external storage, play them, and restore or delete them from a long-press
 * dialog. keepFiles writes one file into each of four folders: .Voice and .Audio for choice 1,
 * .Voiceb and .Audiob for choice 2. Each screen must therefore list exactly one name, and that
 * name tells which folder it read. Restore and delete both drop the row. When the file is already
 * gone, either action keeps the row and the dialog.
 */
package com.daltavio.whatsdatarecovery;

import static com.daltavio.whatsdatarecovery.Screens.click;
import static com.daltavio.whatsdatarecovery.Screens.list;
import static com.daltavio.whatsdatarecovery.Screens.open;
import static com.daltavio.whatsdatarecovery.Screens.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavio.whatsdatarecovery.Adapter.DocAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    private final File root = new File(Environment.getExternalStorageDirectory(), "WhatsRecovry");
    private final int[] screens = {R.id.voice_notes, R.id.audio_files};

    @Before
    public void keepFiles() throws IOException {
        for (String path : new String[]{".Voice/a.opus", ".Voiceb/b.opus", ".Audio/c.mp3", ".Audiob/d.mp3"}) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(path.getBytes());
            }
        }
    }

    @Test
    public void eachScreenListsTheFolderOfTheChoice() {
        // With no choice stored, the voice notes screen is expected to read .Voiceb, the choice 2
        // folder.
        assertEquals("b.opus", listed(open(0, R.id.voice_notes).get()));
        assertEquals("a.opus", listed(open(R.id.messenger, R.id.voice_notes).get()));
        assertEquals("c.mp3", listed(open(R.id.messenger, R.id.audio_files).get()));
        assertEquals("d.mp3", listed(open(R.id.business, R.id.audio_files).get()));
    }

    @Test
    public void aMissingFolderGivesAnEmptyScreen() {
        new File(root, ".Voice/a.opus").delete();
        // The folder is deleted after its only file, because File.delete fails on a folder that is
        // not empty.
        new File(root, ".Voice").delete();
        new File(root, ".Audio/c.mp3").delete();
        new File(root, ".Audio").delete();
        for (int screen : screens) {
            // A missing folder should leave the list with no adapter at all, not an empty one.
            assertNull(list(open(R.id.messenger, screen).get()).getAdapter());
        }
    }

    @Test
    public void theRowPlaysItsFileUntilTheScreenPauses() {
        String path = new File(root, ".Voice/a.opus").getAbsolutePath();
        // Registers a 60000 ms clip with no preparation delay for the file's path, so the shadow
        // player can prepare it. The data source assertion below shows the row played this very
        // file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<MainActivity> app = open(R.id.messenger, R.id.voice_notes);
        ViewGroup view = player(app.get());
        // Child 0 of the player view is its Play/Pause control, and child 1 is the name that
        // listed reads.
        view.getChildAt(0).performClick();
        // The MediaPlayer is a private field of the player view, so it is read by reflection.
        MediaPlayer player = ReflectionHelpers.getField(view, "player");
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(path), shadowOf(player).getDataSource());
        // Pausing the activity is expected to stop the row that is playing.
        app.pause();
        assertFalse(player.isPlaying());
    }

    @Test
    public void restoreMovesTheFileIntoANewRestoredFolder() {
        for (int screen : screens) {
            File restored = new File(root, "Restored");
            // Restored is emptied and removed before each screen, so afterwards it lists only the
            // file restored here.
            for (File file : restored.exists() ? restored.listFiles() : new File[0]) {
                file.delete();
            }
            restored.delete();
            Activity main = open(R.id.messenger, screen).get();
            String name = listed(main);
            row(main, 0).performLongClick();
            // btnExitApp in the long-press dialog is expected to restore: the file shows up in
            // Restored, the row goes and the dialog closes.
            Dialog dialog = click(R.id.btnExitApp);
            assertArrayEquals(new String[]{name}, restored.list());
            assertEquals(0, list(main).getAdapter().getItemCount());
            assertFalse(dialog.isShowing());
        }
        assertFalse(new File(root, ".Voice/a.opus").exists());
        assertFalse(new File(root, ".Audio/c.mp3").exists());
    }

    @Test
    public void restoreOfAFileAlreadyGoneSaysSoAndKeepsTheRow() {
        for (int screen : screens) {
            Activity main = open(R.id.business, screen).get();
            String name = listed(main);
            // The file is deleted only after the screen has listed it, so a row points at a
            // missing file.
            new File(root, (screen == R.id.voice_notes ? ".Voiceb/" : ".Audiob/") + name).delete();
            row(main, 0).performLongClick();
            Dialog dialog = click(R.id.btnExitApp);
            assertEquals("Problem In Restoring", ShadowToast.getTextOfLatestToast());
            assertFalse(new File(root, "Restored/" + name).exists());
            assertEquals(1, list(main).getAdapter().getItemCount());
            assertTrue(dialog.isShowing());
        }
    }

    @Test
    public void deleteRemovesTheFileButLeavesAFileAlreadyGone() {
        for (int screen : screens) {
            Activity main = open(R.id.business, screen).get();
            File file = new File(root, (screen == R.id.voice_notes ? ".Voiceb/" : ".Audiob/") + listed(main));
            row(main, 0).performLongClick();
            // btnRateApp is expected to delete: the file and its row go, and the dialog closes.
            Dialog dialog = click(R.id.btnRateApp);
            assertFalse(file.exists());
            assertEquals(0, list(main).getAdapter().getItemCount());
            assertFalse(dialog.isShowing());

            main = open(R.id.messenger, screen).get();
            // Here the file vanishes under a listed row, and deleting it should keep the row and
            // leave the dialog open.
            new File(root, screen == R.id.voice_notes ? ".Voice/a.opus" : ".Audio/c.mp3").delete();
            row(main, 0).performLongClick();
            dialog = click(R.id.btnRateApp);
            assertEquals(1, list(main).getAdapter().getItemCount());
            assertTrue(dialog.isShowing());
        }
    }

    @Test
    public void docIconFollowsTheEnding() {
        DocAdapter adapter = new DocAdapter(Robolectric.buildActivity(MainActivity.class).setup().get(),
                new ArrayList<>(Arrays.asList("a.doc", "b.docx", "c.pdf", "d.zip", "e.txt")));
        // Expected icon per name, in order: .doc and .docx share one icon, c.pdf and d.zip each
        // have their own, and e.txt gets filedoc.
        int[] icons = {R.drawable.documents, R.drawable.documents, R.drawable.pdf, R.drawable.zip, R.drawable.filedoc};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = (ImageView) adapter.getView(i, null, null);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    /** The name of the screen's only listed file. */
    private static String listed(Activity main) {
        // Fails the calling test unless exactly one file is listed, which pins each screen to one
        // folder.
        assertEquals(1, list(main).getAdapter().getItemCount());
        return ((TextView) player(main).getChildAt(1)).getText().toString();
    }

    private static ViewGroup player(Activity main) {
        return row(main, 0).findViewById(R.id.audio_player);
    }
}
