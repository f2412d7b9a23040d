/*
 * Shop item that adds a way point shape and a render style to the fields inherited from
 * ShopItemDTO. Both are enums whose id lookups turn unmatched ids into UNKNOWN; here the fields
 * are plain and stay null until set.
 */
package com.talverex.ontheway.configs.shop;

import com.talverex.ontheway.enums.RenderType;
import com.talverex.ontheway.enums.WayPointType;

public class ShopWayPointItemDTO extends ShopItemDTO{
    private WayPointType wayPointType;
    private RenderType renderType;

    public WayPointType getWayPointType() {
        return wayPointType;
    }

    public void setWayPointType(WayPointType wayPointType) {
        this.wayPointType = wayPointType;
    }

    public RenderType getRenderType() {
        return renderType;
    }

    public void setRenderType(RenderType renderType) {
        this.renderType = renderType;
    }
}
