/*
 * Builds the emoji picker each time the sheet's view is created. The emoji folder tree is walked
 * once, depth first, into a flat list of image files that backs a five-column grid. Each cell
 * loads its image straight from its file. A tap decodes that file into a drawable and hands it to
 * the callback given at construction. The list is built once per onCreateView and is not refreshed
 * while the sheet stays open.
 */
package bottomsheet;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lovestickermaker.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.media.MediaUtils;
import callbacks.BottomSheetCallback;
import stickers.StickerModel;

/**
 * Sheet listing the emoji images extracted from the emoji archive (user data folder, "Emoji",
 * sub-folders included); a tapped one goes to the callback as a sticker.
 */
public class ModalBottomSheet extends BottomSheetDialogFragment {
    /**
     * Receives each picked sticker; the same instance serves every tap for the fragment's
     * lifetime.
     */
    private final BottomSheetCallback callback;

    public ModalBottomSheet(BottomSheetCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_emoji, container, false);
        RecyclerView mRvEmoji = view.findViewById(R.id.mRvEmoji);
        TextView mTxtEmpty = view.findViewById(R.id.mTxtEmpty);
        ArrayList<File> emojis = new ArrayList<>();
        // A missing or unreadable Emoji folder leaves the list empty instead of throwing, because
        // collectImages returns on a null listing.
        collectImages(new File(MediaUtils.getUserDataDir(requireContext()), "Emoji"), emojis);
        // The empty text is the only sign that nothing was found; the grid is still attached, with
        // zero items.
        mTxtEmpty.setVisibility(emojis.isEmpty() ? View.VISIBLE : View.GONE);
        mRvEmoji.setLayoutManager(new GridLayoutManager(requireContext(), 5));
        mRvEmoji.setAdapter(new EmojiAdapter(emojis));
        return view;
    }

    /**
     * Walks depth first, sorting each folder's entries by pathname, so a sub-folder's images sit
     * where that folder sorts among its siblings; for example, entries a.png, b/ (holding c.png)
     * and d.png give a.png, b/c.png, d.png.
     */
    private static void collectImages(File dir, ArrayList<File> out) {
        File[] files = dir.listFiles();
        // listFiles gives null when the path is missing, is not a directory or cannot be read,
        // which ends this branch of the walk.
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            // Lower-casing makes the extension test case-insensitive, so Heart.PNG is kept; files
            // with any other extension are skipped.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collectImages(file, out);
            } else if (name.endsWith(".png") || name.endsWith(".webp") || name.endsWith(".jpg")) {
                out.add(file);
            }
        }
    }

    private class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {
        private final ArrayList<File> emojis;

        EmojiAdapter(ArrayList<File> emojis) {
            this.emojis = emojis;
        }

        @Override
        public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EmojiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_emoji, parent, false));
        }

        @Override
        public void onBindViewHolder(EmojiViewHolder holder, int position) {
            // Each bind loads the image again from its file; nothing is cached in this adapter.
            holder.mIvEmoji.setImageURI(Uri.fromFile(emojis.get(position)));
        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }

        class EmojiViewHolder extends RecyclerView.ViewHolder {
            ImageView mIvEmoji;

            EmojiViewHolder(View itemView) {
                super(itemView);
                mIvEmoji = itemView.findViewById(R.id.mIvEmoji);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than saved at bind time, so a
                        // recycled holder maps to its current item; NO_POSITION means the holder
                        // has no item yet, and the tap is dropped.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // createFromPath gives null for a file it cannot decode; such a tap does
                        // nothing and the sheet stays open.
                        Drawable drawable = Drawable.createFromPath(emojis.get(position).getAbsolutePath());
                        if (drawable != null) {
                            callback.callbackMethod(new StickerModel(drawable));
                        }
                    }
                });
            }
        }
    }
}
