/*
 * Joins the bodies of two named actors with a rope joint that keeps their anchors no more than 25
 * px apart but lets them come closer. Anchors given in pixels are converted here, and the base
 * class builds the joint.
 */
package com.talverex.ontheway.components.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.joints.RopeJointDef;
import com.talverex.ontheway.Const;

public class RopeJointComponent extends JointComponent<RopeJointDef>
{

    private Vector2 mAnchorA;
    private Vector2 mAnchorB;

    public RopeJointComponent(String gameActorNameA, String gameActorNameB, boolean collideConnected,
            Vector2 anchorA, Vector2 anchorB)
    {
        super(gameActorNameA, gameActorNameB, collideConnected);
        mAnchorA = anchorA;
        mAnchorB = anchorB;

        mJointDef = new RopeJointDef();
    }

    @Override
    public void onAddActorToScreen()
    {
        super.onAddActorToScreen();
        // A null anchor keeps the default, the body origin.
        if (mAnchorA != null)
            mJointDef.localAnchorA.set(Const.pxToM(mAnchorA.x), Const.pxToM(mAnchorA.y));
        if (mAnchorB != null)
            mJointDef.localAnchorB.set(Const.pxToM(mAnchorB.x), Const.pxToM(mAnchorB.y));

        // Every rope gets the same 25 px limit.
        mJointDef.maxLength = Const.pxToM(25);
    }
}
