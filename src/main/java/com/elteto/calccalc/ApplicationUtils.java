/*
 * Reports whether the device has a connected active network, as read from the connectivity
 * service; having no active network at all counts as offline.
 */
package com.elteto.calccalc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ApplicationUtils {

    /**
     * True when a network connection is up.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
