/*
 * Callback that receives the MenuItem whose row was clicked.
 */
package com.mellevia.cut.modules.Menu;

public interface SileMenuItemClick {
     void clickMenuItem(MenuItem menuItem);
}
