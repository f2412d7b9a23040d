/*
 * Draws a localized string, looked up by key in the text manager, with a bitmap font from the
 * asset manager, placed by the actor's position, origin, rotation and scale. The font is fetched
 * and given linear filtering when the actor is added. Each draw builds a transform matrix, swaps
 * it into the batch for the text and then restores the previous one.
 */
package com.talverex.ontheway.components;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Matrix4;
import com.talverex.ontheway.Main;

public class BitmapFontComponent extends Component {

    private String mText;
    private String mFontPath;
    private BitmapFont mFont;
    private Matrix4 mTransformationMatrix;
    private Matrix4 mTmpMatrix;

    public BitmapFontComponent(String text, String fontPath) {
        mText = text;
        mFontPath = fontPath;
        mTransformationMatrix = new Matrix4();
        mTmpMatrix = new Matrix4();
    }

    @Override
    public void onAddActorToScreen() {
        super.onAddActorToScreen();
        AssetManager assetManager = Main.getMain().getAssetManager();
        if (assetManager.isLoaded(mFontPath)) {
            mFont = assetManager.get(mFontPath, BitmapFont.class);
            // The font instance is the one the asset manager holds, so this filter and the color
            // set in draw affect every user of that font.
            mFont.getRegion().getTexture().setFilter(
                    Texture.TextureFilter.Linear,
                    Texture.TextureFilter.Linear
            );
        }
    }

    @Override
    public void draw(Batch batch, float alpha) {
        // Nothing is drawn when the font was not loaded as the actor was added.
        if (mFont == null) {
            return;
        }
        Color color = actor.getColor();
        mFont.setColor(color.r, color.g, color.b, color.a * alpha);

        float baseLineY = mFont.getCapHeight();
        float originX = actor.getOriginX();
        float originY = actor.getOriginY();

        mTransformationMatrix.idt();
        mTransformationMatrix.translate(actor.getX() + originX, actor.getY() +  originY, 0);
        mTransformationMatrix.rotate(0, 0, 1, actor.getRotation());
        mTransformationMatrix.scale(actor.getScaleX(),actor.getScaleY(), 1);
        // After moving back by the origin, the text is lifted by the cap height, because the font
        // draws downward from the given y; this puts the first line's baseline at the actor's y.
        mTransformationMatrix.translate(-originX, -originY + baseLineY, 0);

        mTmpMatrix.set(batch.getTransformMatrix());
        batch.setTransformMatrix(mTransformationMatrix);

        mFont.draw(batch, Main.getMain().getTextManager().get(mText), 0, 0);

        // Restoring the saved matrix keeps later draws in the same batch from inheriting the text
        // transform.
        batch.setTransformMatrix(mTmpMatrix);
    }
}
