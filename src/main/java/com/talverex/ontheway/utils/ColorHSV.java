package com.talverex.ontheway.utils;

/**
 * Help class implementation of the color type in HSV
 */

public class ColorHSV {
    /**
     * rgb2hsv fills h in degrees from 0 up to 360, and s, v in the 0..1 scale.
     */
    public float h;
    public float s;
    public float v;
}
