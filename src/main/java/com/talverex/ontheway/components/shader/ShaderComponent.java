/*
 * Keeps a shader asset path and, when its actor is added to the screen, fetches the matching
 * ShaderProgram from the game's shared AssetManager. Subclasses read mShaderProgram and override
 * the empty init to set uniforms.
 */
package com.talverex.ontheway.components.shader;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.components.Component;

public class ShaderComponent extends Component {

    private String mShaderPath;
    protected ShaderProgram mShaderProgram;

    public ShaderComponent(String shaderPath) {
        mShaderPath = shaderPath;
    }

    @Override
    public void onAddActorToScreen() {
        super.onAddActorToScreen();

        AssetManager assetManager = Main.getMain().getAssetManager();
        // If the asset is not loaded yet, the field keeps its previous value, which is null before
        // any successful lookup.
        if (assetManager.isLoaded(mShaderPath)){
            mShaderProgram = assetManager.get(mShaderPath, ShaderProgram.class);
        }
    }

    public ShaderProgram getShaderProgram(){
        return mShaderProgram;
    }

    public void init(){}
}
