package com.talverex.ontheway.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Class store helpers functions, that can be used globally
 */

public final class Utils {
    private Utils() {}

    /**
     * sin(ms / 2000) gives a full blink cycle of about 12.6 seconds.
     */
    private static final double BLINK_DIVIDER = 2000f;

    /**
     * Shared scratch values used by interpolate, so it is meant for one thread at a time.
     */
    private static ColorHSV tmpHSVColorOut1 = new ColorHSV();

    private static ColorHSV tmpHSVColorOut2 = new ColorHSV();

    private static ColorHSV interpolatedHSVColor = new ColorHSV();


    /**
     * Method converts JsonValue color to libGDX Color
     * @param jsonValue json representation of the color
     * @return libGDX Color representation
     */
    public static Color getColorFromJson(JsonValue jsonValue) {
        // Needs all four keys r, g, b and a.
        return new Color(
                jsonValue.getFloat("r"),
                jsonValue.getFloat("g"),
                jsonValue.getFloat("b"),
                jsonValue.getFloat("a")
        );
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Interpolates between two colors in HSV space, alpha is interpolated linearly
     * @param fromColor start color
     * @param toColor end color
     * @param out color that receives the result
     * @param progress interpolation progress from 0 to 1
     * @return out
     */
    public static Color interpolate(final Color fromColor, final Color toColor,
                                    final Color out, final float progress)
    {
        rgb2hsv(fromColor, tmpHSVColorOut1);
        rgb2hsv(toColor, tmpHSVColorOut2);
        // Hue is blended straight, not around the circle: 350 to 10 passes through 180, not 0.
        interpolatedHSVColor.h = linearInterpolator(tmpHSVColorOut1.h, tmpHSVColorOut2.h, progress);
        interpolatedHSVColor.s = linearInterpolator(tmpHSVColorOut1.s, tmpHSVColorOut2.s, progress);
        interpolatedHSVColor.v = linearInterpolator(tmpHSVColorOut1.v, tmpHSVColorOut2.v, progress);
        hsv2rgb(interpolatedHSVColor, out);

        // hsv2rgb never sets alpha, so it is blended here.
        out.a = fromColor.a + (toColor.a - fromColor.a) * progress;
        return out;
    }

    private static float linearInterpolator(float from, float to, float progress) {
        return (1f - progress) * from + progress * to;
    }

    public static ColorHSV rgb2hsv(Color rgb, ColorHSV hsv)
    {
        float min; // Min. value of RGB
        float max; // Max. value of RGB
        float delta; // Delta RGB value

        min = rgb.r < rgb.g ? rgb.r : rgb.g;
        min = min  < rgb.b ? min  : rgb.b;

        max = rgb.r > rgb.g ? rgb.r : rgb.g;
        max = max  > rgb.b ? max  : rgb.b;

        hsv.v = max; // v
        delta = max - min;
        // Grey, black or white: hue has no meaning, so 0 is used.
        if (delta < 0.00001)
        {
            hsv.s = 0;
            hsv.h = 0; // undefined
            return hsv;
        }
        if (max > 0.0) { // avoids dividing by zero
            hsv.s = (delta / max); // s
        } else {
            // if max is 0, then r = g = b = 0
            // s = 0, h is undefined
            hsv.s = 0.0f;
            hsv.h = Float.NaN; // its now undefined
            return hsv;
        }
        // Sector is picked by the largest channel, giving roughly -1..5 before scaling to degrees.
        if (rgb.r >= max)
            hsv.h = (rgb.g - rgb.b) / delta; // between yellow & magenta
        else if (rgb.g >= max)
            hsv.h = 2.0f + (rgb.b - rgb.r) / delta; // between cyan & yellow
        else
            hsv.h = 4.0f + (rgb.r - rgb.g) / delta; // between magenta & cyan

        hsv.h *= 60.0; // degrees

        // Red-dominant colours with blue above green come out negative; -30 becomes 330.
        if (hsv.h < 0.0)
            hsv.h += 360.0;

        return hsv;
    }

    public static Color hsv2rgb(ColorHSV in, Color out)
    {
        if (in.s <= 0.0) { // no saturation: grey
            out.r = in.v;
            out.g = in.v;
            out.b = in.v;
            return out;
        }
        float hh = in.h;
        // 360 wraps to 0 so the sector index stays within 0..5.
        double h = hh >= 360.0 ? 0.0f : hh;
        h /= 60.0;
        // Sector index and position within it: hue 90 gives i 1 and ff 0.5.
        int i = (int) (float) h;
        float ff = (float) h - i;
        float p = in.v * (1.0f - in.s);
        float q = in.v* (1.0f - (in.s * ff));
        float t = in.v * (1.0f - (in.s * (1.0f - ff)));

        switch (i) {
            case 0:
                out.r = in.v;
                out.g = t;
                out.b = p;
                break;
            case 1:
                out.r = q;
                out.g = in.v;
                out.b = p;
                break;
            case 2:
                out.r = p;
                out.g = in.v;
                out.b = t;
                break;

            case 3:
                out.r = p;
                out.g = q;
                out.b = in.v;
                break;
            case 4:
                out.r = t;
                out.g = p;
                out.b = in.v;
                break;
            case 5:
            // Sector 5 and any index outside 0..4 land here.
            default:
                out.r = in.v;
                out.g = p;
                out.b = q;
                break;
        }
        return out;
    }

    public static float getBlink() {
        // Value in 0..1 that follows a sine of wall-clock time.
        return (float)((Math.sin(System.currentTimeMillis()/BLINK_DIVIDER)+1.0)/2.0f);
    }

    /**
     * toColor is the blend start, so blink 0 shows toColor and 1 shows fromColor; a null fromColor
     * gives steady toColor.
     */
    static public void getBlinkColor(Color toColor, Color fromColor, Color out) {
        if (fromColor == null) {
            out.set(toColor);
        } else {
            interpolate(toColor, fromColor, out, getBlink());
        }
    }

    /**
     * Returns at once; nothing waits for the thread or catches what the callback throws.
     */
    public static void thread(final Callback callback) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                callback.call();
            }
        }.start();
    }
}
