/*
 * Listener attached by RepeatingAnimationView.startAnimation that hands every animation frame to
 * the owner's onUpdate.
 */
package app.ui.animation;

import android.animation.ValueAnimator;

/**
 * Forwards the update event to the owning view.
 */
public class AnimatorUpdateForwarder implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Set once, and each new animator gets its own forwarder.
     */
    public final RepeatingAnimationView owner;

    public AnimatorUpdateForwarder(RepeatingAnimationView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.onUpdate(animation);
    }
}
