/*
 * Single-method callback with no arguments and no result, called on a filter click.
 */
package com.mellevia.cut.modules.Home.ToolbarInterface;

public interface FilterInterface {
    void filterClick();
}
