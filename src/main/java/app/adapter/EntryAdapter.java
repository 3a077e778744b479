/*
 * Feeds a RecyclerView from the public data list. onCreateViewHolder inflates a row binding and
 * gives each holder one click handler, onBindViewHolder pushes the entry at that position into the
 * binding, and getItemCount reads the list size. Callers change data or listener directly, so
 * after editing the list they must notify the adapter themselves.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BaseVpEntryBinding;

import com.ando.vproxyf.R;
import com.example.m1133.data.java_bean.VpEntryBean;

import java.util.ArrayList;
import java.util.List;

/** Server list: one entry_layout row per entry; a tap goes to listener with the row position. */
public final class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.EntryHolder> {

    public interface OnItemClickListener {
        void onItemClick(EntryAdapter adapter, View view, int position);
    }

    public List<VpEntryBean> data = new ArrayList<>();
    public OnItemClickListener listener;

    @Override
    public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseVpEntryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.entry_layout, parent, false);
        EntryHolder holder = new EntryHolder(binding);
        holder.itemView.setOnClickListener(view -> {
            // Read at tap time rather than at creation, because a recycled holder serves many
            // positions. It is NO_POSITION while the row is being removed or before layout, and
            // such taps are dropped.
            int position = holder.getBindingAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(this, view, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(EntryHolder holder, int position) {
        holder.binding.setEntry(data.get(position));
        // Applies the new entry now rather than on the next frame, so a recycled row never shows
        // the previous entry's data.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static final class EntryHolder extends RecyclerView.ViewHolder {
        final BaseVpEntryBinding binding;

        EntryHolder(BaseVpEntryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
