/*
 * Plain mutable record of the player's chosen shop items, one integer id each for the orb, way
 * color and way points; setters overwrite without checks and ids default to 0.
 */
package com.talverex.ontheway.configs;

public class Profile {
    private int orbId;
    private int wayColorId;
    private int wayPointsId;

    public int getOrbId() {
        return orbId;
    }

    public void setOrbId(int orbId) {
        this.orbId = orbId;
    }

    public int getWayColorId() {
        return wayColorId;
    }

    public void setWayColorId(int wayColorId) {
        this.wayColorId = wayColorId;
    }

    public int getWayPointsId() {
        return wayPointsId;
    }

    public void setWayPointsId(int wayPointsId) {
        this.wayPointsId = wayPointsId;
    }
}
