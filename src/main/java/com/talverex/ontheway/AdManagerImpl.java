/*
 * Wraps the Mobile Ads SDK for one bottom banner and one interstitial. init must run first,
 * because it records whether Google Play services is available and configures the SDK. initBanner
 * and initInterstitial then create the ad objects. The banner loads at once but stays hidden. The
 * interstitial loads only through requestInterstitial, which both its close listener and onResume
 * call. The lifecycle methods pass pause, resume and destroy on to the banner.
 */
package com.talverex.ontheway;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.talverex.ontheway.utils.Callback;

import java.util.ArrayList;
import java.util.List;

public class AdManagerImpl implements AdManager {
    @Nullable
    private AdView adView;
    @Nullable
    private InterstitialAd interstitialAd;
    /**
     * Set only by init. While false, requestInterstitial never loads anything, though the banner
     * still loads regardless.
     */
    private boolean hasGooglePlayServices;

    public AdManagerImpl() {

    }

    @Override
    public void init(Context context) {
        hasGooglePlayServices = (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS);

        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add(Const.XIAOMI_REDMI_NOTE_4_DEVICE_KEY);
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build();
        // Registers the device key from Const as a test device for all later ad requests.
        MobileAds.setRequestConfiguration(requestConfiguration);
        MobileAds.initialize(context);
    }

    @Override
    public void initBanner(Context context, RelativeLayout mainLayout) {
        final RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A full-width, content-height banner pinned to the bottom of mainLayout.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        adView = new AdView(context);
        adView.setAdUnitId(context.getString(R.string.mainBannerAdsId));
        adView.setAdSize(AdSize.BANNER);

        mainLayout.addView(adView, adParams);
        // Added hidden: even after it loads, it appears only once setBannerVisibility(true) is
        // called.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Re-lays out the banner once its content has arrived.
                adView.requestLayout();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void initInterstitial(Context context, final Callback onInterstitialClosed) {
        // Created but not loaded here; the first load comes from requestInterstitial.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.mainInterstitialAdsId));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The caller's callback runs first, then the next interstitial is requested so one
                // is ready for the following show.
                onInterstitialClosed.call();
                requestInterstitial();
            }
        });
    }

    @Override
    public void requestInterstitial() {
        // Skips loading when Play services is missing, initInterstitial has not run, or an ad is
        // already loading or loaded, so repeated calls never stack requests.
        if (hasGooglePlayServices
                && interstitialAd != null
                && !interstitialAd.isLoading()
                && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void setBannerVisibility(boolean isVisible) {
        if (adView != null) {
            adView.setVisibility(isVisible ? ViewGroup.VISIBLE : ViewGroup.GONE);
        }
    }

    @Override
    public void showInterstitial() {
        // If no ad has finished loading, this is a no-op and the close callback never fires.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        // Each resume retries the interstitial load, giving a load that failed or never started
        // another chance.
        requestInterstitial();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Only the banner is released here.
            adView.destroy();
        }
    }
}
