/*
 * Two constants, FREEMIUM and PREMIUM, with no attached values or lookup.
 */
package com.talverex.ontheway.enums;

public enum GameType {
    FREEMIUM, PREMIUM
}
