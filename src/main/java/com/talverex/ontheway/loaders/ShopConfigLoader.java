/*
 * Turns a JSON "categories" array into a ShopConfig in which each category holds a list of shop
 * items, and the item class depends on the category type. loadAsync resolves the type from the
 * numeric id and builds the matching item DTO with its type-specific fields. It then fills in the
 * fields that all items share. loadSync returns the stored config and clears the field. No
 * dependencies are declared.
 */
package com.talverex.ontheway.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.talverex.ontheway.configs.shop.ShopCategoryDTO;
import com.talverex.ontheway.configs.shop.ShopConfig;
import com.talverex.ontheway.configs.shop.ShopItemDTO;
import com.talverex.ontheway.configs.shop.ShopWayColorItemDTO;
import com.talverex.ontheway.configs.shop.ShopWayPointItemDTO;
import com.talverex.ontheway.enums.RenderType;
import com.talverex.ontheway.enums.ShopCategoryType;
import com.talverex.ontheway.enums.WayPointType;

import java.util.ArrayList;
import java.util.List;

public class ShopConfigLoader extends AsynchronousAssetLoader<ShopConfig, ShopConfigLoader.ShopConfigParameter> {

    /**
     * Filled at the end of loadAsync and released by loadSync after one hand-off.
     */
    private ShopConfig shopConfig;

    public ShopConfigLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, ShopConfigParameter parameter) {
        JsonValue valueList = new JsonReader().parse(file).get("categories");

        List<ShopCategoryDTO> categories = new ArrayList<>();
        for(int i = 0; i < valueList.size; i++) {
            JsonValue value = valueList.get(i);
            // The id is read as a string and then converted, so the JSON may give it as "3" or 3.
            // The same number picks the ShopCategoryType that drives the item switch below.
            int id = Integer.valueOf(value.getString("id"));
            ShopCategoryType type = ShopCategoryType.findByTypeId(id);
            ShopCategoryDTO dto = new ShopCategoryDTO();
            dto.setId(id);
            dto.setType(type);
            dto.setName(value.getString("name"));
            List<ShopItemDTO> items = new ArrayList<>();
            JsonValue itemsListValue = value.get("items");
            for(int j = 0; j < itemsListValue.size; j++) {
                ShopItemDTO item = null;
                JsonValue itemValue = itemsListValue.get(j);
                // item is assigned only inside these cases. Fields shared by every item kind are
                // set after the switch.
                switch (type) {
                    case ORB: {
                        item = new ShopItemDTO();
                        break;
                    }
                    case WAY_COLOR: {
                        ShopWayColorItemDTO wayColorItemDTO = new ShopWayColorItemDTO();
                        item = wayColorItemDTO;

                        // The color is parsed as a long because an eight-digit hex value with a
                        // high first byte is out of int range. The cast keeps the low 32 bits,
                        // which Color reads as RGBA8888. For example "ff0000ff" parses to
                        // 4278190335, casts to -16776961 and gives opaque red.
                        long hex = Long.parseLong(itemValue.getString("color"), 16);
                        Color color = new Color((int) hex);
                        wayColorItemDTO.setColor(color);

                        // The second color is optional. When it is absent, color2 keeps whatever
                        // default the DTO has.
                        if (itemValue.has("color2")) {
                            hex = Long.parseLong(itemValue.getString("color2"), 16);
                            Color color2 = new Color((int) hex);
                            wayColorItemDTO.setColor2(color2);
                        }
                        break;
                    }
                    case WAY_POINTS: {
                        ShopWayPointItemDTO wayPointItemDTO = new ShopWayPointItemDTO();
                        item = wayPointItemDTO;

                        // Both values are looked up by numeric id in their enums, so the JSON
                        // stores numbers rather than enum names.
                        wayPointItemDTO.setWayPointType(WayPointType.findById(itemValue.getInt("wayPointType")));
                        wayPointItemDTO.setRenderType(RenderType.findById(itemValue.getInt("renderType")));
                        break;
                    }
                }

                // A category's type must be ORB, WAY_COLOR or WAY_POINTS, because only those cases
                // give item a value before these shared setters use it.
                item.setId(itemValue.getInt("id"));
                item.setIcon(itemValue.getString("icon"));
                item.setStar(itemValue.getInt("star"));
                items.add(item);
            }
            dto.setItems(items);
            categories.add(dto);
        }

        shopConfig = new ShopConfig();
        shopConfig.setCategories(categories);
    }

    @Override
    public ShopConfig loadSync(AssetManager manager, String fileName, FileHandle file, ShopConfigParameter parameter) {
        ShopConfig config = shopConfig;
        shopConfig = null;
        return config;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ShopConfigParameter parameter) {
        return null;
    }

    public static class ShopConfigParameter extends AssetLoaderParameters<ShopConfig> {
    }
}
