/*
 * Replacement (stubs/) for the maker's list library, which is not served: a row view that binds
 * one item of the list.
 */
package com.mellevia.recycleview;

public interface ViewBinder<T> {

    void bindViews(T item, int position);
}
