/*
 * Fetches localized strings from the default I18N bundle loaded in the asset manager.
 */
package com.talverex.ontheway.managers;

import com.badlogic.gdx.utils.I18NBundle;
import com.talverex.ontheway.Const;
import com.talverex.ontheway.Main;

public class TextManager {
    private static final String KEY_MARK = "@";

    public String get(String key) {
        // A leading "@" marks a key and is removed once, so "@play" looks up "play"; the
        // formatting overload does not strip it.
        if (key.startsWith(KEY_MARK)) {
            key = key.substring(KEY_MARK.length());
        }
        return Main.getMain().getAssetManager().get(Const.DEFAULT_TEXT_BUNDLE, I18NBundle.class).get(key);
    }

    public String get(String key, Object... params) {
        return Main.getMain().getAssetManager().get(Const.DEFAULT_TEXT_BUNDLE, I18NBundle.class).format(key, params);
    }

}
