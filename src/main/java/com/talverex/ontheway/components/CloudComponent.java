/*
 * Moves the cloud right by its own width whenever its x would still be at or below zero, which
 * happens only while the cloud lies fully left of x = 0. With width 200, x = -250 becomes -50,
 * while x = -150 is left unchanged; without a polygon sprite the width stays 0.
 */
package com.talverex.ontheway.components;

public class CloudComponent extends Component {

    private float cloudWidth;

    @Override
    public void onAddActorToScreen() {
        super.onAddActorToScreen();
        PolygonSpriteComponent polygonSpriteComponent = actor.getComponent(PolygonSpriteComponent.class);
        if (polygonSpriteComponent != null) {
            cloudWidth = polygonSpriteComponent.getPolygonSprite().getWidth();
        }
    }

    @Override
    public void update(float delta) {
        float newX = actor.getX() + cloudWidth;
        if (newX <= 0) {
            actor.setX(newX);
        }
    }
}
