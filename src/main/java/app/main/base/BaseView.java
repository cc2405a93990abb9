/*
 * Contract a presenter drives: it reports loaded apps or a load error, hides loading, adds a
 * chosen app and can ask for the add-app guide.
 */
package app.main.base;

import android.support.v7.app.AppCompatActivity;

import java.util.List;

import app.home.HomePresenter;
import app.model.apps.AppItem;

/**
 * What a presenter may ask of the home screen.
 */
public interface BaseView {
    AppCompatActivity getActivity();

    void setPresenter(HomePresenter presenter);

    void onAppsLoaded(List<AppItem> appList);

    void onLoadError(Throwable t);

    void hideLoading();

    void addAppToLauncher(AppItem chosenAppData);

    void showAddAppGuide();
}
