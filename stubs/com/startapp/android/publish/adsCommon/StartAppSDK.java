// Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): it keeps the app's calls
// working and reaches no network.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    /**
     * Ignores appId and returnAds, which StartApp's init uses.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
