/*
 * Lets the Universal Tween Engine animate a PhysicsComponent's body position; tweens work in
 * pixels, and values go through Const.mToPx when read and Const.pxToM when written back.
 */
package com.talverex.ontheway.tweenAccessors;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Vector2;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.components.physics.PhysicsComponent;

public class PhysicsComponentAccessor implements TweenAccessor<PhysicsComponent> {

    public static final int POS_XY = 1;

    @Override
    public int getValues(PhysicsComponent target, int tweenType, float[] returnValues) {
        // POS_XY fills two slots and returns 2, the number of values the engine tweens; any other
        // type returns -1, and setValues ignores it.
        switch (tweenType) {
            case POS_XY:
                Vector2 position = target.getBody().getPosition();
                returnValues[0] = Const.mToPx(position.x);
                returnValues[1] = Const.mToPx(position.y);
                return 2;
            default:
                return -1;
        }
    }

    @Override
    public void setValues(PhysicsComponent target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POS_XY:
                target.setTransform(Const.pxToM(newValues[0]), Const.pxToM(newValues[1]));
                break;
        }
    }
}
