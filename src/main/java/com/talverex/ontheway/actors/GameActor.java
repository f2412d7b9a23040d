/*
 * Builds a scene2d actor out of a list of components: per-frame updates, drawing, pausing,
 * resetting and removal are forwarded to each component in list order. The actor tracks the screen
 * it belongs to, so components learn that the actor is on a screen whether they were added before
 * or after that point. It also keeps a name-to-JSON map of per-actor variables, read through typed
 * getters that fall back to defaults. Once at least one component exists and every component
 * reports inactive after an update, the actor marks itself as no longer belonging in the scene
 * until reset or setCanBeInScene restores it.
 */
package com.talverex.ontheway.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.JsonValue;
import com.talverex.ontheway.components.Component;
import com.talverex.ontheway.enums.VariableName;
import com.talverex.ontheway.screens.GameScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameActor extends Actor {
    /**
     * The starting pose is captured by initPosition and initRotation, and reset restores it.
     */
    private float mInitPositionX, mInitPositionY;
    private float mInitRotation;
    private boolean mNeedFlipX, mNeedFlipY;
    /**
     * Per-actor settings are keyed by the string form of a VariableName; a later addVariable with
     * the same name replaces the earlier value.
     */
    private Map<String, JsonValue> mVariables = new HashMap<String, JsonValue>();
    private int mZIndex;
    /**
     * Cleared by act when every component has finished; it starts true, so an actor with no
     * components stays in the scene.
     */
    private boolean canBeInScene = true;
    private GameScreen mScreen;
    private List<Component> components = new ArrayList<>();

    public GameActor() {

    }

    /**
     * Links the component to this actor before inserting it at index, so its add hook can already
     * reach the actor. If the actor is already on a screen, the screen hook fires at once, because
     * the earlier onAddToScreen pass did not include this component.
     */
    public void addComponent(Component component, int index) {
        component.setActor(this);
        components.add(index, component);
        component.onAddComponentToActor();
        if (mScreen != null)
            component.onAddActorToScreen();
    }

    public void addComponent(Component component) {
        component.setActor(this);
        components.add(component);
        component.onAddComponentToActor();
        if (mScreen != null)
            component.onAddActorToScreen();
    }

    /**
     * Returns the first component in list order that is an instance of the class, subclasses
     * included, or null when none matches.
     */
    public <T extends Component> T getComponent(Class<T> componentClass) {
        for (Component component : components) {
            if (componentClass.isInstance(component)) {
                return componentClass.cast(component);
            }
        }
        return null;
    }

    public void addVariable(String name, JsonValue value) {
        mVariables.put(name, value);
    }

    public JsonValue getVariableValue(VariableName name) {
        return mVariables.get(name.getVariableName());
    }

    public boolean getBooleanVariableValue(VariableName name) {
        JsonValue jsonValue = getVariableValue(name);
        // False when the variable is missing or is not a boolean.
        return jsonValue != null && jsonValue.isBoolean() && jsonValue.asBoolean();
    }

    public Integer getIntegerVariableValue(VariableName name) {
        JsonValue jsonValue = getVariableValue(name);
        // Null, not zero, when the variable is missing or not numeric.
        return jsonValue != null && jsonValue.isNumber() ? jsonValue.asInt() : null;
    }

    public Float getFloatVariableValue(VariableName name) {
        JsonValue jsonValue = getVariableValue(name);
        // Null, not zero, when the variable is missing or not numeric.
        return jsonValue != null && jsonValue.isNumber() ? jsonValue.asFloat() : null;
    }

    public String getStringVariableValue(VariableName name) {
        JsonValue jsonValue = getVariableValue(name);
        // Empty string when the variable is missing or is not a string.
        return jsonValue != null && jsonValue.isString() ? jsonValue.asString() : "";
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // The flag survives only if no component reports active after its update; for example,
        // with two components where one is still active, the actor stays in the scene.
        boolean allComponentsEnded = true;
        for (Component component : components) {
            component.update(delta);
            if (component.isActive())
                allComponentsEnded = false;
        }
        // Latched: once false, act never sets it true again. With zero components the ended
        // condition stays false, so such an actor is never dropped.
        if (canBeInScene)
            canBeInScene = !(components.size() != 0 && allComponentsEnded);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawing is fully delegated to the components; the actor itself renders nothing.
        for (Component component : components) {
            component.draw(batch, parentAlpha);
        }
    }

    public void unPausedUpdate(float delta) {
        for (Component component : components) {
            component.unPausedUpdate(delta);
        }
    }

    public int getZIndex() {
        return mZIndex;
    }

    /**
     * Only records the value and reports success; the actor's position among its parent's children
     * is left unchanged.
     */
    public boolean setZIndex(int zIndex) {
        mZIndex = zIndex;
        return true;
    }

    public void onAddToScreen(GameScreen screen) {
        // The screen is recorded first so components can query it from their hook.
        mScreen = screen;
        for (Component component : components) {
            component.onAddActorToScreen();
        }
    }

    public void onInitLevel() {
        for (Component component : components) {
            component.onInitLevel();
        }
    }

    public boolean remove() {
        // Component removal hooks run only while the actor is attached to a screen, and clearing
        // mScreen afterwards makes a second remove skip them.
        if (mScreen != null) {
            for (Component component : components) {
                component.remove();
            }

            mScreen = null;
        }
        return super.remove();
    }

    public void reset() {
        // Does nothing unless the CAN_RESET variable is true. Otherwise it restores the initial
        // pose, returns the actor to the scene and resets every component.
        if (getBooleanVariableValue(VariableName.CAN_RESET)) {
            setPosition(mInitPositionX, mInitPositionY);
            setRotation(mInitRotation);
            setCanBeInScene(true);
            for (Component component : components) {
                component.reset();
            }
        }
    }

    /**
     * Sets both the current position and the position that reset returns to.
     */
    public void initPosition(float x, float y) {
        mInitPositionX = x;
        mInitPositionY = y;
        setPosition(x, y);
    }

    public void initRotation(float rotation) {
        mInitRotation = rotation;
        setRotation(rotation);
    }

    public boolean getNeedFlipX() {
        return mNeedFlipX;
    }

    public void setNeedFlipX(boolean needFlipX) {
        this.mNeedFlipX = needFlipX;
    }

    public boolean getNeedFlipY() {
        return mNeedFlipY;
    }

    public void setNeedFlipY(boolean needFlipY) {
        this.mNeedFlipY = needFlipY;
    }

    public GameScreen getScreen() {
        return mScreen;
    }

    public void setScreen(GameScreen mScreen) {
        this.mScreen = mScreen;
    }

    public void pause() {
        for (Component component : components) {
            component.pause();
        }
    }

    public void resume() {
        for (Component component : components) {
            component.resume();
        }
    }

    public boolean getCanBeInScene() {
        return canBeInScene;
    }

    public void setCanBeInScene(boolean canBeInScene) {
        this.canBeInScene = canBeInScene;
    }
}
