// Stand-in for the Google Mobile Ads SDK (an ad service no registry here serves): only what the app calls.
package com.google.android.gms.ads;

/** The stand-in's native ads have no video. */
public final class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {}
    }
}
