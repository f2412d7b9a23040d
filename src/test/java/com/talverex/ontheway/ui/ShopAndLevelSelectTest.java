/*
 * Drives the running game through GameHarness to check the shop and the level select menu. Each
 * test builds its own harness, finds buttons on the top UI by style or text, clicks them, and
 * reads game state inside game.run. The stop method shuts the harness down after each test. The
 * shop test also starts a second harness on the first one's prefs directory, to check that the
 * applied item was written to disk.
 */
package com.talverex.ontheway.ui;

import static com.talverex.ontheway.GameHarness.buttonWithStyle;
import static com.talverex.ontheway.GameHarness.buttonWithText;
import static com.talverex.ontheway.GameHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talverex.ontheway.GameHarness;
import com.talverex.ontheway.Main;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ShopAndLevelSelectTest {

    private GameHarness game;

    @After
    public void stop() throws Exception {
        game.stop();
    }

    @Test
    public void itemsCostCollectedStarsAndTheAppliedOneIsSaved() throws Exception {
        game = new GameHarness();
        game.click(() -> buttonWithStyle(game.topUi(), "shop"));
        // With nothing completed yet, the shop shows its item as a button labelled with the
        // needStars text for 3, and that button must be disabled.
        TextButton tooDear = game.run(() -> buttonWithText(GameHarness.currentUi(), text("needStars", 3)));
        assertNotNull(tooDear);
        assertTrue(tooDear.isDisabled());
        game.click(() -> buttonWithStyle(game.topUi(), "close"));

        // Marking the first level completed and saving the levels is what lets the reopened shop
        // offer an apply button.
        game.run(() -> {
            Main.getMain().getLevelManager().getLevelsConfig().getLevels().get(0).setIsCompleted(true);
            Main.getMain().getSaveManager().saveLevels();
        });
        game.click(() -> buttonWithStyle(game.topUi(), "shop"));
        game.click(() -> buttonWithText(game.topUi(), text("apply")));

        assertEquals(1, (int) game.run(() -> Main.getMain().getProfile().getOrbId()));
        assertTrue(game.requests.contains("ShopItemSelected {categoryId=0, itemId=1}"));
        game.stop();

        // A fresh harness on the same prefsDir loads only what was saved, so the orb id can still
        // be 1 only if applying the item persisted it.
        game = new GameHarness(game.prefsDir);
        assertEquals(1, (int) game.run(() -> Main.getMain().getProfile().getOrbId()));
    }

    @Test
    public void levelSelectShowsEveryLevelAndDisablesLockedOnes() throws Exception {
        game = new GameHarness();
        game.click(() -> buttonWithStyle(game.topUi(), "levels"));

        List<Boolean> disabled = game.run(() -> {
            List<Boolean> result = new ArrayList<>();
            Button.ButtonStyle square = GameHarness.skin().get("square", Button.ButtonStyle.class);
            // The callback always returns false, so no actor counts as a match; it only collects
            // each square-style button's disabled flag as the tree is walked.
            GameHarness.find(GameHarness.currentUi().getRoot(), actor -> {
                if (actor instanceof Button && ((Button) actor).getStyle() == square) {
                    result.add(((Button) actor).isDisabled());
                }
                return false;
            });
            return result;
        });

        assertTrue(game.topUi() instanceof SelectLevelMenu);
        // Exactly two level buttons are expected: the first enabled, the second locked.
        assertEquals(List.of(false, true), disabled);
    }
}
