package com.talverex.ontheway;

import com.talverex.ontheway.enums.GameType;

public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.talverex.ontheway";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "freemium";

    public static final int VERSION_CODE = 12;

    public static final String VERSION_NAME = "1.8";

    public static final GameType GAME_TYPE = GameType.FREEMIUM;
}
