// Stand-in for the Appodeal ad SDK's banner view: a blank view.
package com.appodeal.ads;

import android.content.Context;
import android.view.View;

public class BannerView extends View {
    public BannerView(Context context) {
        super(context);
    }
}
