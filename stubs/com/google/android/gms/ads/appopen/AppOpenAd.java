// Stand-in for the Google Mobile Ads SDK (an ad service no registry here serves): only what the app calls.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StandInAds;

/**
 * show() reports the ad shown and then, posted, dismissed, as if the user closed it at once; or it
 * reports a failure when the ad's unit is in StandInAds.failToShow.
 */
public final class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private final String adUnitId;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
            AppOpenAdLoadCallback callback) {
        StandInAds.load(adUnitId, () -> callback.onAppOpenAdLoaded(new AppOpenAd(adUnitId)),
                () -> callback.onAppOpenAdFailedToLoad(new LoadAdError("No fill.")));
    }

    public void show(Activity activity, FullScreenContentCallback callback) {
        if (StandInAds.failToShow.contains(adUnitId)) {
            callback.onAdFailedToShowFullScreenContent(new AdError("The ad failed to show."));
            return;
        }
        callback.onAdShowedFullScreenContent();
        StandInAds.post(callback::onAdDismissedFullScreenContent);
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {}

        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {}
    }
}
