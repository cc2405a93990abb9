/*
 * Fills the AppItem contract with empty values, so ads can sit in the same list as apps. Only
 * isVisible changes, and it follows isClosed. HomeAdapter picks the ad layout by checking for this
 * type.
 */
package app.model.apps;

import android.graphics.drawable.Drawable;

import app.nativead.NativeAdWrapper;

/**
 * A native ad shown as a grid cell, or as the header row above the grid.
 */
public class AdItem implements AppItem {
    /**
     * The list index the ad was inserted at by HomeAdapter.addAd.
     */
    public final int cellLocation;
    public final NativeAdWrapper ad;
    /**
     * When true, HomeAdapter makes the cell span every grid column.
     */
    public boolean header;
    // Set once the user closes the ad; a closed header may be replaced by the next one.
    public boolean isClosed;

    public AdItem(int cellLocation, NativeAdWrapper ad) {
        this.cellLocation = cellLocation;
        this.ad = ad;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    @Override
    public boolean isVisible() {
        return !isClosed;
    }

    @Override
    public boolean isInstalled() {
        return false;
    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getPackageName() {
        // Null, so code that reads package names from the grid list has to skip ads.
        return null;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isNotLaunched() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
