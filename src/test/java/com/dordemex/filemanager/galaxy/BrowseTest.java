/*
 * Navigation tests. Tapping a folder extends the breadcrumb and lists its children, and Back walks
 * up until, at the root, a rating dialog appears whose negative button finishes the activity.
 * Tapping a file starts a chooser for a VIEW intent with a content URI, and after the result the
 * screen stays in, or returns to, that file's folder.
 */
package com.dordemex.filemanager.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class BrowseTest extends AppTest {

    @Test
    public void folderOpensAndBackGoesUpThenAsksForRating() throws Exception {
        make("Docs/Work/plan.txt", "p");
        make("Docs/notes.txt", "n");
        launch();
        tap("Docs");
        assertEquals(" / Docs", breadcrumb());
        assertEquals(Arrays.asList("Work", "notes.txt"), rows());
        tap("Work");
        assertEquals(" / Docs / Work", breadcrumb());
        assertEquals(Collections.singletonList("plan.txt"), rows());

        activity.onBackPressed();
        // After Back the breadcrumb ends with a space, unlike the " / Docs" shown after the tap,
        // and the assertion checks it character for character.
        assertEquals(" / Docs ", breadcrumb());
        assertEquals(Arrays.asList("Work", "notes.txt"), rows());
        activity.onBackPressed();
        // At the root the breadcrumb is empty.
        assertEquals("", breadcrumb());
        assertEquals(Collections.singletonList("Docs"), rows());

        activity.onBackPressed();
        AlertDialog rating = dialog();
        // The rating dialog's negative button carries the exit_dialog label, and pressing it
        // finishes the activity.
        assertEquals(activity.getString(R.string.exit_dialog), rating.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileOpensThroughTheChooserWithItsContentUri() throws Exception {
        File pdf = make("Docs/report.pdf", "%PDF");
        make("photo.png", "png");
        launch();
        tap("Docs");
        tap("report.pdf");
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The chooser is started for a result with request code 100.
        assertEquals(100, chooser.requestCode);
        Intent view = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        Uri uri = view.getData();
        assertEquals("content", uri.getScheme());
        // The URI uses the app's provider authority, and its path ends with the file's path
        // relative to the storage root.
        assertEquals("com.dordemex.filemanager.galaxy.providers", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Docs/report.pdf"));

        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // After RESULT_OK the current folder is the opened file's parent.
        assertEquals(pdf.getParent(), GlobalVariables.storagePath);

        // After a Back at the root (rating dialog dismissed), a root-level file returns to the root too.
        activity.onBackPressed();
        // The first Back leaves Docs and the second, at the root, opens the rating dialog, which
        // cancel dismisses without finishing.
        activity.onBackPressed();
        dialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        tap("photo.png");
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Creating a folder after opening a root-level file shows where the screen is: AfterOpen
        // must appear in the root.
        option(R.id.item_file);
        press(DialogInterface.BUTTON_POSITIVE);
        answer("AfterOpen", DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.folder_created_success), toast());
        assertTrue(new File(root, "AfterOpen").isDirectory());
        assertTrue(rows().contains("AfterOpen"));
    }
}
