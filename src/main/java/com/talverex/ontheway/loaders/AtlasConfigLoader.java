/*
 * Reads a JSON file whose "atlases" array lists name and file pairs and turns it into an
 * AtlasConfig for libGDX's AssetManager. The manager calls getDependencies first, and it queues
 * each listed file as a TextureAtlas, so those atlases load before this config finishes. loadAsync
 * then parses the same array into AtlasDTO objects off the render thread. loadSync hands the
 * result over on the render thread.
 */
package com.talverex.ontheway.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.talverex.ontheway.configs.atlas.AtlasConfig;
import com.talverex.ontheway.configs.atlas.AtlasDTO;

import java.util.ArrayList;
import java.util.List;

public class AtlasConfigLoader extends AsynchronousAssetLoader<AtlasConfig, AtlasConfigLoader.AtlasConfigParameter> {

    /**
     * Holds the config built by loadAsync until loadSync returns it. It is cleared there so the
     * loader keeps no reference between loads.
     */
    private AtlasConfig atlasConfig;

    public AtlasConfigLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, AtlasConfigParameter parameter) {
        atlasConfig = new AtlasConfig();

        JsonValue valueList = new JsonReader().parse(file).get("atlases");
        List<AtlasDTO> atlasesList = new ArrayList<>();
        for (int i = 0; i < valueList.size; i++) {
            JsonValue value = valueList.get(i);
            AtlasDTO atlas = new AtlasDTO();
            atlas.setName(value.getString("name"));
            atlas.setFile(value.getString("file"));
            atlasesList.add(atlas);
        }
        atlasConfig.setAtlases(atlasesList);
    }

    @Override
    public AtlasConfig loadSync(AssetManager manager, String fileName, FileHandle file, AtlasConfigParameter parameter) {
        AtlasConfig config = atlasConfig;
        atlasConfig = null;
        return config;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AtlasConfigParameter parameter) {
        Array<AssetDescriptor> dependencies = new Array<>();

        // The file is parsed here on its own because the manager calls this before loadAsync. Both
        // passes read the same "file" key, so each DTO path matches a queued atlas.
        JsonValue valueList = new JsonReader().parse(file).get("atlases");
        for (int i = 0; i < valueList.size; i++) {
            String path = valueList.get(i).get("file").asString();
            dependencies.add(new AssetDescriptor<>(path, TextureAtlas.class));
        }

        return dependencies;
    }

    public static class AtlasConfigParameter extends AssetLoaderParameters<AtlasConfig> {
    }
}
