/*
 * A scene2d stage that holds the game actors and gives each one the owning screen through
 * onAddToScreen when it is added. After every act step it removes any GameActor that reports it
 * can no longer be in the scene. When asked, it re-sorts actors with Const.sZIndexComparator on
 * insert. It can also look up an actor by name and build animated effect actors.
 */
package com.talverex.ontheway.screens;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.actors.GameActor;
import com.talverex.ontheway.components.AnimationComponent;
import com.talverex.ontheway.components.Component;
import com.talverex.ontheway.enums.AnimationPlayMode;

import java.util.List;

public class GameStage extends Stage {

    /**
     * Passed to each actor's onAddToScreen. It stays null when the viewport-only constructor is
     * used.
     */
    private GameScreen gameScreen;

    public GameStage(Viewport viewport) {
        super(viewport);
    }

    public GameStage(GameScreen gameScreen, Viewport viewport, Batch spriteBatch) {
        super(viewport, spriteBatch);

        this.gameScreen = gameScreen;
    }

    public void addActorsToScreen(List<GameActor> actors) {
        for (GameActor gameActor : actors) {
            addActorToScreen(gameActor);
        }
    }

    public void addActorToScreen(GameActor gameActor) {
        addActorToScreen(gameActor, false);
    }

    /**
     * The actor is added before sorting so that the sort includes it. onAddToScreen runs last,
     * once the actor is already on the stage and in its final order.
     */
    public void addActorToScreen(GameActor gameActor, boolean sort) {
        addActor(gameActor);

        if (sort) {
            sortActors();
        }
        gameActor.onAddToScreen(gameScreen);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        Array<Actor> actors = getActors();
        // The loop runs backwards because remove() shifts the later actors down a slot. A forward
        // loop would skip the actor after each removed one.
        for (int i = actors.size - 1; i >= 0; i--) {
            Actor actor = actors.get(i);
            if (actor instanceof GameActor && !((GameActor) actor).getCanBeInScene()) {
                actor.remove();
            }
        }
    }

    protected void sortActors() {
        getActors().sort(Const.sZIndexComparator);
    }

    public GameActor findGameActorByName(String name) {
        for (int i = 0; i < getActors().size; i++) {
            Actor actor = getActors().get(i);
            // Actors with a null name are skipped. The first name match wins and is cast to
            // GameActor.
            if ((actor.getName() != null) && actor.getName().equals(name)) {
                return (GameActor) actor;
            }

        }
        // A null name never matches, so it also ends here.
        return null;
    }

    /**
     * Create special effect actor
     *
     * @param animationPath - texture atlas path of animation
     * @param posX  - x position of actor
     * @param posY  - y position of actor
     * @param zIndex - main z index
     * @param fps - frames per second of animation
     * @param scale - scale of animation
     * @return gameActor with scene animation
     */
    public GameActor createEffectActor(String animationPath, float posX, float posY, int zIndex, int fps, float scale) {

        GameActor gameActor = new GameActor();
        // With Align.center, posX and posY give the actor's centre rather than its lower-left
        // corner.
        gameActor.setPosition(posX, posY, Align.center);

        Component component = new AnimationComponent(animationPath, fps, AnimationPlayMode.NORMAL);
        component.setAlign(Align.center);
        component.setScale(scale);
        gameActor.addComponent(component);
        gameActor.setZIndex(zIndex);
        // The effect is added with sort set to true, so the stage order is rebuilt with the new
        // actor included.
        addActorToScreen(gameActor, true);
        return gameActor;
    }

}
