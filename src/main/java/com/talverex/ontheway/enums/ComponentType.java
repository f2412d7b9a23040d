/*
 * Maps component names used in data, such as "pointLight" or "joint", to constants. findByValue
 * compares each constant's string exactly, case included, and returns UNKNOWN when none matches,
 * including for null input.
 */
package com.talverex.ontheway.enums;

public enum ComponentType {

    PARTICLE("particle"),
    JOINT("joint"),
    POINT_LIGHT("pointLight"),
    ANIMATION("animation"),
    UNKNOWN("");

    private String mComponentTypeValue;

    ComponentType(String componentTypeValue) {
        mComponentTypeValue = componentTypeValue;
    }

    public static ComponentType findByValue(String componentType){
        for (ComponentType currentComponentType : values()){
            if (currentComponentType.mComponentTypeValue.equals(componentType)){
                return currentComponentType;
            }
        }
        return UNKNOWN;
    }
}
