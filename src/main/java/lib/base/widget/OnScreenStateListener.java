/*
 * A single callback with an empty default, so implementers need not override it.
 */
package lib.base.widget;

/**
 * Told when the screen holding a ScreenStateLinearLayout turns on or off.
 */
public interface OnScreenStateListener {
    default void onScreenStateChanged(int screenState) {
    }
}
