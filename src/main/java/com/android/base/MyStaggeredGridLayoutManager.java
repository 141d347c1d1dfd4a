/*
 * Grid layout manager whose two constructors only forward to GridLayoutManager; AllFolderFragment
 * builds it with four spans.
 */
package com.android.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyStaggeredGridLayoutManager extends GridLayoutManager {
    /**
     * Returning false tells RecyclerView to skip the pre-layout pass used for predictive
     * animations, so item changes animate in the plain way.
     */
    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }

    public MyStaggeredGridLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public MyStaggeredGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    // Index errors raised by the parent are logged instead of crashing
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
