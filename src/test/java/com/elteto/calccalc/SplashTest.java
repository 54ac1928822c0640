/*
 * Resolves the launcher entry of the app's own package, checks that it is Splash, then runs Splash
 * to see that it starts Financial and finishes itself; the Financial built from that intent must
 * show 0.
 */
package com.elteto.calccalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launcherOpensFinancialShowingZero() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(Splash.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name);
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Financial.class.getName(), next.getComponent().getClassName());
        // Splash must have called finish after starting the next screen.
        assertTrue(splash.isFinishing());
        Financial financial = Robolectric.buildActivity(Financial.class, next).setup().get();
        assertEquals("0", ((TextView) financial.findViewById(R.id.windowText)).getText().toString());
    }
}
