/*
 * Robolectric tests of AdManagerImpl, called in the order AndroidLauncher uses: init, then
 * initBanner and initInterstitial, then the lifecycle calls. The banner test checks where the
 * banner view is placed in the layout and whether it is visible. The interstitial tests count
 * calls to the close callback to learn whether an ad was loaded and shown. JUnit makes a new
 * instance for each test, so each test gets a new manager, layout and counter.
 */
package com.talverex.ontheway;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AdManagerImpl through the stand-in ads SDK, as AndroidLauncher drives it. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerImplTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final RelativeLayout layout = new RelativeLayout(RuntimeEnvironment.getApplication());
    private final AdManagerImpl adManager = new AdManagerImpl();
    private int closedInterstitials;

    @Before
    public void setUp() {
        // A first child standing for the game view, so the banner lands at index 1 as it does
        // under AndroidLauncher.
        layout.addView(new View(context));
    }

    @Test
    public void theBannerSitsAtTheBottomHiddenUntilAskedFor() {
        adManager.init(context);
        adManager.initBanner(context, layout);

        View banner = layout.getChildAt(1);
        // The rules array is indexed by rule; TRUE means the rule is set, and here it pins the
        // banner to the layout's bottom edge.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(View.GONE, banner.getVisibility());

        adManager.setBannerVisibility(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        adManager.setBannerVisibility(false);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void aShownInterstitialReportsItsCloseAndTheNextOneIsRequested() {
        adManager.init(context);
        adManager.initInterstitial(context, () -> closedInterstitials++);
        adManager.requestInterstitial();

        // Two shows give two closes, so a new interstitial must have been loaded after the first
        // close.
        adManager.showInterstitial();
        adManager.showInterstitial();

        assertEquals(2, closedInterstitials);
    }

    @Test
    public void nothingIsRequestedBeforeInitSoThereIsNothingToShow() {
        adManager.initInterstitial(context, () -> closedInterstitials++);
        adManager.requestInterstitial();
        // Even the resume, which retries loading after init, requests nothing here.
        adManager.onResume();

        adManager.showInterstitial();

        assertEquals(0, closedInterstitials);
    }

    @Test
    public void resumingRetriesAMissingInterstitial() {
        adManager.init(context);
        adManager.initBanner(context, layout);
        adManager.initInterstitial(context, () -> closedInterstitials++);
        adManager.onPause();
        // There is no requestInterstitial call in this test; the resume after the pause loads the
        // ad that the single show then closes.
        adManager.onResume();

        adManager.showInterstitial();
        adManager.onDestroy();

        assertEquals(1, closedInterstitials);
    }
}
