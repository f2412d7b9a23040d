/*
 * Maps joint names "revolute", "distance" and "rope" to constants; findByValue returns UNKNOWN for
 * anything else, null included, since matching is an exact equals.
 */
package com.talverex.ontheway.enums;

public enum JointType {

    REVOLUTE("revolute"), DISTANCE("distance"), ROPE("rope"), UNKNOWN("");

    private String mJointTypeValue;

    JointType(String jointTypeValue) {
        mJointTypeValue = jointTypeValue;
    }

    public static JointType findByValue(String jointType){
        for (JointType curJointType : values()){
            if (curJointType.mJointTypeValue.equals(jointType)){
                return curJointType;
            }
        }

        return UNKNOWN;
    }
}
