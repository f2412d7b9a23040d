/*
 * Makes the actor's sprite sway like grass by moving its upper two corner vertices from side to
 * side each frame. They move along the sprite's own horizontal axis, around the positions captured
 * when the actor is added.
 */
package com.talverex.ontheway.components;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class GrassComponent extends Component {

    private Sprite mSprite;
    private Vector2 m2Original;
    private Vector2 m3Original;
    private Vector2 mMoveVector;
    private float mTime;

    @Override
    public void onAddActorToScreen() {
        super.onAddActorToScreen();
        SpriteComponent spriteComponent = actor.getComponent(SpriteComponent.class);
        if (spriteComponent == null) return;

        mSprite = spriteComponent.getSprite();
        float[] vertices = mSprite.getVertices();

        m2Original = new Vector2(vertices[SpriteBatch.X2], vertices[SpriteBatch.Y2]);
        m3Original = new Vector2(vertices[SpriteBatch.X3], vertices[SpriteBatch.Y3]);
        // Unit vector along the sprite's x axis at its rotation at that moment, so the sway
        // follows a tilted sprite.
        mMoveVector = new Vector2(1, 0);
        mMoveVector.rotate(mSprite.getRotation());
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (mSprite == null) return;

        mTime += delta;
        // The offset ranges from -1.5 to 1.5 with a period of about 4.2 s; the x*y term gives each
        // tuft its own phase, so neighbors move out of step.
        float r = (float) Math.sin(actor.getX() * actor.getY() + mTime * 1.5f) * 1.5f;

        float[] vertices = mSprite.getVertices();
        float xShift = mMoveVector.x * r;
        float yShift = mMoveVector.y * r;
        vertices[SpriteBatch.X2] = m2Original.x + xShift;
        vertices[SpriteBatch.Y2] = m2Original.y + yShift;
        vertices[SpriteBatch.X3] = m3Original.x + xShift;
        vertices[SpriteBatch.Y3] = m3Original.y + yShift;
    }
}
