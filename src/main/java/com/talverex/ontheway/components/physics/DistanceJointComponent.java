/*
 * Joins the bodies of two named actors with a distance joint whose rest length is fixed at 25 px.
 * Anchors given in pixels are converted to meters here, and the base class later adds the bodies
 * and creates the joint.
 */
package com.talverex.ontheway.components.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.talverex.ontheway.Const;

public class DistanceJointComponent extends JointComponent<DistanceJointDef>
{

    private Vector2 mAnchorA;
    private Vector2 mAnchorB;

    public DistanceJointComponent(String gameActorNameA, String gameActorNameB, boolean collideConnected,
            Vector2 anchorA, Vector2 anchorB)
    {
        super(gameActorNameA, gameActorNameB, collideConnected);
        mAnchorA = anchorA;
        mAnchorB = anchorB;

        // The definition has to exist before the base class's onInitLevel reads it.
        mJointDef = new DistanceJointDef();
    }

    @Override
    public void onAddActorToScreen()
    {
        super.onAddActorToScreen();
        // A null anchor keeps the definition's default local anchor, the body origin.
        if (mAnchorA != null)
            mJointDef.localAnchorA.set(Const.pxToM(mAnchorA.x), Const.pxToM(mAnchorA.y));
        if (mAnchorB != null)
            mJointDef.localAnchorB.set(Const.pxToM(mAnchorB.x), Const.pxToM(mAnchorB.y));

        // Every pair gets the same 25 px length, wherever its anchors are.
        mJointDef.length = Const.pxToM(25);
    }
}
