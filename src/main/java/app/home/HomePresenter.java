/*
 * Actions the home screen hands to its presenter: most take a grid item, and install takes a
 * parcel.
 */
package app.home;

import app.model.apps.AppItem;
import app.model.apps.AppParcel;

/**
 * The home screen's actions on cloned apps.
 */
public interface HomePresenter {
    void launchApp(AppItem item);

    void deleteApp(AppItem item);

    void installApp(AppParcel appInfo);

    void createShortcut(AppItem item);

    void clearNewFlag(AppItem item);
}
