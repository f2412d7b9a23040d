/*
 * Gives an actor a Box2D body and keeps the actor's pixel position and rotation in step with it.
 * When the actor is added to a screen, the body is created at the actor's position in meters and
 * fixtures are built from the chosen shape type. After that, update copies the body's position and
 * angle back to the actor. A circle body sits at the actor's center while the actor's position is
 * its bottom-left corner, so creation, reset and update each shift by half the size. Joint
 * components read the body through getBody.
 */
package com.talverex.ontheway.components.physics;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.components.Component;
import com.talverex.ontheway.enums.ShapeType;

public class PhysicsComponent extends Component
{

    /**
     * Radius in pixels of the optional sensor circle added to circle bodies.
     */
    private static final int CENTER_SENSOR_PX_RADIUS = 5;

    private World mWorld;
    /**
     * Null until a world exists and again after remove. Each method that uses it checks for null,
     * except setTransform.
     */
    private Body mBody;

    private BodyDef.BodyType mBodyType;
    private float mFriction;
    private float mDensity;
    private float mRestitution;

    private ShapeType mShapeType;
    /**
     * Used only by polygon and chain shapes. Each inner array becomes one fixture, and its
     * vertices are used as given, with no conversion from pixels.
     */
    private Vector2[][] mShapeFaces;

    /**
     * Applied to every main fixture. The center sensor keeps the default filter.
     */
    private short mFilterCategory;
    private short mFilterMask;

    private boolean mIsSensor;
    private boolean needCenterFixture;

    public PhysicsComponent(BodyDef.BodyType bodyType, float density, float friction, float restitution,
            ShapeType shapeType, Vector2[][] shapeFaces,
            short filterCategory, short filterMask, boolean isSensor, boolean needCenterFixture)
    {
        mBodyType = bodyType;
        mFriction = friction;
        mDensity = density;
        mRestitution = restitution;
        mShapeType = shapeType;
        mShapeFaces = shapeFaces;

        mFilterCategory = filterCategory;
        mFilterMask = filterMask;

        mIsSensor = isSensor;

        this.needCenterFixture = needCenterFixture;
    }

    @Override
    public void onAddActorToScreen()
    {
        super.onAddActorToScreen();
        mWorld = actor.getScreen().getPhysicsWorld();
        // With no physics world no body is created, and update, reset and remove then do nothing.
        if (mWorld != null)
        {
            float x = Const.pxToM(actor.getX());
            float y = Const.pxToM(actor.getY());

            BodyDef bodyDef = new BodyDef();
            bodyDef.type = mBodyType;
            bodyDef.position.set(x, y);
            bodyDef.angle = (float) Math.toRadians(actor.getRotation());
            mBody = mWorld.createBody(bodyDef);
            // Storing the actor as user data lets code that holds only the body find its actor.
            mBody.setUserData(actor);

            // For circles this moves the body from the actor's corner to its center.
            correctActorPosition();

            switch (mShapeType)
            {
                case CIRCLE_SHAPE:
                    CircleShape circleShape = new CircleShape();
                    circleShape.setRadius(Const.pxToM(actor.getWidth() / 2));
                    createFixture(circleShape);
                    // Box2D copies the shape into the fixture, so the shape can be disposed
                    // straight away.
                    circleShape.dispose();
                    if (needCenterFixture) createCenterFixture();
                    break;
                case BOX_SHAPE:
                    PolygonShape boxShape = new PolygonShape();
                    float halfWidth = Const.pxToM(actor.getWidth() / 2);
                    float halfHeight = Const.pxToM(actor.getHeight() / 2);
                    // Centering the box at its half size puts the body origin at the box's
                    // bottom-left corner, matching the actor's position. A 50 by 20 px actor gets
                    // a box from (0,0) to (50,20) px in body space, so update needs no correction.
                    boxShape.setAsBox(halfWidth, halfHeight, new Vector2(halfWidth, halfHeight), 0f);
                    createFixture(boxShape);
                    boxShape.dispose();
                    break;
                case POLYGON_SHAPE:
                    for (Vector2[] shapeFace : mShapeFaces)
                    {
                        PolygonShape polygon = new PolygonShape();
                        polygon.set(shapeFace);
                        createFixture(polygon);
                        polygon.dispose();
                    }
                    break;
                case CHAIN_SHAPE:
                    for (Vector2[] shapeFace : mShapeFaces)
                    {
                        ChainShape chain = new ChainShape();
                        // createLoop closes the outline back to its first vertex.
                        chain.createLoop(shapeFace);
                        createFixture(chain);
                        chain.dispose();
                    }
                    break;
            }
        }
    }

    private void createFixture(Shape shape)
    {
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = mDensity;
        fixtureDef.friction = mFriction;
        fixtureDef.restitution = mRestitution;
        fixtureDef.filter.categoryBits = mFilterCategory;
        fixtureDef.filter.maskBits = mFilterMask;
        fixtureDef.isSensor = mIsSensor;
        mBody.createFixture(fixtureDef);
    }

    private void createCenterFixture()
    {
        CircleShape centerShape = new CircleShape();
        centerShape.setRadius(Const.pxToM(CENTER_SENSOR_PX_RADIUS));
        FixtureDef centerFixtureDef = new FixtureDef();
        centerFixtureDef.shape = centerShape;
        centerFixtureDef.isSensor = true;
        // The sensor keeps the default density, friction and filter, so it adds no mass and only
        // detects overlaps at the body's center.
        mBody.createFixture(centerFixtureDef);
        centerShape.dispose();
    }

    @Override
    public void update(float delta)
    {
        float xCorrect = 0, yCorrect = 0;
        if (mBody != null)
        {
            if (mShapeType == ShapeType.CIRCLE_SHAPE)
            {
                //circle origin in bottom left corner
                xCorrect = -(actor.getWidth() / 2);
                yCorrect = -(actor.getHeight() / 2);
            }
            // A 40 px circle whose body is at (100,100) px puts the actor at (80,80) px. Boxes
            // copy the position unchanged.
            actor.setPosition(Const.mToPx(mBody.getPosition().x) + xCorrect,
                    Const.mToPx(mBody.getPosition().y) + yCorrect);
            // Box2D angles are in radians, while the actor uses degrees.
            actor.setRotation((float) Math.toDegrees(mBody.getAngle()));
        }
    }

    @Override
    public void remove()
    {
        super.remove();
        if (mBody != null)
        {
            // Destroying the body also destroys its fixtures and any joints attached to it.
            // Clearing the field turns a repeated call into a no-op.
            mWorld.destroyBody(mBody);
            mBody = null;
        }
    }

    private void correctActorPosition()
    {
        Vector2 pos = mBody.getPosition();
        if (mShapeType == ShapeType.CIRCLE_SHAPE)
        {
            float radius = Const.pxToM(actor.getWidth() / 2);
            // A 40 px wide circle with its corner at (0,0) gets its body at 20 px on each axis,
            // which is the circle's center.
            mBody.setTransform(pos.x + radius, pos.y + radius, (float) Math.toRadians(actor.getRotation()));
            // Setting the origin at the center makes the drawn actor turn about the same point as
            // the body.
            actor.setOrigin(actor.getWidth() / 2, actor.getWidth() / 2);
        }
    }

    @Override
    public void reset()
    {
        super.reset();

        if (mBody != null)
        {
            // Moves the body back to the actor's current corner position; for circles,
            // setTransform then shifts it to the center.
            setTransform(Const.pxToM(actor.getX()), Const.pxToM(actor.getY()));

            // Clearing both velocities and waking the body makes it start again from rest, so it
            // neither keeps its earlier motion nor stays asleep.
            mBody.setLinearVelocity(0f, 0f);
            mBody.setAngularVelocity(0f);
            mBody.setAwake(true);
        }
    }

    /**
     * Takes meters. For circles the point is read as the bottom-left corner and then moved to the
     * center. The body must already exist.
     */
    public void setTransform(float x, float y)
    {
        mBody.setTransform(x, y, (float) Math.toRadians(actor.getRotation()));
        correctActorPosition();
    }

    /**
     * Null when the screen had no physics world, and after remove. JointComponent reads it when
     * linking bodies.
     */
    public Body getBody()
    {
        return mBody;
    }

    /**
     * Draws nothing.
     */
    @Override
    public void draw(Batch batch, float parentAlpha)
    {

    }
}
