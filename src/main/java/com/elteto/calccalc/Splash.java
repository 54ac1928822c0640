/*
 * Activity that, once created, runs an ad step on the UI thread whose completion callback opens
 * the Financial screen and finishes this activity. Since showMyAd calls back at once, Financial
 * opens straight away.
 */
package com.elteto.calccalc;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {
    private static int cAdAbortLoadIfUserWaits = 5;
    private static int cAdRetryTime = 10;
    private long mAdRetryTick = 0;

    private void doAdDone() {
        // Finishing after starting Financial removes this activity from the back stack, so Back
        // does not return here.
        startActivity(new Intent(this, Financial.class));
        finish();
    }

    interface AdCallbackInterface {
        void onAdDone();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdRetryTick = System.currentTimeMillis();
                    showMyAd(new AdCallbackInterface() {
                        @Override
                        public void onAdDone() {
                            doAdDone();
                        }
                    });
                }
            });
        } catch (Exception ex) {
            // If the ad step cannot run, the app still goes on to Financial.
            doAdDone();
        }
    }

    /*
     * Calls back right away without showing an ad
     */
    private void showMyAd(final AdCallbackInterface theCallback) {
        theCallback.onAdDone();
    }
}
