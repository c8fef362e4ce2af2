/*
 * Groups the color, search, filter and notification callbacks, and adds a menu-click callback with
 * no arguments.
 */
package com.mellevia.cut.modules.Home.ToolbarInterface;

public interface HomeInterface extends AnimateChangeColorInterface,
        SearchInterface,
        FilterInterface,
        NotificationInterface {

    void menuClick();


}
