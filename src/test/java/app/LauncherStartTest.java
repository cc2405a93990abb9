/*
 * Boots the app under Robolectric the way the launcher entry does and waits for the home grid to
 * fill. It then prints the title, the toolbar and add-button state and each grid cell, and checks
 * the grid's layout.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.home.adapter.HomeAdapter;
import app.main.CloneApp;
import app.model.apps.AppItem;
import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;
import io.virtualapp.home.HomeActivity;

/**
 * Starts the app as the launcher does and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    @Test
    public void launcherEntryShowsHomeGrid() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CloneApp);
        HomeActivity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The visible activity delegates to a presenter reached through getProxy, and the adapter
        // lives in that presenter.
        app.home.HomeActivity home = (app.home.HomeActivity) host.getProxy();
        // Items arrive from background work, so the looper must run until the adapter has any.
        TestUtil.waitFor(() -> home.adapter.getItemCount() > 0);

        RecyclerView grid = host.findViewById(R.id.home_launcher);
        HomeAdapter adapter = (HomeAdapter) grid.getAdapter();
        System.out.println("Home screen: " + host.getTitle() + ", toolbar "
                + (host.findViewById(R.id.toolbar).isShown() ? "shown" : "hidden")
                + ", add button " + (host.findViewById(R.id.home_fab).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        for (AppItem item : adapter.items) {
            System.out.println("  cell: " + item.getClass().getSimpleName() + " " + item.getName());
        }
        // A fresh start shows six cells, the first of them an EmptyAppItem.
        assertEquals(6, adapter.getItemCount());
        assertTrue(adapter.items.get(0) instanceof app.model.apps.EmptyAppItem);
    }
}
