/*
 * Mutable holder for the shop's category list, returned as stored and null until setCategories
 * runs.
 */
package com.talverex.ontheway.configs.shop;

import java.util.List;

public class ShopConfig {
    private List<ShopCategoryDTO> categories;

    public List<ShopCategoryDTO> getCategories() {
        return categories;
    }

    public void setCategories(List<ShopCategoryDTO> categories) {
        this.categories = categories;
    }
}
