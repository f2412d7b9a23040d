/*
 * Shop category ids 0, 1 and 2 map to ORB, WAY_COLOR and WAY_POINTS through findByTypeId; any
 * other id, such as 3, gives UNKNOWN.
 */
package com.talverex.ontheway.enums;

public enum ShopCategoryType {
    ORB(0),
    WAY_COLOR(1),
    WAY_POINTS(2),
    UNKNOWN(-1);

    private int typeId;

    ShopCategoryType(int typeId) {
        this.typeId = typeId;
    }

    public static ShopCategoryType findByTypeId(int typeId) {
        for (ShopCategoryType type : values()) {
            if (type.typeId == typeId) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
