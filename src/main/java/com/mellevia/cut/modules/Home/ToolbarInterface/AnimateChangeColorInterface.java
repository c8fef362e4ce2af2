/*
 * Single-method callback that receives two color ints and a third int named dif.
 */
package com.mellevia.cut.modules.Home.ToolbarInterface;

public interface AnimateChangeColorInterface {
    void changeToolBartheme(int color, int color2, int dif);
}
