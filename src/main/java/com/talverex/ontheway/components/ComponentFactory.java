package com.talverex.ontheway.components;

import com.talverex.ontheway.actors.GameActor;

/**
 * Creates or finds components by class through reflection.
 */
public class ComponentFactory {

    /**
     * Возвращает компонент указанного класса у актера, если такого компонента нет, создает новый
     */
    @SuppressWarnings("unchecked")
    public static <T extends Component> T getInstance(GameActor actor, Class<T> componentClass) {
        // At most one component per class is reused. A new one is created only when the actor has
        // none.
        Component component = actor.getComponent(componentClass);
        return (T) (component == null ? newInstance(actor, componentClass) : component);
    }

    /**
     * Создает компонент указанного класса и добавляет его актеру
     */
    @SuppressWarnings("unchecked")
    public static <T extends Component> T newInstance(GameActor actor, Class<T> componentClass) {
        Component component = null;
        try {
            // The class needs a public no-argument constructor. Classes that take constructor
            // arguments fail here, so null is returned and nothing is added.
            component = componentClass.newInstance();
            actor.addComponent(component);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return (T) component;
    }
}
