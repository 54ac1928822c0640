package com.elteto.calccalc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Base of the ad managers: holds what every ad type needs and declares the calls the screens make
 *
 */

public abstract class AeriusAdvertisement {

    /**
     * Callback that the app passes to an ad call; it runs once the ad step is over.
     */
    public interface AeriusCallback extends AdMobEmiCallback {
    }

    protected Context mContext;
    protected String appID;
    protected Handler mHandlerAds = new Handler(Looper.getMainLooper());
    /**
     * How long, in milliseconds, an interstitial may take to load before the app carries on.
     */
    protected long timeOutLoadAds = 5000;

    public AeriusAdvertisement(Context context, String adsType, String bannerID, String interstitialID,
                               String appID) {
        this.mContext = context;
        this.appID = appID;
    }

    public abstract void setUpAdBanner(ViewGroup adHolder, boolean bToShow);

    public abstract void setUpMediumBanner(ViewGroup adHolder, boolean bToShow);

    public abstract void setUpLoopInterstitial();

    public abstract void showInterstitialAd(boolean isRequest, AeriusCallback adCallback);

    public abstract void showLoopInterstitialAd(AeriusCallback adCallback, AdMobEmiCallback errorCallback);

    /**
     * Drops the pending ad callbacks.
     */
    public void onDestroy() {
        mHandlerAds.removeCallbacksAndMessages(null);
    }
}
