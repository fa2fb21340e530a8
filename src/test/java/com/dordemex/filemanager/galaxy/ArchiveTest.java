/*
 * Round-trips archives through the screen: a file and a nested folder are zipped or "rar"ed from
 * the context menu, the originals are deleted with Operations.deleteDirectory, and the archives
 * are extracted from the context menu or by tapping and confirming. The original contents must
 * then read back unchanged.
 */
package com.dordemex.filemanager.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;

import java.io.File;

public class ArchiveTest extends AppTest {

    /**
     * Waits for the background task and requires the success toast before the test goes on.
     */
    private void archive(String name, int title) {
        context(name, title);
        waitForTask();
        assertEquals(activity.getString(R.string.file_compress_success), toast());
    }

    private void extracted() {
        waitForTask();
        assertEquals(activity.getString(R.string.zip_extract_success), toast());
    }

    @Test
    public void zipOfAFileAndANestedFolderExtractFromTheContextMenu() throws Exception {
        make("notes.txt", "remember");
        make("Docs/Work/plan.txt", "plan");
        launch();
        archive("notes.txt", R.string.zip);
        archive("Docs", R.string.zip);
        // Deleting the originals makes the later reads prove that extraction recreated them.
        Operations.deleteDirectory(new File(root, "notes.txt"));
        Operations.deleteDirectory(new File(root, "Docs"));
        context("notes.zip", R.string.unzip);
        extracted();
        context("Docs.zip", R.string.unzip);
        extracted();
        assertEquals("remember", read("notes.txt"));
        assertEquals("plan", read("Docs/Work/plan.txt"));
    }

    @Test
    public void rarOfAFileAndAFolderExtractByTapping() throws Exception {
        make("song.mp3", "la");
        make("Music/Live/one.mp3", "one");
        launch();
        archive("song.mp3", R.string.rar);
        archive("Music", R.string.rar);
        // The names follow compress: a file's extension is replaced ("song.mp3" gives song.rar)
        // and a folder name is extended.
        assertTrue(rows().containsAll(java.util.Arrays.asList("song.rar", "Music.rar")));
        Operations.deleteDirectory(new File(root, "song.mp3"));
        Operations.deleteDirectory(new File(root, "Music"));
        tap("song.rar");
        // Tapping an archive first asks for confirmation with the archiveWarning message.
        AlertDialog confirm = dialog();
        assertEquals(activity.getString(R.string.archiveWarning), shadowOf(confirm).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        extracted();
        tap("Music.rar");
        press(DialogInterface.BUTTON_POSITIVE);
        extracted();
        assertEquals("la", read("song.mp3"));
        assertEquals("one", read("Music/Live/one.mp3"));
    }
}
