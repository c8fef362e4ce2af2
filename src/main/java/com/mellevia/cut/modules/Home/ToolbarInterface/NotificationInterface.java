/*
 * Single-method callback with no arguments and no result, called on a notification click.
 */
package com.mellevia.cut.modules.Home.ToolbarInterface;

public interface NotificationInterface {
    void NotificationClick();
}
