/*
 * Runs a grid in one of two modes chosen by the constructor. Given a URL array, each cell loads
 * its image with Picasso and hides the action text. Given a StickerPack and a listener, cells show
 * the pack's sticker URIs with a remove action, plus one trailing cell that asks the listener to
 * add a sticker. A removal edits the pack in place, saves the full pack list of
 * StickerPackRepository through ShareHelper and redraws the grid.
 */
package adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lovestickermaker.R;
import com.squareup.picasso.Picasso;

import sticker.ShareHelper;
import sticker.StickerPack;
import sticker.StickerPackRepository;

/**
 * The sticker grid of a pack screen: either a user's pack (its stickers, each with a remove
 * action under it, then an add cell) or a ready pack's preview images loaded from their URLs.
 */
public class StickerPreviewAdapter extends RecyclerView.Adapter<StickerPreviewAdapter.PreviewViewHolder> {

    public interface PreviewListener {
        /**
         * The add cell was tapped; identifier names the pack to add a sticker to.
         */
        void onAddStickerClick(String identifier);
    }

    private final Context mContext;
    private final LayoutInflater inflater;
    private PreviewListener listener;
    private StickerPack stickerPack;
    /**
     * Non-null selects URL mode; the pack constructor leaves it null, and onBindViewHolder and
     * getItemCount test it first.
     */
    private String[] urls;

    public StickerPreviewAdapter(Context context, LayoutInflater inflater, PreviewListener listener, StickerPack stickerPack) {
        this.mContext = context;
        this.inflater = inflater;
        this.listener = listener;
        this.stickerPack = stickerPack;
    }

    public StickerPreviewAdapter(Context context, LayoutInflater inflater, String[] urls) {
        this.mContext = context;
        this.inflater = inflater;
        this.urls = urls;
    }

    @NonNull
    @Override
    public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PreviewViewHolder(inflater.inflate(R.layout.row_sticker_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
        if (urls != null) {
            holder.mTxtAction.setVisibility(View.GONE);
            Picasso.get().load(urls[position]).into(holder.mIvSticker);
            return;
        }
        // The index equal to the sticker count is the trailing add cell; e.g. with 3 stickers,
        // positions 0 to 2 are stickers and 3 is the add cell.
        if (position == stickerPack.stickers.size()) {
            holder.mTxtAction.setText(R.string.add_sticker);
            holder.mTxtAction.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            // Holders are recycled between both cell kinds, so each branch clears the listener the
            // other one sets: here the remove handler on the text, and below the add handler on
            // the row.
            holder.mTxtAction.setOnClickListener(null);
            holder.mIvSticker.setImageResource(R.drawable.ic_add_sticker);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAddStickerClick(stickerPack.identifier);
                }
            });
            return;
        }
        final Uri sticker = stickerPack.stickers.get(position);
        holder.mIvSticker.setImageURI(sticker);
        holder.itemView.setOnClickListener(null);
        holder.mTxtAction.setText(R.string.remove_sticker);
        holder.mTxtAction.setTextColor(ContextCompat.getColor(mContext, R.color.packs_remove));
        holder.mTxtAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerPack.removeSticker(sticker);
                // Saves the whole shared pack list, not only this pack, so the removal persists.
                ShareHelper.savePacks(StickerPackRepository.stickerPacks, mContext);
                // Full redraw, because the count drops by one and the add cell moves up a
                // position.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Pack mode adds one cell for add; e.g. an empty pack still shows a single add cell.
        return urls != null ? urls.length : stickerPack.stickers.size() + 1;
    }

    public static class PreviewViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvSticker;
        public TextView mTxtAction;

        public PreviewViewHolder(View view) {
            super(view);
            mIvSticker = view.findViewById(R.id.mIvSticker);
            mTxtAction = view.findViewById(R.id.mTxtAction);
        }
    }
}
