/*
 * Positions 0 to items.size()-1 are app rows, and one extra last position holds the ad once addAd
 * has run, so every position test compares against items.size(). Selection is kept in two places:
 * as positions in the base class's list and as the selected flag on each AppData. selectItem keeps
 * the two in step and then reports the count through updateState. The stored positions refer to
 * the current items list, so they only mean the same apps while that list keeps its order.
 */
package app.core.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.model.apps.AppData;
import app.nativead.NativeAdWrapper;
import app.ui.animation.SelectionAdapter;
import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

/**
 * The app list to clone from: a tap selects or unselects an app; a delivered ad shows after the apps.
 */
public class SelectAdapter extends SelectionAdapter<RecyclerView.ViewHolder> {
    private static final int TYPE_APP = 0;
    private static final int TYPE_AD = 1;

    public final Context context;
    public List<AppData> items = new ArrayList<>();
    // The selected positions: the base class's selection list.
    public final ArrayList<Integer> selected = super.items;
    public Listener listener;
    public SelectionListener countListener;
    public NativeAdWrapper ad;

    public SelectAdapter(Context context) {
        this.context = context;
    }

    public AppData getItem(int position) {
        return items.get(position);
    }

    public void addAd(NativeAdWrapper ad) {
        this.ad = ad;
        notifyDataSetChanged();
    }

    @Override
    public boolean canSelect(int position) {
        // Excludes the ad row. It also rejects the -1 that getAdapterPosition returns for a row
        // being removed, so such a tap does nothing.
        return position >= 0 && position < items.size();
    }

    /**
     * Selects an unselected app, or unselects a selected one.
     */
    public void selectItem(int position) {
        if (!canSelect(position)) {
            return;
        }
        AppData data = items.get(position);
        // remove takes an Integer, so it removes by value, not by index, and returns whether the
        // position was selected. With selected [1, 3], tapping 3 gives flag false and [1]; tapping
        // 3 again gives flag true and [1, 3].
        data.selected = !selected.remove(Integer.valueOf(position));
        if (data.selected) {
            selected.add(position);
        }
        notifyItemChanged(position);
        updateState();
    }

    /**
     * Reports the selection count to countListener when it changed.
     */
    public void updateState() {
        // The listener is copied into the base class before each notification, so a countListener
        // replaced since the last call is the one told.
        super.listener = countListener;
        notifySizeChanged();
    }

    @Override
    public int getItemCount() {
        return items.size() + (ad != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? TYPE_APP : TYPE_AD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the ad row spans the whole grid width, and only app rows get the tap handler.
        int layout = viewType == TYPE_AD ? R.layout.item_launcher_ad : R.layout.item_select_app;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        if (viewType == TYPE_AD) {
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(view.getLayoutParams());
            params.setFullSpan(true);
            view.setLayoutParams(params);
        } else {
            // The holder is read from the view's tag, so the tag must hold this row's ViewHolder
            // before any tap.
            view.setOnClickListener(v -> selectItem(((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition()));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // getItemCount counts this extra position only when ad is set, so ad is non-null here.
        if (position >= items.size()) {
            ad.bindView(holder.itemView);
            return;
        }
        // The checkbox follows the position list rather than data.selected; selectItem keeps the
        // two equal.
        AppData data = items.get(position);
        ((ImageView) holder.itemView.findViewById(R.id.select_app_icon)).setImageDrawable(data.icon);
        ((TextView) holder.itemView.findViewById(R.id.select_app_name)).setText(data.label);
        ((CheckBox) holder.itemView.findViewById(R.id.select_app_check)).setChecked(selected.contains(position));
    }

    /**
     * Told of selection events; it has nothing to implement.
     */
    public interface Listener {
    }
}
