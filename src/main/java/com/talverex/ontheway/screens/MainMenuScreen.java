/*
 * Main menu screen: it adds any scene actors passed in, shows the MainMenu UI and banner ads while
 * visible, may raise a rate-the-game popup, and turns the back key into an exit confirmation. show
 * and hide mirror each other, so the menu and the banner ads are up only between those two calls.
 */
package com.talverex.ontheway.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.actors.GameActor;
import com.talverex.ontheway.managers.SaveManager;
import com.talverex.ontheway.managers.TextManager;
import com.talverex.ontheway.ui.ConfirmationPopup;
import com.talverex.ontheway.ui.MainMenu;
import com.talverex.ontheway.ui.RateTheGamePopup;
import com.talverex.ontheway.utils.Callback;

import java.util.List;

public class MainMenuScreen extends GameScreen {
    /**
     * A null list is allowed and leaves the stage without scene actors.
     */
    public MainMenuScreen(List<GameActor> gameActors) {
        if (gameActors != null) {
            getStage().addActorsToScreen(gameActors);
        }
    }

    @Override
    public void show() {
        super.show();

        Main.getMain().getUiManager().show(new MainMenu());
        SaveManager saveManager = Main.getMain().getSaveManager();
        // The rate popup appears only when all four conditions hold: PLAY_SOME_TIME is saved as
        // true, the player has neither declined for good nor rated, and the rate-later flag on
        // Main is not set for this run.
        if (
                saveManager.readBoolean(SaveManager.PLAY_SOME_TIME) &&
                        !saveManager.readBoolean(SaveManager.NEVER_RATE_THE_GAME) &&
                        !saveManager.readBoolean(SaveManager.GAME_IS_RATED) &&
                        !Main.getMain().isRateTheGameLater()) {
            Main.getMain().getUiManager().show(new RateTheGamePopup());
        }
        Main.getMain().getApplicationRequestHandler().showBannerAds();
    }

    @Override
    public void hide() {
        super.hide();

        Main.getMain().getUiManager().hide(new MainMenu());
        Main.getMain().getApplicationRequestHandler().hideBannerAds();
    }

    @Override
    public boolean keyDown(int keycode) {
        // BACK is the Android back key, and BACKSPACE gives desktop the same path; returning true
        // consumes the key, while any other key falls through with false.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.BACKSPACE) {
            TextManager textManager = Main.getMain().getTextManager();
            // REVERT puts the exit button before cancel; only confirming ends the app, and cancel
            // just closes the popup.
            Main.getMain().getUiManager().show(new ConfirmationPopup(textManager.get("exit").toUpperCase(),
                    textManager.get("exitTheGame"),
                    textManager.get("exit"),
                    textManager.get("cancel"),
                    ConfirmationPopup.ButtonMode.REVERT,
                    new Callback() {
                        @Override
                        public void call() {
                            Gdx.app.exit();
                        }
                    }));
            return true;
        }
        return false;
    }
}
