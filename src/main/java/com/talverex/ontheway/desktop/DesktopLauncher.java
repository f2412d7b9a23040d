package com.talverex.ontheway.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.talverex.ontheway.ApplicationRequestHandler;
import com.talverex.ontheway.BuildConfig;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.Main;

import java.util.Map;

/**
 * Desktop start. The desktop has no ads: the ad requests are only logged, and an interstitial is
 * reported closed straight away.
 */
public class DesktopLauncher implements ApplicationRequestHandler {

    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
    private static final String STORE_PUBLISHER_PAGE = "https://play.google.com/store/apps/developer?id=";

    public static void main(String[] args) {
        Const.GAME_TYPE = BuildConfig.GAME_TYPE;

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(Const.TAG);
        config.setWindowedMode(Const.WINDOW_WIDTH, Const.WINDOW_HEIGHT);
        // LevelScreen steps physics by 1/60 s a frame, so play speed follows this cap.
        config.setForegroundFPS(60);
        new Lwjgl3Application(new Main(new DesktopLauncher()), config);
    }

    @Override
    public void showMoreApps() {
        Gdx.net.openURI(STORE_PUBLISHER_PAGE + Const.PUBLISHER);
    }

    @Override
    public void rateTheGame() {
        Gdx.net.openURI(STORE_PAGE + BuildConfig.APPLICATION_ID);
    }

    @Override
    public void showPremiumVersion() {
        Gdx.net.openURI(STORE_PAGE + Const.PREMIUM_VERSION_PACKAGE);
    }

    @Override
    public void showBannerAds() {
        Gdx.app.log(Const.TAG, "showBannerAds");
    }

    @Override
    public void hideBannerAds() {
        Gdx.app.log(Const.TAG, "hideBannerAds");
    }

    @Override
    public void showInterstitial() {
        Gdx.app.log(Const.TAG, "showInterstitial");
        // Reported on the next frame, as a platform would, after AdsManager has saved its count.
        Gdx.app.postRunnable(() -> Main.getMain().onInterstitialClosed());
    }

    @Override
    public void logEventWithAnalytics(String eventName, Map<String, String> params) {
        Gdx.app.log(Const.TAG, eventName + " " + params);
    }
}
