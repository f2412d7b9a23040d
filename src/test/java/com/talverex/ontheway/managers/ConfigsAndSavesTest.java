/*
 * Checks, against one running game shared by the whole class, that shipped config files load into
 * the DTOs the game reads. It also checks that SaveManager writes levels and the profile and reads
 * them back. Each test runs its body on the libGDX thread through GameHarness.run, the thread the
 * game renders on. The save tests write raw strings in libGDX's relaxed JSON form, load them, then
 * look at what the managers hold. The game is shared and never reset, so state one test changes is
 * still there for the next.
 */
package com.talverex.ontheway.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.GameHarness;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.configs.audio.SoundDTO;
import com.talverex.ontheway.configs.levels.LevelDTO;
import com.talverex.ontheway.configs.shop.ShopWayColorItemDTO;
import com.talverex.ontheway.configs.shop.ShopWayPointItemDTO;
import com.talverex.ontheway.configs.variables.VariablesBundleDTO;
import com.talverex.ontheway.configs.variables.VariablesBundlesConfig;
import com.talverex.ontheway.enums.RenderType;
import com.talverex.ontheway.enums.ShopCategoryType;
import com.talverex.ontheway.enums.WayPointType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

public class ConfigsAndSavesTest {

    /**
     * Static, so one harness and its temp preferences serve every test; JUnit does not fix test
     * order, so no test may rely on another test's saves.
     */
    private static GameHarness game;

    @BeforeClass
    public static void start() throws Exception {
        game = new GameHarness();
    }

    @AfterClass
    public static void stop() throws Exception {
        game.stop();
    }

    @Test
    public void shippedConfigsLoadInTheShapeTheGameReads() throws Exception {
        game.run(() -> {
            Main main = Main.getMain();
            List<LevelDTO> levels = main.getLevelManager().getLevelsConfig().getLevels();
            // Pins the shipped level count; adding a level to the config means changing this
            // number.
            assertEquals(2, levels.size());
            assertFalse(levels.get(0).isLocked());
            assertTrue(levels.get(1).isLocked());

            ShopManager shop = main.getShopManager();
            // The cast works only if the loader builds ShopWayColorItemDTO for this category; a
            // plain ShopItemDTO would throw ClassCastException here.
            ShopWayColorItemDTO white = (ShopWayColorItemDTO) shop.getShopCategoryByType(ShopCategoryType.WAY_COLOR).getShopItemById(0);
            ShopWayColorItemDTO blinking = (ShopWayColorItemDTO) shop.getShopCategoryByType(ShopCategoryType.WAY_COLOR).getShopItemById(1);
            assertEquals(Color.WHITE, white.getColor());
            // color2 stays null for an item whose config gives no second colour.
            assertNull(white.getColor2());
            assertEquals(new Color(0xE67E22FF), blinking.getColor2());
            ShopWayPointItemDTO circle = (ShopWayPointItemDTO) shop.getShopCategoryByType(ShopCategoryType.WAY_POINTS).getShopItemById(0);
            assertEquals(WayPointType.CIRCLE, circle.getWayPointType());
            assertEquals(RenderType.FILLED, circle.getRenderType());
            // An unknown item id gives null rather than an exception.
            assertNull(shop.getShopCategoryByType(ShopCategoryType.ORB).getShopItemById(99));

            List<String> sounds = main.getAudioManager().getAudioConfig().getSounds().stream().map(SoundDTO::getName).collect(Collectors.toList());
            // containsAll is used, so extra shipped sounds do not fail the test.
            assertTrue(sounds.containsAll(List.of("win", "lose", "death", "gravitySwitch", "finish", "star", "portal", "impulse", "starFlyFinish")));
            assertFalse(main.getAudioManager().getAudioConfig().getMusic().isEmpty());
            assertNotNull(main.getAtlasManager().findAtlas("star"));
            // An unknown atlas name gives null.
            assertNull(main.getAtlasManager().findAtlas("none"));
            return null;
        });
    }

    @Test
    public void savedLevelsUnlockTheLevelAfterTheLastCompletedAndSkipUnknownIds() throws Exception {
        game.run(() -> {
            SaveManager saves = Main.getMain().getSaveManager();
            // The third entry has a non-numeric id and must be skipped rather than fail the load.
            // Level 1 is completed, so level 2 is unlocked even though its saved isLocked is true.
            saves.writeString(SaveManager.LEVELS, "{levels:[{id:1,isLocked:false,isCompleted:true},{id:2,isLocked:true,isCompleted:false},{id:gone,isLocked:false,isCompleted:false}]}");
            saves.loadLevels();
            List<LevelDTO> levels = Main.getMain().getLevelManager().getLevelsConfig().getLevels();
            assertTrue(levels.get(0).isCompleted());
            assertFalse(levels.get(1).isLocked());

            // Set, save, change in memory, then load: the loaded true replacing the in-memory
            // false shows the save was written.
            levels.get(1).setIsCompleted(true);
            saves.saveLevels();
            levels.get(1).setIsCompleted(false);
            saves.loadLevels();
            assertTrue(levels.get(1).isCompleted());
            return null;
        });
    }

    @Test
    public void profileRoundTripsAndMissingKeysFallBackToZero() throws Exception {
        game.run(() -> {
            SaveManager saves = Main.getMain().getSaveManager();
            // Orb 2 and colour 1 are saved, then the orb is changed in memory so the load has to
            // restore it.
            Main.getMain().getProfile().setOrbId(2);
            Main.getMain().getProfile().setWayColorId(1);
            saves.saveProfile();
            Main.getMain().getProfile().setOrbId(0);
            saves.loadProfile();
            assertEquals(2, Main.getMain().getProfile().getOrbId());
            assertEquals(1, Main.getMain().getProfile().getWayColorId());

            // A saved profile without wayColorId loads that field as 0, not as the 1 still held in
            // memory.
            saves.writeString(SaveManager.PROFILE, "{orbId:1}");
            saves.loadProfile();
            assertEquals(1, Main.getMain().getProfile().getOrbId());
            assertEquals(0, Main.getMain().getProfile().getWayColorId());
            return null;
        });
    }

    @Test
    public void bundlesKeepTheirVariablesAsText() throws Exception {
        // Only the lookup runs on the libGDX thread; the returned DTO is read afterwards on the
        // test thread.
        VariablesBundleDTO star = game.run(() -> Main.getMain().getAssetManager()
                .get(Const.VARIABLES_BUNDLES_CONFIG, VariablesBundlesConfig.class)
                .getBundles().get(0));
        assertEquals("star", star.getName());
        // Values stay strings even when they look like booleans.
        assertEquals("true", star.getVariables().get("isCollectible"));
        assertEquals("circle", star.getVariables().get("shape"));
    }
}
