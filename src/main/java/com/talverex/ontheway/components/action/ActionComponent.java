/*
 * Base for components that run one RepeatAction on their actor; subclasses configure it in their
 * constructors, and attaching the component adds it to the actor.
 */
package com.talverex.ontheway.components.action;

import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.talverex.ontheway.components.Component;

public abstract class ActionComponent extends Component {
    protected RepeatAction mRepeatAction = new RepeatAction();

    @Override
    public void onAddComponentToActor() {
        actor.addAction(mRepeatAction);
    }
}
