/*
 * Activity that shows the native ad held in adClass.nativeFullScreenAd as a full-screen overlay in
 * place of an interstitial. onCreate makes the window transparent and full size, then refreshAd
 * inflates the ad layout, wires its cancel button to onBackPressed, fills it through
 * populateUnifiedNativeAdView and places it in the container. Leaving through back or cancel
 * follows the same path as a closed interstitial: finish, clear
 * InterstitialAdClass.isInterstitialShowed, start loading the next interstitial and call the
 * stored listener's onAdClose. The backPressed guard makes that path run once, even if back and
 * cancel are both pressed.
 */
package com.cyderel.birthdaysongwithnamemaker.Ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.cyderel.birthdaysongwithnamemaker.R;

import java.util.List;

public class NativeFullScreen extends Activity {

    public LinearLayout mNativeAdContainer;
    /**
     * A reference taken from adClass in refreshAd; populateUnifiedNativeAdView needs it to be set.
     */
    private UnifiedNativeAd unifiedNativeAd;
    public boolean adLoaded = false;
    /**
     * Guards onBackPressed so the close path runs once.
     */
    boolean backPressed = false;
    public String TAG = "NativeFullScreen";
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_native_full_screen);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        // Kept so onAdClose receives this activity as its context.
        context = this;
        mNativeAdContainer = findViewById(R.id.nativeContainer);
        refreshAd();
    }

    public void refreshAd() {

        // Reads the ad that InterstitialAdClass loaded; this activity loads nothing itself.
        unifiedNativeAd = HDMXPlayerMyAppClass.getInstance().adClass.nativeFullScreenAd;

        // Inflated without a parent, so the LayoutParams given to addView below set its size.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                .inflate(R.layout.ad_native_full_screen_content, null);
        TextView cancel = adView.findViewById(R.id.adCancelBtn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        populateUnifiedNativeAdView(adView);

        // Clearing first keeps a repeated refresh from stacking ad views in the container.
        mNativeAdContainer.removeAllViews();
        mNativeAdContainer.addView(adView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        adLoaded = true;

    }

    public void populateUnifiedNativeAdView(UnifiedNativeAdView adView) {
        VideoController vc = unifiedNativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        final ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // Video ads use the MediaView and hide the ImageView; other ads use the first image and
        // hide the MediaView, so only one media slot is ever visible.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = unifiedNativeAd.getImages();

            // An empty or missing image list throws here; the exception is dropped and the image
            // view stays blank.
            try {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            } catch (Exception ignored) {
            }
        }

        // Every asset view is registered with the ad view before setNativeAd runs at the end of
        // this method.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(
                unifiedNativeAd.getCallToAction());

        // Each optional asset follows the same rule: a null value hides its view, otherwise the
        // value is filled in and the view is shown.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
        }

        if (unifiedNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView())
                    .setText(unifiedNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(unifiedNativeAd);
    }

    @Override
    public void onBackPressed() {

        // A second back press, or cancel after back, returns here without finishing again or
        // calling onAdClose twice.
        if (backPressed) {
            return;
        }
        backPressed = true;
        finish();
        // Cleared as the interstitial's own close clears it, so app open ads are allowed again.
        InterstitialAdClass.isInterstitialShowed = false;
        // Starts the next interstitial load, so a later showAdMobInterstitial call can use it
        // instead of this fallback.
        HDMXPlayerMyAppClass.getInstance().adClass.loadAdMobAd();
        // The listener is the one stored by showAdMobInterstitial before this activity was
        // started.
        HDMXPlayerMyAppClass.getInstance().adClass.listener.onAdClose(context);
        // Replaces the default exit animation with the popup enter and exit animations.
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_exit);

    }

}
