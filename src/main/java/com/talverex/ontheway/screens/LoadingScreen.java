/*
 * Shows a progress bar while the shared asset manager loads, then starts the current level with
 * the actors that loadScene parsed. loadScene has to be called before loading finishes, or the
 * level manager receives a null actor list. Each update advances the asset manager by one step and
 * sets the bar to its 0 to 1 progress.
 */
package com.talverex.ontheway.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.actors.GameActor;
import com.talverex.ontheway.loaders.VisSceneLoader;

import java.util.List;

public class LoadingScreen extends GameScreen {

    private ProgressBar mProgressBar;
    private List<GameActor> mLevelActors;


    public LoadingScreen() {
        super();

        Skin skin = Main.getMain().getAssetManager().get(Const.DEFAULT_SKIN, Skin.class);
        // The range 0 to 1 in steps of 0.01 matches getProgress, which reports a fraction, so 0.5
        // fills half the bar.
        mProgressBar = new ProgressBar(0, 1, 0.01F, false, skin);
        mProgressBar.setSize(600, 300);
        mProgressBar.setPosition(640.0F, 100, Align.center);

        stage.addActor(mProgressBar);
    }


    public void loadScene(String level) {
        mLevelActors = VisSceneLoader.parseScene(Gdx.files.internal(level), Main.getMain().getAssetManager());
    }

    @Override
    public void update(float delta) {
        // update() returns true once every queued asset is loaded, and only then is the level
        // started.
        if (Main.getMain().getAssetManager().update()) {
            onLoadFinished();
        }

        float progress = Main.getMain().getAssetManager().getProgress();
        mProgressBar.setValue(progress);
    }

    private void onLoadFinished() {
        Main.getMain().getLevelManager().startLevel(Main.getMain().getLevelManager().getCurrentLevel(), mLevelActors);
        // The list is cleared after the hand-off, so this screen holds no reference to the level's
        // actors.
        mLevelActors = null;
    }
}
