/*
 * Checks the ad flow through the application's ad manager: one banner view shared by both
 * calculator screens, the ad step skipped on a screen switch soon after a previous ad, and
 * interstitial callbacks that run exactly once whether online or offline. Each test reaches the
 * manager through CalcApplication, by its mAdvertisements field or GetAdsManager, and casts it to
 * APPODealAdvertisement. Time is moved on by idling the Robolectric main looper rather than by
 * waiting.
 */
package com.elteto.calccalc;

import static com.elteto.calccalc.Keys.chooseFromMenu;
import static com.elteto.calccalc.Keys.countAdSteps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static CalcApplication app() {
        return (CalcApplication) RuntimeEnvironment.getApplication();
    }

    private static ViewGroup adView(Activity screen) {
        return screen.findViewById(R.id.adView);
    }

    @Test
    public void bothScreensShowTheOneAppodealBannerOnce() {
        ActivityController<Financial> controller = Robolectric.buildActivity(Financial.class).setup();
        APPODealAdvertisement ads = (APPODealAdvertisement) app().mAdvertisements;
        assertTrue(ads.mBannerInitialized);
        ViewGroup holder = adView(controller.get());
        assertEquals(View.VISIBLE, holder.getVisibility());
        assertEquals(1, holder.getChildCount());
        assertSame(ads.mAppoBanner, holder.getChildAt(0));
        // Stopping and starting the screen again must not attach the banner a second time.
        controller.stop().start();
        assertEquals(1, holder.getChildCount());

        Enginerring engineering = Robolectric.buildActivity(Enginerring.class).setup().get();
        // The manager sits on the application, so the second screen is expected to get the same
        // instance and the same banner view.
        assertSame(ads, app().mAdvertisements);
        assertEquals(View.VISIBLE, adView(engineering).getVisibility());
        assertSame(ads.mAppoBanner, adView(engineering).getChildAt(0));

        controller.pause().stop().destroy();
        Financial again = Robolectric.buildActivity(Financial.class).setup().get();
        // After the first screen is destroyed, the banner in a new screen's holder must be bound
        // to that new screen, not to the destroyed one.
        assertSame(again, adView(again).getChildAt(0).getContext());
    }

    @Test
    public void switchSkipsTheAdStepWithinFiveSecondsOfTheLastAd() {
        // One second before the switch, which the test expects to count as a recent ad.
        long lastAd = System.currentTimeMillis() - 1000;
        Financial financial = Robolectric.buildActivity(Financial.class,
                new Intent().putExtra("lastadtick", lastAd)).setup().get();
        int[] adSteps = countAdSteps(financial);
        Intent next = chooseFromMenu(financial, R.id.enginerring);
        assertEquals(Enginerring.class.getName(), next.getComponent().getClassName());
        // The tick is handed on to the next screen unchanged.
        assertEquals(lastAd, next.getLongExtra("lastadtick", 0));
        assertEquals(0, adSteps[0]);

        // Without the extra the new screen has no recent ad, so the counting manager still on the
        // application must see one ad step.
        Financial fresh = Robolectric.buildActivity(Financial.class).setup().get();
        assertEquals(Enginerring.class.getName(), chooseFromMenu(fresh, R.id.enginerring).getComponent().getClassName());
        assertEquals(1, adSteps[0]);
        // nothing was loaded, so a later load must show no ad
        assertFalse(((APPODealAdvertisement) app().mAdvertisements).mPlayAfterInit);
    }

    @Test
    public void interstitialCallsBackOnceOnlineOrOffline() {
        Financial financial = Robolectric.buildActivity(Financial.class).setup().get();
        APPODealAdvertisement ads = (APPODealAdvertisement) app().GetAdsManager(financial);
        // One-element arrays let the lambdas change the counters, since lambdas may only capture
        // effectively final locals.
        int[] calls = {0};
        // Online, the callback is expected to run once, during the call itself.
        ads.showInterstitialAd(true, () -> calls[0]++);
        assertEquals(1, calls[0]);
        assertFalse(ads.mPlayAfterInit);
        // Waiting out the full timeout checks that no second, delayed call follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ads.timeOutLoadAds));
        assertEquals(1, calls[0]);

        ConnectivityManager cm = (ConnectivityManager) financial.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what ApplicationUtils.isOnline reads as offline; offline, the
        // callback must wait for the timeout.
        shadowOf(cm).setActiveNetworkInfo(null);
        ads.showInterstitialAd(true, () -> calls[0]++);
        assertEquals(1, calls[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ads.timeOutLoadAds));
        assertEquals(2, calls[0]);

        // a newer request is called back after its own timeout, not an earlier request's
        int[] newer = {0};
        ads.showInterstitialAd(true, () -> calls[0]++);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ads.timeOutLoadAds / 2));
        ads.showInterstitialAd(true, () -> newer[0]++);
        // With 5000 ms: the first request at 0, the newer one at 2500, checked at 5001 when the
        // newer has waited only 2501 ms; the next check at 7501 is past its own 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ads.timeOutLoadAds / 2 + 1));
        assertEquals(0, newer[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ads.timeOutLoadAds / 2));
        assertEquals(1, newer[0]);
    }
}
