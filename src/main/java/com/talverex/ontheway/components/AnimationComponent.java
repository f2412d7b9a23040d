/*
 * Plays a frame animation built from every region of a texture atlas held by the asset manager.
 * The animation and the component's size are created only when the actor is added to the screen.
 * update advances the elapsed time and, in NORMAL mode, deactivates the component once the last
 * frame has passed. draw picks the frame for that time and renders it with the actor's flip, tint,
 * scale, rotation and origin, optionally centered on the actor.
 */
package com.talverex.ontheway.components;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.enums.AnimationPlayMode;

public class AnimationComponent extends Component {

    /**
     * Frames per second; the frame duration is its reciprocal, so 12 gives about 0.083 s per
     * frame.
     */
    private int mFps;
    private Animation<TextureRegion> mAnimation;
    private String textureAtlasPath;
    private float mAnimationTime;
    private AnimationPlayMode mAnimationPlayMode;
    /**
     * Reused scratch vector for the centering offset, so draw allocates nothing.
     */
    private Vector2 mTmpVector;

    public AnimationComponent(String path, int fps, AnimationPlayMode animationPlayMode) {
        textureAtlasPath = path;
        mFps = fps;
        mAnimationPlayMode = animationPlayMode;
        mTmpVector = new Vector2();
    }

    @Override
    public void onAddActorToScreen() {
        super.onAddActorToScreen();
        AssetManager assetManager = Main.getMain().getAssetManager();
        // The atlas must already be loaded. Otherwise mAnimation stays null and the size stays
        // zero, and update and draw do nothing.
        if (assetManager.isLoaded(textureAtlasPath)) {
            TextureAtlas textureAtlas = assetManager.get(textureAtlasPath, TextureAtlas.class);
            // Any play mode not handled below keeps LOOP.
            Animation.PlayMode playMode = Animation.PlayMode.LOOP;
            switch (mAnimationPlayMode) {
                case NORMAL:
                    playMode = Animation.PlayMode.NORMAL;
                    break;
                case LOOP:
                    playMode = Animation.PlayMode.LOOP;
                    break;
                case LOOP_REVERSED:
                    playMode = Animation.PlayMode.LOOP_REVERSED;
                    break;
                case LOOP_PING_PONG:
                    playMode = Animation.PlayMode.LOOP_PINGPONG;
                    break;
            }
            mAnimation = new Animation<>(1 / (float) mFps, textureAtlas.getRegions(), playMode);
            TextureRegion keyFrame = mAnimation.getKeyFrame(0);
            // The size comes from the first frame only, and every frame is drawn at this size.
            mWidth = keyFrame.getRegionWidth();
            mHeight = keyFrame.getRegionHeight();
        }
    }

    @Override
    public void update(float delta) {
        if (mAnimation == null) {
            return;
        }
        mAnimationTime += delta;
        if (mAnimation.isAnimationFinished(mAnimationTime)) {
            // Only NORMAL stops; the looping modes stay active even after the elapsed time exceeds
            // one cycle.
            if (mAnimationPlayMode == AnimationPlayMode.NORMAL) {
                setIsActive(false);
            }
        }
    }

    @Override
    public void draw(Batch batch, float alpha) {
        if (mAnimation == null) {
            return;
        }
        TextureRegion keyFrame = mAnimation.getKeyFrame(mAnimationTime);

        // The regions belong to the shared atlas and flip() toggles them, so a flip is applied
        // only when the region's current state differs from what the actor needs.
        if (
                ((actor.getNeedFlipX() && !keyFrame.isFlipX()) || (!actor.getNeedFlipX() && keyFrame.isFlipX()))
        ) {
            keyFrame.flip(true, false);
        }

        if (
                ((actor.getNeedFlipY() && !keyFrame.isFlipY()) || (!actor.getNeedFlipY() && keyFrame.isFlipY()))
        ) {
            keyFrame.flip(false, true);
        }

        Color color = actor.getColor();
        batch.setColor(color.r, color.g, color.b, color.a * alpha);
        float scaleX = actor.getScaleX() * mScaleX;
        float scaleY = actor.getScaleY() * mScaleY;
        float x = actor.getX(), y = actor.getY();
        // Centering shifts the position by half the size difference, along (1,1) rotated by the
        // actor's rotation. With frame width 100, scale 1, actor width 60 and rotation 0, x moves
        // left by 20; at rotation 90 the vector becomes (-1,1), so x moves right by 20.
        if (mAlign == Align.center) {
            mTmpVector.set(1,1);
            mTmpVector.rotate(actor.getRotation());
            x -= mTmpVector.x * (((mWidth * scaleX) - actor.getWidth()) / 2f);
            y -= mTmpVector.y * (((mHeight * scaleY) - actor.getHeight()) / 2f);
        }
        batch.draw(
                keyFrame,
                x,
                y,
                actor.getOriginX(), actor.getOriginY(),
                mWidth, mHeight,
                scaleX, scaleY,
                actor.getRotation()
        );
    }
}
