/*
 * Collision filter groups, each with a name and a single bit, combined into one short by
 * generateFilterValue from a pipe-separated list of names.
 */
package com.talverex.ontheway.enums;

public enum FilterType {

    /**
     * Binary literals give WORLD 1, PLAYER 2, ENEMY 4, PATH 8 and UNKNOWN 0.
     */
    WORLD("world", Short.parseShort("00000001", 2)),
    PLAYER("player", Short.parseShort("00000010", 2)),
    ENEMY("enemy", Short.parseShort("00000100", 2)),
    PATH("path", Short.parseShort("00001000", 2)),
    UNKNOWN("", Short.parseShort("00000000", 2));

    private String mFilterName;
    private short mFilterBits;

    FilterType(String filterName, short filterBits){
        mFilterName = filterName;
        mFilterBits = filterBits;
    }

    public static FilterType findByName(String filterName){
        for (FilterType filterType : FilterType.values()){
            if (filterType.getFilterName().equals(filterName)){
                return filterType;
            }
        }

        return UNKNOWN;
    }

    public static short generateFilterValue(String filterNames){
        if (filterNames == null || filterNames.isEmpty()){
            return 0;
        }

        // Only the ends of the whole string are trimmed, so "world | enemy" splits into "world "
        // and " enemy", which match nothing and add 0.
        String[] names = filterNames.trim().split("\\|");

        short result = 0;

        for (String name : names){
            // Bits are ORed, so "world|enemy" gives 1 | 4 = 5; repeated names change nothing and
            // unknown names add UNKNOWN's 0.
            result |= findByName(name).getFilterBits();
        }

        return result;
    }

    public String getFilterName() {
        return mFilterName;
    }

    public short getFilterBits() {
        return mFilterBits;
    }
}
