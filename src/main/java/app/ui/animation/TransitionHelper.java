package app.ui.animation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import app.home.HomeActivity;
import app.home.HomeActivity.RevealHandler;
import app.support.SupportUtils;

/**
 * This class is for circular animation which use for revealEffect
 *
 */
@SuppressLint("NewApi")
public class TransitionHelper {

    public Long startTime;
    public View view;
    public Activity activity;
    public int backgroundColor;
    /**
     * Used by CircularRevealAnimator as the reveal's end radius; 0 closes the reveal to a point.
     */
    public float alpha = 0;
    public int enterAnim;
    public int exitAnim;
    public RevealListener callback;

    public TransitionHelper(Activity activity, View v) {
        Integer color = SupportUtils.cachedIntValue;
        // Falls back to android.R.color.white when SupportUtils.cachedIntValue is null.
        backgroundColor = color == null ? android.R.color.white : color;
        enterAnim = android.R.anim.fade_in;
        exitAnim = android.R.anim.fade_out;
        this.activity = activity;
        this.view = v;
    }

    /**
     * callback must be a HomeActivity.RevealHandler. Any other RevealListener throws
     * ClassCastException, and null throws NullPointerException.
     */
    public final void finishTransition() {
        RevealHandler reveal = (RevealHandler) callback;
        HomeActivity rev = reveal.outer;
        rev.openAppListGuarded();
    }
}
