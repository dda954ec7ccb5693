package com.cyderel.birthdaysongwithnamemaker.Ads;

import android.app.Application;

/**
 * Holds the one shared interstitial ad class and the one app open ad manager for the whole app.
 */
public class HDMXPlayerMyAppClass extends Application {

    private static HDMXPlayerMyAppClass instance;
    public InterstitialAdClass adClass;
    public AppOpenManager appOpenManager;

    public static HDMXPlayerMyAppClass getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        adClass = new InterstitialAdClass();
        adClass.setContext(getApplicationContext());
        adClass.loadAdMobInterstitial();
        // AppOpenManager reads the instance, so it is made after the instance is kept.
        appOpenManager = new AppOpenManager();
    }
}
