package com.elteto.calccalc;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helper: taps a screen's keys as a user would and reads its display.
 */
class Keys {

    static void tap(Activity screen, int... ids) {
        for (int id : ids) screen.findViewById(id).performClick();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void assertDisplay(Activity screen, String line, String display) {
        assertEquals(line, text(screen, R.id.swindowText));
        assertEquals(display, text(screen, R.id.windowText));
    }

    /**
     * Asserts that the latest toast shows string res, then forgets it.
     */
    static void assertToast(Activity screen, int res) {
        assertEquals(screen.getString(res), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    /**
     * Opens the screen's menu with its primary key, chooses item and returns the activity that
     * this started, if any.
     */
    static Intent chooseFromMenu(Activity screen, int item) {
        tap(screen, R.id.primaryBtn);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Gives the app an ad manager on screen that counts the ad steps it is asked for.
     */
    static int[] countAdSteps(Activity screen) {
        int[] steps = {0};
        ((CalcApplication) screen.getApplication()).mAdvertisements = new APPODealAdvertisement(screen, "", "", "", 0) {
            @Override
            public void showLoopInterstitialAd(AeriusCallback adCallback, AdMobEmiCallback errorCallback) {
                steps[0]++;
                super.showLoopInterstitialAd(adCallback, errorCallback);
            }
        };
        return steps;
    }
}
