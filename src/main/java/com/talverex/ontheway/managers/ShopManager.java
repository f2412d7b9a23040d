/*
 * Holds the shop configuration and finds a category in it by its type.
 */
package com.talverex.ontheway.managers;

import com.talverex.ontheway.configs.shop.ShopCategoryDTO;
import com.talverex.ontheway.configs.shop.ShopConfig;
import com.talverex.ontheway.enums.ShopCategoryType;

public class ShopManager {

    private ShopConfig shopConfig;

    public ShopConfig getShopConfig() {
        return shopConfig;
    }

    public void setShopConfig(ShopConfig shopConfig) {
        this.shopConfig = shopConfig;
    }

    /**
     * Returns the first category whose type is the same enum constant, or null when none matches;
     * a shop config must be set first.
     */
    public ShopCategoryDTO getShopCategoryByType(ShopCategoryType shopCategoryType) {
        for (ShopCategoryDTO shopCategoryDTO : shopConfig.getCategories()) {
            if (shopCategoryDTO.getType() == shopCategoryType) {
                return shopCategoryDTO;
            }
        }

        return null;
    }
}
