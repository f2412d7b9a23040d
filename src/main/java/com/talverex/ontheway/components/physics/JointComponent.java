/*
 * Base for components that tie the physics bodies of two actors together, found by name when the
 * level initializes. Each subclass constructor creates the joint definition, and its
 * onAddActorToScreen fills in anchors and other settings. onInitLevel then adds both bodies,
 * builds the joint in the screen's physics world and keeps it, so that remove can destroy it
 * later.
 */
package com.talverex.ontheway.components.physics;

import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.talverex.ontheway.actors.GameActor;
import com.talverex.ontheway.components.Component;
import com.talverex.ontheway.screens.GameScreen;

public abstract class JointComponent<JointDefType extends JointDef> extends Component
{

    private String mGameActorNameA;
    private String mGameActorNameB;
    private boolean mCollideConnected;

    /**
     * Assigned by each subclass constructor. Anchors and motor settings stored in it reach the
     * joint only if they are set before onInitLevel calls createJoint.
     */
    protected JointDefType mJointDef;
    /**
     * Null until a joint is built, and null again after remove.
     */
    protected Joint mJoint;

    private World mWorld;

    protected JointComponent(String gameActorNameA, String gameActorNameB, boolean collideConnected)
    {
        mGameActorNameA = gameActorNameA;
        mGameActorNameB = gameActorNameB;
        mCollideConnected = collideConnected;
    }

    @Override
    public void onInitLevel()
    {
        GameScreen gameScreen = actor.getScreen();
        // Names are resolved at level init, so both actors must already be on the stage. If either
        // one is missing or has no PhysicsComponent, no joint is made and nothing is reported.
        GameActor gameActorA = gameScreen.getStage().findGameActorByName(mGameActorNameA);
        GameActor gameActorB = gameScreen.getStage().findGameActorByName(mGameActorNameB);
        if (gameActorA != null && gameActorB != null)
        {
            PhysicsComponent physics1 = gameActorA.getComponent(PhysicsComponent.class);
            PhysicsComponent physics2 = gameActorB.getComponent(PhysicsComponent.class);
            if (physics1 != null && physics2 != null)
            {
                mJointDef.bodyA = physics1.getBody();
                mJointDef.bodyB = physics2.getBody();
                mJointDef.collideConnected = mCollideConnected;

                mWorld = gameScreen.getPhysicsWorld();
                if (mWorld != null)
                    mJoint = mWorld.createJoint(mJointDef);
            }
        }
    }

    @Override
    public void remove()
    {
        super.remove();
        if (mJoint != null)
        {
            // mJoint is only non-null when mWorld was set. Clearing it makes a repeated remove() a
            // no-op. Destroying a jointed body has already destroyed the joint in the world.
            Array<Joint> joints = new Array<>();
            mWorld.getJoints(joints);
            // With true, contains compares by reference, so only this exact joint counts as still
            // being in the world.
            if (joints.contains(mJoint, true))
                mWorld.destroyJoint(mJoint);
            mJoint = null;
        }
    }

    /**
     * Holds a motor's maximum torque and speed. RevoluteJointComponent copies both values into its
     * definition.
     */
    public static class Motor
    {
        private float mMaxTorque;
        private float mSpeed;

        public Motor(float maxTorque, float speed)
        {
            mMaxTorque = maxTorque;
            mSpeed = speed;
        }

        public float getMaxTorque()
        {
            return mMaxTorque;
        }

        public void setMaxTorque(float maxTorque)
        {
            mMaxTorque = maxTorque;
        }

        public float getSpeed()
        {
            return mSpeed;
        }

        public void setSpeed(float speed)
        {
            mSpeed = speed;
        }
    }
}
