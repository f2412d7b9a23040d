/*
 * Draws a polygon region as transformed, tinted triangles. The constructor measures the region's
 * width from its vertices and sizes one vertex buffer that is reused. Each draw rewrites that
 * buffer from the current position, origin, scale, rotation and colour, then hands it to a
 * PolygonSpriteBatch with the region's triangle indices. The setters only store values, so they
 * can be called in any order before a draw.
 */
package com.talverex.ontheway.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.MathUtils;

/**
 * Draws a CustomPolygonRegion's triangles with its texture coordinates, moved, scaled and rotated
 * about the origin and tinted by the colour.
 */
public class CustomPolygonSprite {

    private final CustomPolygonRegion mRegion;
    private final float[] mSpriteVertices;
    private final float mWidth;
    private final Color mColor = new Color(Color.WHITE);
    private float mX, mY;
    private float mOriginX, mOriginY;
    private float mScaleX = 1, mScaleY = 1;
    private float mRotation;

    public CustomPolygonSprite(CustomPolygonRegion region) {
        mRegion = region;
        // Vertices are flat x,y pairs, so n floats mean n/2 vertices; a single triangle of 6
        // floats gives a 15-float buffer.
        float[] vertices = region.getVertices();
        // Five floats per vertex: x, y, packed colour, u, v.
        mSpriteVertices = new float[vertices.length / 2 * 5];
        // Width is the x extent only: vertices at x = 2, 10 and 6 give 8. The buffer length is
        // fixed here, so the region's vertex count has to stay the same for later draws.
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        for (int i = 0; i < vertices.length; i += 2) {
            minX = Math.min(minX, vertices[i]);
            maxX = Math.max(maxX, vertices[i]);
        }
        // An empty region would leave minX and maxX at their starting extremes, so it gets width 0
        // instead.
        mWidth = vertices.length == 0 ? 0 : maxX - minX;
    }

    public void setColor(float r, float g, float b, float a) {
        mColor.set(r, g, b, a);
    }

    public void setPosition(float x, float y) {
        mX = x;
        mY = y;
    }

    public void setOrigin(float originX, float originY) {
        mOriginX = originX;
        mOriginY = originY;
    }

    public void setScale(float scaleX, float scaleY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
    }

    public void setRotation(float degrees) {
        mRotation = degrees;
    }

    /**
     * This is the unscaled width; setScale and setRotation do not change it.
     */
    public float getWidth() {
        return mWidth;
    }

    public void draw(PolygonSpriteBatch batch) {
        float[] vertices = mRegion.getVertices();
        float[] textureCoords = mRegion.getTextureCoords();
        float cos = MathUtils.cosDeg(mRotation);
        float sin = MathUtils.sinDeg(mRotation);
        // The colour is packed once per draw, and every vertex shares this tint.
        float color = mColor.toFloatBits();
        for (int i = 0, v = 0; i < vertices.length; i += 2, v += 5) {
            // Each vertex is taken relative to the origin and scaled there, so scaling and
            // rotation pivot on the origin; the result is then shifted back by origin plus
            // position.
            float localX = (vertices[i] - mOriginX) * mScaleX;
            float localY = (vertices[i + 1] - mOriginY) * mScaleY;
            // For example, at 90 degrees cos is 0 and sin is 1, so a local point (2, 0) becomes
            // (0, 2) before the offsets are added.
            mSpriteVertices[v] = mX + mOriginX + localX * cos - localY * sin;
            mSpriteVertices[v + 1] = mY + mOriginY + localX * sin + localY * cos;
            mSpriteVertices[v + 2] = color;
            // Texture coordinates are copied unchanged and indexed like the x,y pairs, so the
            // transform does not re-map the image.
            mSpriteVertices[v + 3] = textureCoords[i];
            mSpriteVertices[v + 4] = textureCoords[i + 1];
        }
        short[] triangles = mRegion.getTriangles();
        // All vertices are drawn with the region's own triangle indices, using the texture of the
        // region's TextureRegion.
        batch.draw(mRegion.getRegion().getTexture(), mSpriteVertices, 0, mSpriteVertices.length, triangles, 0, triangles.length);
    }
}
