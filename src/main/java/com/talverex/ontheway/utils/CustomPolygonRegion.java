/*
 * Builds texture coordinates for a polygon drawn over a texture region, keeping the vertex and
 * triangle arrays exactly as passed in. The constructor maps each vertex, given in region pixels,
 * into the region's UV range, and the getters hand out those same arrays.
 */
package com.talverex.ontheway.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Class used as helper for PolygonSprite
 */

public class CustomPolygonRegion {

    final TextureRegion region;
    final float[] textureCoords;
    final short[] triangles;
    final float[] vertices;

    /**
     * Init new instance of custom polygon region
     * @param region Texture region
     * @param vertices array of the vertices
     * @param triangles array of the triangles
     */
    public CustomPolygonRegion(TextureRegion region, float[] vertices, short[] triangles) {
        this.region = region;
        this.vertices = vertices;
        this.triangles = triangles;
        // One coordinate per vertex value, so the result keeps the same interleaved x,y layout as
        // vertices.
        textureCoords = new float[vertices.length];
        final float u = region.getU();
        final float v = region.getV();
        final float uRange = region.getU2() - u;
        final float vRange = region.getV2() - v;
        final int regionWidth = region.getRegionWidth();
        final int regionHeight = region.getRegionHeight();

        // Vertices are read as x,y pairs, so the array must have an even length.
        for (int i = 0, n = vertices.length; i < n; i += 2) {
            if (i <vertices.length) {
                // With u=0.2, U2=0.4 and width 100, x=50 gives 0.3.
                textureCoords[i] = u + uRange * (vertices[i] / regionWidth);
                // Y is flipped, so with v=0, V2=1 and height 100, y=25 gives 0.75.
                textureCoords[i + 1] = v + vRange * (1 - vertices[i + 1]
                        / regionHeight);
            }
        }
    }

    public float[] getVertices() {
        return vertices;
    }

    public short[] getTriangles() {
        return triangles;
    }

    public float[] getTextureCoords() {
        return textureCoords;
    }

    public TextureRegion getRegion() {
        return region;
    }

}
