/*
 * Holds a fixed string that other code reads through getText; its update and draw do nothing, so
 * it renders nothing itself.
 */
package com.talverex.ontheway.components;

import com.badlogic.gdx.graphics.g2d.Batch;

public class TextComponent extends Component {
    private String mText;

    public TextComponent(String text) {
        this.mText = text;
    }

    @Override
    public void update(float dt) {

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

    }

    public String getText() {
        return mText;
    }
}
