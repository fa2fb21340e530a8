/*
 * Exercises hiding, showing and renaming entries through the activity's menus and dialogs,
 * checking each step by its toast text, the listed rows and the files on disk. The hide test
 * depends on order: the first show, with nothing hidden yet, must report none found; hiding then
 * leaves .a.txt on disk and a.txt out of the rows; a second show brings it back under its plain
 * name.
 */
package com.dordemex.filemanager.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

public class HideRenameTest extends AppTest {

    @Test
    public void hiddenEntryStaysHiddenUntilShowHidden() throws Exception {
        make("a.txt", "a");
        // A folder holding a .nomedia file is still listed, as the row checks after hiding show;
        // only dot-named entries themselves stay out of the rows.
        make("Docs/.nomedia", "");
        make("Docs/b.txt", "b");
        launch();
        option(R.id.item_show);
        assertEquals(activity.getString(R.string.no_hidden_found), toast());

        context("a.txt", R.string.hide);
        assertEquals(activity.getString(R.string.file_hide_success), toast());
        assertEquals(Collections.singletonList("Docs"), rows());
        tap("Docs");
        assertTrue(new File(root, "Docs/.nomedia").exists());
        // Going back from Docs relists the root with a.txt still absent, so the hidden state holds
        // after leaving and re-entering a folder.
        activity.onBackPressed();
        assertEquals(Collections.singletonList("Docs"), rows());
        assertTrue(new File(root, ".a.txt").exists());

        option(R.id.item_show);
        assertEquals(activity.getString(R.string.hidder_files_shown), toast());
        assertEquals(Arrays.asList("Docs", "a.txt"), rows());
        assertTrue(new File(root, "a.txt").exists());
    }

    @Test
    public void renameAsksAgainWhenTheNameExists() throws Exception {
        make("a.txt", "a");
        make("b.txt", "b");
        launch();
        context("a.txt", R.string.rename);
        assertEquals("a.txt", ((EditText) shadowOf(dialog()).getView()).getText().toString());
        answer("b.txt", DialogInterface.BUTTON_POSITIVE);
        // The clash message is the typed name followed directly by the exists string, with no
        // space between them.
        assertEquals("b.txt" + activity.getString(R.string.exists), toast());
        // The rename dialog stays open after the clash, so a second name can be typed without
        // choosing rename again.
        assertTrue(dialog().isShowing());
        answer("c.txt", DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.rename_success), toast());
        assertEquals(Arrays.asList("b.txt", "c.txt"), rows());
        assertFalse(new File(root, "a.txt").exists());
    }
}
