// Stands in for uCrop's selected-state drawable (renamed ua.f_2): shows the given drawable, tinted
// with the given colour while its view is selected.
package ua;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class f_2 extends StateListDrawable {
    private final int selectionColor;

    public f_2(Drawable drawable, int selectionColor) {
        this.selectionColor = selectionColor;
        // Its own copy, so the tint does not reach other users of the same resource.
        drawable = drawable.mutate();
        addState(new int[]{android.R.attr.state_selected}, drawable);
        addState(new int[]{}, drawable);
    }

    @Override
    protected boolean onStateChange(int[] states) {
        boolean selected = false;
        for (int state : states) {
            if (state == android.R.attr.state_selected) {
                selected = true;
            }
        }
        if (selected) {
            setColorFilter(selectionColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
        super.onStateChange(states);
        // Always reports a change, where uCrop's drawable returns the superclass's answer.
        return true;
    }

    @Override
    public boolean isStateful() {
        return true;
    }
}
