// Stand-in for the ads SDK's interstitial ad, which no registry here serves: an ad service with no ad to give,
// so nothing ever loads and isLoading() and isLoaded() stay false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        // Always false in this stub; in the SDK, true once an ad loads.
        return false;
    }

    public void show() {
    }
}
