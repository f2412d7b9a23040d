/*
 * The base shop entry with an id, an icon and a star value; path colours extend it, and
 * ShopCategoryDTO looks entries up by id.
 */
package com.talverex.ontheway.configs.shop;

public class ShopItemDTO {
    private int id;
    private String icon;
    private int star;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
