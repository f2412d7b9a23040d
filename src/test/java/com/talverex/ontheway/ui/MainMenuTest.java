/*
 * Tests the main menu and its popups from a cold start, including what must survive a restart.
 * Each test creates its own harness, so it can stop the game and start a new one on the same
 * preferences directory; stop then closes whichever harness is current. Saved settings and popup
 * answers are checked through what the next start shows.
 */
package com.talverex.ontheway.ui;

import static com.talverex.ontheway.GameHarness.buttonWithStyle;
import static com.talverex.ontheway.GameHarness.buttonWithText;
import static com.talverex.ontheway.GameHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.talverex.ontheway.GameHarness;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.screens.MainMenuScreen;

import org.junit.After;
import org.junit.Test;

public class MainMenuTest {

    private GameHarness game;

    @After
    public void stop() throws Exception {
        // The field is null only if the test failed before its harness was created.
        if (game != null) {
            game.stop();
        }
    }

    @Test
    public void startShowsTheMainMenuAndAsksForTheBanner() throws Exception {
        game = new GameHarness();

        assertTrue(game.run(() -> Main.getMain().getScreen() instanceof MainMenuScreen));
        assertTrue(game.topUi() instanceof MainMenu);
        assertTrue(game.requests.contains("showBannerAds"));
    }

    @Test
    public void creditsButtonsReachThePlatform() throws Exception {
        game = new GameHarness();
        game.click(() -> buttonWithStyle(game.topUi(), "credits"));
        assertTrue(game.topUi() instanceof CreditsMenu);

        game.click(() -> buttonWithText(game.topUi(), text("getPremiumVersion")));
        game.click(() -> buttonWithText(game.topUi(), text("viewMoreApps")));

        assertTrue(game.requests.contains("showPremiumVersion"));
        assertTrue(game.requests.contains("showMoreApps"));
    }

    @Test
    public void settingsApplyVolumesAtOnceAndKeepThemAfterARestart() throws Exception {
        game = new GameHarness();
        game.click(() -> buttonWithStyle(game.topUi(), "settings"));
        game.frames(30);
        game.run(() -> {
            // The first Slider found in the settings menu is taken as the sounds slider.
            Slider sounds = (Slider) GameHarness.find(GameHarness.currentUi().getRoot(), actor -> actor instanceof Slider);
            sounds.setValue(0.9f);
        });
        // The new volume reaches the audio manager while the menu is still open.
        assertEquals(0.9f, game.run(() -> Main.getMain().getAudioManager().getSoundsVolume()), 0.001f);

        game.click(() -> buttonWithStyle(game.topUi(), "close"));
        game.stop();
        // prefsDir is read from the stopped harness before the field is replaced, so the new game
        // reuses its saved preferences.
        game = new GameHarness(game.prefsDir);

        assertEquals(0.9f, game.run(() -> Main.getMain().getAudioManager().getSoundsVolume()), 0.001f);
    }

    @Test
    public void backspaceAsksBeforeQuittingAndCancelCloses() throws Exception {
        game = new GameHarness();
        // Backspace on the main menu asks for confirmation instead of quitting.
        game.key(Input.Keys.BACKSPACE);
        assertTrue(game.topUi() instanceof ConfirmationPopup);

        game.click(() -> buttonWithText(game.topUi(), text("cancel")));
        game.frames(30);
        assertTrue(game.topUi() instanceof MainMenu);

        game.key(Input.Keys.BACKSPACE);
        game.click(() -> buttonWithText(game.topUi(), text("exit")));
        game.frames(5);
        // Confirming exit must stop the game within five frames.
        assertTrue(game.isStopped());
    }

    @Test
    public void ratePopupShowsAfterPlayingAndEachAnswerIsKept() throws Exception {
        game = new GameHarness();
        assertFalse(game.topUi() instanceof RateTheGamePopup);
        // Once saved, this flag is expected to make the next start offer the rate popup.
        game.run(() -> Main.getMain().getSaveManager().writeBoolean("playSomeTime", true));
        game.stop();

        game = new GameHarness(game.prefsDir);
        assertTrue(game.topUi() instanceof RateTheGamePopup);
        // After "later" the popup returns on the next start; after "rateNow" the rate request is
        // sent and the popup no longer appears.
        game.click(() -> buttonWithText(game.topUi(), text("later")));
        game.frames(30);
        assertTrue(game.topUi() instanceof MainMenu);
        assertTrue(game.run(() -> Main.getMain().isRateTheGameLater()));
        game.stop();

        game = new GameHarness(game.prefsDir);
        game.click(() -> buttonWithText(game.topUi(), text("rateNow")));
        assertTrue(game.requests.contains("rateTheGame"));
        game.stop();

        game = new GameHarness(game.prefsDir);
        assertTrue(game.topUi() instanceof MainMenu);
    }

    @Test
    public void noThanksIsSavedForGood() throws Exception {
        game = new GameHarness();
        game.run(() -> Main.getMain().getSaveManager().writeBoolean("playSomeTime", true));
        game.stop();
        game = new GameHarness(game.prefsDir);
        // "No thanks" must keep the popup away on the following start.
        game.click(() -> buttonWithText(game.topUi(), text("noThanks")));
        game.stop();

        game = new GameHarness(game.prefsDir);
        assertTrue(game.topUi() instanceof MainMenu);
    }
}
