/*
 * Checks start-up: the storage root listing and the all-files access flow. askForAccess launches
 * with access refused, accepts the grant dialog and returns the intent of the settings screen it
 * opened. The tests after it feed that intent back with a result, so the activity treats it as the
 * answer to its own request: granting relaunches MainActivity, and refusing shows a toast and
 * finishes.
 */
package com.dordemex.filemanager.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class LaunchTest extends AppTest {

    @Test
    public void listsTheStorageRootFoldersFirstWithoutDotNames() throws Exception {
        make("b.txt", "b");
        make("a.pdf", "a");
        make(".nomedia", "");
        make("Music/song.mp3", "m");
        make("Docs/x.txt", "x");
        make(".cache/y", "y");
        launch();
        // Folders come before files and each group is in name order; .nomedia and .cache are left
        // out, so of six entries made only four rows remain.
        assertEquals(Arrays.asList("Docs", "Music", "a.pdf", "b.txt"), rows());
    }

    /** Launches without access and goes to settings; returns the settings screen's intent. */
    private Intent askForAccess() {
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        // The activity is built here, after access is refused, so that the grant dialog is caught
        // on this first setup.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog grant = dialog();
        assertTrue(grant.isShowing());
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        assertEquals(2296, settings.requestCode);
        return settings.intent;
    }

    @Test
    public void grantingAccessInSettingsRelaunches() {
        Intent settings = askForAccess();
        // Access is allowed before the result is delivered, as it would be after the user grants
        // it in settings.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // A relaunch leaves this instance running, unlike a refusal.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusingAccessCloses() {
        Intent settings = askForAccess();
        // Access stays errored here, so the canceled result meets a still-refused state.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.allow_permission_r), toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anInterruptedPermissionRequestCloses() {
        launch();
        // Empty permission and result arrays stand for a request that was broken off; request code
        // 1 with nothing granted must still finish the activity.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(activity.isFinishing());
    }
}
