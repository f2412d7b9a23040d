/*
 * Reads and writes typed values in one libGDX Preferences store, and keeps level progress and the
 * player profile as JSON strings inside it. Each plain write flushes to storage at once unless the
 * three-argument form is called with flush false, which lets several writes share one flush. Level
 * and profile data come from the game's level manager and profile, so the levels config must be
 * set before saveLevels or loadLevels runs.
 */
package com.talverex.ontheway.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.talverex.ontheway.Main;
import com.talverex.ontheway.configs.Profile;
import com.talverex.ontheway.configs.levels.LevelDTO;
import com.talverex.ontheway.utils.Utils;

import java.io.StringWriter;
import java.util.List;

public class SaveManager {
    /**
     * Keys used in the preferences store; other managers read and write through these names.
     */
    public static final String LEVELS = "levels";
    public static final String PROFILE = "profile";
    public static final String ORB_ID_KEY = "orbId";
    public static final String WAY_COLOR_ID_KEY = "wayColorId";
    public static final String WAY_POINTS_ID_KEY = "wayPointsId";
    public static final String LAST_LEVEL_PAGE = "lastLevelPage";
    public static final String PLAY_SOME_TIME = "playSomeTime";
    public static final String NEVER_RATE_THE_GAME = "neverRateTheGame";
    public static final String GAME_IS_RATED = "gameIsRated";
    public static final String INTERSTITIAL_EVENT_COUNT = "interstitialEventCount";
    public static final String SOUNDS_VOLUME = "soundsVolume";
    public static final String MUSIC_VOLUME = "musicVolume";

    private Preferences mPreferences;

    public SaveManager() {
        // The store is named after the application listener's simple class name, so renaming that
        // class starts from an empty store.
        mPreferences = Gdx.app.getPreferences(Gdx.app.getApplicationListener().getClass().getSimpleName());
    }

    /**
     * One-argument reads use the libGDX defaults for missing keys, such as 0 for numbers and false
     * for booleans.
     */
    public float readFloat(String key) {
        return mPreferences.getFloat(key);
    }

    public float readFloat(String key, float defaultValue) {
        return mPreferences.getFloat(key, defaultValue);
    }

    public void writeFloat(String key, float value) {
        writeFloat(key,value, true);
    }

    /**
     * Pass flush false to batch several writes, then call flush once; until then the value is held
     * only in memory.
     */
    public void writeFloat(String key, float value, boolean flush) {
        mPreferences.putFloat(key, value);
        if (flush) {
            flush();
        }
    }

    public int readInt(String key) {
        return mPreferences.getInteger(key);
    }

    public int readInt(String key, int defaultValue) {
        return mPreferences.getInteger(key, defaultValue);
    }

    public void writeInt(String key, int value) {
        writeInt(key, value, true);
    }

    public void writeInt(String key, int value, boolean flush) {
        mPreferences.putInteger(key, value);
        if (flush) {
            flush();
        }
    }

    public boolean readBoolean(String key) {
        return mPreferences.getBoolean(key);
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void writeBoolean(String key, boolean value) {
        writeBoolean(key, value, true);
    }

    public void writeBoolean(String key, boolean value, boolean flush) {
        mPreferences.putBoolean(key, value);
        if (flush) {
            flush();
        }
    }

    public String readString(String key) {
        return mPreferences.getString(key);
    }

    public String readString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public void writeString(String key, String value) {
        writeString(key, value, true);
    }

    public void writeString(String key, String value, boolean flush) {
        mPreferences.putString(key, value);
        if (flush) {
            flush();
        }
    }

    public void flush() {
        mPreferences.flush();
    }

    /**
     * Writes {"levels":[{"id":...,"isLocked":...,"isCompleted":...}, ...]} for every configured
     * level and stores it under the same key.
     */
    public void saveLevels() {
        StringWriter stringWriter = new StringWriter();
        JsonWriter jsonWriter = new JsonWriter(stringWriter);
        Json json = new Json();
        json.setWriter(jsonWriter);
        json.setOutputType(JsonWriter.OutputType.json);
        json.writeObjectStart();
        json.writeArrayStart(LEVELS);
        // Entries follow the level config order, but loadLevels matches them back by id, so
        // reordering the config keeps progress.
        for (LevelDTO levelDTO : Main.getMain().getLevelManager().getLevelsConfig().getLevels()) {
            json.writeObjectStart();
            json.writeValue("id", levelDTO.getId());
            json.writeValue("isLocked", levelDTO.isLocked());
            json.writeValue("isCompleted", levelDTO.isCompleted());
            json.writeObjectEnd();
        }
        json.writeArrayEnd();
        json.writeObjectEnd();
        // Goes through writeString, so the JSON is flushed at once.
        writeString(LEVELS, stringWriter.toString());
    }

    public void loadLevels() {
        String string = readString(LEVELS);
        // Nothing is changed when no level data has been saved yet.
        if (!Utils.isEmpty(string)) {
            JsonReader reader = new JsonReader();
            JsonValue jsonValue = reader.parse(string);
            JsonValue levelsJson = jsonValue.get(LEVELS);
            List<LevelDTO> levels = Main.getMain().getLevelManager().getLevelsConfig().getLevels();
            // -1 means no completed level was found, so no extra unlock happens.
            int lastCompletedLevelNumber = -1;
            for (int i = 0; i < levelsJson.size; i++) {
                JsonValue levelJson = levelsJson.get(i);
                String id = levelJson.get("id").asString();
                LevelDTO levelDTO = Main.getMain().getLevelManager().getLevelById(id);
                // Saved ids that no longer match a configured level are skipped.
                if (levelDTO != null) {
                    // The saved flags overwrite whatever the config set for this level.
                    levelDTO.setIsLocked(levelJson.get("isLocked").asBoolean());
                    levelDTO.setIsCompleted(levelJson.get("isCompleted").asBoolean());
                    if (levelDTO.isCompleted()) {
                        // Keeps the highest config index whose level is completed.
                        lastCompletedLevelNumber = Math.max(lastCompletedLevelNumber, levels.indexOf(levelDTO));
                    }
                }
            }

            // Opens the level after the furthest completed one. With five levels and index 2
            // completed, index 3 is unlocked. If index 4 is completed, nothing is unlocked, since
            // 5 is past the end.
            if (lastCompletedLevelNumber != -1) {
                lastCompletedLevelNumber += 1;
                if (lastCompletedLevelNumber < levels.size()) {
                    levels.get(lastCompletedLevelNumber).setIsLocked(false);
                }
            }
        }
    }

    /**
     * Stores {"orbId":...,"wayColorId":...,"wayPointsId":...} from the current profile under the
     * profile key.
     */
    public void saveProfile() {
        Profile profile = Main.getMain().getProfile();
        StringWriter stringWriter = new StringWriter();
        JsonWriter jsonWriter = new JsonWriter(stringWriter);
        Json json = new Json();
        json.setWriter(jsonWriter);
        json.setOutputType(JsonWriter.OutputType.json);
        json.writeObjectStart();
        json.writeValue(ORB_ID_KEY, profile.getOrbId());
        json.writeValue(WAY_COLOR_ID_KEY, profile.getWayColorId());
        json.writeValue(WAY_POINTS_ID_KEY, profile.getWayPointsId());
        json.writeObjectEnd();

        writeString(PROFILE, stringWriter.toString());
    }

    public void loadProfile() {
        String string = readString(PROFILE);
        if (!Utils.isEmpty(string)) {
            JsonReader reader = new JsonReader();
            JsonValue jsonValue = reader.parse(string);

            // Each id missing from the saved JSON falls back to 0.
            Main.getMain().getProfile().setOrbId(jsonValue.getInt(ORB_ID_KEY, 0));
            Main.getMain().getProfile().setWayColorId(jsonValue.getInt(WAY_COLOR_ID_KEY, 0));
            Main.getMain().getProfile().setWayPointsId(jsonValue.getInt(WAY_POINTS_ID_KEY, 0));
        }
    }
}
