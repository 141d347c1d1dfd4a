/*
 * Fills a colour row from a fixed list, drawing the "1" entry as a colour-wheel icon and each hex
 * entry as a filled circle with a grey outline. The tapped entry's string goes to the listener
 * unchanged. The click handler is attached once per holder and reads the holder's current adapter
 * position, so it follows recycling without rebinding.
 */
package adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lovestickermaker.R;

/**
 * The text colours of the editor's dialog: the first cell ("1") opens the colour picker, the
 * others are solid colours handed over as "#rrggbb".
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    public interface OnColorSelectedListener {
        void onColorSelected(String color);
    }

    /**
     * Array order is the cell order; every entry except "1" has to be a string Color.parseColor
     * accepts, or binding that cell throws.
     */
    private static final String[] COLORS = {"1", "#FFFFFF", "#000000", "#E91E63", "#F44336", "#FF9800",
            "#FFEB3B", "#4CAF50", "#00BCD4", "#2196F3", "#3F51B5", "#9C27B0", "#795548", "#9E9E9E"};
    private final OnColorSelectedListener listener;

    public ColorAdapter(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        String color = COLORS[position];
        if (color.equals("1")) {
            // Removes the circle a recycled cell may still carry before showing the icon; the else
            // branch clears the icon in the same way.
            holder.mIvColor.setBackground(null);
            holder.mIvColor.setImageResource(R.drawable.ic_color_wheel);
        } else {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.parseColor(color));
            // The stroke width is in pixels, not dp.
            circle.setStroke(2, Color.GRAY);
            holder.mIvColor.setImageDrawable(null);
            holder.mIvColor.setBackground(circle);
        }
        holder.mIvColor.setContentDescription(color.equals("1") ? "Colour picker" : color);
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvColor;

        public ColorViewHolder(View itemView) {
            super(itemView);
            mIvColor = itemView.findViewById(R.id.mIvColor);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION while the item is being removed or a layout is pending; the tap
                    // is ignored then.
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onColorSelected(COLORS[position]);
                    }
                }
            });
        }
    }
}
