/*
 * Wraps the Google Mobile Ads SDK for two kinds of ad, gated by the removeAds flag fixed at
 * construction. When that flag is set, the native template is hidden and interstitial requests
 * fail at once with no load attempt. The native loader shows the template only after an ad arrives
 * and hides it on failure. The interstitial path loads, reports loaded, then shows immediately,
 * and callers learn the outcome through LoadAdsListener.
 */
package com.telsara.tool.sticker.admobads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Loads the app's native and interstitial ads, or none at all once the user has removed ads.
 */
public class AdmobAds {

    // Google's public test ad units.
    public static final String NATIVE_AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";
    public static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    private Context context;
    /**
     * Read only by the two load methods, so a change in the stored remove-ads status needs a new
     * AdmobAds instance.
     */
    private boolean removeAds;

    public AdmobAds(Context context, boolean removeAds) {
        this.context = context;
        this.removeAds = removeAds;
    }

    /**
     * A showInterstitialBanner call reports through one of these: loaded just before the ad is
     * shown, or fail with a reason, which is "Ads removed" when ads are off.
     */
    public interface LoadAdsListener {
        void loaded();

        void fail(String error);
    }

    public void nativeAdsLoadSingle(final TemplateView templateView) {
        if (removeAds) {
            templateView.setVisibility(View.GONE);
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(context, NATIVE_AD_UNIT_ID)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        templateView.setNativeAd(nativeAd);
                        templateView.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        templateView.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitialBanner(Activity activity, LoadAdsListener loadAdsListener) {
        // Passes an empty FullScreenContentCallback, so this caller is not told when the ad is
        // dismissed or fails to show.
        showInterstitialBanner(activity, loadAdsListener, new FullScreenContentCallback() {
        });
    }

    public void showInterstitialBanner(final Activity activity, final LoadAdsListener loadAdsListener,
                                       final FullScreenContentCallback fullScreenContentCallback) {
        if (removeAds) {
            loadAdsListener.fail("Ads removed");
            return;
        }
        InterstitialAd.load(activity, INTERSTITIAL_AD_UNIT_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The callback is attached before show, so dismissal and show errors reach
                        // the caller's callback.
                        interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                        loadAdsListener.loaded();
                        interstitialAd.show(activity);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        loadAdsListener.fail(loadAdError.getMessage());
                    }
                });
    }
}
