/*
 * Keeps one app open ad loaded and shows it when the app comes back to the foreground. The
 * constructor registers this object for every activity's lifecycle callbacks on the application
 * instance and as an observer of the process lifecycle, then starts the first load. A process
 * ON_STOP sets isActivityPausedAfter, and the next onActivityResumed then calls showAdIfAvailable.
 * The create, pause, stop, save-state and destroy callbacks clear that flag, so a resume that only
 * follows a switch between activities inside the app shows nothing. The ad is shown over
 * currentActivity, and it is held back for activities named through addNoAdActivity or while
 * InterstitialAdClass reports an interstitial on screen.
 */
package com.cyderel.birthdaysongwithnamemaker.Ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.cyderel.birthdaysongwithnamemaker.R;

import java.util.ArrayList;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private static final String TAG = "AppOpenManager";
    /**
     * Static, so every instance shares the one application object that the constructor stores
     * here; it is used as the context for every load.
     */
    private static HDMXPlayerMyAppClass myApplication;
    /**
     * The activity the ad is shown over, updated on start and resume and cleared on destroy;
     * showAdIfAvailable reads its class name, so it needs a started activity.
     */
    private Activity currentActivity;
    /**
     * Holds the single loaded ad; null means none is ready, and the show path sets it back to null
     * after each use so the ad is shown at most once.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Static and public: becomes true once the ad is actually on screen and false again on
     * dismiss, so a second resume during display does not show it twice.
     */
    public static boolean isShowingAd;

    /**
     * True only between a process-level stop and the next activity callback; it marks a resume as
     * a return from the background.
     */
    private boolean isActivityPausedAfter = false;

    /**
     * Both lists hold simple class names, not activity objects, and are static, so every instance
     * of the same activity class shares one entry.
     */
    private static ArrayList<String> activityList = new ArrayList<String>();
    private static ArrayList<String> noAdsActivity = new ArrayList<String>();

    /**
     * Registration must happen here, before any activity starts, or currentActivity would stay
     * null and background returns would never be seen.
     */
    public AppOpenManager() {
        myApplication = HDMXPlayerMyAppClass.getInstance();
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // The loaded ad is only stored; showing waits for the next return from the background.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        Log.e("AppOpenManager", "onAppOpenAdLoaded: ");
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e(TAG, "onAppOpenAdFailedToLoad: " + loadAdError.getMessage());
                    }
                };

        AdRequest request = getAdRequest();
        // Loads a portrait ad using the unit id from resources; a failure is only logged and
        // nothing retries until fetchAd runs.
        AppOpenAd.load(
                myApplication, myApplication.getResources().getString(R.string.AdMobAppOpnAds), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

    }

    /**
     * Starts a new load unless an ad is already held, so repeated calls while one is ready cost
     * nothing; it repeats the constructor's load with a fresh callback.
     */
    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        Log.e("AppOpenManager", "onAppOpenAdLoaded: ");
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e(TAG, "onAppOpenAdFailedToLoad: " + loadAdError.getMessage());
                    }
                };

        AdRequest request = getAdRequest();
        AppOpenAd.load(
                myApplication, myApplication.getResources().getString(R.string.AdMobAppOpnAds), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public void showAdIfAvailable() {
        // Checks run in order: excluded activity, interstitial on screen, then ad state; for
        // example a ready ad is still skipped while an interstitial is showing.
        if (noAdsActivity.contains(currentActivity.getClass().getSimpleName())) {
            return;
        }

        if (InterstitialAdClass.isInterstitialShowed) {
            return;
        }
        // When nothing can be shown, because the ad is already showing or none is loaded, a load
        // is started so one is ready for the next return.
        if (!isShowingAd && isAdAvailable()) {
            Log.e("AppOpenManager", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Dismissing drops the used ad and loads the next, so each return from
                            // the background gets a fresh ad.
                            appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A failed ad is dropped, as on dismiss, so a fresh one can load.
                            appOpenAd = null;
                            fetchAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Set only here, once the ad is really visible, not when show is
                            // called.
                            isShowingAd = true;
                        }
                    };
            appOpenAd.show(currentActivity, fullScreenContentCallback);

        } else {
            Log.e("AppOpenManager", "Can not show ad.");
            fetchAd();
        }
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Readiness is judged only by whether an ad object is held.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.e("AppOpenManager", "onActivityCreated: " + activity.getClass().getSimpleName());

        isActivityPausedAfter = false;
    }


    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        Log.e("AppOpenManager", "onActivityStarted: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        Log.e("AppOpenManager", "onActivityResumed: " + activity.getClass().getSimpleName());

        // Shows the ad only on the first resume after a process stop, for example the app reopened
        // from the recent-apps screen.
        if (isActivityPausedAfter) showAdIfAvailable();


    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.e("AppOpenManager", "onActivityStopped: " + activity.getClass().getSimpleName());
        // Clearing on stop matters because the process stop arrives after the last activity stops;
        // setting the flag must come last.
        isActivityPausedAfter = false;

    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.e("AppOpenManager", "onActivityPaused: " + activity.getClass().getSimpleName());
        isActivityPausedAfter = false;


    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Log.e("AppOpenManager", "onActivitySaveInstanceState: " + activity.getClass().getSimpleName());
        isActivityPausedAfter = false;


    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
        Log.e("AppOpenManager", "onActivityDestroyed: " + activity.getClass().getSimpleName());

        isActivityPausedAfter = false;

    }

    /**
     * Reached through the process lifecycle, so it fires only when no activity of the app is
     * visible, not on each activity stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        isActivityPausedAfter = true;
        Log.e("AppOpenManager", "App in background");
    }

    /**
     * Adds the caller's class name once, so duplicates are ignored, then logs the whole list.
     */
    public static void addActivityAd(Activity activity) {
        if (!activityList.contains(activity.getClass().getSimpleName())) {
            activityList.add(activity.getClass().getSimpleName());
        }

        for (String i :
                activityList
        ) {
            Log.e(TAG, "addActivityAd: " + i);
        }
    }

    /**
     * Once a class name is added, showAdIfAvailable returns early for every activity of that
     * class, and nothing shown here removes it.
     */
    public static void addNoAdActivity(Activity activity) {
        if (!noAdsActivity.contains(activity.getClass().getSimpleName())) {
            noAdsActivity.add(activity.getClass().getSimpleName());
        }
    }

    /**
     * Removes the caller's class name from activityList if present; noAdsActivity is left
     * unchanged.
     */
    public static void removeActivityAd(Activity activity) {
        if (activityList.contains(activity.getClass().getSimpleName())) {
            activityList.remove(activity.getClass().getSimpleName());
        }
    }

}
