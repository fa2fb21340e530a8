/*
 * Creates folders and files through the options menu: item_file opens a choice whose positive
 * button means folder and negative button means file, followed by a name dialog. New entries go
 * into the folder currently shown.
 */
package com.dordemex.filemanager.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

public class CreateTest extends AppTest {

    private void createNew(int kind, String name) {
        option(R.id.item_file);
        // kind picks the button: positive for a folder, negative for a file.
        press(kind);
        answer(name, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void newFolderAndFileInTheFolderShown() throws Exception {
        make("Docs/x.txt", "x");
        launch();
        tap("Docs");
        createNew(DialogInterface.BUTTON_POSITIVE, "Work");
        assertEquals(activity.getString(R.string.folder_created_success), toast());
        // A second folder with the same name is refused with the folder_exists toast.
        createNew(DialogInterface.BUTTON_POSITIVE, "Work");
        assertEquals(activity.getString(R.string.folder_exists), toast());
        createNew(DialogInterface.BUTTON_NEGATIVE, "todo");
        assertEquals(activity.getString(R.string.file_created), toast());
        assertTrue(new File(root, "Docs/Work").isDirectory());
        assertTrue(new File(root, "Docs/todo.txt").isFile());
        assertEquals(Arrays.asList("Work", "todo.txt", "x.txt"), rows());
    }

    @Test
    public void emptyNamesWarn() {
        launch();
        createNew(DialogInterface.BUTTON_POSITIVE, "");
        assertEquals(activity.getString(R.string.enter_folder_name), toast());
        createNew(DialogInterface.BUTTON_NEGATIVE, "");
        assertEquals(activity.getString(R.string.enter_file_name), toast());
        // Empty names only warn; nothing is created on disk.
        assertEquals(0, root.list().length);
    }
}
