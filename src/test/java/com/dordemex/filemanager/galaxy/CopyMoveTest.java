/*
 * Copy, move and delete flows. A context-menu copy or move, or the options-menu copy or move of a
 * checked selection, shows the paste bar. The test then browses to a folder and pastes, and
 * waitForTask waits for the background task to finish. Results are checked on disk, in toasts and
 * by the paste bar's visibility.
 */
package com.dordemex.filemanager.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class CopyMoveTest extends AppTest {

    @Test
    public void contextCopyPastesANestedFolderIntoTheFolderShown() throws Exception {
        make("Photos/2024/june.jpg", "june");
        make("Backup/keep.txt", "k");
        launch();
        context("Photos", R.string.copy);
        // Choosing copy shows the paste bar until the paste happens.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.copyPastLayout).getVisibility());
        tap("Backup");
        paste();
        waitForTask();
        assertEquals(activity.getString(R.string.copied_success), toast());
        assertEquals("june", read("Backup/Photos/2024/june.jpg"));
        // The source is left in place after a copy.
        assertEquals("june", read("Photos/2024/june.jpg"));
        assertEquals(View.GONE, activity.findViewById(R.id.copyPastLayout).getVisibility());
    }

    @Test
    public void contextCopyOntoAnExistingNameAsksForANewOne() throws Exception {
        make("a.txt", "first");
        launch();
        context("a.txt", R.string.copy);
        // Pasting into the same folder collides with a.txt, so a dialog asks for a new name.
        paste();
        answer("a copy.txt", DialogInterface.BUTTON_POSITIVE);
        waitForTask();
        assertEquals("first", read("a copy.txt"));
        assertEquals("first", read("a.txt"));
    }

    @Test
    public void contextMoveTakesAFolderAcrossFolders() throws Exception {
        make("Inbox/Trip/map.png", "map");
        make("Archive/old.txt", "o");
        launch();
        tap("Inbox");
        context("Trip", R.string.move);
        // Going back to the root keeps the pending move, which is then pasted into Archive.
        activity.onBackPressed();
        tap("Archive");
        paste();
        waitForTask();
        assertEquals(activity.getString(R.string.move_success), toast());
        assertEquals("map", read("Archive/Trip/map.png"));
        assertFalse(new File(root, "Inbox/Trip").exists());
    }

    @Test
    public void selectionCopySkipsNamesThatExistInTheTarget() throws Exception {
        make("a.txt", "a");
        make("b.txt", "new b");
        make("Dest/b.txt", "old b");
        launch();
        context("a.txt", R.string.select);
        box("a.txt").performClick();
        box("b.txt").performClick();
        option(R.id.item_copy);
        tap("Dest");
        paste();
        waitForTask();
        // showedToast searches every toast shown, because the skip notice is followed by
        // copied_success as the latest toast.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.filesSkiped)));
        assertEquals(activity.getString(R.string.copied_success), toast());
        assertEquals("a", read("Dest/a.txt"));
        // The existing Dest/b.txt keeps its old content instead of being overwritten.
        assertEquals("old b", read("Dest/b.txt"));
        assertTrue(new File(root, "a.txt").exists());
    }

    @Test
    public void selectionMoveTakesTheCheckedEntries() throws Exception {
        make("a.txt", "a");
        make("Music/song.mp3", "s");
        make("Dest/keep.txt", "k");
        launch();
        context("a.txt", R.string.select);
        box("a.txt").performClick();
        box("Music").performClick();
        option(R.id.item_move);
        tap("Dest");
        paste();
        waitForTask();
        assertEquals(activity.getString(R.string.move_success), toast());
        assertEquals("s", read("Dest/Music/song.mp3"));
        assertEquals("a", read("Dest/a.txt"));
        assertFalse(new File(root, "a.txt").exists());
        assertFalse(new File(root, "Music").exists());
    }

    @Test
    public void deleteRemovesANonEmptyFolderAndASelection() throws Exception {
        make("Old/Deep/x.txt", "x");
        make("a.txt", "a");
        make("b.txt", "b");
        make("c.txt", "c");
        launch();
        context("Old", R.string.delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.deleted_msg), toast());
        assertFalse(new File(root, "Old").exists());

        context("a.txt", R.string.select);
        box("a.txt").performClick();
        box("c.txt").performClick();
        option(R.id.item_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.deleted_msg), toast());
        // Only b.txt is left after deleting a.txt and c.txt, and Old is already gone.
        assertEquals(java.util.Collections.singletonList("b.txt"), rows());
    }
}
