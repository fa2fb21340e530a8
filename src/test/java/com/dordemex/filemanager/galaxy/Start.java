/*
 * Serves as a manual entry point rather than a check. It points the device's shared storage at the
 * folder named by the storage property (the current directory by default) and allows all-files
 * access. It then starts MainActivity and prints its title, its storage type and path labels, and
 * each listed row's name and date. Because the list may only get its adapter later, it polls
 * before reading.
 */
package com.dordemex.filemanager.galaxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The host's part: `mvn -q test -Dtest=Start -Dstorage=FOLDER` gives the device FOLDER as its
 * shared storage, grants all-files access as the settings screen would, launches MainActivity
 * and prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws InterruptedException {
        File storage = new File(System.getProperty("storage", ".")).getAbsoluteFile();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.addExternalDir(storage.getPath());
        Context app = RuntimeEnvironment.getApplication();
        // Access is set before the activity is built, so its first access check already sees the
        // grant.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = activity.findViewById(R.id.list1);
        // At most 100 rounds of 50 ms, about five seconds, each idling the main looper so posted
        // work can reach the list; the loop stops as soon as an adapter is set.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(activity.getTitle());
        System.out.println(((TextView) activity.findViewById(R.id.mainStorageTypeTxt)).getText()
                + " " + ((TextView) activity.findViewById(R.id.mainStoragePath)).getText());
        // Still no adapter after the wait: print a marker and stop instead of reading rows.
        if (list.getAdapter() == null) {
            System.out.println("(nothing listed)");
            return;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh row is built for each position, with no recycled view, only to read its
            // labels.
            android.view.View row = list.getAdapter().getView(i, null, list);
            System.out.println(((TextView) row.findViewById(R.id.grid_item_label)).getText() + "    "
                    + ((TextView) row.findViewById(R.id.grid_item_date)).getText());
        }
    }
}
