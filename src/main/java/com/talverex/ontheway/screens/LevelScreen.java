/*
 * Runs one playable level. It owns the Box2D world, the stack of drawn paths, the HUD and lights
 * that are made on demand, and it moves between drawing, play, pause and finish states.
 * Construction finds the orb, exit, portal and collectible actors, puts every level actor on the
 * stage, and freezes the resettable bodies until a LEVEL_START message activates them. While the
 * bodies are frozen, the first pointer draws Way paths. Paths given to addPath go on a stack, so
 * ERASE_PATH can undo the newest and refund its length. An unpaused update steps physics and runs
 * any finish timer, which later pauses the screen and shows the win or fail menu.
 */
package com.talverex.ontheway.screens;

import box2dLight.RayHandler;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.actors.GameActor;
import com.talverex.ontheway.actors.Way;
import com.talverex.ontheway.components.physics.PhysicsComponent;
import com.talverex.ontheway.configs.levels.LevelDTO;
import com.talverex.ontheway.enums.GravityDirection;
import com.talverex.ontheway.enums.VariableName;
import com.talverex.ontheway.managers.SaveManager;
import com.talverex.ontheway.messageManager.Message;
import com.talverex.ontheway.messageManager.MessageListener;
import com.talverex.ontheway.messageManager.MessageType;
import com.talverex.ontheway.ui.Hud;
import com.talverex.ontheway.ui.LevelCompleteMenu;
import com.talverex.ontheway.ui.LevelFailedMenu;
import com.talverex.ontheway.ui.PauseMenu;
import com.talverex.ontheway.utils.CollisionCallback;
import com.talverex.ontheway.utils.UpdatableTimer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class LevelScreen extends GameScreen implements MessageListener {

    /**
     * The starting path budget that mPathValue is set to. erasePath can raise mPathValue back up
     * by the erased way's length.
     */
    public static final float MAX_PATH_VALUE = 75.0F;

    /**
     * The remaining path budget. It is read and written through getPathValue and setPathValue, and
     * erasePath adds the length of an undone way back to it.
     */
    private float mPathValue = MAX_PATH_VALUE;
    private LevelDTO levelDTO;
    /**
     * When true, onCollect shows stars in the HUD but does not add them to collectedStarsCount.
     */
    private boolean isLevelReplay; // Completed level started

    private List<GameActor> initActors; // Actors on screen
    private List<GameActor> orbActors; // Player actors
    private List<GameActor> collectibles; // collectable stars
    private List<GameActor> portals;
    private GameActor exitActor; // Exit door

    /**
     * Set by levelComplete or levelFailed, and counted down only in unpaused updates. reset sets
     * it to null, so a pending menu never appears after a reset.
     */
    private UpdatableTimer mFinishTimer;

    private boolean mIsPause;
    /**
     * Stays false until LEVEL_START arrives. While false, touches draw paths and the resettable
     * bodies stay inactive.
     */
    private boolean mIsActorsActive;
    /**
     * Lets levelFailed run its body only once per attempt. reset clears it.
     */
    private boolean mLevelFailed;
    private boolean levelCompleted;
    private GravityDirection gravityDirection;
    /**
     * Stars picked up in the current attempt. They are added to playerStarsCount for the HUD and
     * set back to zero by reset.
     */
    private int collectedStarsCount;
    /**
     * Stars collected before this level, read once in the constructor.
     */
    private int playerStarsCount;


    private Vector2 mTmpVector; // Reused to avoid allocations when setting the physics world gravity

    private World mWorld;
    private Way mCurrentPath;
    /**
     * Committed paths with the newest on top, so ERASE_PATH undoes them in reverse drawing order.
     */
    private Stack<Way> mAllPath;
    /**
     * Each beginContact calls these in list order. The same list object is handed out by
     * getCollisionCallbacks.
     */
    private List<CollisionCallback> collisionCallbacks;
    private ShapeRenderer mShapeRenderer;
    private Hud mHud;
    /**
     * Used only when it is non-null, and both render and dispose check it first.
     */
    private Box2DDebugRenderer mDebugRenderer;
    private RayHandler mRayHandler;
    private final Matrix4 mLightMatrix = new Matrix4(); // Reused every frame a light is drawn

    /**
     * The lookups run before the actors join the stage, and onInitLevel runs only once they are
     * all on it. After that the resettable bodies are frozen until LEVEL_START.
     */
    public LevelScreen(LevelDTO levelDTO, List<GameActor> levelActors) {
        this.levelDTO = levelDTO;
        isLevelReplay = levelDTO.isCompleted();
        playerStarsCount = Main.getMain().getLevelManager().getCollectedStarsCount();
        initActors = levelActors;
        mTmpVector = new Vector2();
        mAllPath = new Stack<>();
        collisionCallbacks = new ArrayList<>();
        // The world starts with the DOWN gravity, which is +Const.GRAVITY on the y axis. The x
        // component is always 0.
        mWorld = new World(mTmpVector.set(0, getGravityFromDirection(GravityDirection.DOWN)), true);
        mShapeRenderer = new ShapeRenderer();
        mHud = new Hud();

        // The screen registers for four message types. dispose removes this listener from every
        // type at once.
        Main.getMain().getMessageManager().addListener(this, MessageType.LEVEL_START, MessageType.LEVEL_RESET, MessageType.LEVEL_PAUSE, MessageType.ERASE_PATH);

        mWorld.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                // The user data of both fixtures' bodies is cast to GameActor, so each body in
                // this world must carry its GameActor as its user data.
                for (CollisionCallback callback : collisionCallbacks) {
                    callback.onCollision((GameActor) contact.getFixtureA().getBody().getUserData(),
                            (GameActor) contact.getFixtureB().getBody().getUserData(), contact);
                }
            }

            @Override
            public void endContact(Contact contact) {
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
            }
        });

        // This must run before the actors are added, because addActorsToScreen iterates initActors
        // while the lookup lists are being filled.
        findActors();

        getStage().addActorsToScreen(initActors);
        for (int i = 0; i < initActors.size(); i++) {
            initActors.get(i).onInitLevel();
        }

        // Freezes the resettable bodies so that nothing moves while the player draws.
        setActorsActive(false);
    }

    @Override
    public void pause() {
        // An app pause opens the pause menu, unless the level is already paused.
        handlePause();
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
        super.show();

        Main.getMain().getUiManager().show(mHud);
    }

    @Override
    public void hide() {
        super.hide();

        Main.getMain().getUiManager().hide(mHud);
    }

    @Override
    public void dispose() {
        // The listener is removed before anything is freed, so a message dispatched later cannot
        // reach this disposed screen.
        Main.getMain().getMessageManager().removeListener(this);

        super.dispose();

        for (GameActor actor : initActors) {
            actor.remove();
        }
        mShapeRenderer.dispose();

        // The ray handler, which was built on mWorld, is disposed before the world itself.
        if (mRayHandler != null) {
            mRayHandler.dispose();
        }
        mWorld.dispose();
        if (mDebugRenderer != null) {
            mDebugRenderer.dispose();
        }
    }

    @Override
    public void update(float delta) {
        if (!isPause()) {
            // Takes one fixed step of 1/60 s per update, whatever delta is, with 6 velocity and 2
            // position iterations. Physics speed therefore follows the frame rate rather than real
            // time.
            mWorld.step(1 / 60f, 6, 2);

            // The finish timer counts only unpaused time, so the 0.8 s delay before a result menu
            // leaves out any time spent paused.
            if (mFinishTimer != null) {
                mFinishTimer.update(delta);
            }
            super.update(delta);
        }

        // unPausedUpdate runs on every frame, paused or not. Every stage actor is cast to
        // GameActor here, so only GameActors may be put on this stage.
        Iterator<Actor> iterator = stage.getActors().iterator();
        while (iterator.hasNext()) {
            ((GameActor) iterator.next()).unPausedUpdate(delta);
        }

    }

    @Override
    public void render(float delta) {
        Camera camera = stage.getViewport().getCamera();
        // The shape renderer takes the camera matrix before the stage is drawn, so any shapes
        // drawn during super.render follow the current camera.
        mShapeRenderer.setProjectionMatrix(camera.combined);

        super.render(delta);

        if (mDebugRenderer != null) {
            // Each physics unit is scaled to PX_IN_M units of the batch projection, so the debug
            // shapes line up with the sprites.
            Matrix4 debugMatrix = stage.getBatch().getProjectionMatrix().cpy().scale(Const.PX_IN_M, Const.PX_IN_M, 0);
            mDebugRenderer.render(mWorld, debugMatrix);
        }

        if (mRayHandler != null) {
            Viewport viewport = stage.getViewport();
            // Box2D positions are in metres. Scaling the camera matrix by PX_IN_M maps them to
            // stage units, so with PX_IN_M at 100 a light at x = 2 would sit at x = 200.
            // mLightMatrix is overwritten each frame instead of being allocated.
            mRayHandler.setCombinedMatrix(mLightMatrix.set(camera.combined).scale(Const.PX_IN_M, Const.PX_IN_M, 0));
            // Lights are drawn into the same screen rectangle that the stage viewport occupies.
            mRayHandler.useCustomViewport(viewport.getScreenX(), viewport.getScreenY(), viewport.getScreenWidth(), viewport.getScreenHeight());
            mRayHandler.updateAndRender();
        }
    }

    private void findActors() {
        orbActors = findOrbActors(initActors);
        exitActor = findExitActor(initActors);
        portals = findPortals(initActors);
        collectibles = findCollectibles(initActors);
    }

    /**
     * Only actors flagged CAN_RESET that also have a PhysicsComponent are switched. All other
     * bodies keep their active state.
     */
    private void setActorsActive(boolean active) {
        mIsActorsActive = active;

        for (int i = 0; i < initActors.size(); i++) {
            GameActor gameActor = initActors.get(i);
            if (gameActor.getBooleanVariableValue(VariableName.CAN_RESET)) {
                PhysicsComponent physicsComponent = gameActor.getComponent(PhysicsComponent.class);
                if (physicsComponent != null) {
                    physicsComponent.getBody().setActive(active);
                }
            }
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        super.touchDown(screenX, screenY, pointer, button);

        // A path can begin only before LEVEL_START. Once the bodies are active, touches no longer
        // start one.
        if (mIsActorsActive == false) {
            if (pointer == 0) { // only draw line for first pointer
                // Every first-pointer touch starts a fresh Way, because touch-up dropped the
                // previous reference.
                mCurrentPath = new Way(this);

                mCurrentPath.addNewScreenPoint(screenX, screenY);
                if (orbActors.size() > 0) {
                    // The path takes the first orb's z-index, so it sorts at the player's depth.
                    // With no orb actors it keeps its default z-index.
                    mCurrentPath.setZIndex(orbActors.get(0).getZIndex());
                }
            }
        }
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        super.touchDragged(screenX, screenY, pointer);

        // Only the first pointer extends the path, and only after a touch-down created one.
        if (mCurrentPath != null && pointer == 0) {
            mCurrentPath.addNewScreenPoint(screenX, screenY);
        }

        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        super.touchUp(screenX, screenY, pointer, button);


        if (pointer == 0) {
            // Dropping the reference ends the stroke, and later drags are ignored until the next
            // touch-down.
            mCurrentPath = null;
        }

        return true;
    }

    public ShapeRenderer getShapeRenderer() {
        return mShapeRenderer;
    }

    @Override
    public World getPhysicsWorld() {
        return mWorld;
    }

    @Override
    public RayHandler getRayHandler() {
        // Made for the first light, so a level without lights renders none. The ambient light
        // shows the rest of the level at 60% brightness.
        if (mRayHandler == null) {
            mRayHandler = new RayHandler(mWorld);
            mRayHandler.setAmbientLight(0.6F);
        }
        return mRayHandler;
    }

    public float getPathValue() {
        return mPathValue;
    }

    public void setPathValue(float value) {
        mPathValue = value;
    }

    public boolean isPause() {
        return mIsPause;
    }

    /**
     * Only initActors are paused or resumed. Other actors on the stage, such as paths added
     * through addPath, are not.
     */
    public void setIsPause(boolean pause) {
        mIsPause = pause;

        if (mIsPause) {
            for (GameActor actor : initActors) {
                actor.pause();
            }
            Main.getMain().getApplicationRequestHandler().showBannerAds();
        } else {
            for (GameActor actor : initActors) {
                actor.resume();
            }
            Main.getMain().getApplicationRequestHandler().hideBannerAds();
        }
    }

    /**
     * Order matters here. Removed level actors are put back and sorted before each actor's reset
     * runs. findActors then rebuilds the lookup lists from initActors, and the HUD star count is
     * redrawn without animation.
     */
    public void reset() {
        levelCompleted = false;
        mLevelFailed = false;
        mFinishTimer = null;
        // Going back to DOWN gravity also wakes every body on the stage.
        setGravityDirection(GravityDirection.DOWN);
        mHud.reset();

        collectedStarsCount = 0;
        // Actors that left the stage during play are added back here. This includes actors that
        // GameStage.act removed when getCanBeInScene was false.
        addRemovedInitActors();
        getStage().sortActors();
        // The bodies are frozen again, so the player can draw before the next LEVEL_START.
        setActorsActive(false);
        for (GameActor actor : initActors) {
            actor.reset();
        }
        findActors();
        updateHudStars(false);
    }

    public void updateHudStars(boolean animate) {
        // The HUD shows the stars from earlier levels plus this attempt's, so 12 saved plus 2
        // collected shows 14.
        mHud.setCollectedStarsCount(playerStarsCount + collectedStarsCount, animate);
    }

    private void deleteNotInitActors() {
        Array<Actor> actors = stage.getActors();
        for (int i = actors.size - 1; i >= 0; i--) {
            Actor actor = actors.get(i);
            boolean isInitActor = false;
            for (Actor initActor : initActors) {
                if (actor == initActor) {
                    isInitActor = true;
                    break;
                }
            }

            if (!isInitActor) {
                actor.remove();
            }
        }
    }

    /**
     * Uses an identity check against the stage's current actors. Each missing level actor is
     * re-added without sorting, and reset sorts once afterwards.
     */
    private void addRemovedInitActors() {
        for (GameActor actor : initActors) {
            boolean isInStage = false;
            for (Actor stageActor : stage.getActors()) {
                if (actor == stageActor) {
                    isInStage = true;
                    break;
                }
            }

            if (!isInStage) {
                getStage().addActorToScreen(actor);
            }
        }
    }

    /**
     * The input order is kept, so orbActors.get(0) is the first IS_MAIN_ACTOR actor in the level
     * list.
     */
    private List<GameActor> findOrbActors(List<GameActor> allActors) {
        List<GameActor> result = new ArrayList<>();
        Iterator<GameActor> iterator = allActors.iterator();
        while (iterator.hasNext()) {
            GameActor gameActor = iterator.next();
            if (gameActor.getBooleanVariableValue(VariableName.IS_MAIN_ACTOR)) {
                result.add(gameActor);
            }
        }
        return result;
    }

    /**
     * Only the first IS_EXIT actor is returned, or null if the level has none.
     */
    private GameActor findExitActor(List<GameActor> allActors) {
        Iterator<GameActor> iterator = allActors.iterator();
        while (iterator.hasNext()) {
            GameActor gameActor = iterator.next();
            if (gameActor.getBooleanVariableValue(VariableName.IS_EXIT)) {
                return gameActor;
            }
        }
        return null;
    }

    private List<GameActor> findPortals(List<GameActor> allActors) {
        List<GameActor> result = new ArrayList<>();
        Iterator<GameActor> iterator = allActors.iterator();
        while (iterator.hasNext()) {
            GameActor gameActor = iterator.next();
            // Any non-null PORTAL variable marks the actor as a portal, whatever its value.
            if (gameActor.getVariableValue(VariableName.PORTAL) != null) {
                result.add(gameActor);
            }
        }
        return result;
    }

    private List<GameActor> findCollectibles(List<GameActor> allActors) {
        List<GameActor> result = new ArrayList<>();
        Iterator<GameActor> iterator = allActors.iterator();
        while (iterator.hasNext()) {
            GameActor gameActor = iterator.next();
            if (gameActor.getBooleanVariableValue(VariableName.IS_COLLECTIBLE)) {
                result.add(gameActor);
            }
        }
        return result;
    }

    public void levelComplete() {
        mHud.disable();
        // Stays true only when getNextLevel returns null, that is, when this was the last level.
        boolean gameFinished = true;

        levelCompleted = true;
        // This marks the level manager's current level, not the levelDTO field, as completed.
        Main.getMain().getLevelManager().getCurrentLevel().setIsCompleted(true);
        LevelDTO nextLevel = Main.getMain().getLevelManager().getNextLevel();
        //if we have not completed last level
        if (nextLevel != null) {
            nextLevel.setIsLocked(false);
        }
        Main.getMain().getSaveManager().writeBoolean(SaveManager.PLAY_SOME_TIME, true, false);
        Main.getMain().getSaveManager().saveLevels();

        //the last level finishes the game - analytics different
        if (nextLevel != null) {
            gameFinished = false;
        }
        if (gameFinished) {
            // Finishing the last level reports the total number of levels instead of a per-level
            // completion.
            Main.getMain().getAnalyticsManager().gameFinished(Main.getMain().getLevelManager().getLevelsConfig().getLevels().size());
        } else {
            Main.getMain().getAnalyticsManager().levelComplete(levelDTO, isLevelReplay);
        }

        // gameFinished is reassigned above, so the lambda needs this final copy to capture it.
        final boolean finishedGame = gameFinished;
        // After 0.8 s of unpaused time the screen pauses itself, then shows the completion menu
        // and plays the win sound.
        mFinishTimer = new UpdatableTimer(0.8F, () -> {
            setIsPause(true);
            Main.getMain().getUiManager().show(new LevelCompleteMenu(finishedGame));
            Main.getMain().getAudioManager().playSound("win");
        });

    }

    public void levelFailed(String failedHint) {
        levelFailed(failedHint, 0.8F);
    }

    public void levelFailed(String failedHint, float timeDelay) {
        // Only the first failure in an attempt has an effect. Until reset, later calls change
        // nothing and report nothing.
        if (mLevelFailed) {
            return;
        }

        mLevelFailed = true;
        mHud.disable();

        Main.getMain().getAnalyticsManager().levelFailed(levelDTO);

        // Replaces any timer that is already pending, with timeDelay measured in unpaused seconds.
        mFinishTimer = new UpdatableTimer(timeDelay, () -> {
            setIsPause(true);
            Main.getMain().getUiManager().show(new LevelFailedMenu(failedHint));
            Main.getMain().getAudioManager().playSound("lose");
        });
    }

    public void setGravityDirection(GravityDirection gravityDirection) {
        this.gravityDirection = gravityDirection;
        mWorld.setGravity(mTmpVector.set(0, getGravityFromDirection(gravityDirection)));
        // Sleeping Box2D bodies do not react to a gravity change until woken, so every body on the
        // stage is woken.
        awakeAllActors();
    }

    /**
     * UP flips the sign, so a GRAVITY of -10 becomes 10. Any other direction falls through to the
     * DOWN value.
     */
    private float getGravityFromDirection(GravityDirection direction) {
        switch (direction) {
            case DOWN:
                return Const.GRAVITY;
            case UP:
                return -Const.GRAVITY;
        }
        return Const.GRAVITY;
    }

    private void awakeAllActors() {
        Array<Actor> actors = stage.getActors();
        for (int i = 0; i < actors.size; i++) {
            // Every stage actor is cast to GameActor, the same rule that update relies on.
            GameActor actor = (GameActor) actors.get(i);
            PhysicsComponent physicsComponent = actor.getComponent(PhysicsComponent.class);
            if (physicsComponent != null) {
                physicsComponent.getBody().setAwake(true);
            }
        }
    }

    /**
     * Undoes the newest committed path and refunds its length, so 40 left plus a way 15 long gives
     * 55. With an empty stack nothing happens.
     */
    private void erasePath() {
        if (!mAllPath.empty()) {
            Way way = mAllPath.pop();
            setPathValue(getPathValue() + way.getLength());
            way.remove();
        }
    }

    /**
     * The way goes on the undo stack and is added with sorting, so the z-index it took from the
     * first orb at touch-down is applied.
     */
    public void addPath(Way way) {
        mAllPath.push(way);
        getStage().addActorToScreen(way, true);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any message type not listed here falls through and changes nothing.
        switch (msg.getMessage()) {
            case LEVEL_START:
                setActorsActive(true);
                break;
            case LEVEL_RESET:
                reset();
                break;
            case LEVEL_PAUSE:
                handlePause();
                break;
            case ERASE_PATH:
                erasePath();
                break;
        }
        // Returns true for every message, so the manager's debug log never counts this screen as
        // having left a message unhandled.
        return true;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back and delete both open the pause menu. Returning false for other keys lets later
        // input processors see them.
        if (keycode == Keys.BACK || keycode == Keys.DEL) {
            handlePause();
            return true;
        }

        return false;
    }

    private void handlePause() {
        // Does nothing when the level is already paused, so repeated back presses do not stack
        // pause menus.
        if (!isPause()) {
            setIsPause(true);
            Main.getMain().getUiManager().show(new PauseMenu());
        }
    }

    @Override
    public List<CollisionCallback> getCollisionCallbacks() {
        return collisionCallbacks;
    }

    public GravityDirection getGravityDirection() {
        return gravityDirection;
    }

    public List<GameActor> getCollectibles() {
        return collectibles;
    }

    public Vector2 getCollectibleTarget() {
        return mHud.getStarPosition();
    }

    public void onCollect() {
        // On a replay the count does not grow, but the HUD still plays its star animation.
        if (!isLevelReplay) {
            collectedStarsCount++;
        }
        updateHudStars(true);
    }

    public boolean isLevelCompleted() {
        return levelCompleted;
    }

    public GameActor getExitActor() {
        return exitActor;
    }

    public List<GameActor> getOrbActors() {
        return orbActors;
    }

    public List<GameActor> getPortals() {
        return portals;
    }
}
