package com.talverex.ontheway.utils;

import com.badlogic.gdx.physics.box2d.Contact;
import com.talverex.ontheway.actors.GameActor;

/**
 * Interface used as callback for collision process
 */

public interface CollisionCallback {
    /**
     * Receives both actors of a contact together with the Box2D contact itself.
     */
    void onCollision(GameActor first, GameActor second, Contact contact);
}
