/*
 * Mutable holder for the level list; getLevels returns the stored list, null until setLevels.
 */
package com.talverex.ontheway.configs.levels;

import java.util.List;

public class LevelsConfig {
    private List<LevelDTO> mLevels;

    public List<LevelDTO> getLevels() {
        return mLevels;
    }

    public void setLevels(List<LevelDTO> levels) {
        mLevels = levels;
    }
}
