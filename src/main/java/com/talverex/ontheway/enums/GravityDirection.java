/*
 * Maps the direction names "up" and "down" to constants. findByValue checks each constant through
 * its getter and returns UNKNOWN for any other text.
 */
package com.talverex.ontheway.enums;

public enum GravityDirection {
    UP("up"),
    DOWN("down"),
    UNKNOWN("");

    private String mGravityDirection;

    GravityDirection(String gravityDirection) {
        mGravityDirection = gravityDirection;
    }

    public String getGravityDirection() {
        return mGravityDirection;
    }

    public static GravityDirection findByValue(String value) {
        for (GravityDirection gravityDirection : GravityDirection.values()) {
            // Exact match only, so "Up", " down" or null all end at UNKNOWN.
            if (gravityDirection.getGravityDirection().equals(value)) {
                return gravityDirection;
            }
        }

        return UNKNOWN;
    }
}
