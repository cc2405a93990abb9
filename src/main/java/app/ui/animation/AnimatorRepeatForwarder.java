/*
 * Listener attached by RepeatingAnimationView.startAnimation. Only the repeat callback does work,
 * while start and end keep the default behavior.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Forwards the repeat event to the owning view.
 */
public class AnimatorRepeatForwarder extends AnimatorListenerAdapter{
    /**
     * The view whose onRepeat receives each repeat of the animator.
     */
    public final RepeatingAnimationView owner;

    public AnimatorRepeatForwarder(RepeatingAnimationView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        owner.onRepeat(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
