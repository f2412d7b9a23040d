/*
 * Teleports a physics-driven actor between linked portals. Each update measures the actor's center
 * against every portal on the level screen. Coming within PORTAL_RADIUS of a portal moves the body
 * to the portal named by that portal's "to" value and plays a sound. The destination is remembered
 * as currentPortal, so landing inside it does not send the actor straight back. That memory is
 * cleared only once the actor is outside every portal.
 */
package com.talverex.ontheway.components;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.actors.GameActor;
import com.talverex.ontheway.components.physics.PhysicsComponent;
import com.talverex.ontheway.enums.VariableName;
import com.talverex.ontheway.screens.LevelScreen;

import java.util.List;

public class PortableComponent extends Component {
    /**
     * Center-to-center distance in pixels; e.g. centers at (100, 100) and (140, 130) are 50 apart,
     * which counts as inside.
     */
    public static final float PORTAL_RADIUS = 55f;
    private Vector2 tmpVector = new Vector2();
    private GameActor currentPortal;

    @Override
    public void update(float dt) {
        super.update(dt);

        checkPortals();
    }

    private void checkPortals() {
        LevelScreen screen = (LevelScreen) actor.getScreen();
        List<GameActor> portals = screen.getPortals();

        boolean isInPortal = false;
        for (int i = 0; i < screen.getPortals().size(); i++) {
            boolean isInPortalCycle = checkIsInPortal(screen, portals.get(i));
            if (isInPortalCycle) {
                isInPortal = true;
            }
        }

        // Clearing only here, after all portals were checked, keeps a portal the actor still
        // overlaps from firing again.
        if (!isInPortal) {
            currentPortal = null;
        }
    }

    private boolean checkIsInPortal(LevelScreen screen, GameActor portal) {
        tmpVector.set(actor.getX(Align.center), actor.getY(Align.center));

        if (tmpVector.dst(portal.getX(Align.center), portal.getY(Align.center)) <= PORTAL_RADIUS) {

            if (currentPortal != portal) {
                PhysicsComponent physicsComponent = actor.getComponent(PhysicsComponent.class);

                if (physicsComponent != null) {

                    String toPortalName = portal.getVariableValue(VariableName.PORTAL).getString("to");
                    GameActor toPortal = screen.getStage().findGameActorByName(toPortalName);

                    if (toPortal != null) {
                        currentPortal = toPortal;

                        // The destination center minus half the actor's size gives the corner that
                        // puts the actor's center on the portal center; it is converted with pxToM
                        // for the physics body.
                        physicsComponent.setTransform(Const.pxToM(toPortal.getX(Align.center) - actor.getWidth() / 2f),
                                                      Const.pxToM(toPortal.getY(Align.center) - actor.getHeight() / 2f));

                        Main.getMain().getAudioManager().playSound("portal");
                    }
                }
            }

            // Overlap is reported even when nothing teleported, so standing in the portal just
            // arrived at still counts as being in a portal.
            return true;
        }

        return false;
    }

    @Override
    public void reset() {
        super.reset();

        currentPortal = null;
    }
}
