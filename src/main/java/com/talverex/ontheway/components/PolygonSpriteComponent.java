/*
 * Draws a textured polygon that follows its actor. When the component is attached, the world-space
 * outline is shifted into the actor's local space and triangulated. When the actor joins a screen,
 * the atlas region and those triangles become a polygon sprite. Each draw then copies the actor's
 * color, position, origin, scale and rotation onto that sprite. Attachment must come before screen
 * entry, because the sprite is built from the vertices and triangles computed at attach time.
 */
package com.talverex.ontheway.components;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Vector2;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.utils.CustomPolygonRegion;
import com.talverex.ontheway.utils.CustomPolygonSprite;

public class PolygonSpriteComponent extends Component {
    /**
     * Stays null until the atlas is found loaded at screen entry, and draw skips the actor while
     * it is null.
     */
    private CustomPolygonSprite mPolygonSprite;
    private String mTextureAtlasPath;
    private String mTextureRegionName;
    private Vector2[] mPolygonVertices;
    private float[] mVertices;
    private short[] mTriangles;

    public PolygonSpriteComponent(String textureAtlasPath, String textureRegionName, Vector2[] polygonVertices) {
        mTextureAtlasPath = textureAtlasPath;
        mTextureRegionName = textureRegionName;
        mPolygonVertices = polygonVertices;
    }

    @Override
    public void onAddComponentToActor() {
        super.onAddComponentToActor();

        // Flattened x,y pairs relative to the actor's position at attach time; e.g. a vertex (120,
        // 80) on an actor at (100, 50) becomes (20, 30), so moving the actor later moves the whole
        // polygon with it.
        mVertices = new float[mPolygonVertices.length * 2];
        for (int i = 0; i < mPolygonVertices.length; ++i) {
            mVertices[i * 2] = mPolygonVertices[i].x - actor.getX();
            mVertices[i * 2 + 1] = mPolygonVertices[i].y - actor.getY();
        }

        // Ear clipping returns three vertex indices per triangle, so a four-point outline yields
        // two triangles and six indices.
        mTriangles = new EarClippingTriangulator().computeTriangles(mVertices).toArray();
    }

    @Override
    public void onAddActorToScreen() {
        super.onAddActorToScreen();

        AssetManager assetManager = Main.getMain().getAssetManager();
        if (assetManager.isLoaded(mTextureAtlasPath)) {
            TextureAtlas textureAtlas = assetManager.get(mTextureAtlasPath, TextureAtlas.class);
            TextureRegion textureRegion = textureAtlas.findRegion(mTextureRegionName);

            GLTexture texture = textureRegion.getTexture();
            // Wrap mode is a property of the whole GL texture, so it also applies to every other
            // region packed into the same atlas page.
            texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

            mPolygonSprite = new CustomPolygonSprite(new CustomPolygonRegion(textureRegion, mVertices, mTriangles));
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Nothing is drawn when the atlas was not loaded as the actor was added.
        if (mPolygonSprite == null) {
            return;
        }
        Color color = actor.getColor();
        mPolygonSprite.setColor(color.r, color.g, color.b, parentAlpha * color.a);
        mPolygonSprite.setPosition(actor.getX(), actor.getY());
        mPolygonSprite.setOrigin(actor.getOriginX(), actor.getOriginY());
        mPolygonSprite.setScale(actor.getScaleX(), actor.getScaleY());
        mPolygonSprite.setRotation(actor.getRotation());
        // The cast requires the caller to draw with a PolygonSpriteBatch; any other Batch throws
        // ClassCastException here.
        mPolygonSprite.draw((PolygonSpriteBatch) batch);
    }

    public CustomPolygonSprite getPolygonSprite() {
        return mPolygonSprite;
    }
}
