/*
 * Requests the game core sends out to its host: store pages, rating, banner and interstitial ads,
 * and analytics events.
 */
package com.talverex.ontheway;

import java.util.Map;

public interface ApplicationRequestHandler {

    void showMoreApps();

    void rateTheGame();

    void showPremiumVersion();

    void showBannerAds();

    void hideBannerAds();

    void showInterstitial();

    void logEventWithAnalytics(String eventName, Map<String,String> params);
}
