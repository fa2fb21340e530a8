/*
 * Reads the details dialog for a file and for a folder and checks the name, path, size text and,
 * for folders only, the contents line.
 */
package com.dordemex.filemanager.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import java.io.File;

public class DetailsTest extends AppTest {

    private String details(String name) {
        context(name, R.string.detail);
        assertEquals(activity.getString(R.string.detailInfo), shadowOf(dialog()).getTitle().toString());
        return shadowOf(dialog()).getMessage().toString();
    }

    @Test
    public void fileAndFolderDetails() throws Exception {
        File notes = make("Docs/notes.txt", "12345");
        // 2043 NUL characters make a 2043-byte file, so Docs holds 5 + 2043 = 2048 bytes directly
        // plus 1 byte in Sub. Both 2048 and 2049 format as "2.00" KB.
        make("Docs/more.txt", new String(new char[2043]));
        make("Docs/Sub/x.txt", "x");
        launch();
        tap("Docs");

        String file = details("notes.txt");
        assertTrue(file, file.contains(activity.getString(R.string.name) + " : notes.txt"));
        assertTrue(file, file.contains(activity.getString(R.string.path) + " : " + notes.getPath()));
        // 5 bytes is under 1024, so it is shown as a whole number with the byte label.
        assertTrue(file, file.contains("5 " + activity.getString(R.string.byt)));
        assertFalse(file, file.contains(activity.getString(R.string.contents)));

        // Back returns to the root, where the Docs row is shown.
        activity.onBackPressed();
        String folder = details("Docs");
        assertTrue(folder, folder.contains(activity.getString(R.string.name) + " : Docs"));
        assertTrue(folder, folder.contains("2.00 " + activity.getString(R.string.kb)));
        // Direct children only: notes.txt and more.txt are the 2 files and Sub is the 1 folder;
        // x.txt inside Sub is not counted.
        assertTrue(folder, folder.contains(activity.getString(R.string.contents) + " : 2 "
                + activity.getString(R.string.files) + ", 1 " + activity.getString(R.string.folders)));
    }
}
