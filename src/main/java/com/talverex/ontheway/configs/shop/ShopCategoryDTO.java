/*
 * One shop category: its id, its ShopCategoryType, a name, and the items it offers. An item is a
 * ShopItemDTO or a subclass such as ShopWayColorItemDTO. getShopItemById finds an item by scanning
 * the list.
 */
package com.talverex.ontheway.configs.shop;

import com.talverex.ontheway.enums.ShopCategoryType;

import java.util.List;

public class ShopCategoryDTO {
    private int id;
    private ShopCategoryType type;
    private String name;
    private List<ShopItemDTO> items;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ShopCategoryType getType() {
        return type;
    }

    public void setType(ShopCategoryType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ShopItemDTO> getItems() {
        return items;
    }

    public void setItems(List<ShopItemDTO> items) {
        this.items = items;
    }

    /**
     * The first item with this id, or null when none has it.
     */
    public ShopItemDTO getShopItemById(int id) {
        // A linear scan in list order; a null items list throws NullPointerException here instead
        // of returning null.
        for (ShopItemDTO item : items) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }
}
