package com.talverex.ontheway.configs.shop;

import com.badlogic.gdx.graphics.Color;

/**
 * A path colour; color2, when set, is the colour the path blinks to.
 */
public class ShopWayColorItemDTO extends ShopItemDTO {
    private Color color;
    private Color color2;

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Color getColor2() {
        return color2;
    }

    public void setColor2(Color color2) {
        this.color2 = color2;
    }
}
