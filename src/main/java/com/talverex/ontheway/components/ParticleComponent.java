/*
 * Runs a particle effect loaded from an internal file, with its images looked up in the internal
 * "particle" folder, and keeps its first emitter at the actor's center. The effect is created and
 * started when the actor is added, so update and draw need that call first. It is disposed and
 * dropped on remove.
 */
package com.talverex.ontheway.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.utils.Align;

public class ParticleComponent extends Component {

    private ParticleEffect mParticle;
    private String mParticlePath;

    public ParticleComponent(String particlePath) {
        mParticlePath = particlePath;
    }

    @Override
    public void onAddActorToScreen() {
        super.onAddActorToScreen();
        mParticle = new ParticleEffect();
        mParticle.load(Gdx.files.internal(mParticlePath), Gdx.files.internal("particle"));
        mParticle.start();
    }

    @Override
    public void update(float delta) {
        // Only the first emitter is moved; other emitters keep their own positions.
        ParticleEmitter emitter = mParticle.getEmitters().first();
        emitter.setPosition(actor.getX(Align.center), actor.getY(Align.center));
        mParticle.update(delta);
    }

    @Override
    public void draw(Batch batch, float alpha) {
        mParticle.draw(batch);
    }

    @Override
    public void remove() {
        super.remove();
        if (mParticle != null) {
            mParticle.dispose();
            mParticle = null;
        }
    }
}
