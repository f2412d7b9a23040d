/*
 * Loading screen that shows the splash scene at once, then loads the text bundle, the skin and the
 * game's configs in the background while frames keep running. The constructor queues the assets,
 * and update polls the AssetManager each frame. Once the manager reports everything loaded,
 * onLoadFinished hands each config to its manager, loads the save data, builds the main menu scene
 * and moves to it.
 */
package com.talverex.ontheway.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.I18NBundleLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.actors.GameActor;
import com.talverex.ontheway.configs.atlas.AtlasConfig;
import com.talverex.ontheway.configs.audio.AudioConfig;
import com.talverex.ontheway.configs.levels.LevelsConfig;
import com.talverex.ontheway.configs.shop.ShopConfig;
import com.talverex.ontheway.configs.variables.VariablesBundlesConfig;
import com.talverex.ontheway.loaders.VisSceneLoader;

import java.util.List;
import java.util.Locale;

public class SplashScreen extends GameScreen {

    /**
     * Shared AssetManager from Main, used both for the splash scene and for the queued loads.
     */
    private AssetManager assetManager;

    public SplashScreen() {
        this.assetManager = Main.getMain().getAssetManager();

        List<GameActor> splashActors = VisSceneLoader.parseScene(Gdx.files.internal("scene/splash.scene"), assetManager);
        // Blocks until everything queued so far, including anything parseScene queued, is loaded,
        // so the splash actors have their assets before they are added.
        assetManager.finishLoading();
        getStage().addActorsToScreen(splashActors);

        // These loads are only queued here and run step by step through assetManager.update() in
        // update; the text bundle is forced to the English locale.
        assetManager.load(Const.DEFAULT_TEXT_BUNDLE, I18NBundle.class, new I18NBundleLoader.I18NBundleParameter(Locale.ENGLISH));
        assetManager.load(Const.DEFAULT_SKIN, Skin.class);
        assetManager.load(Const.ATLAS_CONFIG, AtlasConfig.class);
        assetManager.load(Const.AUDIO_CONFIG, AudioConfig.class);
        assetManager.load(Const.VARIABLES_BUNDLES_CONFIG, VariablesBundlesConfig.class);
        assetManager.load(Const.LEVELS_CONFIG, LevelsConfig.class);
        assetManager.load(Const.SHOP_CONFIG, ShopConfig.class);
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        // update() loads a slice of the queue and returns true once nothing is left.
        if (assetManager.update()) {
            onLoadFinished();
        }
    }

    private void onLoadFinished() {
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        // Linear filtering on both font textures smooths the glyphs when they are drawn scaled.
        assetManager.get(Const.DEFAULT_SKIN, Skin.class).getFont("default").getRegion().getTexture().setFilter(filter, filter);
        assetManager.get(Const.DEFAULT_SKIN, Skin.class).getFont("small").getRegion().getTexture().setFilter(filter, filter);

        Main.getMain().getLevelManager().setLevelsConfig(assetManager.get(Const.LEVELS_CONFIG, LevelsConfig.class));
        Main.getMain().getAudioManager().setAudioConfig(assetManager.get(Const.AUDIO_CONFIG, AudioConfig.class));
        Main.getMain().getAtlasManager().setAtlasConfig(assetManager.get(Const.ATLAS_CONFIG, AtlasConfig.class));
        Main.getMain().getShopManager().setShopConfig(assetManager.get(Const.SHOP_CONFIG, ShopConfig.class));

        Main.getMain().getSaveManager().loadLevels();
        Main.getMain().getSaveManager().loadProfile();

        List<GameActor> mainMenuActors = VisSceneLoader.parseScene(Gdx.files.internal("scene/MainMenu.scene"), assetManager);
        // Blocking load again, so the main menu scene's assets are ready before goToMainMenu
        // receives its actors.
        assetManager.finishLoading();

        Main.getMain().getLevelManager().goToMainMenu(mainMenuActors);
        Main.getMain().getAudioManager().playMusicInOrder();
    }
}
