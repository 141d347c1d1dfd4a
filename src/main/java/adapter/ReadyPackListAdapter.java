/*
 * Binds each Pack of the caller's list to a row showing its name and a creator • size line, and
 * turns a tap on a row into an Intent for ReadyPackInfoActivity that carries the Pack object. The
 * adapter keeps the list reference it was given, so the owner changes that list and then calls
 * refresh or reload to redraw.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lovestickermaker.R;
import com.android.lovestickermaker.ReadyPackInfoActivity;
import com.android.modal.Pack;

import java.util.ArrayList;

/**
 * The ready packs of the remote configuration; a tapped pack opens ReadyPackInfoActivity with the
 * Pack itself as "sticker_pack".
 */
public class ReadyPackListAdapter extends RecyclerView.Adapter<ReadyPackListAdapter.PackViewHolder> {

    private final Context mContext;
    /**
     * The caller's own list, not a copy; getItemCount and onBindViewHolder read it live on each
     * call.
     */
    private final ArrayList<Pack> packs;

    public ReadyPackListAdapter(Context context, ArrayList<Pack> packs) {
        this.mContext = context;
        this.packs = packs;
    }

    @NonNull
    @Override
    public PackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PackViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ready_pack, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PackViewHolder holder, int position) {
        final Pack pack = packs.get(position);
        holder.mTxtPackName.setText(pack.getPackName());
        // Creator, a bullet, then size; e.g. creator "team" with size 12 shows "team • 12".
        holder.mTxtPackInfo.setText(pack.getCreator() + " • " + pack.getSize());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ReadyPackInfoActivity.class);
                // The Pack object itself goes into the extra, so Pack has to be a type putExtra
                // accepts (Serializable or Parcelable).
                intent.putExtra("sticker_pack", pack);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    public void refresh() {
        // Redraws every row from the list's current contents; reload below does the same.
        notifyDataSetChanged();
    }

    public void reload() {
        notifyDataSetChanged();
    }

    public static class PackViewHolder extends RecyclerView.ViewHolder {
        public TextView mTxtPackName;
        public TextView mTxtPackInfo;

        public PackViewHolder(View view) {
            super(view);
            mTxtPackName = view.findViewById(R.id.mTxtPackName);
            mTxtPackInfo = view.findViewById(R.id.mTxtPackInfo);
        }
    }
}
