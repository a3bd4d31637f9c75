/*
 * Wraps Google Mobile Ads for one activity: a banner sized to the screen width, a native ad placed
 * into a template view, and optionally one interstitial kept preloaded. The context must be an
 * AppCompatActivity, because showing the interstitial, sizing the banner and finding the native
 * template all cast it. The interstitial is requested at construction, stored when it arrives,
 * shown on request, and requested again after it is dismissed.
 */
package com.taltato.englisha;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class SetUpAds {
    private static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
    private static final String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
    private static final String NATIVE_AD_ID = "YOUR_NATIVE_AD_ID";
    /**
     * Null until a load succeeds and again after dismissal. showInterstitial checks it, so a call
     * made before loading finishes does nothing.
     */
    private InterstitialAd interstitialAd;
    private final Context context;
    /**
     * Set only when interstitials are enabled. It is attached to each newly loaded ad so that
     * dismissing the ad starts the next load.
     */
    private FullScreenContentCallback fullScreenContentCallback;

    public SetUpAds(Context context, boolean isInterstitial) {
        this.context = context;

        // With false, no callback is made and no interstitial is requested, so showInterstitial
        // never shows anything.
        if (isInterstitial) {
            fullScreenContentCallback= new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Cleared first so a dismissed ad cannot be shown again while its replacement
                    // loads.
                    interstitialAd = null;
                    loadInterstitialAd();
                }
            };
            loadInterstitialAd();
        }
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Asynchronous. A failed load leaves the field null, and nothing here retries.
        InterstitialAd.load(context, ADMOB_INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitial) {
                interstitialAd = interstitial;
                interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the loading failure
            }
        });
    }

    public void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show((AppCompatActivity) context);
        }
    }

    public void showBannerView(FrameLayout container) {
        AdView bannerView = new AdView(context);
        bannerView.setAdUnitId(ADMOB_BANNER_ID);
        AdSize adSize = getFullWidthAdaptiveSize();
        bannerView.setAdSize(adSize);
        container.addView(bannerView);

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerView.loadAd(adRequest);
    }
    /**
     * Converts the default display's width from pixels to dp, truncating the result. For example,
     * 1080 px at density 2.625 gives 411.43, cast to 411 dp, which the SDK uses to choose an
     * anchored banner size for the current orientation.
     */
    private AdSize getFullWidthAdaptiveSize() {
        Display display = ((AppCompatActivity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }
    public void showNativeAd() {
        AppCompatActivity activity = (AppCompatActivity) context;
        // Looked up in the activity's current layout, so this must run after setContentView.
        // Layouts without this view get no native ad.
        TemplateView template = activity.findViewById(R.id.nativeAdTemplate);
        if (template == null) {
            return; // Exit early if the view is not found
        }

        AdLoader adLoader = new AdLoader.Builder(context, NATIVE_AD_ID)
                .forNativeAd(ad -> {
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                    template.setStyles(styles);
                    template.setNativeAd(ad);
                    // The template is made visible only here, so if no ad loads it keeps the
                    // visibility its layout gives it.
                    template.setVisibility(View.VISIBLE); // Show the TemplateView when the ad is loaded
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
