package com.elteto.calccalc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that BootBroadcast starts after boot.
 */
public class CalcPlusPlus extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
