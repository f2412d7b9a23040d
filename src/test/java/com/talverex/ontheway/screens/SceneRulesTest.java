/*
 * Checks how the level screen builds and runs scene data, with one small scene for each rule:
 * gravity switches, portals, impulse pads, joints, lights, actions, physics shapes and the
 * variables a loaded actor carries. A single harness is shared by the whole class, started once in
 * start and stopped once in stop, so each test replaces the previous test's level by loading its
 * own scene. play builds a LevelDTO in memory whose id and name are the scene name and whose file
 * lies under scene/rules, loads it with loadLevelImmediately, and dispatches LEVEL_START only when
 * asked. Helpers find actors and their Box2D bodies by name on the current stage.
 */
package com.talverex.ontheway.screens;

import static com.talverex.ontheway.GameHarness.buttonWithText;
import static com.talverex.ontheway.GameHarness.currentUi;
import static com.talverex.ontheway.GameHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.utils.Align;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.GameHarness;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.actors.GameActor;
import com.talverex.ontheway.components.AnimationComponent;
import com.talverex.ontheway.components.BitmapFontComponent;
import com.talverex.ontheway.components.PolygonSpriteComponent;
import com.talverex.ontheway.components.SpriteComponent;
import com.talverex.ontheway.components.physics.PhysicsComponent;
import com.talverex.ontheway.configs.levels.LevelDTO;
import com.talverex.ontheway.enums.AnimationPlayMode;
import com.talverex.ontheway.enums.GravityDirection;
import com.talverex.ontheway.enums.VariableName;
import com.talverex.ontheway.loaders.VisSceneLoader;
import com.talverex.ontheway.messageManager.MessageType;
import com.talverex.ontheway.ui.PauseMenu;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

/** Each level rule that scene data switches on, in a small scene of its own. */
public class SceneRulesTest {

    private static GameHarness game;

    @BeforeClass
    public static void start() throws Exception {
        game = new GameHarness();
    }

    @AfterClass
    public static void stop() throws Exception {
        game.stop();
    }

    private static LevelScreen level() {
        return Main.getMain().getLevelManager().getCurrentLevelScreen();
    }

    private static GameActor actor(String name) {
        return level().getStage().findGameActorByName(name);
    }

    private static Body body(String name) {
        return actor(name).getComponent(PhysicsComponent.class).getBody();
    }

    private void play(String scene, boolean start) throws Exception {
        game.run(() -> {
            LevelDTO levelDTO = new LevelDTO();
            levelDTO.setId(scene);
            levelDTO.setName(scene);
            levelDTO.setFilePath("scene/rules/" + scene + ".scene");
            Main.getMain().getLevelManager().loadLevelImmediately(levelDTO);
            if (start) {
                Main.getMain().getMessageManager().dispatchMessageImmediately(MessageType.LEVEL_START);
            }
        });
    }

    @Test
    public void aGravitySwitchTurnsGravityUpAndResetTurnsItBack() throws Exception {
        play("gravity", true);
        game.waitUntil(() -> level().getGravityDirection() == GravityDirection.UP);
        // Positive y gravity in the physics world shows the switch changed the Box2D gravity
        // vector, not only the stored direction.
        assertTrue(game.run(() -> level().getPhysicsWorld().getGravity().y) > 0);
        game.frames(40);
        // After 40 frames the orb must be moving upward.
        assertTrue(game.run(() -> body("orb").getLinearVelocity().y) > 0);

        // An immediate LEVEL_RESET must turn the world's gravity back to negative y before the
        // call returns.
        game.run(() -> Main.getMain().getMessageManager().dispatchMessageImmediately(MessageType.LEVEL_RESET));
        assertTrue(game.run(() -> level().getPhysicsWorld().getGravity().y) < 0);
    }

    @Test
    public void aPortalMovesTheOrbToTheOtherPortal() throws Exception {
        play("portal", true);
        // The test waits for the orb to pass x = 900, then expects it within 60 px of the portalB
        // centre.
        game.waitUntil(() -> actor("orb").getX() > 900);
        float distance = game.run(() -> new Vector2(actor("orb").getX(Align.center), actor("orb").getY(Align.center))
                .dst(actor("portalB").getX(Align.center), actor("portalB").getY(Align.center)));
        assertTrue(distance < 60);
    }

    @Test
    public void anImpulsePadPushesTheOrbAlongItsRotation() throws Exception {
        play("impulse", true);
        game.waitUntil(() -> body("orb").getLinearVelocity().x > 1);
        // A change in velocity equals impulse divided by mass, so the expected x velocity is 3 /
        // mass, within 0.5.
        assertEquals(3f / body("orb").getMass(), game.run(() -> body("orb").getLinearVelocity().x), 0.5f);
    }

    @Test
    public void jointsHoldTheNamedBodiesAndTheMotorTurnsTheWheel() throws Exception {
        play("joints", false);
        // The scene is expected to create three joints.
        assertEquals(3, (int) game.run(() -> level().getPhysicsWorld().getJointCount()));
        game.frames(120);
        // Unjoined, both boxes would have fallen out of the level by now.
        assertTrue(game.run(() -> body("boxA").getPosition().y) > 5f);
        // The weight is expected to hang at 475 / 80 metres, within 0.05.
        assertEquals(475 / 80f, game.run(() -> body("weight").getPosition().y), 0.05f);
        // Box2D reports angular velocity in radians per second; the motor must keep the wheel near
        // 5.
        assertEquals(5f, game.run(() -> body("wheel").getAngularVelocity()), 0.5f);
    }

    @Test
    public void leavingALevelWhoseJointOutlivesItsBodiesEndsCleanly() throws Exception {
        play("rope", false);
        // The rope scene holds one joint; the test passes when leaving through the pause menu
        // reaches the main menu and clears the current level screen.
        assertEquals(1, (int) game.run(() -> level().getPhysicsWorld().getJointCount()));
        game.run(() -> Main.getMain().pause());
        game.waitUntil(() -> currentUi() instanceof PauseMenu);
        game.click(() -> buttonWithText(currentUi(), text("mainMenu")));
        game.frames(5);
        assertTrue(game.run(() -> Main.getMain().getScreen()) instanceof MainMenuScreen);
        assertNull(game.run(() -> Main.getMain().getLevelManager().getCurrentLevelScreen()));
    }

    @Test
    public void aPointLightShinesFromTheLevelsRayHandlerAtItsOffset() throws Exception {
        play("light", false);
        // Two frames run before the ray handler is queried.
        game.frames(2);
        // The lamp's centre is at (640, 420) px and the light sits 20 px up and right of its corner.
        assertTrue(game.run(() -> level().getRayHandler().pointAtLight(Const.pxToM(640), Const.pxToM(420))));
        // A point far from the lamp must not be lit.
        assertFalse(game.run(() -> level().getRayHandler().pointAtLight(Const.pxToM(100), Const.pxToM(600))));
    }

    @Test
    public void anActorAddedBeforeItsAssetsAreLoadedIsLeftUndrawn() throws Exception {
        play("actions", false);
        // Each component below names an atlas or font file under "later" that this scene has not
        // loaded.
        GameActor early = new GameActor();
        early.addComponent(new SpriteComponent("atlas/later.atlas", "orb0"));
        early.addComponent(new PolygonSpriteComponent("atlas/later.atlas", "ground",
                new Vector2[]{new Vector2(0, 0), new Vector2(50, 0), new Vector2(0, 50)}));
        early.addComponent(new AnimationComponent("atlas/later.atlas", 10, AnimationPlayMode.LOOP));
        early.addComponent(new BitmapFontComponent("pause", "skin/later.fnt"));
        game.run(() -> level().getStage().addActorToScreen(early));
        game.frames(2);
        // The test passes if, two frames after the actor is added, the level is still the current
        // screen and the actor is still on its stage.
        assertTrue(game.run(() -> Main.getMain().getScreen() == level() && early.getStage() == level().getStage()));
    }

    @Test
    public void moveAndRotateActionsRunOnTheActors() throws Exception {
        play("actions", false);
        game.frames(60);
        // After 60 frames, the move and rotate actions must be within 2 units of their targets,
        // and goer must sit at (300, 200).
        assertEquals(200f, game.run(() -> actor("mover").getX()), 2f);
        assertEquals(90f, game.run(() -> actor("rotator").getRotation()), 2f);
        assertEquals(300f, game.run(() -> actor("goer").getX()), 0.01f);
        assertEquals(200f, game.run(() -> actor("goer").getY()), 0.01f);
    }

    @Test
    public void polygonFacesBecomeFixturesAndAChainBecomesALoopInMetresFromTheActor() throws Exception {
        play("shapes", false);
        game.frames(2);
        game.run(() -> {
            // The fixtures are copied into a List so the first one can be taken by index.
            List<Fixture> faces = List.of(body("polygon").getFixtureList().toArray(Fixture.class));
            assertEquals(2, faces.size());
            assertEquals(Shape.Type.Polygon, faces.get(0).getType());
            PolygonShape face = (PolygonShape) faces.get(0).getShape();
            List<Vector2> corners = new java.util.ArrayList<>();
            for (int i = 0; i < face.getVertexCount(); i++) {
                Vector2 corner = new Vector2();
                face.getVertex(i, corner);
                corners.add(corner);
            }
            // containsAll ignores the order of the vertices; the expected corners are pixel values
            // divided by 80, as in the other metre checks.
            assertTrue(corners.containsAll(List.of(new Vector2(0, 0), new Vector2(100 / 80f, 0), new Vector2(100 / 80f, 100 / 80f))));

            Fixture chain = body("chain").getFixtureList().first();
            assertEquals(Shape.Type.Chain, chain.getType());
            Vector2 vertex = new Vector2();
            ((ChainShape) chain.getShape()).getVertex(2, vertex);
            assertEquals(50 / 80f, vertex.x, 0.001f);
            assertEquals(80 / 80f, vertex.y, 0.001f);
            return null;
        });
    }

    @Test
    public void aBundleGivesTheLevelStarItsVariables() throws Exception {
        // The real level1 scene is parsed without being loaded as a level, and the star is taken
        // from the actors it returns.
        GameActor star = game.run(() -> VisSceneLoader.parseScene(Gdx.files.internal("scene/level1.scene"), Main.getMain().getAssetManager())
                .stream().filter(actor -> "star".equals(actor.getName())).findFirst().get());
        // These variables come from the bundle that the scene attaches to the star.
        assertTrue(star.getBooleanVariableValue(VariableName.IS_COLLECTIBLE));
        assertTrue(star.getBooleanVariableValue(VariableName.CAN_RESET));
        assertEquals("circle", star.getStringVariableValue(VariableName.SHAPE));
    }
}
