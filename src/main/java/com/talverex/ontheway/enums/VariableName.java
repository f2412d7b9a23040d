/*
 * Lists the keys of named variables, each paired with the camelCase string getVariableName
 * returns, such as IS_MAIN_ACTOR with "isMainActor". Unlike the other enums here it has no reverse
 * lookup and no UNKNOWN constant, so turning a key string back into a constant needs a scan of
 * values().
 */
package com.talverex.ontheway.enums;

public enum VariableName {
    SHAPE("shape"),
    ACTION("action"),
    CAN_RESET("canReset"),
    IS_MAIN_ACTOR("isMainActor"),
    IS_EXIT("isExit"),
    IS_COLLECTIBLE("isCollectible"),
    COMPONENT("component"),
    GRAVITY_SWITCH("gravitySwitch"),
    ANIMATION("animation"),
    PORTAL("portal"),
    IS_DEATH_ACTOR("isDeathActor"),
    FILTER_CATEGORY("filterCategory"),
    FILTER_MASK("filterMask"),
    POLYGON_SPRITE("polygonSprite"),
    IS_CLOUD("isCloud"),
    DEATH_EFFECT("deathEffect"),
    WIN_EFFECT("winEffect"),
    IS_GRASS("isGrass"),
    IS_PORTABLE("isPortable"),
    WIDTH("width"),
    HEIGHT("height"),
    IMPULSE("impulse"),
    NEED_CENTER_FIXTURE("needCenterFixture");

    private String mVariableName;

    VariableName(String variableName) {
        mVariableName = variableName;
    }

    public String getVariableName() {
        return mVariableName;
    }
}
