/*
 * Dialog button handler that removes the chosen app item through the home presenter, whatever
 * button index it receives.
 */
package app.home;

import android.content.DialogInterface;

import app.model.apps.AppItem;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveItemClickListener implements DialogInterface.OnClickListener {

    public final HomeActivity homeView;
    public final AppItem item;


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A missing presenter throws through Intrinsics. Otherwise the presenter must be an
        // AppInstallPresenter, whose removeItem also uninstalls the app from the sandbox.
        HomePresenter presenter = this.homeView.presenter;
        if (presenter == null) {
            Intrinsics.throwNpe();
        }
        ((AppInstallPresenter) presenter).removeItem(this.item);
    }


    public RemoveItemClickListener(HomeActivity homeView, AppItem item) {
        this.homeView = homeView;
        this.item = item;
    }
}
