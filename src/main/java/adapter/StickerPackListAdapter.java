/*
 * Binds each StickerPack of the caller's list to a row with its tray image, its name, a publisher
 * • count line and an add icon whose visibility depends on the listener and the pack's
 * isWhiteListed flag. Row taps branch on the int type fixed at construction. With 2, the sticker
 * at outPutFile is turned into a FileProvider URI and handed to StickerPackRepository before
 * PackInfoActivity opens and the screens close. Visibility is decided at bind time, so
 * setOnAddButtonClickListener should come before the list shows, or be followed by refresh.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lovestickermaker.PackInfoActivity;
import com.android.lovestickermaker.R;
import com.android.lovestickermaker.SavedActivity;

import app.media.ShareFileProvider;

import java.io.File;
import java.util.List;

import sticker.StickerPack;
import sticker.StickerPackRepository;

/**
 * The user's own packs. Type 1 (main screen) opens the tapped pack; type 2 (pack selection) first
 * adds the sticker at outPutFile to the tapped pack, then opens it and, as the create path does,
 * closes the selection and Saved screens.
 */
public class StickerPackListAdapter extends RecyclerView.Adapter<StickerPackListAdapter.PackViewHolder> {

    public interface OnAddButtonClickListener {
        void onAddButtonClicked(StickerPack stickerPack);
    }

    private final Context mContext;
    private final List<StickerPack> stickerPacks;
    /**
     * Path of the sticker image to add; read only when type is 2.
     */
    private final String outPutFile;
    /**
     * Only 2 is tested, so any other value behaves like 1: the tap just opens the pack.
     */
    private final int type;
    private OnAddButtonClickListener onAddButtonClickListener;

    public StickerPackListAdapter(Context context, List<StickerPack> stickerPacks, String outPutFile, int type) {
        this.mContext = context;
        this.stickerPacks = stickerPacks;
        this.outPutFile = outPutFile;
        this.type = type;
    }

    @NonNull
    @Override
    public PackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PackViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker_pack, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PackViewHolder holder, int position) {
        final StickerPack stickerPack = stickerPacks.get(position);
        holder.mTxtPackName.setText(stickerPack.name);
        // e.g. publisher "me" with 5 stickers shows "me • 5".
        holder.mTxtPackInfo.setText(stickerPack.publisher + " • " + stickerPack.stickers.size());
        holder.mIvTray.setImageURI(stickerPack.trayFile);
        // Only a screen that handed a listener offers the add control, and only until the pack is added.
        holder.mIvAdd.setVisibility(onAddButtonClickListener != null && !stickerPack.isWhiteListed ? View.VISIBLE : View.GONE);
        holder.mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reached only through the visible icon, which needs a non-null listener when the
                // row was bound.
                onAddButtonClickListener.onAddButtonClicked(stickerPack);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 2) {
                    // outPutFile has to lie under the provider's configured roots, otherwise
                    // getShareUri yields null and that null is what addSticker receives.
                    Uri uri = ShareFileProvider.getShareUri(mContext, new File(outPutFile));
                    StickerPackRepository.forPack(stickerPack.identifier).addSticker(uri, mContext);
                }
                Intent intent = new Intent(mContext, PackInfoActivity.class);
                // Only the identifier string is passed here, not the pack object as in the
                // ready-pack list.
                intent.putExtra("sticker_pack", stickerPack.identifier);
                mContext.startActivity(intent);
                if (type == 2) {
                    ((Activity) mContext).finish();
                    // SavedActivity may not be running, so its static instance is checked before
                    // finishing it.
                    if (SavedActivity.getInstance() != null) {
                        SavedActivity.getInstance().finish();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickerPacks.size();
    }

    public void setOnAddButtonClickListener(OnAddButtonClickListener onAddButtonClickListener) {
        this.onAddButtonClickListener = onAddButtonClickListener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void reload() {
        notifyDataSetChanged();
    }

    public static class PackViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvTray;
        public TextView mTxtPackName;
        public TextView mTxtPackInfo;
        public ImageView mIvAdd;

        public PackViewHolder(View view) {
            super(view);
            mIvTray = view.findViewById(R.id.mIvTray);
            mTxtPackName = view.findViewById(R.id.mTxtPackName);
            mTxtPackInfo = view.findViewById(R.id.mTxtPackInfo);
            mIvAdd = view.findViewById(R.id.mIvAdd);
        }
    }
}
