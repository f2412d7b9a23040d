/*
 * The base for every screen. It owns one GameStage on a FitViewport of the world size, with a
 * batch of its own. Each render calls update, which acts the stage by the frame delta and which
 * subclasses can override, and then draws. show and hide add and remove the screen in Main's
 * shared InputMultiplexer. getPhysicsWorld, getRayHandler and getCollisionCallbacks return null
 * here.
 */
package com.talverex.ontheway.screens;

import box2dLight.RayHandler;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.utils.CollisionCallback;

import java.util.List;

/**
 * Base of every screen: a stage on a fit viewport drawn with a PolygonSpriteBatch, and the input
 * processor that receives the screen's input while it is shown.
 */
public abstract class GameScreen implements Screen, InputProcessor {

    protected GameStage stage;

    public GameScreen() {
        // The viewport is in world units, Const.WORLD_WIDTH by Const.WORLD_HEIGHT. Each screen
        // gets a new batch, which dispose frees.
        stage = new GameStage(this, new FitViewport(Const.WORLD_WIDTH, Const.WORLD_HEIGHT), new PolygonSpriteBatch());
    }

    public GameStage getStage() {
        return stage;
    }

    public void update(float delta) {
        // Acting before draw means actions and positions are up to date when render draws the
        // stage.
        stage.act(delta);
    }

    @Override
    public void render(float delta) {
        update(delta);
        stage.draw();
    }

    /**
     * The shown screen starts from its own processor alone; UI layers shown after it go in front.
     */
    @Override
    public void show() {
        InputMultiplexer inputMultiplexer = Main.getMain().getInputMultiplexer();
        // Clearing drops the processors of the previous screen and its UI layers, so a screen that
        // was left gets no more input.
        inputMultiplexer.clear();
        inputMultiplexer.addProcessor(this);
    }

    @Override
    public void hide() {
        // Only this processor is removed; UI layers added after show stay in the multiplexer until
        // the next show clears it.
        Main.getMain().getInputMultiplexer().removeProcessor(this);
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centres the camera, so after each resize world point 0,0 sits at the
        // viewport's lower left.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        stage.dispose();
        // A stage does not dispose a batch it was handed.
        stage.getBatch().dispose();
    }

    /**
     * Null unless a subclass overrides it; the ray handler and the collision callbacks below work
     * the same way.
     */
    public World getPhysicsWorld() {
        return null;
    }

    public RayHandler getRayHandler() {
        return null;
    }

    public List<CollisionCallback> getCollisionCallbacks() {
        return null;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Each input handler forwards to the stage and returns its answer; false lets the
        // multiplexer offer the event to the next processor.
        return stage.keyDown(keycode);
    }

    @Override
    public boolean keyUp(int keycode) {
        return stage.keyUp(keycode);
    }

    @Override
    public boolean keyTyped(char character) {
        return stage.keyTyped(character);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Screen pixels are passed on as given; the stage unprojects them through its viewport.
        return stage.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return stage.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return stage.touchCancelled(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return stage.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return stage.mouseMoved(screenX, screenY);
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return stage.scrolled(amountX, amountY);
    }
}
