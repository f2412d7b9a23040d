/*
 * Drives a player orb on a level screen. A collision callback on the screen passes the other actor
 * to the death, gravity-switch and collectible checks, and each update tests whether the orb has
 * left the world or reached the exit. Reaching the exit removes the orb from the level's orb list;
 * when none remain, the level completes only if every collectible was already collected. Collected
 * items leave the collectibles list at once, then fly to a target by tween before being hidden.
 * The screen is always cast to LevelScreen, so the component works only there.
 */
package com.talverex.ontheway.components;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.actors.GameActor;
import com.talverex.ontheway.components.physics.PhysicsComponent;
import com.talverex.ontheway.configs.shop.ShopItemDTO;
import com.talverex.ontheway.enums.GravityDirection;
import com.talverex.ontheway.enums.ShopCategoryType;
import com.talverex.ontheway.enums.VariableName;
import com.talverex.ontheway.screens.LevelScreen;
import com.talverex.ontheway.tweenAccessors.PhysicsComponentAccessor;
import com.talverex.ontheway.utils.CollisionCallback;

import java.util.List;

public class OrbComponent extends Component {

    private CollisionCallback collisionCallback;
    /**
     * Scratch vector shared by the exit distance check and the collectible waypoint computation.
     */
    private Vector2 tmpVector = new Vector2();

    /**
     * Distance between the orb and exit centers below which the orb counts as arrived.
     */
    public static final float EXIT_RADIUS = 60;

    @Override
    public void onAddActorToScreen() {
        super.onAddActorToScreen();
        collisionCallback = (actorA, actorB, contact) -> {
            GameActor collisionActor = null;
            if (actorA == actor) {
                collisionActor = actorB;
            }
            if (actorB == actor) {
                collisionActor = actorA;
            }
            // All three checks run for every contact, so one contact can trigger more than one of
            // them.
            if (collisionActor != null) {
                checkDeathActorCollision(collisionActor);
                checkGravitySwitchCollision(collisionActor);
                checkCollectibleCollision(collisionActor);
            }
        };
        actor.getScreen().getCollisionCallbacks().add(collisionCallback);
    }

    private void checkDeathActorCollision(GameActor collisionActor) {
        if (collisionActor.getBooleanVariableValue(VariableName.IS_DEATH_ACTOR)) {
            LevelScreen levelScreen = (LevelScreen) actor.getScreen();
            Main.getMain().getAudioManager().playSound("death");
            // The effect is placed at the orb's center and depth, using the effect name stored in
            // the orb's DEATH_EFFECT variable.
            levelScreen.getStage().createEffectActor(
                    actor.getStringVariableValue(VariableName.DEATH_EFFECT),
                    actor.getX(Align.center),
                    actor.getY(Align.center),
                    actor.getZIndex(),
                    36,
                    1.5f
            );
            actor.setCanBeInScene(false);
            levelScreen.levelFailed("avoidDanger");
        }
    }

    private void checkGravitySwitchCollision(GameActor collisionActor) {
        if (collisionActor.getVariableValue(VariableName.GRAVITY_SWITCH) != null) {
            GravityDirection gravityDirection = GravityDirection.findByValue(
                    collisionActor.getVariableValue(VariableName.GRAVITY_SWITCH).get("direction").asString()
            );
            LevelScreen levelScreen = (LevelScreen) actor.getScreen();
            // Unknown directions are ignored, and a switch that already matches the current
            // gravity does nothing, so touching it again plays no sound.
            if (gravityDirection != GravityDirection.UNKNOWN && gravityDirection != levelScreen.getGravityDirection()) {
                levelScreen.setGravityDirection(gravityDirection);
                Main.getMain().getAudioManager().playSound("gravitySwitch");
            }
        }
    }

    @Override
    public void remove() {
        super.remove();
        actor.getScreen().getCollisionCallbacks().remove(collisionCallback);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        checkIsOutOfLevel();
        checkIsLevelComplete();
    }

    @Override
    public void unPausedUpdate(float delta) {
        super.unPausedUpdate(delta);

        // Обновляет текстуру шарика по выбранному в профиле шарику
        ShopItemDTO orbShopItemDTO = Main.getMain().getShopManager().getShopCategoryByType(ShopCategoryType.ORB)
                .getShopItemById(Main.getMain().getProfile().getOrbId());
        // This runs in unPausedUpdate, so it also runs while paused. The actor needs a
        // SpriteComponent, and the profile's orb id must match a shop item.
        actor.getComponent(SpriteComponent.class).setTextureRegion(orbShopItemDTO.getIcon());
    }

    private void checkIsOutOfLevel() {
        // Fails only when the whole actor box is outside the world rectangle, for example an actor
        // of width 40 at x = -41.
        if (actor.getX() > Const.WORLD_WIDTH ||
                actor.getX() + actor.getWidth() < 0 ||
                actor.getY() > Const.WORLD_HEIGHT ||
                actor.getY() + actor.getHeight() < 0
        ) {
            ((LevelScreen) actor.getScreen()).levelFailed("stayWithinLevel", 0.1f);
        }
    }

    private void checkIsLevelComplete() {
        LevelScreen levelScreen = (LevelScreen) actor.getScreen();

        Actor exitActor = levelScreen.getExitActor();
        // Once the level is completed, no orb is tested against the exit.
        if (!levelScreen.isLevelCompleted()) {
            tmpVector.set(actor.getX(Align.center), actor.getY(Align.center));
            // Example: an orb center at (100, 100) and an exit center at (140, 130) are 50 apart,
            // under 60, so the orb exits.
            if (tmpVector.dst(exitActor.getX(Align.center), exitActor.getY(Align.center)) < EXIT_RADIUS) {
                List<GameActor> orbs = levelScreen.getOrbActors();
                // The orb is removed before the emptiness check below, so that check is true
                // exactly when this was the last orb.
                orbs.remove(actor);

                actor.setCanBeInScene(false);

                Main.getMain().getAudioManager().playSound("finish");
                levelScreen.getStage().createEffectActor(
                        actor.getStringVariableValue(VariableName.WIN_EFFECT),
                        actor.getX(Align.center),
                        actor.getY(Align.center),
                        actor.getZIndex(),
                        30,
                        1f
                );

                if (orbs.isEmpty()) {
                    List<GameActor> collectibles = levelScreen.getCollectibles();
                    if (collectibles.isEmpty()) {
                        levelScreen.levelComplete();
                    } else {
                        levelScreen.levelFailed("collectAllStarsBeforeExit");
                    }
                }
            }
        }
    }

    private void checkCollectibleCollision(GameActor collisionActor) {
        if (collisionActor.getBooleanVariableValue(VariableName.IS_COLLECTIBLE)) {
            LevelScreen levelScreen = (LevelScreen) actor.getScreen();

            List<GameActor> collectibles = levelScreen.getCollectibles();

            // The collectible is removed from the list here, so further contacts during its flight
            // are not counted again.
            if (collectibles.contains(collisionActor)) {
                collectibles.remove(collisionActor);
                initCollectibleTween(levelScreen, collisionActor);
                Main.getMain().getAudioManager().playSound("star");
            }
        }
    }

    private void initCollectibleTween(LevelScreen levelScreen, final GameActor collectible) {
        Vector2 collectibleTarget = levelScreen.getCollectibleTarget();
        // Direction perpendicular to the line from the collectible to the target. For a
        // collectible at (0, 0) and a target at (300, 0) it is (0, -300), normalized to (0, -1)
        // and scaled to 100 or -100 at random.
        tmpVector.set(collectibleTarget.y - collectible.getY(), -(collectibleTarget.x - collectible.getX()));
        tmpVector.nor().scl(Const.getRandInt(2) == 0 ? 100 : -100);
        // getInstance reuses an existing TweenComponent on the collectible or adds one.
        ComponentFactory
                .getInstance(collectible, TweenComponent.class)
                .setTween(
                        Tween
                            .to(collectible.getComponent(PhysicsComponent.class), PhysicsComponentAccessor.POS_XY, 1f)
                            .ease(TweenEquations.easeNone)
                            .target(
                                    collectibleTarget.x - collectible.getWidth()/2f,
                                    collectibleTarget.y - collectible.getWidth()/2f
                            )
                            .waypoint(
                                    collectible.getX() + tmpVector.x,
                                    collectible.getY() + tmpVector.y
                            )
                            .start(Main.getMain().getTweenManager())
                            .setCallback(new TweenCallback() {
                                @Override
                                public void onEvent(int type, BaseTween<?> source) {
                                    // Only when the one-second linear flight through the sideways
                                    // waypoint completes is the collectible hidden and the screen
                                    // told of the collection.
                                    if (type == TweenCallback.COMPLETE) {
                                        collectible.setCanBeInScene(false);
                                        levelScreen.onCollect();
                                    }
                                }
                            })
                );
    }
}
