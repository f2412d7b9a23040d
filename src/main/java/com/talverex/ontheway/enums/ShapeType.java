/*
 * Maps shape names "circle", "box", "polygon" and "chain" to constants. findByValue uses exact,
 * case-sensitive equals and returns UNKNOWN when nothing matches.
 */
package com.talverex.ontheway.enums;

public enum ShapeType {

    CIRCLE_SHAPE("circle"), BOX_SHAPE("box"), POLYGON_SHAPE("polygon"), CHAIN_SHAPE("chain"), UNKNOWN("");

    private String mShapeTypeValue;

    ShapeType(String shapeTypeValue) {
        mShapeTypeValue = shapeTypeValue;
    }

    public static ShapeType findByValue(String value){
        for (ShapeType shapeType : ShapeType.values()){
            if (shapeType.mShapeTypeValue.equals(value)){
                return shapeType;
            }
        }

        return UNKNOWN;
    }

}
