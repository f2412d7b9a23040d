/*
 * Tracks the level list and the current level, and switches the game between the loading screen,
 * the level screen and the main menu. A level starts either through the loading screen (loadLevel)
 * or by parsing its scene file synchronously (loadLevelImmediately). Both record the current
 * level, which getNextLevel uses to find the level that follows. Only one level screen is alive at
 * a time: it is disposed before a new one is made or the menu is shown. It reacts to messages
 * asking for the next level or for a specific level.
 */
package com.talverex.ontheway.managers;

import com.badlogic.gdx.Gdx;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.actors.GameActor;
import com.talverex.ontheway.configs.levels.LevelDTO;
import com.talverex.ontheway.configs.levels.LevelsConfig;
import com.talverex.ontheway.loaders.VisSceneLoader;
import com.talverex.ontheway.messageManager.Message;
import com.talverex.ontheway.messageManager.MessageListener;
import com.talverex.ontheway.messageManager.MessageManager;
import com.talverex.ontheway.messageManager.MessageType;
import com.talverex.ontheway.screens.LevelScreen;
import com.talverex.ontheway.screens.LoadingScreen;
import com.talverex.ontheway.screens.MainMenuScreen;

import java.util.List;

public class LevelManager implements MessageListener {

    /**
     * Each completed level counts as all three stars; the counts below give no partial credit.
     */
    public static final int STARS_PER_LEVEL = 3;

    private LevelsConfig mLevelsConfig;

    private LevelDTO mCurrentLevel;
    private LevelScreen mCurrentLevelScreen;
    private LoadingScreen mLoadingScreen;
    private MainMenuScreen mMainMenuScreen;

    public LevelManager(MessageManager messageManager) {
        messageManager.addListener(this, MessageType.LOAD_NEXT_LEVEL);
        messageManager.addListener(this, MessageType.LOAD_LEVEL);
    }

    public LevelScreen getCurrentLevelScreen() {
        return mCurrentLevelScreen;
    }

    /**
     * Clearing the reference keeps getCurrentLevelScreen from returning a disposed screen.
     */
    private void disposeCurrentLevel() {
        if (mCurrentLevelScreen != null) {
            mCurrentLevelScreen.dispose();
        }

        mCurrentLevelScreen = null;
    }

    public void startLevel(LevelDTO levelDTO, List<GameActor> actors) {
        disposeCurrentLevel();
        mCurrentLevelScreen = new LevelScreen(levelDTO, actors);
        Main.getMain().setScreen(mCurrentLevelScreen);
    }

    public LevelsConfig getLevelsConfig() {
        return mLevelsConfig;
    }

    public void setLevelsConfig(LevelsConfig levelsConfig) {
        mLevelsConfig = levelsConfig;
    }

    public int getTotalStarsCount() {
        return mLevelsConfig.getLevels().size() * STARS_PER_LEVEL;
    }

    public int getCollectedStarsCount() {
        int result = 0;
        for (LevelDTO levelDTO : mLevelsConfig.getLevels()) {
            if (levelDTO.isCompleted()) {
                result += 1;
            }
        }

        // Stars are whole per level: 4 completed levels give 4 * 3 = 12.
        return result * STARS_PER_LEVEL;
    }

    public void loadLevel(LevelDTO levelDTO) {
        mCurrentLevel = levelDTO;
        // The loading screen is made once and reused for every later load.
        if (mLoadingScreen == null) {
            mLoadingScreen = new LoadingScreen();
        }
        mLoadingScreen.loadScene(levelDTO.getFilePath());
        Main.getMain().setScreen(mLoadingScreen);
    }

    public LevelDTO getLevelById(String id) {
        List<LevelDTO> levels = mLevelsConfig.getLevels();
        for (int i = 0; i < levels.size(); i++) {
            LevelDTO levelDTO = levels.get(i);
            if (id.equals(levelDTO.getId())) {
                return levelDTO;
            }
        }

        return null;
    }

    public void loadLevelImmediately(LevelDTO levelDTO) {
        mCurrentLevel = levelDTO;
        List<GameActor> actors = VisSceneLoader.parseScene(Gdx.files.internal(levelDTO.getFilePath()), Main.getMain().getAssetManager());
        // Blocks until the asset manager's queue is fully loaded, so the level screen is only
        // built after that.
        Main.getMain().getAssetManager().finishLoading();
        startLevel(levelDTO, actors);
    }

    public void loadNextLevel() {
        LevelDTO nextLevelDTO = getNextLevel();
        if (nextLevelDTO != null) {
            loadLevelImmediately(nextLevelDTO);
        }
    }

    public LevelDTO getNextLevel() {
        List<LevelDTO> levels = mLevelsConfig.getLevels();
        // The loop stops one short of the end, so the last level, or a current level not in the
        // list, yields null.
        for (int i = 0; i < levels.size() - 1; i++) {
            LevelDTO levelDTO = levels.get(i);
            if (levelDTO.equals(mCurrentLevel)) {
                return levels.get(i + 1);
            }
        }

        return null;
    }

    public LevelDTO unlockFirstLockedLevel() {
        List<LevelDTO> levels = mLevelsConfig.getLevels();
        for (int i = 0; i < levels.size(); i++) {
            LevelDTO levelDTO = levels.get(i);
            // Unlocks only the first locked level in list order and returns it, or returns null
            // when all are unlocked.
            if (levelDTO.isLocked()) {
                levelDTO.setIsLocked(false);
                return levelDTO;
            }
        }

        return null;
    }

    public LevelDTO getCurrentLevel() {
        return mCurrentLevel;
    }

    public void goToMainMenu(List<GameActor> actors) {
        disposeCurrentLevel();
        // The menu is built once; actors passed on later calls are ignored, and the first menu is
        // shown again.
        if (mMainMenuScreen == null) {
            mMainMenuScreen = new MainMenuScreen(actors);
        }
        Main.getMain().setScreen(mMainMenuScreen);
    }

    public void goToMainMenu() {
        disposeCurrentLevel();
        // If the other overload has not built a menu yet, this only disposes the level and leaves
        // the screen unchanged.
        if (mMainMenuScreen != null) {
            Main.getMain().setScreen(mMainMenuScreen);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.getMessage()) {
            case LOAD_NEXT_LEVEL: {
                loadNextLevel();
                break;
            }
            case LOAD_LEVEL: {
                // LOAD_LEVEL messages must carry a LevelDTO as extra info, or the cast fails.
                loadLevel((LevelDTO) message.getExtraInfo());
                break;
            }
        }

        return true;
    }

    public LevelDTO findLastUnlockedLevel() {
        List<LevelDTO> levels = mLevelsConfig.getLevels();
        for (int i = levels.size() - 1; i >= 0; i--) {
            LevelDTO levelDTO = levels.get(i);
            if (!levelDTO.isLocked()) {
                return levelDTO;
            }
        }

        // When every level is locked, the first level is returned instead of null.
        return levels.get(0);
    }
}
