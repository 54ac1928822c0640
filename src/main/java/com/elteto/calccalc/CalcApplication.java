package com.elteto.calccalc;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.AdView;

public class CalcApplication extends Application {

    public AeriusAdvertisement mAdvertisements = null;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Instantiates adds manager based on project layout and activity
     *
     * @param currentActivity - current activity
     * @return - add manager
     */
    public AeriusAdvertisement GetAdsManager(Activity currentActivity) {
        try {
            // One instance is created and reused. Each activity passed becomes its context, which
            // later calls cast back to Activity, so no finished activity is kept.
            if (this.mAdvertisements == null)
                this.mAdvertisements = new APPODealAdvertisement(currentActivity, getString(R.string.admob_banner_id),
                        getString(R.string.admob_interstitial_id), getString(R.string.appo_appid), 0);
            else
                this.mAdvertisements.mContext = currentActivity;

            return mAdvertisements;
        } catch (Exception ex) {
        }
        // Returns null if construction throws, so callers must check for null as SetupBanner does.
        return null;
    }

    /**
     * Sets up ad
     *
     * @param currentActivity - current activity
     * @param adView - new type of ad
     */

    public void SetupBanner(AdView adView, Activity currentActivity) {
        try {
            AeriusAdvertisement theAds = GetAdsManager(currentActivity);
            if (theAds != null)
                theAds.setUpAdBanner(adView, true);
        } catch (Exception ex) {
        }
    }
}
