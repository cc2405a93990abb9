package app.home;

import android.support.v7.widget.RecyclerView;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

import app.home.adapter.HomeAdapter;
import app.model.apps.EmptyAppItem;
import app.model.apps.AppItem;

import app.interstitial.PromoCard;
import ad.module.AdModule;
import com.tracking.EventAction;
import com.tracking.TrackEvent;
import com.tracking.Tracker;

/**
 * Routes home item clicks. Loading items are skipped and the add item opens the app list.
 * Installed items are redrawn, tracked and shown on a promo card.
 */
public final class ItemClickListener extends HomeAdapter.OnItemClickListener {
    public final HomeActivity owner;

    public ItemClickListener(HomeActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(int position, AppItem data) {
        if (data.isLoading()) {
            // clicks on an item that is still loading are ignored
        } else if (data instanceof EmptyAppItem) {
            owner.openAppListGuarded();
        } else if (data.isInstalled()) {
            HomeActivity activity = owner;
            RecyclerView.Adapter adapter = activity.adapter;
            // Redraws the row and clears the item's new flag.
            adapter.notifyItemChanged(position);
            HomePresenter presenter = activity.presenter;
            ((AppInstallPresenter) presenter).clearNewFlag(data);
            AdModule bottomAd = activity.bottomAd;
            // bottomAd may still be null; in that case its config is not reapplied.
            if (bottomAd != null) {
                bottomAd.applyConfigCallback();
            }

            // A new PromoCard replaces any previous one on every click.
            activity.shortcutData = new PromoCard();

            // A missing icon is reported as an ev_bug event, but handling goes on, so setContent
            // may receive a null icon.
            if (data.getIcon() == null) {
                Tracker tracker = Tracker.getInstance();
                TrackEvent event = new TrackEvent("ev_bug", EventAction.BUG);
                String category = "sub_blaunch";
                event.target = category;
                String name = data.getName();
                event.params.putString("app_name", name);
                String packageName = data.getPackageName();
                event.params.putString("package_name", packageName);
                tracker.track(event);
            }

            PromoCard shortcutData = activity.shortcutData;
            if (shortcutData != null) {
                shortcutData.setContent(
                    activity.getContext(),
                    data.getName(),
                    activity.getString(R.string.saving_data),
                    data.getIcon()
                );
            }

            {
                // Every installed-item click also logs a ui_home click under sub_item, with the
                // app name and package.
                Tracker tracker = Tracker.getInstance();
                TrackEvent event = new TrackEvent("ui_home", EventAction.CLICK);
                String category = "sub_item";
                event.target = category;
                String name = data.getName();
                event.params.putString("app_name", name);
                String packageName = data.getPackageName();
                event.params.putString("package_name", packageName);
                tracker.track(event);
            }
        }
    }
}
