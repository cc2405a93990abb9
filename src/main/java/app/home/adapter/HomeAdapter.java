/*
 * The items list is the only source for both the count and the view type: AdItem positions get the
 * ad layout, and every other AppItem gets the app layout. addAd inserts ads ahead of the first
 * FillerItem, so the padding cells stay at the end. A closed ad stays in the list and its view is
 * set to GONE, so the positions after it do not shift. Each holder sends taps and long presses to
 * itemClickListener with the holder's current adapter position.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.model.apps.AdItem;
import app.model.apps.AppItem;
import app.model.apps.EmptyAppItem;
import app.model.apps.FillerItem;
import app.nativead.NativeAdWrapper;
import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

/**
 * The home grid: cloned apps, the add slot, fillers and native ads.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    private static final int TYPE_APP = 0;
    private static final int TYPE_AD = 1;

    public final Context context;
    public List<AppItem> items = new ArrayList<>();
    public OnItemClickListener itemClickListener;
    // When the list last grew.
    public long timestamp;

    public HomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * A delivered cell ad goes before the fillers, or at the end.
     */
    public void addAd(NativeAdWrapper ad) {
        int position = 0;
        // With [app, app, filler, filler] this stops at 2, the ad goes in at index 2 and the
        // fillers move to 3 and 4. With no filler it appends at items.size().
        while (position < items.size() && !(items.get(position) instanceof FillerItem)) {
            position++;
        }
        // The insert index is stored as the ad's cellLocation.
        items.add(position, new AdItem(position, ad));
        notifyItemInserted(position);
        updateTimestamp();
    }

    public void updateTimestamp() {
        timestamp = System.currentTimeMillis();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof AdItem ? TYPE_AD : TYPE_APP;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_AD ? R.layout.item_launcher_ad : R.layout.item_launcher_app;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppItem item = items.get(position);
        // Holders are recycled, so the background is set again on every bind.
        holder.itemView.setBackgroundColor(holder.backgroundColor);
        if (item instanceof AdItem) {
            AdItem adItem = (AdItem) item;
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(adItem.header);
            }
            // Visibility is set on every bind, because a recycled view may have been hidden by an
            // earlier closed ad.
            holder.itemView.setVisibility(adItem.isClosed ? View.GONE : View.VISIBLE);
            adItem.ad.bindView(holder.itemView);
            // The position is read when the close is tapped, not when the row was bound, so it is
            // still right after items are inserted above.
            holder.itemView.findViewById(R.id.ad_close).setOnClickListener(v -> {
                adItem.isClosed = true;
                notifyItemChanged(holder.getAdapterPosition());
            });
            return;
        }
        // FillerItem extends EmptyAppItem, so fillers also take the add icon below, but they stay
        // invisible.
        holder.iconView.setVisibility(item instanceof FillerItem ? View.INVISIBLE : View.VISIBLE);
        if (item instanceof EmptyAppItem) {
            holder.iconView.setImageResource(android.R.drawable.ic_input_add);
        } else {
            holder.iconView.setImageDrawable(item.getIcon());
        }
        String name = item.getName();
        holder.nameView.setText(item.isLoading() ? context.getString(R.string.app_loading) : name);
        // The name is dimmed for apps not yet launched, and the icon is faded while loading.
        holder.nameView.setAlpha(item.isNotLaunched() ? 0.6f : 1f);
        holder.iconView.setAlpha(item.isLoading() ? 0.4f : 1f);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public int backgroundColor = Color.TRANSPARENT;
        public final ImageView iconView;
        public final TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.item_app_icon);
            nameView = itemView.findViewById(R.id.item_app_name);
            itemView.setOnClickListener(v -> {
                // NO_POSITION shows up when a row is tapped while it is being removed; such taps
                // are dropped.
                if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(v -> {
                if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemLongClick(v, getAdapterPosition());
                }
                // Returning false leaves the long press unconsumed, so the view may still treat
                // the release as a click.
                return false;
            });
        }
    }

    /**
     * Grid clicks, by view and position or by position and item.
     */
    public abstract static class OnItemClickListener {
        /**
         * The default methods do nothing, so a subclass only overrides the callbacks it needs.
         */
        public void onItemClick(View v, int position) {
        }

        public void onItemLongClick(View v, int position) {
        }

        public void onItemClick(int position, AppItem data) {
        }
    }
}
