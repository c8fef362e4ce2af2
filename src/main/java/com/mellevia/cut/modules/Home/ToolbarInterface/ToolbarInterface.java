/*
 * Declares the same three-int color method as AnimateChangeColorInterface, but the two types are
 * not related.
 */
package com.mellevia.cut.modules.Home.ToolbarInterface;

public interface ToolbarInterface {
    void changeToolBartheme(int normal, int primary, int dif);
}
