/*
 * Joins the bodies of two named actors with a revolute joint pinned at anchors given in pixels,
 * and can drive it with a motor. Settings are written into the definition here, and the base class
 * builds the joint at level init.
 */
package com.talverex.ontheway.components.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.talverex.ontheway.Const;

public class RevoluteJointComponent extends JointComponent<RevoluteJointDef>
{

    private Vector2 mAnchorA;
    private Vector2 mAnchorB;
    /**
     * Null means the joint has no motor.
     */
    private Motor mMotor;

    public RevoluteJointComponent(String gameActorNameA, String gameActorNameB, boolean collideConnected,
            Vector2 anchorA, Vector2 anchorB, Motor motor)
    {
        super(gameActorNameA, gameActorNameB, collideConnected);
        mAnchorA = anchorA;
        mAnchorB = anchorB;
        mMotor = motor;

        mJointDef = new RevoluteJointDef();
    }

    @Override
    public void onAddActorToScreen()
    {
        super.onAddActorToScreen();
        if (mAnchorA != null)
            mJointDef.localAnchorA.set(Const.pxToM(mAnchorA.x), Const.pxToM(mAnchorA.y));
        if (mAnchorB != null)
            mJointDef.localAnchorB.set(Const.pxToM(mAnchorB.x), Const.pxToM(mAnchorB.y));
        // Without a motor the definition keeps its default, with the motor turned off. The values
        // are copied here, so later calls to the Motor setters don't change the built joint.
        if (mMotor != null)
        {
            mJointDef.enableMotor = true;
            mJointDef.maxMotorTorque = mMotor.getMaxTorque();
            mJointDef.motorSpeed = mMotor.getSpeed();
        }
    }
}
