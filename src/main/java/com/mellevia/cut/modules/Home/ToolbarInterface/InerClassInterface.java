/*
 * Extends the two-color callback with a single back-click callback that takes no arguments.
 */
package com.mellevia.cut.modules.Home.ToolbarInterface;

public interface InerClassInterface extends AnimateChangeColorInterface {

    void backClick();


}
