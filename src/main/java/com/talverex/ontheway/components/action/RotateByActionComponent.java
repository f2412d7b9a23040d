/*
 * Spins the actor forever by deg degrees per duration; e.g. 360 over 4 seconds turns it once every
 * 4 seconds, and the rotation keeps accumulating.
 */
package com.talverex.ontheway.components.action;

import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;

public class RotateByActionComponent extends ActionComponent {
    public RotateByActionComponent(float deg, float duration) {
        RotateByAction rotateByAction = new RotateByAction();
        rotateByAction.setAmount(deg);
        rotateByAction.setDuration(duration);

        mRepeatAction.setCount(RepeatAction.FOREVER);
        mRepeatAction.setAction(rotateByAction);
    }
}
