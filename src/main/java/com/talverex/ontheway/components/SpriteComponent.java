/*
 * Draws an atlas sprite that mirrors its actor's transform and color, and switches the batch
 * shader when the actor carries a ShaderComponent. The sprite is created when the actor joins a
 * screen, and only if the atlas is already loaded then. The ShaderComponent is looked up at that
 * same moment. Each draw picks the shader, applies alpha, syncs position, origin, scale and
 * rotation, and draws. A flag kept on Main and shared by every sprite component records whether
 * the default shader is active, so the batch shader is changed only on an actual switch.
 */
package com.talverex.ontheway.components;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.components.shader.ShaderComponent;

public class SpriteComponent extends Component {
    private String textureAtlasPath;
    private TextureAtlas textureAtlas;
    private String textureRegionName;
    private Sprite mSprite;
    private ShaderComponent mShaderComponent;

    public SpriteComponent(String textureAtlasPath, String textureRegionName) {
        this.textureAtlasPath = textureAtlasPath;
        this.textureRegionName = textureRegionName;
    }

    @Override
    public void onAddActorToScreen() {
        super.onAddActorToScreen();

        AssetManager assetManager = Main.getMain().getAssetManager();
        if (assetManager.isLoaded(textureAtlasPath)) {
            textureAtlas = assetManager.get(textureAtlasPath, TextureAtlas.class);
            TextureAtlas.AtlasRegion atlasRegion = textureAtlas.findRegion(textureRegionName);

            mSprite = new Sprite(atlasRegion);

            initSprite();

            // Flip is applied once here, from the actor's flags at screen entry.
            mSprite.flip(actor.getNeedFlipX(), actor.getNeedFlipY());

            Color color = actor.getColor();
            mSprite.setColor(color.r, color.g, color.b, color.a);

            // A ShaderComponent added to the actor after this point is not picked up.
            mShaderComponent = actor.getComponent(ShaderComponent.class);
        }
    }

    public void setTextureRegion(String textureRegionName) {
        // Calls made before the sprite exists do nothing.
        if (mSprite != null && textureAtlas != null) {
            mSprite.setRegion(textureAtlas.findRegion(textureRegionName));
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Nothing is drawn when the atlas was not loaded as the actor was added.
        if (mSprite == null) {
            return;
        }
        if (mShaderComponent != null) {
            ShaderProgram currentShaderProgram = mShaderComponent.getShaderProgram();

            // A shader change makes the batch flush pending sprites, so it happens only when the
            // shader differs. The shared flag is then cleared so the next plain sprite restores
            // the default.
            if (batch.getShader() != currentShaderProgram) {
                batch.setShader(currentShaderProgram);
                Main.getMain().setDoesDefaultShaderDrawNow(false);
            }
            mShaderComponent.init();
        } else {
            if (!Main.getMain().doesDefaultShaderDrawNow()) {
                batch.setShader(null);
                Main.getMain().setDoesDefaultShaderDrawNow(true);
            }
        }

        // Combined alpha; e.g. actor alpha 0.8 under a parent alpha of 0.5 draws at 0.4.
        mSprite.setAlpha(actor.getColor().a * parentAlpha);
        initSprite();
        mSprite.draw(batch);
    }

    private void initSprite() {
        float x = actor.getX();
        float y = actor.getY();
        // Each setter is skipped when the sprite already holds the actor's value, so an unchanged
        // actor leaves the sprite as it is.
        if (mSprite.getX() != x || mSprite.getY() != y) {
            mSprite.setPosition(x, y);
        }

        float originX = actor.getOriginX();
        float originY = actor.getOriginY();
        if (mSprite.getOriginX() != originX || mSprite.getOriginY() != originY) {
            mSprite.setOrigin(originX, originY);
        }

        float scaleX = actor.getScaleX();
        float scaleY = actor.getScaleY();
        if (mSprite.getScaleX() != scaleX || mSprite.getScaleY() != scaleY) {
            mSprite.setScale(scaleX, scaleY);
        }

        float rotation = actor.getRotation();
        if (mSprite.getRotation() != rotation) {
            mSprite.setRotation(rotation);
        }
    }

    public Sprite getSprite() {
        return mSprite;
    }
}
