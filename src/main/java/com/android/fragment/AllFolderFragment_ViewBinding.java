/*
 * Connects AllFolderFragment to its layout. The constructor looks up the swipe refresh layout and
 * the recycler view by id and stores them in the fragment's fields; unbind sets both fields and
 * the target to null.
 */
package com.android.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.jacob.love.sticker.R;

import butterknife.internal.Utils;

public class AllFolderFragment_ViewBinding implements Unbinder {
    public AllFolderFragment target;

    public AllFolderFragment_ViewBinding(AllFolderFragment allFolderFragment, View view) {
        this.target = allFolderFragment;
        // findRequiredView throws when an id is absent, so the layout must contain both views.
        allFolderFragment.mSwipeRefreshLayout = Utils.castView(Utils.findRequiredView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        allFolderFragment.mRecyclerView = Utils.castView(Utils.findRequiredView(view, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        AllFolderFragment allFolderFragment = this.target;
        // Only the first unbind succeeds; after that target is null and the call throws.
        if (allFolderFragment != null) {
            this.target = null;
            allFolderFragment.mSwipeRefreshLayout = null;
            allFolderFragment.mRecyclerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
