/*
 * Maps play mode names such as "loop" or "loopPingPong" to constants. findByValue walks every
 * constant in declaration order and returns UNKNOWN for any unmatched text.
 */
package com.talverex.ontheway.enums;

public enum AnimationPlayMode {
    NORMAL("normal"),
    LOOP("loop"),
    LOOP_REVERSED("loopReversed"),
    LOOP_PING_PONG("loopPingPong"),
    UNKNOWN("");

    private String mPlayModeValue;

    AnimationPlayMode(String playModeValue){
        mPlayModeValue = playModeValue;
    }

    public static AnimationPlayMode findByValue(String value){
        for (AnimationPlayMode playMode : values()){
            // Exact, case-sensitive comparison; null input never matches, so it also yields
            // UNKNOWN.
            if (playMode.mPlayModeValue.equals(value)){
                return playMode;
            }
        }
        return UNKNOWN;
    }
}
