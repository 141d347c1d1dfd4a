package com.android.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid manager despite the name, with a fixed span count set by the caller.
 */
public class MyStaggeredGridLayoutManager extends GridLayoutManager {
    @Override
    public final boolean H0() {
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
    public final void g0(RecyclerView.r_2 recycler, RecyclerView.w_2 state) {
        try {
            super.g0(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
