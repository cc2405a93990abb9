/*
 * Base RecyclerView adapter that keeps a list of Integer items and tells a listener when the
 * list's size changes.
 */
package app.ui.animation;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public abstract  class SelectionAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    // Listener for selection size change
    public SelectionListener listener;
    /**
     * Starts at -1, so the first notifySizeChanged call always reports, even when items is empty.
     */
    public int cachedSize = -1;
    public int pendingPosition = -1;
    public ArrayList<Integer> items = new ArrayList<>();


    public final int countItems() {
        return items.size();
    }


    public final void notifySizeChanged() {
        // Calls with an unchanged size are ignored, so callers can invoke this after every edit.
        if (cachedSize == items.size()) {
            return;
        }

        cachedSize = items.size();
        SelectionListener listener = this.listener;
        if (listener != null) {
            listener.onSizeChanged(cachedSize);
        }
    }

    public abstract boolean canSelect(int position);

    @CallSuper
    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Tags the item view with its holder so the holder can be recovered with getTag;
        // subclasses must keep this by calling super.
        holder.itemView.setTag(holder);
    }

    public interface SelectionListener {
        void onSizeChanged(int selectionCount);
    }
}
