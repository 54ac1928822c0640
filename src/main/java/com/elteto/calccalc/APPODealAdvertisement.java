package com.elteto.calccalc;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.BannerView;
import com.appodeal.ads.InterstitialCallbacks;

/**
 * Implements the Appodeal advertisement methods
 *
 */

public class APPODealAdvertisement extends AeriusAdvertisement {

    public static final String APPO_ADS = "appodeal";
    public BannerView mAppoBanner = null;
    private Activity mCurrentAct = null;
    public AeriusCallback mAdCallback;      //callback that app has passed
    public AdMobEmiCallback mAdErrorCallback;

    //initialization state
    public boolean mInterInitialized = false;
    public boolean mBannerInitialized = false;
    public boolean mPlayAfterInit = false;

    public APPODealAdvertisement(Context context, String bannerID, String interstitialID, String appID,
                          int persistentMinutes) {
        super(context, APPO_ADS, bannerID, interstitialID, appID);

        Appodeal.setTesting(false);
        Appodeal.disableLocationPermissionCheck();
        Appodeal.disableWriteExternalStoragePermissionCheck();
        // Auto-cache keeps both types reloading after each show, so later isLoaded checks can
        // succeed without explicit load calls.
        Appodeal.setAutoCache(Appodeal.INTERSTITIAL | Appodeal.BANNER, true);

        mInterInitialized = true;
        mBannerInitialized = true;
        // The constructor initializes both types, so the banner does not wait for an interstitial
        // to load. The flags are set before the call so the load callbacks do not initialize a
        // type a second time. mContext must be an Activity or this cast throws.
        Appodeal.initialize(((Activity)mContext), appID, Appodeal.INTERSTITIAL | Appodeal.BANNER, true);
        Appodeal.setBannerCallbacks(new BannerCallbacks() {
            @Override
            public void onBannerLoaded(int height, boolean isPrecache) {
                mBannerInitialized = true;
                if (!mInterInitialized) {
                    mInterInitialized = true;
                    // Whichever type loads first initializes the other, and the flags make sure
                    // each type is initialized only once.
                    Appodeal.initialize((Activity)mContext, APPODealAdvertisement.this.appID, Appodeal.INTERSTITIAL, true);
                }
            }
            @Override
            public void onBannerFailedToLoad() {
            }
            @Override
            public void onBannerShown() {
            }
            @Override
            public void onBannerExpired() {
            }
            @Override
            public void onBannerClicked() {
            }
        });
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            //if interstitial was loaded start loading rest
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {
                mInterInitialized = true;
                if (!mBannerInitialized) {
                    mBannerInitialized = true;
                    Appodeal.initialize((Activity)mContext, APPODealAdvertisement.this.appID, Appodeal.BANNER, true);
                }
                // A show was requested before an interstitial was ready. The 100 ms delay moves
                // the show out of the load callback.
                if (mPlayAfterInit) {
                    mHandlerAds.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Appodeal.show((Activity) mContext, Appodeal.INTERSTITIAL);
                        }
                    }, 100L);
                }
            }
            @Override
            public void onInterstitialFailedToLoad() {
                //abort interstitial
                if (mAdCallback != null) {
                    try {
                        mAdCallback.onAction();
                    } catch (Exception ex) {
                    }
                    mAdCallback = null;
                }
                if (mAdErrorCallback != null) {
                    try {
                        mAdErrorCallback.onAction();
                    } catch (Exception ex) {
                    }
                    mAdErrorCallback = null;
                }
            }
            @Override
            public void onInterstitialShown() {
                // Once an ad has been shown, a later load must not show another one, and its close,
                // not the timeout fallback, calls back.
                mPlayAfterInit = false;
                mHandlerAds.removeCallbacksAndMessages(null);
            }
            @Override
            public void onInterstitialClicked() {
            }
            @Override
            public void onInterstitialClosed() {
                mPlayAfterInit = false;
                if (mAdCallback != null) {
                    try {
                        mAdCallback.onAction();
                    } catch (Exception ex) {
                    }
                    mAdCallback = null;
                }
            }
            // An expired interstitial ends the request like a load failure, so both callbacks are
            // released.
            @Override
            public void onInterstitialExpired() {
                if (mAdCallback != null) {
                    try {
                        mAdCallback.onAction();
                    } catch (Exception ex) {
                    }
                    mAdCallback = null;
                }
                if (mAdErrorCallback != null) {
                    try {
                        mAdErrorCallback.onAction();
                    } catch (Exception ex) {
                    }
                    mAdErrorCallback = null;
                }
            }
        });
    }
    /**
     * Sets up ad banner set on XML layout for this add type
     *
     * @param adHolder - new ad view
     * @param bToShow     - should ad banner be even visible
     */
    @Override
    public void setUpAdBanner(final ViewGroup adHolder, boolean bToShow) {

        if (bToShow) {
            mAppoBanner = Appodeal.getBannerView((Activity) mContext);
            // The view is added only to an empty holder, so repeated calls do not stack banners.
            if (adHolder.getChildCount() == 0)
                adHolder.addView(mAppoBanner);
            adHolder.setVisibility(View.VISIBLE);
            Appodeal.show((Activity) mContext, Appodeal.BANNER_VIEW);
        } else
            adHolder.setVisibility(View.GONE);
    }

    /**
     * Sets up medium ad banner for this add type
     *
     * @param adHolder - new ad view
     * @param bToShow     - should ad banner be even visible
     */
    @Override
    public void setUpMediumBanner(final ViewGroup adHolder, boolean bToShow) {
        if (adHolder != null && adHolder.getChildCount() > 0) {
        }
    }

    @Override
    public void setUpLoopInterstitial() {

    }

    /**
     * Shows interstitial ad banner set on XML layout for this add type
     *
     * @param adCallback - callback after ad is viewed
     * @param isRequest
     */
    @Override
    public void showInterstitialAd(boolean isRequest, AeriusCallback adCallback) {
        // A pending fallback of an earlier request must not call this request back early.
        mHandlerAds.removeCallbacksAndMessages(null);
        mAdCallback = adCallback;
        try {
            // When offline or when isRequest is false, only the delayed runnable below calls back.
            if (ApplicationUtils.isOnline(mContext) &&  isRequest) {
                mPlayAfterInit = true;
                // mPlayAfterInit stays true when show returns false, so onInterstitialLoaded will
                // try the show again.
                if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                    if (Appodeal.show((Activity) mContext, Appodeal.INTERSTITIAL))
                        mPlayAfterInit = false;
                }
                else {
                    // The caller goes on now, so a later load must not show an ad.
                    mPlayAfterInit = false;
                    try {
                        mAdCallback.onAction();
                    } catch (Exception ex) {
                    }
                    mAdCallback = null;
                }
            }
            // This fallback fires after timeOutLoadAds. If an earlier path already cleared
            // mAdCallback, the call throws inside the try and nothing else happens.
            mHandlerAds.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mAdCallback.onAction();
                        mAdCallback = null;
                    } catch (Exception ex) {
                    }
                }
            }, timeOutLoadAds);  //wait for interstitial to load
        } catch (Exception ex) {
            if(mAdCallback != null) {
                mAdCallback.onAction();
                mAdCallback = null;
            }
        }
    }

    /**
     * Shows an interstitial if one is loaded, otherwise calls back right away.
     *
     * @param adCallback - callback after ad is viewed
     * @param   errorCallback
     */
    @Override
    public void showLoopInterstitialAd(AeriusCallback adCallback, AdMobEmiCallback errorCallback) {
        // The error callback is stored too, because load failure and expiry report through it.
        mHandlerAds.removeCallbacksAndMessages(null);
        mAdCallback = adCallback;
        mAdErrorCallback = errorCallback;
        try {
            mPlayAfterInit = true;
            if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                if (Appodeal.show((Activity) mContext, Appodeal.INTERSTITIAL))
                    mPlayAfterInit = false;
                else
                    mHandlerAds.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mAdCallback.onAction();
                                mAdCallback = null;
                            } catch (Exception ex) {
                            }
                        }
                    }, timeOutLoadAds);  //wait for interstitial to load
            }
            else {
                // When nothing is loaded, the caller continues at once instead of waiting for a
                // load, and a later load shows nothing.
                mPlayAfterInit = false;
                if (adCallback != null) {
                    try {
                        mAdCallback.onAction();
                        mAdCallback = null;
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception ex) {
            // Only the error callback runs on an exception here; mAdCallback stays set.
            if(mAdErrorCallback != null) {
                mAdErrorCallback.onAction();
                mAdErrorCallback = null;
            }
        }
    }



    /**
     * A destroy action. Delegates to the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
