/*
 * Lists style names and highlights the row at the selected index with the primary colour and white
 * text; the other rows get the container colour. A tap stores the new index, redraws every row so
 * the old highlight clears, and only then passes the index to the listener.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lovestickermaker.R;

import java.util.ArrayList;

/**
 * The text styles of the editor's dialog by name; the chosen one is highlighted and its index
 * handed to the listener.
 */
public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.StyleViewHolder> {
    public interface OnStyleSelectedListener {
        void onStyleSelected(int pos);
    }

    private final Context context;
    private final ArrayList<String> styles;
    /**
     * Index into styles; a starting value outside the list leaves no row highlighted.
     */
    private int selected;
    private final OnStyleSelectedListener listener;

    public StyleAdapter(Context context, ArrayList<String> styles, int selected, OnStyleSelectedListener listener) {
        this.context = context;
        this.styles = styles;
        this.selected = selected;
        this.listener = listener;
    }

    @Override
    public StyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, so rows use that context's
        // theme.
        return new StyleViewHolder(LayoutInflater.from(context).inflate(R.layout.row_style, parent, false));
    }

    @Override
    public void onBindViewHolder(StyleViewHolder holder, int position) {
        holder.mTvStyle.setText(styles.get(position));
        boolean isSelected = position == selected;
        holder.mTvStyle.setBackgroundColor(ContextCompat.getColor(context, isSelected ? R.color.primary : R.color.md_theme_primaryContainer));
        holder.mTvStyle.setTextColor(ContextCompat.getColor(context, isSelected ? R.color.white : R.color.onBackground));
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    public class StyleViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvStyle;

        public StyleViewHolder(View itemView) {
            super(itemView);
            mTvStyle = itemView.findViewById(R.id.mTvStyle);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selected = position;
                    // Full redraw, since the previously selected row isn't tracked and must lose
                    // its highlight.
                    notifyDataSetChanged();
                    // The listener gets the index in styles; e.g. tapping the third row passes 2.
                    listener.onStyleSelected(position);
                }
            });
        }
    }
}
