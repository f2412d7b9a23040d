/*
 * Holds the atlas configuration and looks up an atlas entry by name with a linear scan of its
 * list.
 */
package com.talverex.ontheway.managers;

import com.talverex.ontheway.configs.atlas.AtlasConfig;
import com.talverex.ontheway.configs.atlas.AtlasDTO;

import java.util.List;

public class AtlasManager {

    private AtlasConfig atlasConfig;

    public AtlasConfig getAtlasConfig() {
        return atlasConfig;
    }

    public void setAtlasConfig(AtlasConfig atlasConfig) {
        this.atlasConfig = atlasConfig;
    }

    /**
     * Returns the first entry whose name equals the argument, or null when no config has been set
     * or nothing matches.
     */
    public AtlasDTO findAtlas(String name) {
        if (atlasConfig != null) {
            List<AtlasDTO> atlases = atlasConfig.getAtlases();
            for (int i = 0; i < atlases.size(); i++) {
                AtlasDTO atlas = atlases.get(i);
                if (atlas.getName().equals(name)) {
                    return atlas;
                }
            }
        }

        return null;
    }

}
