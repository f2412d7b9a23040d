/*
 * Attaches a point light from box2dLight to the actor, created on the screen's ray handler when
 * the actor is added and removed from it on remove. Each update places it at the actor's x and y
 * plus a fixed offset, converting pixels to meters with Const.pxToM.
 */
package com.talverex.ontheway.components;

import box2dLight.PointLight;

import com.badlogic.gdx.graphics.Color;
import com.talverex.ontheway.Const;

public class PointLightComponent extends Component {

    private static final int RAYS_COUNT = 500;
    /**
     * Default reach in pixels, used by the three-argument constructor.
     */
    private static final float RAYS_DISTANCE = 200f;

    private PointLight mPointLight;
    private final float mOffsetX;
    private final float mOffsetY;
    private Color mColor;
    private float mRayDistance;

    public PointLightComponent(Color color, float offsetX, float offsetY) {
        this(color, offsetX, offsetY, RAYS_DISTANCE);
    }

    public PointLightComponent(Color color, float offsetX, float offsetY, float rayDistance) {
        mColor = color;
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        mRayDistance = rayDistance;
    }

    @Override
    public void onAddActorToScreen() {
        super.onAddActorToScreen();
        // The light starts at (0, 0) and takes its real position on the first update.
        mPointLight = new PointLight(
                actor.getScreen().getRayHandler(),
                RAYS_COUNT,
                mColor,
                Const.pxToM(mRayDistance),
                0,
                0
                );
        mPointLight.setSoftnessLength(1f);
        mPointLight.setSoft(false);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // The offset is measured from the actor's bottom-left corner, not its center.
        mPointLight.setPosition(Const.pxToM(actor.getX() + mOffsetX), Const.pxToM(actor.getY() + mOffsetY));
    }

    @Override
    public void remove() {
        super.remove();
        if (mPointLight != null) {
            mPointLight.remove();
            mPointLight = null;
        }
    }
}
