/*
 * On any broadcast it receives, starts the CalcPlusPlus service with an explicit intent, ignoring
 * the incoming intent's contents.
 */
package com.elteto.calccalc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent serviceIntent = new Intent(context, CalcPlusPlus.class);
        context.startService(serviceIntent);
    }
}
