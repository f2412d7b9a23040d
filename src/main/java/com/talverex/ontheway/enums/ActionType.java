/*
 * Maps the action names moveTo, moveBy and rotateBy to constants, falling back to UNKNOWN when
 * findByValue finds no match.
 */
package com.talverex.ontheway.enums;

public enum ActionType {

    MOVE_TO("moveTo"), MOVE_BY("moveBy"), ROTATE_BY("rotateBy"), UNKNOWN("");

    private String mActionTypeValue;

    ActionType(String actionTypeValue) {
        mActionTypeValue = actionTypeValue;
    }

    public static ActionType findByValue(String actionType){
        for (ActionType currentActionType : values()){
            // Matching is case sensitive and a null argument equals nothing, so "MoveTo" or null
            // both give UNKNOWN.
            if (currentActionType.mActionTypeValue.equals(actionType)){
                return currentActionType;
            }
        }

        return UNKNOWN;
    }
}
