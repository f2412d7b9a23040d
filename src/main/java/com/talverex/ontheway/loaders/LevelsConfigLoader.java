/*
 * Parses a JSON file's "levels" array into a LevelsConfig that holds one LevelDTO per entry, with
 * its id, name, file path and lock and completion flags. No dependencies are declared, so the
 * manager goes straight to loadAsync, which builds the list off the render thread. loadSync then
 * returns the stored result and clears it.
 */
package com.talverex.ontheway.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.talverex.ontheway.configs.levels.LevelDTO;
import com.talverex.ontheway.configs.levels.LevelsConfig;

import java.util.ArrayList;
import java.util.List;

public class LevelsConfigLoader extends AsynchronousAssetLoader<LevelsConfig, LevelsConfigLoader.LevelsConfigParameter> {

    /**
     * Set only at the end of loadAsync and handed out once by loadSync.
     */
    private LevelsConfig mLevelsConfig;

    public LevelsConfigLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, LevelsConfigParameter parameter) {
        JsonValue valueArray = new JsonReader().parse(file).get("levels");

        List<LevelDTO> levels = new ArrayList<>();
        for(int i = 0; i < valueArray.size; i++) {
            JsonValue value = valueArray.get(i);
            LevelDTO dto = new LevelDTO();
            dto.setId(value.getString("id"));
            dto.setName(value.getString("name"));
            dto.setFilePath(value.getString("filePath"));
            // Every entry must carry both flags. getBoolean throws when the key is missing, and
            // the load then fails.
            dto.setIsLocked(value.getBoolean("isLocked"));
            dto.setIsCompleted(value.getBoolean("isCompleted"));
            levels.add(dto);
        }

        mLevelsConfig = new LevelsConfig();
        mLevelsConfig.setLevels(levels);
    }

    @Override
    public LevelsConfig loadSync(AssetManager manager, String fileName, FileHandle file, LevelsConfigParameter parameter) {
        LevelsConfig config = mLevelsConfig;
        mLevelsConfig = null;
        return config;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, LevelsConfigParameter parameter) {
        // Returning null tells the AssetManager there is nothing to load before this config.
        return null;
    }

    public static class LevelsConfigParameter extends AssetLoaderParameters<LevelsConfig> {
    }
}
