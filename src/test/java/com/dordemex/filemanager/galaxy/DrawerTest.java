/*
 * Tests the navigation drawer. Home returns to the storage root, SD card lists a removable volume
 * or toasts no_sd_card when there is none, and the email and privacy items hand off to other apps
 * through intents.
 */
package com.dordemex.filemanager.galaxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

public class DrawerTest extends AppTest {

    /**
     * performIdentifierAction triggers the item as if the user had picked it; idling then runs the
     * work it posts.
     */
    private void drawer(int id) {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String storageType() {
        return ((TextView) activity.findViewById(R.id.mainStorageTypeTxt)).getText().toString();
    }

    @Test
    public void homeListsTheStorageRoot() throws Exception {
        make("Docs/Work/plan.txt", "p");
        launch();
        tap("Docs");
        tap("Work");
        drawer(R.id.nav_home_drawer);
        // After Home the breadcrumb shows the root folder's own name rather than the " / " path
        // form.
        assertEquals(root.getName(), breadcrumb());
        assertEquals(Collections.singletonList("Docs"), rows());
    }

    @Test
    public void sdCardListsTheRemovableVolume() throws Exception {
        // The card is a folder with a volume-style name inside a new temp folder.
        File card = new File(Files.createTempDirectory("volumes").toFile(), "1A2B-3C4D");
        new File(card, "DCIM").mkdirs();
        ShadowEnvironment.setExternalStoragePublicDirectory(card.toPath());
        launch();
        // Runs after launch because it needs the activity's external files dirs; the first one is
        // marked removable.
        ShadowEnvironment.setExternalStorageRemovable(activity.getExternalFilesDirs(null)[0], true);
        drawer(R.id.nav_sd_card);
        assertEquals(activity.getString(R.string.sd_card), storageType());
        assertEquals("1A2B-3C4D", breadcrumb());
        assertEquals(Arrays.asList("Android", "DCIM"), rows());

        // The card is taken out: only the internal volume is left.
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        // With the public directory pointing back at root, picking SD card again only toasts.
        drawer(R.id.nav_sd_card);
        assertEquals(activity.getString(R.string.no_sd_card), toast());
    }

    @Test
    public void sdCardWithoutARemovableVolumeSaysSo() {
        launch();
        drawer(R.id.nav_sd_card);
        assertEquals(activity.getString(R.string.no_sd_card), toast());
        // The storage type label keeps showing internal storage.
        assertEquals(activity.getString(R.string.storage), storageType());
    }

    @Test
    public void emailAndPrivacyPolicyGoToOtherApps() {
        launch();
        drawer(R.id.nav_email);
        // Email is wrapped in a chooser around a text/plain ACTION_SEND.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("text/plain", email.getType());

        drawer(R.id.nav_privacy);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // The privacy item starts a VIEW intent on an https link directly, without a chooser.
        assertEquals("https", privacy.getData().getScheme());
    }
}
