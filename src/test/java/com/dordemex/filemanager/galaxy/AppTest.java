/*
 * Base class for the Robolectric screen tests. Before each test, storage() makes a new temp folder
 * the external storage, grants all-files access and clears GlobalVariables' selection. Tests then
 * create files with make, start MainActivity with launch, and act through helpers that click a
 * row, menu item or dialog button and idle the main looper, so that posted work runs before the
 * test asserts. Dialogs and toasts are read back through Robolectric shadows.
 */
package com.dordemex.filemanager.galaxy;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up: a fresh folder as the device's shared storage with all-files access, and the
 * user's gestures on MainActivity (rows, options menu, context menu, dialogs).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * root comes from storage(); controller, activity and list come from launch, so the row
     * helpers need launch to run first.
     */
    File root;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    ListView list;

    @Before
    public void storage() throws IOException {
        // A new folder for each test keeps one test's files from showing up in another.
        root = Files.createTempDirectory("storage").toFile();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowEnvironment.addExternalDir(root.getPath());
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // GlobalVariables holds static state that outlives an activity, so the selection is reset
        // for every test.
        GlobalVariables.list.clear();
        GlobalVariables.selectall = false;
    }

    /**
     * Sets this app's manage-external-storage app-op, so a test can pass another mode to simulate
     * denied access.
     */
    void allFilesAccess(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), mode);
    }

    File make(String path, String content) throws IOException {
        File file = new File(root, path);
        // Parents are created first, so nested paths such as "Docs/Work/plan.txt" work.
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(content);
        }
        return file;
    }

    MainActivity launch() {
        // setup drives the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.list1);
        // launch returns only once the list has an adapter, so callers can look up rows straight
        // away.
        idleUntil(() -> list.getAdapter() != null);
        return activity;
    }

    void idleUntil(BooleanSupplier done) {
        // Tries up to 500 rounds, each running queued main-looper work and then sleeping 10 ms so
        // background threads can progress, before the test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("the screen did not settle");
    }

    /** Waits for the BatchOperations task that the last gesture started. */
    void waitForTask() {
        // Finishes once the latest dialog is a ProgressDialog that is no longer showing, so the
        // gesture must already have shown the task's progress dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    List<String> rows() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        // Names come from the list's backing paths rather than the views, so rows scrolled out of
        // sight still count.
        for (String path : GlobalVariables.filesAndFoldersArray) {
            names.add(new File(path).getName());
        }
        return names;
    }

    View row(String name) {
        shadowOf(Looper.getMainLooper()).idle();
        // Only rows currently laid out are searched; the error lists every backing name to show
        // what was there.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (((TextView) child.findViewById(R.id.grid_item_label)).getText().toString().equals(name)) {
                return child;
            }
        }
        throw new AssertionError(name + " is not shown in " + rows());
    }

    CheckBox box(String name) {
        return row(name).findViewById(R.id.checkBox1);
    }

    String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(root, path).toPath()));
    }

    void tap(String name) {
        View child = row(name);
        // The position comes from the view itself; the id is passed as 0.
        list.performItemClick(child, list.getPositionForView(child), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    String breadcrumb() {
        return ((TextView) activity.findViewById(R.id.mainStoragePath)).getText().toString();
    }

    void option(int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // A hidden option fails the test instead of being run silently.
        assertTrue(toolbar.getMenu().findItem(id).isVisible());
        toolbar.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the row's context menu with its menu button and picks the item titled title. */
    void context(String name, int title) {
        row(name).findViewById(R.id.menu_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the menu button's latest dialog is the context-menu AlertDialog.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        String wanted = activity.getString(title);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are matched by their displayed text, so title must resolve to exactly the
            // item's label.
            if (items.getAdapter().getItem(i).toString().equals(wanted)) {
                shadowOf(items).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(wanted + " is not in the context menu of " + name);
    }

    AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types text into the latest dialog's input and presses its button. */
    void answer(String text, int button) {
        AlertDialog dialog = dialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        press(button);
    }

    void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    void paste() {
        activity.findViewById(R.id.pasteBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
