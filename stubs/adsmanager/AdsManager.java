// Stand-in for the ads manager of the in-app ads service (not rebuilt here): constructor only.
package adsmanager;

import android.content.Context;

public class AdsManager {
    public AdsManager(Context context) {
    }
}
