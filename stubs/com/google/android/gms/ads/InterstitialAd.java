// Stand-in for the Google Mobile Ads SDK (an ad service no registry here serves): only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/** Loaded from a fill until show(); show() opens and then, posted, closes as if the user closed it at once. */
public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener = new AdListener() {};
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        StandInAds.load(adUnitId, () -> {
            loaded = true;
            adListener.onAdLoaded();
        }, () -> adListener.onAdFailedToLoad(StandInAds.ERROR_NO_FILL));
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        adListener.onAdOpened();
        StandInAds.post(adListener::onAdClosed);
    }
}
