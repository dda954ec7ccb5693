/*
 * Drives the app's shared InterstitialAdClass and AppOpenManager under Robolectric against
 * StandInAds, whose load answers and closes are all posted to the main looper. Each idle()
 * therefore delivers what is pending, and the asserts placed between idles see the state in
 * between. Tests steer the answers through the noFill and failToShow sets and count listener calls
 * in closes.
 */
package com.cyderel.birthdaysongwithnamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyderel.birthdaysongwithnamemaker.Ads.AppOpenManager;
import com.cyderel.birthdaysongwithnamemaker.Ads.HDMXPlayerMyAppClass;
import com.cyderel.birthdaysongwithnamemaker.Ads.InterstitialAdClass;
import com.cyderel.birthdaysongwithnamemaker.Ads.NativeFullScreen;
import com.google.android.gms.ads.StandInAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The interstitial with its callback, the native full-screen fallback and the app open ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Built by Robolectric from the manifest, so its onCreate has already started an interstitial
     * load that waits on the looper.
     */
    private final HDMXPlayerMyAppClass app = (HDMXPlayerMyAppClass) RuntimeEnvironment.getApplication();
    private int closes;
    /**
     * The interstitial tests each expect this to reach exactly 1, proving the listener runs once
     * and not twice.
     */
    private final InterstitialAdClass.adLoadCallBack listener = context -> closes++;

    /** Robolectric keeps static fields from test to test, where Android would start a new process. */
    @After
    public void resetStatics() {
        InterstitialAdClass.isInterstitialShowed = false;
        AppOpenManager.isShowingAd = false;
        StandInAds.noFill.clear();
        StandInAds.failToShow.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offlineTheListenerRunsAtOnce() {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the load calls the listener synchronously, which is why the count
        // is checked with no idle().
        shadowOf(network).setActiveNetworkInfo(null);
        app.adClass.listener = listener;

        app.adClass.loadAdMobInterstitial();

        assertEquals(1, closes);
    }

    @Test
    public void aLoadedInterstitialShowsAndItsCloseRunsTheListenerAndReloads() {
        idle();
        app.adClass.showAdMobInterstitial(listener);
        assertTrue(InterstitialAdClass.isInterstitialShowed);
        // Showing uses up the loaded ad, and the close is only posted, so the listener has not run
        // yet.
        assertFalse(app.adClass.mInterstitialAdMob.isLoaded());
        assertEquals(0, closes);

        // The posted close runs the listener, clears the flag and starts a reload; the same idle
        // also delivers that reload, since idle runs tasks posted while it runs.
        idle();
        assertEquals(1, closes);
        assertFalse(InterstitialAdClass.isInterstitialShowed);
        assertTrue(app.adClass.mInterstitialAdMob.isLoaded());
    }

    @Test
    public void withNothingLoadedTheListenerRunsAtOnceAndAReloadStarts() {
        // No idle() first, so the onCreate load is still pending and nothing is loaded when show
        // is called.
        app.adClass.showAdMobInterstitial(listener);
        assertEquals(1, closes);
        assertFalse(InterstitialAdClass.isInterstitialShowed);

        idle();
        assertTrue(app.adClass.mInterstitialAdMob.isLoaded());
    }

    @Test
    public void withNoInterstitialTheNativeAdOpensFullScreenAndClosesOnce() {
        // With this unit answering no fill, show falls back to starting NativeFullScreen for the
        // native ad kept in nativeFullScreenAd.
        StandInAds.noFill.add(app.getString(R.string.interstitial_full_screen));
        idle();
        app.adClass.showAdMobInterstitial(listener);
        assertTrue(InterstitialAdClass.isInterstitialShowed);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NativeFullScreen.class.getName(), started.getComponent().getClassName());
        NativeFullScreen screen = Robolectric.buildActivity(NativeFullScreen.class, started).setup().get();
        UnifiedNativeAd ad = app.adClass.nativeFullScreenAd;
        UnifiedNativeAdView view = (UnifiedNativeAdView) screen.mNativeAdContainer.getChildAt(0);
        assertEquals(ad.getHeadline(), ((TextView) view.getHeadlineView()).getText().toString());
        assertEquals(ad.getBody(), ((TextView) view.getBodyView()).getText().toString());
        assertEquals(ad.getCallToAction(), ((TextView) view.getCallToActionView()).getText().toString());
        assertEquals(ad.getStore(), ((TextView) view.getStoreView()).getText().toString());
        // For this ad, the image, store and star views must show while the media, icon, price and
        // advertiser views are gone.
        int[] shown = {R.id.ad_image, R.id.ad_store, R.id.ad_stars};
        int[] hidden = {R.id.ad_media, R.id.ad_app_icon, R.id.ad_price, R.id.ad_advertiser};
        for (int id : shown) {
            assertEquals(View.VISIBLE, view.findViewById(id).getVisibility());
        }
        for (int id : hidden) {
            assertEquals(View.GONE, view.findViewById(id).getVisibility());
        }

        // Fill is restored so that the reload started by closing can succeed.
        StandInAds.noFill.clear();
        // Cancel and then back: closes must stay at 1, so the second way out does not run the
        // listener again.
        screen.findViewById(R.id.adCancelBtn).performClick();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(1, closes);
        assertFalse(InterstitialAdClass.isInterstitialShowed);
        idle();
        assertTrue(app.adClass.mInterstitialAdMob.isLoaded());
    }

    /** Named in the app open ad manager's list of activities without ads. */
    public static class NoAdScreen extends MyCreationActivity {
    }

    /**
     * Leaves the app through the same activity and returns to it, the cycle that should trigger an
     * app open ad.
     */
    private static void toTheBackgroundAndBack(ActivityController<?> activity) {
        activity.pause().stop();
        // ProcessLifecycleOwner reports the app stopped only after its own delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.restart().resume();
    }

    @Test
    public void anAppOpenAdShowsOnlyOnAReturnFromTheBackground() throws Exception {
        // Done before any activity exists, as on a device, because the ProcessLifecycleOwner that
        // the helper above waits on is set up through a declared provider.
        Launcher.createProviders();
        AppOpenManager manager = app.appOpenManager;
        ActivityController<MyCreationActivity> first = Robolectric.buildActivity(MyCreationActivity.class).setup();
        idle();
        assertTrue(manager.isAdAvailable());

        // A move between activities.
        first.pause();
        // The second activity is up before the first stops, so the app never goes to the
        // background and no ad may show.
        ActivityController<MyCreationActivity> second = Robolectric.buildActivity(MyCreationActivity.class).setup();
        first.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(AppOpenManager.isShowingAd);

        // Back from the background: the ad shows, and once it is dismissed a new one is fetched.
        toTheBackgroundAndBack(second);
        // The ad is shown synchronously on return; its dismissal is posted, and the next idle
        // delivers both it and the replacement fetch.
        assertTrue(AppOpenManager.isShowingAd);
        idle();
        assertFalse(AppOpenManager.isShowingAd);
        assertTrue(manager.isAdAvailable());

        // An ad that fails to show is dropped and a new one fetched; with none ready, one is fetched.
        String unit = app.getString(R.string.AdMobAppOpnAds);
        // The ready ad fails to show and is dropped, and its replacement load then gets no fill,
        // so nothing is left available.
        StandInAds.failToShow.add(unit);
        StandInAds.noFill.add(unit);
        toTheBackgroundAndBack(second);
        idle();
        assertFalse(manager.isAdAvailable());
        // failToShow is still set here, yet the fetched ad survives, because with no ad ready at
        // this return nothing is shown.
        StandInAds.noFill.clear();
        toTheBackgroundAndBack(second);
        idle();
        assertTrue(manager.isAdAvailable());
        StandInAds.failToShow.clear();

        // Not while an interstitial is up.
        InterstitialAdClass.isInterstitialShowed = true;
        toTheBackgroundAndBack(second);
        assertFalse(AppOpenManager.isShowingAd);
        InterstitialAdClass.isInterstitialShowed = false;

        // Not on an activity without ads.
        second.pause().stop().destroy();
        ActivityController<NoAdScreen> noAds = Robolectric.buildActivity(NoAdScreen.class).setup();
        // Added to the manager's static list, which is why this screen suppresses the ad while the
        // ad stays loaded.
        AppOpenManager.addNoAdActivity(noAds.get());
        toTheBackgroundAndBack(noAds);
        assertFalse(AppOpenManager.isShowingAd);
        assertTrue(manager.isAdAvailable());
    }
}
