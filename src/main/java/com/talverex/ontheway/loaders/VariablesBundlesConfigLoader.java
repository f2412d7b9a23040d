/*
 * Reads a JSON "bundles" array into a VariablesBundlesConfig, where each bundle has a name and a
 * map from variable names to string values. loadAsync builds the list off the render thread, and
 * loadSync returns it once and clears the stored reference. No dependencies are declared, so
 * loading starts directly with loadAsync.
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
import com.talverex.ontheway.configs.variables.VariablesBundleDTO;
import com.talverex.ontheway.configs.variables.VariablesBundlesConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VariablesBundlesConfigLoader extends AsynchronousAssetLoader<VariablesBundlesConfig, VariablesBundlesConfigLoader.VariablesBundlesConfigParameter> {

    /**
     * Carries the parsed config from loadAsync to loadSync.
     */
    private VariablesBundlesConfig mVariablesBundlesConfig;

    public VariablesBundlesConfigLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, VariablesBundlesConfigParameter parameter) {
        JsonValue bundlesArray = new JsonReader().parse(file).get("bundles");

        List<VariablesBundleDTO> bundles = new ArrayList<>();
        for(int i = 0; i < bundlesArray.size; i++) {
            JsonValue bundleValue = bundlesArray.get(i);
            VariablesBundleDTO dto = new VariablesBundleDTO();
            dto.setName(bundleValue.getString("name"));
            // "variables" is walked as a JSON object: each child's name becomes a map key and its
            // value becomes the entry.
            JsonValue variablesArray = bundleValue.get("variables");
            Map<String, String> variables = new HashMap<>();
            for (int j = 0; j < variablesArray.size; j++) {
                JsonValue variableValue = variablesArray.get(j);
                // asString also converts numbers and booleans, so {"speed": 2} stores "2". If a
                // name repeats, the later value replaces the earlier one. The HashMap does not
                // keep file order.
                variables.put(variableValue.name(), variableValue.asString());
            }
            dto.setVariables(variables);
            bundles.add(dto);
        }

        mVariablesBundlesConfig = new VariablesBundlesConfig();
        mVariablesBundlesConfig.setBundles(bundles);
    }

    @Override
    public VariablesBundlesConfig loadSync(AssetManager manager, String fileName, FileHandle file, VariablesBundlesConfigParameter parameter) {
        VariablesBundlesConfig variablesBundlesConfig = mVariablesBundlesConfig;
        mVariablesBundlesConfig = null;
        return variablesBundlesConfig;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, VariablesBundlesConfigParameter parameter) {
        // Null tells the AssetManager that this config needs no other assets loaded first.
        return null;
    }

    public static class VariablesBundlesConfigParameter extends AssetLoaderParameters<VariablesBundlesConfig> {
    }
}
