/*
 * Button whose touchability follows its disabled state, so a disabled button and its children
 * receive no input events.
 */
package com.talverex.ontheway.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class CustomButton extends Button {

    public CustomButton(Skin skin, String styleName) {
        super(skin, styleName);
    }

    @Override
    public void setDisabled(boolean isDisabled) {
        super.setDisabled(isDisabled);
        // Re-enabling sets Touchable.enabled, replacing any earlier touchable setting.
        setTouchable(isDisabled ? Touchable.disabled : Touchable.enabled);
    }
}
