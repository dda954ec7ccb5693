// Stand-in for the Google Mobile Ads SDK (an ad service no registry here serves): only what the app calls.
package com.google.android.gms.ads;

public final class VideoOptions {

    public static final class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
