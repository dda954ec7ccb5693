/*
 * Checks the application the manifest declares: it is the stored instance, and after one idle of
 * the main looper the loads its onCreate started have answered, leaving an interstitial loaded and
 * an app open ad available.
 */
package com.cyderel.birthdaysongwithnamemaker;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyderel.birthdaysongwithnamemaker.Ads.HDMXPlayerMyAppClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theApplicationFromTheManifestLoadsItsSharedAds() {
        HDMXPlayerMyAppClass app = (HDMXPlayerMyAppClass) RuntimeEnvironment.getApplication();
        assertSame(app, HDMXPlayerMyAppClass.getInstance());

        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(app.adClass.mInterstitialAdMob.isLoaded());
        assertTrue(app.appOpenManager.isAdAvailable());
    }
}
