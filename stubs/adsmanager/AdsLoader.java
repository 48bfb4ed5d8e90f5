// Stand-in for the ads loader of the in-app ads service (not rebuilt here): constructor only.
package adsmanager;

public class AdsLoader {
    public AdsLoader() {
    }
}
