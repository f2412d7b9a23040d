/*
 * Starts the game on Android and answers the game's platform requests. The libGDX view and the ad
 * banner share one RelativeLayout, and each AdManager lifecycle call is matched to the activity's
 * pause, resume and destroy. Ad requests from the game are moved onto the UI thread. An
 * interstitial's close is moved back onto the game thread, so each side only touches its own
 * objects on its own thread. Store links open through an ACTION_VIEW intent.
 */
package com.talverex.ontheway;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import java.util.Map;

/**
 * Android start: hosts the game view and the banner in one layout, and drives the AdManager
 * through the activity's lifecycle.
 */
public class AndroidLauncher extends AndroidApplication implements ApplicationRequestHandler {

    private static final String STORE_PAGE = "market://details?id=";
    private static final String STORE_SEARCH = "market://search?q=pub:";

    private AdManager mAdManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied from the build configuration before Main is created, the same order
        // DesktopLauncher and GameHarness follow.
        Const.GAME_TYPE = BuildConfig.GAME_TYPE;

        final Main main = new Main(this);
        RelativeLayout layout = new RelativeLayout(this);
        // The game view goes in first, so the banner that initBanner adds later is drawn on top of
        // it.
        layout.addView(initializeForView(main, new AndroidApplicationConfiguration()));

        mAdManager = new AdManagerImpl();
        // init has to come before the banner and interstitial setup; AdManagerImplTest shows that
        // nothing is requested without it.
        mAdManager.init(this);
        mAdManager.initBanner(this, layout);
        // The ad reports its close on the UI thread; the game hears of it on its own thread.
        mAdManager.initInterstitial(this, () -> Gdx.app.postRunnable(main::onInterstitialClosed));

        setContentView(layout);
    }

    @Override
    protected void onPause() {
        // Ads pause before the activity does and resume after it does, so the two calls mirror
        // each other.
        mAdManager.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdManager.onResume();
    }

    @Override
    protected void onDestroy() {
        mAdManager.onDestroy();
        super.onDestroy();
    }

    /**
     * The URI goes to whatever app handles ACTION_VIEW for it; startActivity throws when no
     * installed app can take it.
     */
    private void openStore(String uri) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    @Override
    public void showMoreApps() {
        openStore(STORE_SEARCH + Const.PUBLISHER);
    }

    @Override
    public void rateTheGame() {
        openStore(STORE_PAGE + getPackageName());
    }

    @Override
    public void showPremiumVersion() {
        openStore(STORE_PAGE + Const.PREMIUM_VERSION_PACKAGE);
    }

    @Override
    public void showBannerAds() {
        // This is called from the game thread, and Android views may only be changed on the UI
        // thread, so the change goes through runOnUiThread.
        runOnUiThread(() -> mAdManager.setBannerVisibility(true));
    }

    @Override
    public void hideBannerAds() {
        runOnUiThread(() -> mAdManager.setBannerVisibility(false));
    }

    @Override
    public void showInterstitial() {
        runOnUiThread(() -> mAdManager.showInterstitial());
    }

    @Override
    public void logEventWithAnalytics(String eventName, Map<String, String> params) {
        // Analytics events are only written to the libGDX log: the event name, then the map's
        // toString.
        Gdx.app.log(Const.TAG, eventName + " " + params);
    }
}
