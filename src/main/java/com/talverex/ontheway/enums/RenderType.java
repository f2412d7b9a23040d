/*
 * Numbered render styles: findById returns FILLED for 0, LINE for 1 and UNKNOWN for any other id,
 * including -1.
 */
package com.talverex.ontheway.enums;

public enum RenderType {
    FILLED(0),
    LINE(1),
    UNKNOWN(-1);

    private int id;

    RenderType(int id) {
        this.id = id;
    }

    public static RenderType findById(int id) {
        for (RenderType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
