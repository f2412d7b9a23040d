/*
 * Moves the actor by a fixed offset over each duration, repeated forever; e.g. (10, 0, 2) drifts
 * it right at 5 units per second without end.
 */
package com.talverex.ontheway.components.action;

import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;

public class MoveByActionComponent extends ActionComponent {
    public MoveByActionComponent(float distanceX, float distanceY, float duration) {
        MoveByAction moveByAction = new MoveByAction();
        moveByAction.setAmount(distanceX, distanceY);
        moveByAction.setDuration(duration);

        mRepeatAction.setCount(RepeatAction.FOREVER);
        mRepeatAction.setAction(moveByAction);
    }
}
