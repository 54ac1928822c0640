/*
 * Sends the boot-completed broadcast to the Robolectric application and checks that it leads to
 * CalcPlusPlus being started, then runs that service's create and start steps from the captured
 * intent.
 */
package com.elteto.calccalc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootBroadcastTest {

    @Test
    public void bootCompletedStartsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered on the main looper, so it must be idled before the started
        // service can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CalcPlusPlus.class.getName(), started.getComponent().getClassName());
        // the host creates and starts the service from that intent
        Robolectric.buildService(CalcPlusPlus.class, started).create().startCommand(0, 1);
    }
}
