/*
 * Runs a search from the main screen's menu and follows it into SearchActivity and back. The query
 * is typed into a dialog, waitForTask is called before any outcome is read, and the matches open
 * SearchActivity for a result. Picking a match returns RESULT_OK and an intent, which the main
 * screen uses to list that match's folder.
 */
package com.dordemex.filemanager.galaxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SearchTest extends AppTest {

    /**
     * Opens the search dialog from the menu and confirms the typed query with the positive button.
     */
    private void search(String query) {
        option(R.id.item_search);
        answer(query, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void matchesInNestedFoldersOpenTheChosenOnesFolder() throws Exception {
        File report = make("Docs/Work/Report.pdf", "r");
        make("Music/report-song.mp3", "s");
        make("Music/other.mp3", "o");
        make("Docs/Work/plan.txt", "p");
        launch();
        // The query is upper case while the names are Report.pdf and report-song.mp3, so matching
        // ignores case; other.mp3 and plan.txt must not match.
        search("REPORT");
        waitForTask();
        ShadowActivity.IntentForResult results = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), results.intent.getComponent().getClassName());

        // A rotation recreates the screen; the results stay.
        SearchActivity found = Robolectric.buildActivity(SearchActivity.class, results.intent).setup().recreate().get();
        ListView matches = found.findViewById(R.id.searchListView);
        Set<String> names = new HashSet<>();
        int chosen = -1;
        for (int i = 0; i < matches.getAdapter().getCount(); i++) {
            // getView is called once per label with no recycled view, so each call builds a fresh
            // row for the same position.
            TextView name = matches.getAdapter().getView(i, null, matches).findViewById(R.id.grid_label_name);
            TextView path = matches.getAdapter().getView(i, null, matches).findViewById(R.id.grid_label);
            names.add(name.getText().toString());
            // Only the Report.pdf row's full path is checked, since it is the row clicked below.
            if (name.getText().toString().equals("Report.pdf")) {
                chosen = i;
                assertEquals(found.getString(R.string.path) + " : " + report.getPath(), path.getText().toString());
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("Report.pdf", "report-song.mp3")), names);
        shadowOf(matches).performItemClick(chosen);
        assertEquals(Activity.RESULT_OK, shadowOf(found).getResultCode());

        // The main screen's result handler receives SearchActivity's code and intent as if that
        // activity had finished.
        shadowOf(activity).receiveResult(results.intent, shadowOf(found).getResultCode(), shadowOf(found).getResultIntent());
        // The folder of Report.pdf is now listed, with plan.txt ahead of Report.pdf: a
        // case-sensitive order would put capital R first, so name order here ignores case.
        assertEquals(Arrays.asList("plan.txt", "Report.pdf"), rows());
    }

    @Test
    public void emptyQueryWarnsAndNoMatchSaysSo() throws Exception {
        make("a.txt", "a");
        launch();
        // An empty query only warns, and the next search then runs normally.
        search("");
        assertEquals(activity.getString(R.string.type_search), toast());
        search("zebra");
        waitForTask();
        // A query that matches nothing ends with the notFound toast.
        assertEquals(activity.getString(R.string.notFound), toast());
    }
}
