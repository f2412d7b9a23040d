/*
 * Contract for platform-side ads: SDK setup, one banner and one interstitial, loading and showing
 * the interstitial, banner visibility, and forwarding of pause, resume and destroy.
 */
package com.talverex.ontheway;

import android.content.Context;
import android.widget.RelativeLayout;

import com.talverex.ontheway.utils.Callback;

public interface AdManager {

    void init(Context context);

    void initBanner(Context context, RelativeLayout mainLayout);

    void initInterstitial(Context context, Callback callback);

    void requestInterstitial();

    void setBannerVisibility(boolean isVisible);

    void showInterstitial();

    void onPause();

    void onResume();

    void onDestroy();
}
