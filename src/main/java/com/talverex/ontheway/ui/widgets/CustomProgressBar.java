/*
 * A ProgressBar whose filled part can be tinted after construction. The constructor copies the
 * skin's style and wraps its knobBefore in a drawable that multiplies the batch colour by the
 * progress colour for that one draw. setProgressColor only changes the colour read at the next
 * draw.
 */
package com.talverex.ontheway.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Progress bar whose filled part (the style's knobBefore) is drawn in the progress colour.
 */
public class CustomProgressBar extends ProgressBar {

    private final Color mProgressColor = new Color(Color.WHITE);
    private final Color mTmpColor = new Color();

    public CustomProgressBar(float min, float max, float stepSize, boolean vertical, Skin skin) {
        super(min, max, stepSize, vertical, skin);

        // The style is copied, so the shared style in the skin keeps its original knobBefore.
        ProgressBarStyle style = new ProgressBarStyle(getStyle());
        final Drawable filled = style.knobBefore;
        // BaseDrawable(filled) copies the wrapped drawable's minimum sizes and padding, so the
        // bar's layout stays the same.
        style.knobBefore = new BaseDrawable(filled) {
            @Override
            public void draw(Batch batch, float x, float y, float width, float height) {
                float packedColor = batch.getPackedColor();
                // The multiply keeps the bar's own tint and alpha. A white progress colour leaves
                // the batch colour as it is, while 1,0,0,1 keeps only the red channel.
                batch.setColor(mTmpColor.set(batch.getColor()).mul(mProgressColor));
                filled.draw(batch, x, y, width, height);
                // The exact packed colour is put back, so drawables drawn after the fill are not
                // tinted.
                batch.setPackedColor(packedColor);
            }
        };
        setStyle(style);
    }

    public void setProgressColor(Color color) {
        mProgressColor.set(color);
    }
}
