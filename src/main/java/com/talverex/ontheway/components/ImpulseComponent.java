/*
 * Launches bodies that touch this actor. A collision callback registered on the screen reacts when
 * the other actor's fixture in the contact is a sensor and that actor has a physics component. It
 * resets the body's velocity and applies an impulse of the set size in the direction of this
 * actor's rotation. remove unregisters the same callback instance.
 */
package com.talverex.ontheway.components;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.actors.GameActor;
import com.talverex.ontheway.components.physics.PhysicsComponent;
import com.talverex.ontheway.utils.CollisionCallback;

public class ImpulseComponent extends Component {

    private float impulseValue;
    private Vector2 impulseVector;
    private CollisionCallback collisionCallback;

    public ImpulseComponent(float value) {
        super();
        impulseValue = value;
        impulseVector = new Vector2();
    }

    @Override
    public void onAddActorToScreen() {
        super.onAddActorToScreen();
        collisionCallback = (actorA, actorB, contact) -> {
            GameActor impulseActor = null;
            Fixture impulseFixture = null;
            // The fixture tested is the other actor's, not this one's.
            if (actorA == actor) {
                impulseFixture = contact.getFixtureB();
                impulseActor = actorB;
            } else if (actorB == actor) {
                impulseFixture = contact.getFixtureA();
                impulseActor = actorA;
            }
            if (impulseActor == null || !impulseFixture.isSensor()) return;
            PhysicsComponent physicsComponent = impulseActor.getComponent(PhysicsComponent.class);
            if (physicsComponent != null) {
                Body body = physicsComponent.getBody();
                // Example: rotation 90 and value 5 give the impulse (0, 5).
                impulseVector.set(1, 0);
                impulseVector.rotate(actor.getRotation());
                impulseVector.nor();
                impulseVector.scl(impulseValue);
                Vector2 center = body.getWorldCenter();
                // applyLinearImpulse adds to the current velocity, so zeroing it first makes the
                // launch speed the same however the body arrived.
                body.setLinearVelocity(0, 0); // если есть скорость, то нужно ее обнулить
                body.applyLinearImpulse(impulseVector, center, true);
                Main.getMain().getAudioManager().playSound("impulse");
            }
        };
        actor.getScreen().getCollisionCallbacks().add(collisionCallback);
    }

    @Override
    public void remove() {
        super.remove();
        actor.getScreen().getCollisionCallbacks().remove(collisionCallback);
    }
}
