/*
 * Binds a ButterKnife view holder. The constructor looks up the required view with id thumbnail in
 * the row and stores it as an ImageView in the holder, and unbind drops both references.
 */
package com.android.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jacob.love.sticker.R;

import butterknife.internal.Utils;

public class ImageAdepter$MainViewHolder_ViewBinding implements Unbinder {
    public ImageAdepter.MainViewHolder target;

    public ImageAdepter$MainViewHolder_ViewBinding(ImageAdepter.MainViewHolder mainViewHolder, View view) {
        this.target = mainViewHolder;
        mainViewHolder.thumbnail = Utils.castView(Utils.findRequiredView(view, R.id.thumbnail, "field 'thumbnail'"), R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    }

    @Override
    public final void unbind() {
        ImageAdepter.MainViewHolder mainViewHolder = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (mainViewHolder != null) {
            this.target = null;
            mainViewHolder.thumbnail = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
