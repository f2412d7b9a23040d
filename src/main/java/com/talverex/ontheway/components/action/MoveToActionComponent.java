/*
 * Moves the actor once to an absolute position over the duration, because the repeat count is one;
 * it stays there afterward.
 */
package com.talverex.ontheway.components.action;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

public class MoveToActionComponent extends ActionComponent {
    public MoveToActionComponent(float x, float y, float duration) {
        MoveToAction moveToAction = new MoveToAction();
        moveToAction.setPosition(x, y);
        moveToAction.setDuration(duration);

        mRepeatAction.setCount(1);
        mRepeatAction.setAction(moveToAction);
    }
}
