/*
 * Holds one side-menu row: its name, an int icon and its MenuType, all set once in the constructor
 * and exposed only through getters.
 */
package com.mellevia.cut.modules.Menu;

/**
 * One row of the side menu.
 */
public class MenuItem {

    private String name;
    private int icon;
    private MenuType menuType;

    public MenuItem(String name, int icon, MenuType menuType) {
        this.name = name;
        this.icon = icon;
        this.menuType = menuType;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public MenuType getMenuType() {
        return menuType;
    }
}
