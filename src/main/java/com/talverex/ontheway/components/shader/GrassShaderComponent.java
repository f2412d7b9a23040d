/*
 * Feeds a grass shader an elapsed-time uniform, with the clock starting when the actor is added to
 * the screen, so init must run after onAddActorToScreen.
 */
package com.talverex.ontheway.components.shader;

import com.badlogic.gdx.utils.TimeUtils;

public class GrassShaderComponent extends ShaderComponent{
    private long mStartTime;

    public GrassShaderComponent(String shaderPath) {
        super(shaderPath);
    }

    @Override
    public void onAddActorToScreen() {
        super.onAddActorToScreen();

        mStartTime = TimeUtils.millis();
    }

    @Override
    public void init() {
        super.init();

        // Milliseconds become seconds here, so 1500 ms elapsed sets u_time to 1.5.
        mShaderProgram.setUniformf("u_time", TimeUtils.timeSinceMillis(mStartTime) / 1000.f);
    }
}
