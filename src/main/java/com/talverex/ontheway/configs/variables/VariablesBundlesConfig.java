/*
 * Mutable holder for VariablesBundleDTO entries, returned as stored and null until setBundles
 * runs.
 */
package com.talverex.ontheway.configs.variables;

import java.util.List;

public class VariablesBundlesConfig {
    private List<VariablesBundleDTO> mBundles;

    public List<VariablesBundleDTO> getBundles() {
        return mBundles;
    }

    public void setBundles(List<VariablesBundleDTO> bundles) {
        mBundles = bundles;
    }
}
