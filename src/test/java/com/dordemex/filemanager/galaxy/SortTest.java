/*
 * Steps through the six sort options of the toolbar menu and checks after each one that the two
 * folders stay ahead of the three files. It then relaunches to see that the last choice is kept
 * and its menu item shown checked. Each file gets a different length and modification time, and
 * each folder a different time, so every order gives one distinct result.
 */
package com.dordemex.filemanager.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class SortTest extends AppTest {

    /**
     * The first two rows must always be the two folders, in either order. Five names check the
     * whole list; three names check only the file rows, for the size sorts, which fix no folder
     * order.
     */
    private void sortBy(int id, String... expected) {
        option(id);
        List<String> shown = rows();
        assertEquals(new HashSet<>(Arrays.asList("alpha", "Zeta")), new HashSet<>(shown.subList(0, 2)));
        if (expected.length == 5) {
            assertEquals(Arrays.asList(expected), shown);
        } else {
            assertEquals(Arrays.asList(expected), shown.subList(2, 5));
        }
    }

    @Test
    public void eachOrderKeepsFoldersFirstAndIsCheckedNextTime() throws Exception {
        // Time is cut to whole seconds so that the times set below survive file systems that keep
        // only second precision.
        long now = System.currentTimeMillis() / 1000 * 1000;
        make("a.txt", "aaaaaaaaaaaaaaaaaaaa").setLastModified(now - 1000);
        make("b.txt", "bbbbbbbbbb").setLastModified(now - 3000);
        make("c.txt", "cccccccccccccccccccccccccccccc").setLastModified(now - 2000);
        // A folder's time is set after its file is made, since adding the file would otherwise
        // change the folder's time again.
        make("alpha/x", "x").getParentFile().setLastModified(now - 9000);
        make("Zeta/y", "y").getParentFile().setLastModified(now);
        launch();

        // Name order ignores case: descending puts Zeta before alpha, although Z comes before a in
        // character codes.
        sortBy(R.id.sort_by_name_descending, "Zeta", "alpha", "c.txt", "b.txt", "a.txt");
        sortBy(R.id.sort_by_name_ascending, "alpha", "Zeta", "a.txt", "b.txt", "c.txt");
        sortBy(R.id.sort_by_date_ascending, "Zeta", "alpha", "a.txt", "c.txt", "b.txt");
        sortBy(R.id.sort_by_date_descending, "alpha", "Zeta", "b.txt", "c.txt", "a.txt");
        sortBy(R.id.sort_by_size_ascending, "c.txt", "a.txt", "b.txt");
        sortBy(R.id.sort_by_size_descending, "b.txt", "a.txt", "c.txt");

        // This second launch chooses no sort, so the size order picked last must be restored.
        launch();
        assertEquals(Arrays.asList("b.txt", "a.txt", "c.txt"), rows().subList(2, 5));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.sort_by_size_descending).isChecked());
    }
}
