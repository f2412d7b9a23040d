/*
 * Way point shapes numbered 0 to 2; findById returns RECT, SQUARE or CIRCLE for those and UNKNOWN
 * for any other int.
 */
package com.talverex.ontheway.enums;

public enum WayPointType {
    RECT(0),
    SQUARE(1),
    CIRCLE(2),
    UNKNOWN(-1);

    private int id;

    WayPointType(int id) {
        this.id = id;
    }

    public static WayPointType findById(int id) {
        for (WayPointType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
