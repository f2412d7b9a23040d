/*
 * Drives whole-game scenarios for the level screen through GameHarness, which runs the game and
 * lets the test inject taps, drags, keys and frames. Each test gets a fresh harness from start and
 * stops it in stop, so progress, profile changes and recorded platform requests do not carry from
 * one test into the next. Helpers reach the current level through Main's level manager. play loads
 * a level the way the level select does, and hud, waitForUi and labelWithText find widgets in the
 * current UI by style, type or text. Ad and event calls to the platform are checked through the
 * strings collected in game.requests.
 */
package com.talverex.ontheway.screens;

import static com.talverex.ontheway.GameHarness.buttonWithStyle;
import static com.talverex.ontheway.GameHarness.buttonWithText;
import static com.talverex.ontheway.GameHarness.text;
import static com.talverex.ontheway.GameHarness.currentUi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.GameHarness;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.actors.GameActor;
import com.talverex.ontheway.components.SpriteComponent;
import com.talverex.ontheway.components.physics.PhysicsComponent;
import com.talverex.ontheway.enums.GravityDirection;
import com.talverex.ontheway.messageManager.MessageType;
import com.talverex.ontheway.ui.Hud;
import com.talverex.ontheway.ui.LevelCompleteMenu;
import com.talverex.ontheway.ui.LevelFailedMenu;
import com.talverex.ontheway.ui.PauseMenu;
import com.talverex.ontheway.ui.SelectLevelMenu;
import com.talverex.ontheway.ui.SettingsMenu;
import com.talverex.ontheway.ui.ShopMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LevelScreenTest {

    private GameHarness game;

    @Before
    public void start() throws Exception {
        game = new GameHarness();
    }

    @After
    public void stop() throws Exception {
        game.stop();
    }

    private static LevelScreen level() {
        return Main.getMain().getLevelManager().getCurrentLevelScreen();
    }

    /**
     * Returns null while the level has no orb actors, instead of searching the stage by name.
     */
    private static GameActor orb() {
        return level().getOrbActors().isEmpty() ? null : level().getStage().findGameActorByName("orb");
    }

    /** Picks a level as the level select does. */
    private void play(int index) throws Exception {
        game.run(() -> {
            // All UI is hidden before LOAD_LEVEL is dispatched, so the load starts with no menu
            // showing.
            Main.getMain().getUiManager().hideAllUi();
            Main.getMain().getMessageManager().dispatchMessageImmediately(MessageType.LOAD_LEVEL,
                    Main.getMain().getLevelManager().getLevelsConfig().getLevels().get(index));
        });
        // Waits until the level screen exists and is also Main's current screen; two more frames
        // then run before the caller draws or taps.
        game.waitUntil(() -> level() != null && Main.getMain().getScreen() == level());
        game.frames(2);
    }

    /** Drags pointer 0 from the orb down to the exit's platform, through the star. */
    private void drawPath() throws Exception {
        drawPath(110, 195, 1005, 617);
    }

    /**
     * Sends one touchDown, 40 evenly spaced touchDragged events and a touchUp for pointer 0, all
     * inside one game.run call. Integer arithmetic places each step; for the default path, step 20
     * gives x = 110 + 895*20/40 = 557 and y = 195 + 422*20/40 = 406.
     */
    private void drawPath(int fromX, int fromY, int toX, int toY) throws Exception {
        game.run(() -> {
            Main.getMain().getInputMultiplexer().touchDown(fromX, fromY, 0, 0);
            for (int step = 1; step <= 40; step++) {
                Main.getMain().getInputMultiplexer().touchDragged(fromX + (toX - fromX) * step / 40, fromY + (toY - fromY) * step / 40, 0);
            }
            Main.getMain().getInputMultiplexer().touchUp(toX, toY, 0, 0);
        });
    }

    private void hud(String style) throws Exception {
        game.tap(() -> buttonWithStyle(currentUi(), style));
    }

    private void waitForUi(Class<?> type) throws Exception {
        game.waitUntil(() -> type.isInstance(currentUi()));
        // Once a UI of the given type is on top, 20 more frames pass before the test clicks in it.
        game.frames(20);
    }

    private Label labelWithText(String text) throws Exception {
        return game.run(() -> (Label) GameHarness.find(currentUi().getRoot(),
                actor -> actor instanceof Label && ((Label) actor).getText().toString().equals(text)));
    }

    @Test
    public void startOnTheMainMenuLoadsTheLastUnlockedLevelThroughTheLoadingScreen() throws Exception {
        game.frames(30);
        // The screen is read in the same run as the press, which shows the loading screen is set
        // before another frame passes.
        Object screen = game.run(() -> {
            GameHarness.press(buttonWithStyle(currentUi(), "start_big"));
            return Main.getMain().getScreen();
        });
        assertTrue(screen instanceof LoadingScreen);

        game.waitUntil(() -> Main.getMain().getScreen() instanceof LevelScreen);
        // On a fresh profile, the last unlocked level is expected to be the one with id "1".
        assertEquals("1", game.run(() -> Main.getMain().getLevelManager().getCurrentLevel().getId()));
        assertTrue(game.topUi() instanceof Hud);
        assertTrue(game.requests.contains("hideBannerAds"));
    }

    @Test
    public void aDrawnPathSpendsTheBudgetAndStartReleasesTheOrbAlongIt() throws Exception {
        play(0);
        drawPath();
        assertTrue(game.run(() -> level().getPathValue()) < LevelScreen.MAX_PATH_VALUE);
        // The orb's body stays inactive while the path is being drawn, and pressing start
        // activates it.
        assertFalse(game.run(() -> orb().getComponent(PhysicsComponent.class).getBody().isActive()));

        hud("start");
        assertTrue(game.run(() -> orb().getComponent(PhysicsComponent.class).getBody().isActive()));
        game.frames(90);
        // After 90 frames the orb must have rolled along the path past x = 200.
        assertTrue(game.run(() -> orb().getX()) > 200);
    }

    @Test
    public void theOrbChosenInTheShopIsTheOneThatRolls() throws Exception {
        // The orb id is set on the profile before the level loads, so the level builds its orb
        // with that choice.
        game.run(() -> Main.getMain().getProfile().setOrbId(2));
        play(0);
        // Comparing the U texture coordinate of the orb's sprite with that of atlas region "orb2"
        // checks which region the sprite uses.
        assertEquals(game.run(() -> Main.getMain().getAssetManager().get("atlas/level/level.atlas", TextureAtlas.class).findRegion("orb2").getU()),
                game.run(() -> orb().getComponent(SpriteComponent.class).getSprite().getU()), 0.0001f);
    }

    @Test
    public void winningSavesProgressAndTheLastLevelFinishesTheGame() throws Exception {
        play(0);
        drawPath();
        hud("start");
        waitForUi(LevelCompleteMenu.class);

        // Winning level 1 must unlock level 2 in the saved levels string.
        assertTrue(game.run(() -> Main.getMain().getSaveManager().readString("levels")).contains("{id:2,isLocked:false"));
        assertTrue(game.requests.contains("LevelComplete {isReplay=false, levelId=1}"));

        game.click(() -> buttonWithText(currentUi(), text("nextLevel")));
        game.waitUntil(() -> level() != null && "2".equals(Main.getMain().getLevelManager().getCurrentLevel().getId()));
        drawPath();
        hud("start");
        waitForUi(LevelCompleteMenu.class);
        // Finishing the second and last level shows the youFinishTheGame label, and the finish
        // event reports two levels.
        assertNotNull(labelWithText(text("youFinishTheGame")));
        assertTrue(game.requests.contains("GameFinished {levelsCount=2}"));

        game.click(() -> buttonWithText(currentUi(), text("mainMenu")));
        assertTrue(game.run(() -> Main.getMain().getScreen()) instanceof MainMenuScreen);
    }

    @Test
    public void fallingOutOfTheLevelFailsWithItsHintAndTryAgainResets() throws Exception {
        play(0);
        // No path is drawn, so after start the orb falls out of the level.
        float startY = game.run(() -> orb().getY());
        hud("start");
        waitForUi(LevelFailedMenu.class);
        assertNotNull(labelWithText(text("stayWithinLevel")));
        assertTrue(game.requests.contains("LevelFailed {levelId=1}"));

        game.click(() -> buttonWithText(currentUi(), text("tryAgain")));
        game.frames(5);
        assertTrue(game.topUi() instanceof Hud);
        // Try again must put the orb back within 1 px of its starting height and leave the level
        // unpaused.
        assertEquals(startY, game.run(() -> orb().getY()), 1f);
        assertFalse(game.run(() -> level().isPause()));
    }

    @Test
    public void theDangerAndAnExitWithAStarLeftFailTheLevel() throws Exception {
        // In the level at index 1, the orb is expected to hit the danger when it is started
        // without a path.
        play(1);
        hud("start");
        waitForUi(LevelFailedMenu.class);
        assertNotNull(labelWithText(text("avoidDanger")));

        game.click(() -> buttonWithText(currentUi(), text("tryAgain")));
        hud("start");
        game.run(() -> {
            GameActor exit = level().getExitActor();
            // Moving the orb onto the exit, with the position converted to metres, reaches the
            // exit without passing the star, so the level fails on the star that was not
            // collected.
            orb().getComponent(PhysicsComponent.class).setTransform(Const.pxToM(exit.getX()), Const.pxToM(exit.getY()));
        });
        waitForUi(LevelFailedMenu.class);
        assertNotNull(labelWithText(text("collectAllStarsBeforeExit")));
    }

    @Test
    public void resetRestoresTheFrozenStartAndTheEraserRefundsTheLastPath() throws Exception {
        play(0);
        // Two separate paths are drawn; the eraser must refund only the second, which leaves the
        // value recorded after the first.
        drawPath(110, 195, 400, 330);
        float afterFirst = game.run(() -> level().getPathValue());
        drawPath(600, 300, 900, 500);
        hud("eraser");
        assertEquals(afterFirst, game.run(() -> level().getPathValue()), 0.001f);

        hud("start");
        // Gravity is flipped while the orb runs, so the reset can be checked to restore DOWN.
        game.run(() -> level().setGravityDirection(GravityDirection.UP));
        game.frames(10);
        hud("reset");

        // After reset the orb is back at a height of 540 with an inactive body, and the start
        // button is shown again.
        assertEquals(540f, game.run(() -> orb().getY()), 1f);
        assertFalse(game.run(() -> orb().getComponent(PhysicsComponent.class).getBody().isActive()));
        assertEquals(GravityDirection.DOWN, game.run(() -> level().getGravityDirection()));
        assertTrue(game.run(() -> buttonWithStyle(currentUi(), "start").isVisible()));
    }

    @Test
    public void aTakenStarFliesToTheCounterWhichCountsItButNotOnAReplay() throws Exception {
        play(0);
        drawPath();
        hud("start");
        // The first win is expected to show the counter label at 001, and the loop polls until it
        // does.
        game.waitUntil(() -> GameHarness.find(currentUi().getRoot(),
                actor -> actor instanceof Label && ((Label) actor).getText().toString().equals("001")) != null);
        waitForUi(LevelCompleteMenu.class);

        // The level is played a second time; five frames after the star actor leaves the stage,
        // the counter label is expected to read 003.
        play(0);
        drawPath();
        hud("start");
        game.waitUntil(() -> level().getStage().findGameActorByName("star") == null);
        game.frames(5);
        assertNotNull(labelWithText("003"));
    }

    @Test
    public void pauseOpensTheMenuWithTheBannerAndClosingItResumes() throws Exception {
        play(0);
        hud("pause");
        waitForUi(PauseMenu.class);
        assertTrue(game.run(() -> level().isPause()));
        // The banner request must be the most recent platform request, not only one that appears
        // somewhere in the list.
        assertEquals("showBannerAds", game.requests.get(game.requests.size() - 1));

        game.click(() -> buttonWithStyle(currentUi(), "close"));
        game.frames(30);
        assertFalse(game.run(() -> level().isPause()));
        assertEquals("hideBannerAds", game.requests.get(game.requests.size() - 1));

        // In a level, backspace opens the pause menu, and so does the lifecycle call Main.pause
        // below.
        game.key(Input.Keys.BACKSPACE);
        waitForUi(PauseMenu.class);
        game.click(() -> buttonWithStyle(currentUi(), "close"));
        game.frames(30);
        game.run(() -> Main.getMain().pause());
        waitForUi(PauseMenu.class);

        // Each of the three submenus opened from the pause menu must close back to the pause menu.
        for (Object[] entry : new Object[][]{{"selectLevel", SelectLevelMenu.class}, {"shop", ShopMenu.class}, {"settings", SettingsMenu.class}}) {
            game.click(() -> buttonWithText(currentUi(), text((String) entry[0])));
            waitForUi((Class<?>) entry[1]);
            game.click(() -> buttonWithStyle(currentUi(), "close"));
            waitForUi(PauseMenu.class);
        }
        game.click(() -> buttonWithText(currentUi(), text("mainMenu")));
        assertTrue(game.run(() -> Main.getMain().getScreen()) instanceof MainMenuScreen);
    }

    @Test
    public void levelSelectMarksCompletedLevelsAndLoadsThePickedOne() throws Exception {
        // The level config is changed in memory before the level select opens, so the menu must
        // show a check image for the completed level and let level 2 be picked.
        game.run(() -> {
            Main.getMain().getLevelManager().getLevelsConfig().getLevels().get(0).setIsCompleted(true);
            Main.getMain().getLevelManager().getLevelsConfig().getLevels().get(1).setIsLocked(false);
        });
        game.click(() -> buttonWithStyle(currentUi(), "levels"));
        waitForUi(SelectLevelMenu.class);
        assertNotNull(game.run(() -> GameHarness.find(currentUi().getRoot(), actor -> actor instanceof Image
                && ((Image) actor).getDrawable() == GameHarness.skin().getDrawable("check"))));

        // Clicking the label whose text is "2" picks the second level.
        game.click(() -> GameHarness.find(currentUi().getRoot(), actor -> actor instanceof Label && ((Label) actor).getText().toString().equals("2")));
        game.waitUntil(() -> level() != null && Main.getMain().getScreen() == level());
        assertEquals("2", game.run(() -> Main.getMain().getLevelManager().getCurrentLevel().getId()));
    }

    @Test
    public void everyEighthResetAsksForAnInterstitialUntilItCloses() throws Exception {
        play(0);
        // The check at the top of each pass shows that no interstitial was requested after seven
        // resets, so the eighth reset is the one that asks.
        for (int i = 1; i <= 8; i++) {
            assertFalse(game.requests.contains("showInterstitial"));
            hud("start");
            hud("reset");
        }
        assertEquals(1, game.requests.stream().filter("showInterstitial"::equals).count());
        // The saved counter reaches 8, and closing the interstitial sets it back to 0.
        assertEquals(8, (int) game.run(() -> Main.getMain().getSaveManager().readInt("interstitialEventCount")));

        game.run(() -> Main.getMain().onInterstitialClosed());
        assertEquals(0, (int) game.run(() -> Main.getMain().getSaveManager().readInt("interstitialEventCount")));
    }
}
