/*
 * Replacement (stubs/) for the maker's list library, which is not served: a vertical linear
 * layout manager.
 */
package com.mellevia.recycleview;

import android.content.Context;

public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }
}
