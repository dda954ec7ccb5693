/*
 * Loads and shows a full-screen interstitial, and falls back to a native ad shown in
 * NativeFullScreen when the interstitial fails to load. setContext must be called first, because
 * the network check, the ad objects and the native loader all use the stored context. The close
 * listener is read from HDMXPlayerMyAppClass.getInstance().adClass rather than from this object.
 * The static isInterstitialShowed flag is what makes AppOpenManager hold back its ad while a
 * full-screen ad is up. When nothing can be shown, the listener is told the ad closed at once, so
 * the caller's flow always continues.
 */
package com.cyderel.birthdaysongwithnamemaker.Ads;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.cyderel.birthdaysongwithnamemaker.R;

public class InterstitialAdClass {

    public String TAG = "AdClass";
    /**
     * Read directly by NativeFullScreen.refreshAd; it is replaced on each native load, and the
     * previous ad is destroyed first.
     */
    public UnifiedNativeAd nativeFullScreenAd;
    public InterstitialAd mInterstitialAdMob;

    /**
     * Tells showAdMobInterstitial whether the native fallback may be used; a failed native load
     * sets it false even if an older ad object is still held.
     */
    private boolean nativeFullScreenLoaded = false;
    /**
     * Set by showAdMobInterstitial and called when any full-screen ad closes, or at once when none
     * can be shown.
     */
    public adLoadCallBack listener;

    /**
     * Static so AppOpenManager and NativeFullScreen can read and clear it without a reference to
     * this object.
     */
    public static boolean isInterstitialShowed = false;
    public Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public void loadAdMobInterstitial() {
        // Offline, nothing is loaded and the pending listener gets onAdClose straight away, so a
        // waiting screen is not left stuck.
        if (!isOnline()) {
            if (HDMXPlayerMyAppClass.getInstance().adClass.listener != null) {
                HDMXPlayerMyAppClass.getInstance().adClass.listener.onAdClose(context);
            }
        } else {
            // The interstitial object and its listener are created only once; later calls only
            // request a new load.
            if (mInterstitialAdMob == null) {
                mInterstitialAdMob = new InterstitialAd(context);
                getAdMobFullAd();
            }
            loadAdMobAd();
        }
    }

    /**
     * Must run before the first load, because the unit id and the listener are set here.
     */
    public void getAdMobFullAd() {
        mInterstitialAdMob.setAdUnitId(context.getResources().getString(R.string.interstitial_full_screen));
        AdListener listener = new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing clears the flag, hands control back through the listener, and preloads
                // the next interstitial so a later show can succeed.
                isInterstitialShowed = false;
                Log.e(TAG, "onAdClosed: ");
                if (HDMXPlayerMyAppClass.getInstance().adClass.listener != null) {
                    HDMXPlayerMyAppClass.getInstance().adClass.listener.onAdClose(context);
                }
                loadAdMobAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Fall back to a native full-screen ad
                loadNativeFullScreen();
            }

            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoaded: ");
            }

            @Override
            public void onAdOpened() {
            }
        };
        mInterstitialAdMob.setAdListener(listener);

    }

    public void loadAdMobAd() {
        if (mInterstitialAdMob != null) {
            mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
        }
    }

    public void showAdMobInterstitial(adLoadCallBack listener) {
        // Stored on the shared adClass before any branch runs, so every close path, including
        // NativeFullScreen's back handler, reaches this caller.
        HDMXPlayerMyAppClass.getInstance().adClass.listener = listener;
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
            isInterstitialShowed = true;
        } else {

            // A loaded interstitial wins; the native ad is used only if one is held and its last
            // load succeeded. FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not
            // an Activity.
            if (nativeFullScreenAd != null && nativeFullScreenLoaded) {
                context.startActivity(new Intent(context, NativeFullScreen.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                isInterstitialShowed = true;
            } else {
                // With no ad ready, the listener is told at once and a new interstitial load is
                // started for next time.
                if (HDMXPlayerMyAppClass.getInstance().adClass.listener != null) {
                    HDMXPlayerMyAppClass.getInstance().adClass.listener.onAdClose(context);
                }
                loadAdMobAd();
                isInterstitialShowed = false;

            }
        }
    }

    /**
     * True only when an active network exists and is connected or connecting; a null network means
     * offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Builds a native ad loader with default video options; a successful load replaces any held
     * native ad, destroying the old one first.
     */
    public void loadNativeFullScreen() {
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.admob_native));
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        Log.e(TAG, "onUnifiedNativeAdLoaded: ");
                        nativeFullScreenLoaded = true;
                        if (nativeFullScreenAd != null) {
                            nativeFullScreenAd.destroy();
                            nativeFullScreenAd = null;
                        }
                        nativeFullScreenAd = unifiedNativeAd;
                    }
                });

        VideoOptions videoOptions =
                new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader =
                builder
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        Log.e(TAG, "onAdFailedToLoad: " + errorCode);
                                        // A failure only clears the flag, which is enough to keep
                                        // the native ad from being shown.
                                        nativeFullScreenLoaded = false;
                                    }
                                })
                        .build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Implemented by callers to resume their own flow once a full-screen ad closes or is skipped.
     */
    public interface adLoadCallBack {
        void onAdClose(Context context);
    }

}
