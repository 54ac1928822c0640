package com.elteto.calccalc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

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
}
