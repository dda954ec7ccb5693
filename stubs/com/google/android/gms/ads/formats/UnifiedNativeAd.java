// Stand-in for the Google Mobile Ads SDK (an ad service no registry here serves): only what the app calls.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

/**
 * A plain filled native ad: headline, body, call to action, store, star rating and one image;
 * no icon, price, advertiser or video.
 */
public class UnifiedNativeAd extends NativeAd {
    private final VideoController videoController = new VideoController();
    private final Image image = new Image() {
        @Override
        public Drawable getDrawable() {
            return new ColorDrawable(Color.LTGRAY);
        }
    };

    public String getHeadline() {
        return "Stand-in ad";
    }

    public String getBody() {
        return "An ad from the stand-in ad server.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getStore() {
        return "Store";
    }

    public Double getStarRating() {
        return 4.5;
    }

    public List<Image> getImages() {
        return Collections.singletonList(image);
    }

    public Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public void destroy() {}

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
