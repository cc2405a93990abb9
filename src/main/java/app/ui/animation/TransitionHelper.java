package app.ui.animation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import app.home.HomeActivity.RevealHandler;
import app.support.SupportUtils;

/**
 * This class is for circular animation which use for revealEffect
 *
 */
@SuppressLint("NewApi")
public class TransitionHelper {

    public Long duration;
    public View view;
    public Activity activity;
    public int backgroundRes;
    /**
     * The opening reveal starts from this radius and CircularRevealAnimator's closing reveal ends
     * at it; 0 closes the reveal to a point.
     */
    public float collapsedRadius = 0;
    public int enterAnim;
    public int exitAnim;
    public RevealListener callback;

    public TransitionHelper(Activity activity, View v) {
        Integer color = SupportUtils.revealBackgroundRes;
        // Falls back to android.R.color.white when SupportUtils.revealBackgroundRes is null.
        backgroundRes = color == null ? android.R.color.white : color;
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
        ((RevealHandler) callback).outer.openAppListGuarded();
    }
}
