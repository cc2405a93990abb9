/*
 * Routes clicks on home-list items for HomeActivity. Loading items are ignored and the empty
 * placeholder opens the app list. An installed item is redrawn and loses its new flag, and a fresh
 * PromoCard is filled with its name, icon and a saving-data message. The click is then reported to
 * the Tracker. Items that are none of these are ignored.
 */
package app.home;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

import app.home.adapter.HomeAdapter;
import app.model.apps.EmptyAppItem;
import app.model.apps.AppItem;

import app.interstitial.PromoCard;
import ad.module.AdModule;
import com.tracking.EventAction;
import com.tracking.TrackEvent;
import com.tracking.Tracker;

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
            owner.adapter.notifyItemChanged(position);
            owner.presenter.clearNewFlag(data);
            AdModule bottomAd = owner.bottomAd;
            // bottomAd may be absent; when set, its config callback is applied again on each
            // launch click.
            if (bottomAd != null) {
                bottomAd.applyConfigCallback();
            }

            // A new PromoCard replaces any previous one on every launch click before it is filled
            // below.
            owner.shortcutData = new PromoCard();

            // A launch with no icon is also sent as a bug event naming the app and package, before
            // the regular click event.
            if (data.getIcon() == null) {
                Tracker tracker = Tracker.getInstance();
                TrackEvent event = new TrackEvent("ev_bug", EventAction.BUG);
                event.target = "sub_blaunch";
                event.params.putString("app_name", data.getName());
                event.params.putString("package_name", data.getPackageName());
                tracker.track(event);
            }

            PromoCard shortcutData = owner.shortcutData;
            if (shortcutData != null) {
                shortcutData.setContent(
                    owner.getContext(),
                    data.getName(),
                    owner.getString(R.string.saving_data),
                    data.getIcon()
                );
            }

            {
                Tracker tracker = Tracker.getInstance();
                TrackEvent event = new TrackEvent("ui_home", EventAction.CLICK);
                event.target = "sub_item";
                event.params.putString("app_name", data.getName());
                event.params.putString("package_name", data.getPackageName());
                tracker.track(event);
            }
        }
    }
}
