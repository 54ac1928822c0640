// Stand-in for the Appodeal ad SDK, which is not served here: no ad ever loads or shows.
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;

    public static void setTesting(boolean testing) {
    }

    public static void disableLocationPermissionCheck() {
    }

    public static void disableWriteExternalStoragePermissionCheck() {
    }

    public static void setAutoCache(int adTypes, boolean autoCache) {
    }

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
    }

    public static BannerView getBannerView(Activity activity) {
        return new BannerView(activity);
    }

    public static boolean show(Activity activity, int adTypes) {
        return false;
    }

    /**
     * Always false in this stub; in the Appodeal SDK it is true once an ad of that type loads.
     */
    public static boolean isLoaded(int adTypes) {
        return false;
    }
}
