/*
 * Builds a ShaderProgram in one synchronous step on the render thread. It declares no
 * dependencies, so the manager calls load directly.
 */
package com.talverex.ontheway.loaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.talverex.ontheway.Const;

/**
 * Loads a shader program from the internal files fileName + ".vert" and fileName + ".frag".
 */
public class ShaderProgramLoader extends SynchronousAssetLoader<ShaderProgram, ShaderProgramLoader.ShaderProgramParameter> {
    public ShaderProgramLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public ShaderProgram load(AssetManager assetManager, String fileName, FileHandle file, ShaderProgramParameter parameter) {
        // The resolved FileHandle is not used. Both sources are read from internal storage by
        // appending the extensions to fileName, so "shaders/blur" reads "shaders/blur.vert" and
        // "shaders/blur.frag".
        ShaderProgram shader = new ShaderProgram(Gdx.files.internal(fileName + ".vert").readString(), Gdx.files.internal(fileName + ".frag").readString());

        // On a compile error the shader log is written and the application is asked to exit, but
        // the uncompiled program is still returned to the manager.
        if (!shader.isCompiled()) {
            Gdx.app.log(Const.TAG, shader.getLog());
            Gdx.app.exit();
        }

        return shader;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ShaderProgramParameter parameter) {
        return null;
    }

    static public class ShaderProgramParameter extends AssetLoaderParameters<ShaderProgram> {
    }
}
