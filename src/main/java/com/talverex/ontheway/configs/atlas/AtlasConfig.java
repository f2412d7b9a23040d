/*
 * Mutable holder for AtlasDTO entries; the getter returns the stored list itself, null until set.
 */
package com.talverex.ontheway.configs.atlas;

import java.util.List;

public class AtlasConfig {
    private List<AtlasDTO> atlases;

    public List<AtlasDTO> getAtlases() {
        return atlases;
    }

    public void setAtlases(List<AtlasDTO> atlases) {
        this.atlases = atlases;
    }
}
