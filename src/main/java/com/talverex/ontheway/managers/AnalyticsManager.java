/*
 * Turns level, game-end and shop events into a named analytics event plus a map of string
 * parameters, and hands both to the application request handler for logging. Each method builds a
 * fresh map, so no state is kept between calls.
 */
package com.talverex.ontheway.managers;

import com.talverex.ontheway.Main;
import com.talverex.ontheway.configs.levels.LevelDTO;
import com.talverex.ontheway.configs.shop.ShopCategoryDTO;
import com.talverex.ontheway.configs.shop.ShopItemDTO;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsManager {
    /**
     * Parameter keys and event names as they are logged; changing any of these strings renames
     * that key or event in the logged data.
     */
    private static final String LEVELS_COUNT_PARAMETER = "levelsCount";
    private static final String ITEM_ID_PARAMETER = "itemId";
    private static final String CATEGORY_ID_PARAMETER = "categoryId";
    private static final String LEVEL_ID_PARAMETER = "levelId";
    private static final String IS_REPLAY = "isReplay";

    private static final String LEVEL_COMPLETE_EVENT = "LevelComplete";
    private static final String LEVEL_FAILED_EVENT = "LevelFailed";
    private static final String GAME_FINISHED_EVENT = "GameFinished";
    private static final String SHOP_ITEM_SELECTED_EVENT = "ShopItemSelected";

    public void levelComplete(LevelDTO levelDTO, boolean isReplay) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put(LEVEL_ID_PARAMETER, levelDTO.getId());
        // All parameter values are strings, so the flag goes out as the text "true" or "false".
        parameters.put(IS_REPLAY, String.valueOf(isReplay));
        Main.getMain().getApplicationRequestHandler().logEventWithAnalytics(LEVEL_COMPLETE_EVENT, parameters);
    }

    public void levelFailed(LevelDTO levelDTO) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put(LEVEL_ID_PARAMETER, levelDTO.getId());
        Main.getMain().getApplicationRequestHandler().logEventWithAnalytics(LEVEL_FAILED_EVENT, parameters);
    }

    public void gameFinished(int levelsCount) {
        Map<String, String> parameters = new HashMap<>();
        // The count is sent as text, e.g. 20 becomes "20".
        parameters.put(LEVELS_COUNT_PARAMETER, String.valueOf(levelsCount));
        Main.getMain().getApplicationRequestHandler().logEventWithAnalytics(GAME_FINISHED_EVENT, parameters);
    }

    public void shopItemSelected(ShopCategoryDTO categoryDTO, ShopItemDTO itemDTO) {
        Map<String, String> parameters = new HashMap<>();
        // String.valueOf turns whatever type the ids have into their text form for the parameter
        // map.
        parameters.put(CATEGORY_ID_PARAMETER, String.valueOf(categoryDTO.getId()));
        parameters.put(ITEM_ID_PARAMETER, String.valueOf(itemDTO.getId()));
        Main.getMain().getApplicationRequestHandler().logEventWithAnalytics(SHOP_ITEM_SELECTED_EVENT, parameters);
    }



}
