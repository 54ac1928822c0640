/*
 * Drives the Financial screen through the Keys helpers and checks the expression line, display,
 * toasts, grand total, two memories, the decimal-mode key, touch feedback and the menu, on a new
 * activity for each test. The overflow cases square 10 over and over: n squarings give 10 to the
 * power 2^n, so nine of them pass the largest double, about 1.8e308, while eight stay finite at
 * 1e256.
 */
package com.elteto.calccalc;

import static com.elteto.calccalc.Keys.assertDisplay;
import static com.elteto.calccalc.Keys.assertToast;
import static com.elteto.calccalc.Keys.chooseFromMenu;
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
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FinancialTest {

    private Financial f;

    @Before
    public void setUp() {
        f = Robolectric.buildActivity(Financial.class).setup().get();
    }

    @Test
    public void entryGroupsDigitsAndEdits() {
        assertEquals(".", text(f, pointBtn));
        tap(f, oneBtn, twoBtn, threeBtn, fourBtn, pointBtn, fiveBtn);
        assertDisplay(f, "", "1,234.5");
        tap(f, backBtn);
        assertDisplay(f, "", "1,234.");
        tap(f, pmBtn);
        assertDisplay(f, "", "-1,234.");
        tap(f, ceBtn);
        assertDisplay(f, "", "0");
        // Leading zeros, from either zero key, collapse to a single 0, while 00 after 7 appends
        // two zeros.
        tap(f, zeroBtn, zeroBtn, zerozeroBtn);
        assertDisplay(f, "", "0");
        tap(f, sevenBtn, zerozeroBtn);
        assertDisplay(f, "", "700");
    }

    @Test
    public void arithmeticChainsLeftToRight() {
        tap(f, oneBtn, twoBtn, addBtn, threeBtn, idBtn);
        assertDisplay(f, "12 + 3 =", "15");
        // Pressing × after 2 + 3 works out the pending sum first, so the line shows 5 × with 5 on
        // the display.
        tap(f, cBtn, twoBtn, addBtn, threeBtn, mulBtn);
        assertDisplay(f, "5 \u00D7 ", "5");
        tap(f, fourBtn, idBtn);
        assertDisplay(f, "5 \u00D7 4 =", "20");
        tap(f, eightBtn, subBtn, nineBtn, idBtn);
        assertDisplay(f, "8 - 9 =", "-1");
        tap(f, fiveBtn, addBtn, mulBtn, threeBtn, idBtn);
        assertDisplay(f, "5 \u00D7 3 =", "15");
        // √ turns the 9 entered after + into 3, so × then works out 9 + 3 = 12.
        tap(f, nineBtn, addBtn, sqrt2Btn, mulBtn);
        assertDisplay(f, "12 \u00D7 ", "12");
    }

    @Test
    public void zeroDivisorIsRefusedAndLeavesTheState() {
        tap(f, eightBtn, divBtn, zeroBtn, idBtn);
        assertToast(f, R.string.zero);
        assertDisplay(f, "8 : ", "0");
        // A following operator is refused the same way; the pending 8 : and the 0 stay, so typing
        // a new divisor still completes 8 : 2 = 4.
        tap(f, addBtn);
        assertToast(f, R.string.zero);
        assertDisplay(f, "8 : ", "0");
        tap(f, twoBtn, idBtn);
        assertDisplay(f, "8 : 2 =", "4");
    }

    @Test
    public void fKeyCyclesTheDecimalModes() {
        // Each tap moves to the next mode, shown on the key; 2 : 3 is then rounded to that many
        // decimals, 0 rounding up to 1 and F giving nine.
        String[] modes = {"4", "3", "2", "0", "F"};
        String[] thirds = {"0.6667", "0.667", "0.67", "1", "0.666666667"};
        for (int i = 0; i < modes.length; i++) {
            tap(f, fBtn);
            assertEquals(modes[i], text(f, fBtn));
            tap(f, twoBtn, divBtn, threeBtn, idBtn);
            assertEquals(thirds[i], text(f, windowText));
        }
    }

    @Test
    public void squareRootAndSquare() {
        tap(f, nineBtn, sqrt2Btn);
        assertDisplay(f, "", "3");
        tap(f, cBtn, fiveBtn, sqr2Btn);
        assertDisplay(f, "", "25");
        tap(f, cBtn, fourBtn, pmBtn, sqrt2Btn);
        assertToast(f, R.string.negative);
        assertDisplay(f, "", "-4");
    }

    @Test
    public void largeSquareKeepsItsExponent() {
        // 100000 squared is 1e10 and must print in full, grouped, with no exponent form.
        tap(f, oneBtn, zeroBtn, zeroBtn, zeroBtn, zeroBtn, zeroBtn, sqr2Btn);
        assertEquals("10,000,000,000", text(f, windowText));
    }

    @Test
    public void overflowResetsWithInfinityP() {
        // The pending 2 + is dropped too: once the entry reaches plus infinity, both lines reset.
        tap(f, twoBtn, addBtn, oneBtn, zeroBtn);
        for (int i = 0; i < 9; i++) tap(f, sqr2Btn);
        assertToast(f, R.string.infinityP);
        assertDisplay(f, "", "0");
    }

    @Test
    public void minusInfinityShowsInfinityMAndStaysOutOfTheGrandTotal() {
        tap(f, twoBtn, addBtn, threeBtn, idBtn);
        tap(f, oneBtn, zeroBtn);
        for (int i = 0; i < 8; i++) tap(f, sqr2Btn);
        // -1e256 × 1e256 overflows to minus infinity at equals, and the reset must leave that
        // result out of the total, so GT still gives the earlier 5.
        tap(f, pmBtn, mulBtn, oneBtn, zeroBtn);
        for (int i = 0; i < 8; i++) tap(f, sqr2Btn);
        tap(f, idBtn);
        assertToast(f, R.string.infinityM);
        assertDisplay(f, "", "0");
        tap(f, gtBtn);
        assertDisplay(f, "5 =", "5");
    }

    @Test
    public void markupMinusInfinityStaysOutOfTheGrandTotal() {
        tap(f, twoBtn, addBtn, threeBtn, idBtn);
        // 15.8 squared eight times is about 7.9e306, still finite, yet the markup of 0 minus that
        // value is expected to end in minus infinity and stay out of the total.
        tap(f, zeroBtn, subBtn, oneBtn, fiveBtn, pointBtn, eightBtn);
        for (int i = 0; i < 8; i++) tap(f, sqr2Btn);
        tap(f, muBtn);
        assertToast(f, R.string.infinityM);
        tap(f, gtBtn);
        assertDisplay(f, "5 =", "5");
    }

    @Test
    public void percentOfTheRunningTotal() {
        // With 200 + pending, 15 % is 15 % of 200, so 30 is shown and equals adds it to 230; with
        // nothing pending, 5 % leaves 5.
        tap(f, twoBtn, zeroBtn, zeroBtn, addBtn, oneBtn, fiveBtn, perBtn);
        assertDisplay(f, "200 + ", "30");
        tap(f, idBtn);
        assertDisplay(f, "200 + 30 =", "230");
        tap(f, cBtn, fiveBtn, perBtn);
        assertDisplay(f, "", "5");
    }

    @Test
    public void markup() {
        // The expected values fit 200 × 1.25 = 250 and 80 / (1 - 0.2) = 100 for the × and : forms.
        tap(f, twoBtn, zeroBtn, zeroBtn, mulBtn, twoBtn, fiveBtn, muBtn);
        assertDisplay(f, "200 \u00D7 25 (MU) =", "250");
        tap(f, eightBtn, zeroBtn, divBtn, twoBtn, zeroBtn, muBtn);
        assertDisplay(f, "80 : 20 (MU) =", "100");
        // For + and - they fit (50 ± 25) × 100 / 25: 75 gives 300 and 25 gives 100.
        tap(f, cBtn, fiveBtn, zeroBtn, addBtn, twoBtn, fiveBtn, muBtn);
        assertEquals("300", text(f, windowText));
        tap(f, cBtn, fiveBtn, zeroBtn, subBtn, twoBtn, fiveBtn, muBtn);
        assertEquals("100", text(f, windowText));
    }

    @Test
    public void markupRefusals() {
        tap(f, fiveBtn, pmBtn, mulBtn, oneBtn, zeroBtn, muBtn);
        assertToast(f, R.string.negative);
        tap(f, cBtn, fiveBtn, mulBtn, oneBtn, zeroBtn, pmBtn, muBtn);
        assertToast(f, R.string.negative);
        // A zero rate is refused for + and -, and so is a rate of 100 with :, where 1 - 100 % is
        // 0; the line and entry then stay.
        tap(f, cBtn, fiveBtn, addBtn, zeroBtn, muBtn);
        assertToast(f, R.string.zero);
        tap(f, cBtn, fiveBtn, subBtn, zeroBtn, muBtn);
        assertToast(f, R.string.zero);
        tap(f, cBtn, fiveBtn, divBtn, oneBtn, zeroBtn, zeroBtn, muBtn);
        assertToast(f, R.string.zero);
        assertDisplay(f, "5 : ", "100");
        // With no operation pending, MU does nothing: no toast and the 5 stays.
        tap(f, cBtn, fiveBtn, muBtn);
        assertNull(ShadowToast.getLatestToast());
        assertDisplay(f, "", "5");
    }

    @Test
    public void grandTotalSumsResultsUntilC() {
        // Every = result is added: 5 and 20 make 25 on GT, then 1 - 4 adds -3, shown in
        // parentheses, for 22; C then clears the total.
        tap(f, twoBtn, addBtn, threeBtn, idBtn, fourBtn, mulBtn, fiveBtn, idBtn, gtBtn);
        assertDisplay(f, "5 + 20 =", "25");
        tap(f, oneBtn, subBtn, fourBtn, idBtn, gtBtn);
        assertDisplay(f, "5 + 20 + (-3) =", "22");
        tap(f, cBtn, gtBtn);
        assertDisplay(f, "", "0");
    }

    @Test
    public void twoMemories() {
        // 5 and 3 added with M+ recall as 8; M- of 2 then leaves 6.
        tap(f, fiveBtn, mpBtn, cBtn, threeBtn, mpBtn, cBtn, mrBtn);
        assertDisplay(f, "", "8");
        tap(f, cBtn, twoBtn, mmBtn, cBtn, mrBtn);
        assertDisplay(f, "", "6");
        tap(f, cBtn, sevenBtn, m2mBtn, cBtn, oneBtn, m2pBtn, cBtn, m2rBtn);
        assertDisplay(f, "", "8");
        // The first memory is untouched by the second-memory keys and still recalls 6.
        tap(f, cBtn, mrBtn);
        assertDisplay(f, "", "6");
        tap(f, cBtn, mcBtn, m2cBtn, mrBtn, m2rBtn);
        assertDisplay(f, "", "0");
    }

    @Test
    public void memoryRecallKeepsALargeNumber() {
        tap(f, oneBtn, zeroBtn, zeroBtn, zeroBtn, zeroBtn, zeroBtn, sqr2Btn, mpBtn, cBtn, mrBtn);
        assertEquals("10,000,000,000", text(f, windowText));
    }

    @Test
    public void keySwapsItsBackgroundAndVibrates() {
        View key = f.findViewById(sevenBtn);
        // Touch down swaps the key's background and vibrates for 30 ms; touch up restores the
        // other background.
        key.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(R.drawable.frame_button, shadowOf(key.getBackground()).getCreatedFromResId());
        assertEquals(30, shadowOf((Vibrator) f.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        key.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(R.drawable.frame_nbutton, shadowOf(key.getBackground()).getCreatedFromResId());
        // The digit is read only after idling the main looper, which runs anything the touch
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", text(f, windowText));
    }

    @Test
    public void menuCopiesSwitchesAndOpensPrivacy() {
        tap(f, oneBtn, twoBtn, threeBtn, fourBtn);
        assertNull(chooseFromMenu(f, copy));
        ClipboardManager clipboard = (ClipboardManager) f.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1,234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Intent engineering = chooseFromMenu(f, enginerring);
        assertEquals(Enginerring.class.getName(), engineering.getComponent().getClassName());
        assertEquals(0L, engineering.getLongExtra("lastadtick", -1));

        Intent privacy = chooseFromMenu(f, R.id.privacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse(f.getString(R.string.url_privacy_policy)), privacy.getData());
    }
}
