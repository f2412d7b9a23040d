/*
 * Holds the polygon vertices and faces passed at construction and returns the same arrays from its
 * getters. draw and update are overridden with empty bodies, so the component renders and updates
 * nothing itself.
 */
package com.talverex.ontheway.components;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;

public class PolygonComponent extends Component {

    private Vector2[] mPolygonVertices;
    private Vector2[][] mPolygonFaces;

    public PolygonComponent(Vector2[] vertices, Vector2[][] faces) {
        mPolygonVertices = vertices;
        mPolygonFaces = faces;
    }

    public Vector2[] getPolygonVertices() {
        return mPolygonVertices;
    }

    public Vector2[][] getPolygonFaces() {
        return mPolygonFaces;
    }

    @Override
    public void draw(Batch batch, float alpha) {
    }

    @Override
    public void update(float delta) {
    }
}
