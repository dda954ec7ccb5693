// Stand-in for the Google Mobile Ads SDK (an ad service no registry here serves): only what the app calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/** The stand-in's ad server: every answer is posted to the main looper, as the SDK's callbacks are. */
public final class StandInAds {

    /** Ad unit ids that answer no fill when the answer comes; only tests put ids here. */
    public static final Set<String> noFill = new HashSet<>();

    /** Ad unit ids whose ads fail when shown; only tests put ids here. */
    public static final Set<String> failToShow = new HashSet<>();

    /** No fill, as an error code. */
    static final int ERROR_NO_FILL = 3;

    private StandInAds() {}

    public static void load(String adUnitId, Runnable filled, Runnable notFilled) {
        post(() -> (noFill.contains(adUnitId) ? notFilled : filled).run());
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
