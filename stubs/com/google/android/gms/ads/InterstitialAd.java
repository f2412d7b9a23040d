/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
 * AdManagerImpl calls. It shows no ads and contacts no server.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * An interstitial is loaded as soon as loadAd is called; show() uses it up and reports it closed,
 * as if the player had closed it.
 */
public class InterstitialAd {

    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        mLoaded = true;
        if (mAdListener != null) {
            mAdListener.onAdLoaded();
        }
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
        if (mAdListener != null) {
            mAdListener.onAdClosed();
        }
    }
}
