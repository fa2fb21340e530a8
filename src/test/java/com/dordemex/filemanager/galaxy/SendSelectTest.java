/*
 * Covers sharing. A single file goes out from its context menu as ACTION_SEND with a content URI;
 * several checked rows go out through the send option as ACTION_SEND_MULTIPLE wrapped in a
 * chooser. Selection state lives in GlobalVariables.list, which the tests read directly: select
 * all fills it with the path of every row in listing order, and both clear and send leave it
 * empty.
 */
package com.dordemex.filemanager.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SendSelectTest extends AppTest {

    @Test
    public void sendOneFileButNotAFolder() throws Exception {
        make("report.pdf", "p");
        make("Docs/x.txt", "x");
        launch();
        context("report.pdf", R.string.share_intent);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI rather than a file URI; only its path ending is checked, not
        // the provider's prefix.
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith("/report.pdf"));

        // SendFile is called directly with a folder, which only gets the select_files_only toast.
        activity.SendFile(new File(root, "Docs"));
        assertEquals(activity.getString(R.string.select_files_only), toast());
    }

    @Test
    public void selectSendsTheCheckedFiles() throws Exception {
        make("a.txt", "a");
        make("b.txt", "b");
        make("c.txt", "c");
        launch();
        // Checkboxes stay hidden until select is chosen on a row; choosing it on b.txt shows them
        // on every row, a.txt included.
        assertEquals(View.GONE, box("a.txt").getVisibility());
        context("b.txt", R.string.select);
        assertEquals(View.VISIBLE, box("a.txt").getVisibility());
        box("a.txt").performClick();
        // b.txt, where select was chosen, is not checked by that choice: the send carries exactly
        // a.txt and c.txt, in that order.
        box("c.txt").performClick();
        option(R.id.item_send);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertTrue(uris.get(0).getPath().endsWith("/a.txt"));
        assertTrue(uris.get(1).getPath().endsWith("/c.txt"));
        // Sending empties the selection.
        assertTrue(GlobalVariables.list.isEmpty());
    }

    @Test
    public void selectAllChecksEveryRowUntilCleared() throws Exception {
        make("a.txt", "a");
        make("Docs/x.txt", "x");
        launch();
        option(R.id.item_select_all);
        assertTrue(box("a.txt").isChecked());
        assertTrue(box("Docs").isChecked());
        assertEquals(Arrays.asList(new File(root, "Docs").getPath(), new File(root, "a.txt").getPath()),
                GlobalVariables.list);
        option(R.id.item_clear_select);
        assertTrue(GlobalVariables.list.isEmpty());
        // Clearing also hides the checkboxes again.
        assertEquals(View.GONE, box("a.txt").getVisibility());
    }
}
