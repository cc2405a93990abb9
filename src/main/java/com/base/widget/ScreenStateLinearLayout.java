/*
 * The view system calls onScreenStateChanged with the screen's on or off state. This layout runs
 * the normal handling first, then passes the same value to its one optional listener.
 */
package com.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import lib.base.widget.OnScreenStateListener;

/**
 * A LinearLayout that passes screen on/off changes to its listener.
 */
public class ScreenStateLinearLayout extends LinearLayout {
    private OnScreenStateListener listener;

    public ScreenStateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; null stops the forwarding.
     */
    public void setOnScreenStateListener(OnScreenStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        if (listener != null) {
            listener.onScreenStateChanged(screenState);
        }
    }
}
