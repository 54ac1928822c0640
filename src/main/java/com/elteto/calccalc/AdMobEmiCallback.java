package com.elteto.calccalc;

/**
 * Callback interface for ads
 *
 */

public interface AdMobEmiCallback {

        /**
         * Called at most once per ad request, because the ad classes clear their reference after
         * calling it.
         */
        void onAction();
}
