/*
 * Text button that ties touchability to the disabled flag, so disabled instances and their child
 * actors ignore all input events.
 */
package com.talverex.ontheway.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class CustomTextButton extends TextButton {

    public CustomTextButton(String text, Skin skin) {
        super(text, skin);
    }

    public CustomTextButton(String text, Skin skin, String styleName) {
        super(text, skin, styleName);
    }

    @Override
    public void setDisabled(boolean isDisabled) {
        super.setDisabled(isDisabled);
        // Re-enabling sets Touchable.enabled, replacing any touchable setting made earlier on this
        // button.
        setTouchable(isDisabled ? Touchable.disabled : Touchable.enabled);
    }
}
