package com.mellevia.cut.modules.Menu;

/**
 * Kinds of menu entries, each with a fixed int code from 0 to 4, plus a lookup from a code back to
 * its constant.
 */
public enum MenuType {
    MY_FILES(0),
    ABOUT(1),
    SITE(2),
    CONTACT(3),
    ChangeLang(4);


    private int mIntValue;

    private MenuType(int intValue) {
        mIntValue = intValue;
    }

    public int getValue() {
        return mIntValue;
    }

    /**
     * Scans the values linearly. An unknown code, such as 7, falls through to getDefault and
     * yields MY_FILES.
     */
    static MenuType mapIntToValue(final int intValue) {
        for (MenuType value : MenuType.values()) {
            if (intValue == value.getValue()) {
                return value;
            }
        }
        return getDefault();
    }

    static MenuType getDefault() {
        return MY_FILES;
    }
}
