// Stand-in for the StartApp interstitial ad (an ad service, not rebuilt here): it keeps only the
// context, loads nothing and shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    private final Context context;

    public StartAppAd(Context context) {
        this.context = context;
    }

    /**
     * Empty here, whereas StartApp's own call turns off its splash ad.
     */
    public static void disableSplash() {
    }

    public void loadAd() {
    }

    public void showAd() {
    }
}
