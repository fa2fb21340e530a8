/*
 * Launches the main screen with one file, checks the banner is an AdView, and confirms that a
 * delete still toasts and leaves the activity running, then drives the activity's remaining
 * lifecycle.
 */
package com.dordemex.filemanager.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class AdsTest extends AppTest {

    @Test
    public void bannerAndInterstitialsRunWithoutAnAdService() throws Exception {
        make("old.txt", "o");
        launch();
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        // A delete shows a loaded interstitial, else asks for the next one.
        context("old.txt", R.string.delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.deleted_msg), toast());
        assertFalse(activity.isFinishing());
        // The test fails if pause, resume or destroy throws with the banner attached.
        controller.pause().resume().destroy();
    }
}
