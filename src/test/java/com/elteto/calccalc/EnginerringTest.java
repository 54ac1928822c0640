/*
 * Drives the Enginerring screen by tapping keys through the Keys helpers and checks the expression
 * line, display, toasts, memory, menu and how often equals asks for an ad. A new activity is built
 * before each test, and results are expected comma grouped, with trigonometric keys in degrees.
 */
package com.elteto.calccalc;

import static com.elteto.calccalc.Keys.assertDisplay;
import static com.elteto.calccalc.Keys.assertToast;
import static com.elteto.calccalc.Keys.chooseFromMenu;
import static com.elteto.calccalc.Keys.countAdSteps;
import static com.elteto.calccalc.Keys.tap;
import static com.elteto.calccalc.Keys.text;
import static com.elteto.calccalc.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnginerringTest {

    private Enginerring e;

    @Before
    public void setUp() {
        e = Robolectric.buildActivity(Enginerring.class).setup().get();
    }

    /**
     * Clears, taps keys and checks the display.
     */
    private void assertKeys(String display, int... keys) {
        tap(e, cBtn);
        tap(e, keys);
        assertEquals(display, text(e, windowText));
    }

    @Test
    public void entryKeepsTheTypedWholePart() {
        // Digits typed after the point must keep the whole part already typed; 19.5 checks a
        // two-digit whole part.
        assertKeys("9.5", nineBtn, pointBtn, fiveBtn);
        assertKeys("19.5", oneBtn, nineBtn, pointBtn, fiveBtn);
        assertKeys("-9.5", nineBtn, pointBtn, fiveBtn, pmBtn);
        // Two back taps remove the 5 and then the point, leaving -9 and an empty expression line.
        tap(e, backBtn, backBtn);
        assertDisplay(e, "", "-9");
    }

    @Test
    public void arithmeticAndPower() {
        tap(e, oneBtn, twoBtn, addBtn, threeBtn, idBtn);
        assertDisplay(e, "12 + 3 =", "15");
        tap(e, twoBtn, sqrBtn, oneBtn, zeroBtn);
        assertDisplay(e, "2 ^ ", "10");
        tap(e, idBtn);
        assertDisplay(e, "2 ^ 10 =", "1,024");
        // The chain goes left to right: 2 + 3 is worked out to 5 when × is pressed, so the line
        // reads 5 × 4 = 20, not 14.
        tap(e, twoBtn, addBtn, threeBtn, mulBtn, fourBtn, idBtn);
        assertDisplay(e, "5 \u00D7 4 =", "20");
        tap(e, fiveBtn, addBtn, sqrBtn, twoBtn, idBtn);
        assertDisplay(e, "5 ^ 2 =", "25");
        // Dividing by zero gives the zero toast and keeps 8 : pending with the 0 on the display.
        tap(e, eightBtn, divBtn, zeroBtn, idBtn);
        assertToast(e, R.string.zero);
        assertDisplay(e, "8 : ", "0");
    }

    @Test
    public void everyFourthEqualsAsksForAnInterstitial() {
        int[] adSteps = countAdSteps(e);
        View equals = e.findViewById(idBtn);
        // The zero check runs at the top of each pass, proving presses one to three ask for
        // nothing; only after the fourth, checked below the loop, must the count be one.
        for (int press = 1; press <= 4; press++) {
            assertEquals(0, adSteps[0]);
            tap(e, oneBtn, addBtn, oneBtn);
            // Equals is pressed with real down and up touch events, and the main looper is idled,
            // so anything the key posts has run before the display is checked.
            equals.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
            equals.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertDisplay(e, "1 + 1 =", "2");
        }
        assertEquals(1, adSteps[0]);
    }

    @Test
    public void functions() {
        assertKeys("3", nineBtn, sqrt2Btn);
        assertKeys("25", fiveBtn, sqr2Btn);
        assertKeys("120", fiveBtn, facBtn);
        assertKeys("0.25", fourBtn, oxBtn);
        assertKeys("1", zeroBtn, exBtn);
        assertKeys("7", sevenBtn, pmBtn, modBtn);
        assertKeys("3.14159265359", piBtn);
        assertKeys("2.71828182846", eBtn);
        assertKeys("0", oneBtn, lnBtn);
        assertKeys("2", oneBtn, zeroBtn, zeroBtn, logBtn);
        assertKeys("0.5", threeBtn, zeroBtn, sinBtn);
        assertKeys("0.5", sixBtn, zeroBtn, cosBtn);
        assertKeys("1", fourBtn, fiveBtn, tanBtn);
        assertKeys("1", fourBtn, fiveBtn, cotBtn);
        assertKeys("90", oneBtn, asinBtn);
        assertKeys("60", zeroBtn, pointBtn, fiveBtn, acosBtn);
        assertKeys("45", oneBtn, atanBtn);
        // acot of -1 is expected as 135, inside 0 to 180, rather than -45.
        assertKeys("135", oneBtn, pmBtn, acotBtn);
        // With 200 + pending, 10 % means 10 % of 200, so 20 is shown and equals adds it to give
        // 220.
        assertKeys("20", twoBtn, zeroBtn, zeroBtn, addBtn, oneBtn, zeroBtn, perBtn);
        tap(e, idBtn);
        assertDisplay(e, "200 + 20 =", "220");
    }

    @Test
    public void largeResultsKeepTheirExponent() {
        // 100000 squared is 1e10 and 14! is 87,178,291,200; both must print as full grouped
        // numbers.
        assertKeys("10,000,000,000", oneBtn, zeroBtn, zeroBtn, zeroBtn, zeroBtn, zeroBtn, sqr2Btn);
        assertKeys("87,178,291,200", oneBtn, fourBtn, facBtn);
    }

    @Test
    public void functionRefusals() {
        int[] needPositive = {sqrt2Btn, facBtn, lnBtn, logBtn};
        for (int key : needPositive) {
            // Each of these keys refuses -4 with the negative toast and leaves it on the display.
            assertKeys("-4", fourBtn, pmBtn, key);
            assertToast(e, R.string.negative);
        }
        // oxBtn turns 4 into 0.25 above and refuses 0 with the zero toast; asin and acos refuse 2,
        // outside -1 to 1, each with its own toast.
        assertKeys("0", zeroBtn, oxBtn);
        assertToast(e, R.string.zero);
        assertKeys("2", twoBtn, asinBtn);
        assertToast(e, R.string.asin);
        assertKeys("2", twoBtn, acosBtn);
        assertToast(e, R.string.acos);
    }

    @Test
    public void infinityAndNotANumberReset() {
        tap(e, fiveBtn, addBtn, zeroBtn, lnBtn);
        assertToast(e, R.string.infinityM);
        assertDisplay(e, "", "0");
        // 171! is past the largest double, so it overflows to plus infinity.
        tap(e, fiveBtn, addBtn, oneBtn, sevenBtn, oneBtn, facBtn);
        assertToast(e, R.string.infinityP);
        assertDisplay(e, "", "0");
        tap(e, eightBtn, pmBtn, sqrBtn, zeroBtn, pointBtn, fiveBtn, idBtn);
        assertToast(e, R.string.not_a_number);
        assertDisplay(e, "", "0");
    }

    @Test
    public void memory() {
        assertKeys("5", fiveBtn, msBtn);
        assertKeys("8", threeBtn, mpBtn, cBtn, mrBtn);
        assertKeys("8", nineBtn, msBtn, cBtn, mrBtn);
        assertKeys("6", twoBtn, mmBtn, cBtn, mrBtn);
        assertKeys("0", mcBtn, mrBtn);
        assertKeys("4", fourBtn, mmBtn, cBtn, mrBtn);
    }

    @Test
    public void menuSwitchesCopiesAndOpensPrivacy() {
        // Switching starts Financial and passes lastadtick as 0; the -1 default tells a put 0
        // apart from a missing extra.
        Intent simple = chooseFromMenu(e, R.id.simple);
        assertEquals(Financial.class.getName(), simple.getComponent().getClassName());
        assertEquals(0L, simple.getLongExtra("lastadtick", -1));

        tap(e, oneBtn, twoBtn, threeBtn, fourBtn, pointBtn, fiveBtn);
        // Copy starts no activity and puts the display text, commas included, on the clipboard.
        assertNull(chooseFromMenu(e, copy));
        ClipboardManager clipboard = (ClipboardManager) e.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1,234.5", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Intent privacy = chooseFromMenu(e, R.id.privacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse(e.getString(R.string.url_privacy_policy)), privacy.getData());

        assertNull(chooseFromMenu(e, enginerring));
        assertDisplay(e, "", "1,234.5");
    }
}
