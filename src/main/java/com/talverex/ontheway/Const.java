/*
 * Game-wide constants and small helpers: screen, world and UI sizes, config asset paths, the
 * meter-to-pixel scale, a shared random source and a z-index comparator for actors.
 */
package com.talverex.ontheway;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.talverex.ontheway.enums.GameType;

import java.util.Comparator;
import java.util.Random;

public class Const {

    public static final String TAG = "OnTheWay";

    public static final String PUBLISHER = "ExamplePublisher";

    public static final String WEBSITE = "https://website.example";

    public static final boolean IS_DEBUG = false;

    public static final String PREMIUM_VERSION_PACKAGE = "com.talverex.ontheway.premium";

    public static final int WINDOW_WIDTH = 1280;
    public static final int WINDOW_HEIGHT = 720;
    /**
     * Pixels per physics meter. mToPx(2) gives 160 px and pxToM(1280) gives 16 m, so the 1280x720
     * world spans 16 by 9 meters.
     */
    public static final float PX_IN_M = 80f;

    public static final int WORLD_WIDTH = 1280;
    public static final int WORLD_HEIGHT = 720;

    public static final int UI_WIDTH = 1280;
    public static final int UI_HEIGHT = 720;

    public static final String DEFAULT_TEXT_BUNDLE = "text/TextBundle";
    public static final String LEVELS_CONFIG = "configs/LevelsConfig.json";
    public static final String SHOP_CONFIG = "configs/ShopConfig.json";
    public static final String AUDIO_CONFIG = "configs/AudioConfig.json";
    public static final String ATLAS_CONFIG = "configs/AtlasConfig.json";
    public static final String VARIABLES_BUNDLES_CONFIG = "configs/VariablesBundlesConfig.json";

    public static final String DEFAULT_SKIN = "skin/skin.json";

    public static final float GRAVITY = -9.81f; // m/s^2 - default gravity

    /**
     * Unlike its neighbours this is not final, and it stays null until some code assigns it.
     */
    public static GameType GAME_TYPE;

    public static final int MAX_POLYGON_VERTICES = 8;

    public static final String XIAOMI_REDMI_NOTE_4_DEVICE_KEY = "0BF5EFC0C8EA7CCCA99E63B987648949";

    /**
     * One Random instance shared by every getRandInt call.
     */
    private static Random random = new Random();

    public static float mToPx(float m) {
        return m * PX_IN_M;
    }

    public static float pxToM(float px) {
        return px / Const.PX_IN_M;
    }

    public static int getRandInt(int bound) {
        // Returns a value from 0 to bound - 1. bound must be positive, or Random.nextInt throws
        // IllegalArgumentException.
        return random.nextInt(bound);
    }

    /**
     * Orders actors by ascending z-index. For example, z 2 against z 5 gives -1, so the z 2 actor
     * sorts first; equal indices compare as 0.
     */
    public static final Comparator<Actor> sZIndexComparator = new Comparator<Actor>() {
        @Override
        public int compare(Actor o1, Actor o2) {
            if (o1.getZIndex() < o2.getZIndex()) {
                return -1;
            } else if (o1.getZIndex() > o2.getZIndex()) {
                return 1;
            } else {
                return 0;
            }
        }
    };
}
