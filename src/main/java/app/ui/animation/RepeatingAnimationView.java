/*
 * Base view for subclasses that drive drawing from one repeating ValueAnimator running from 0 to
 * 1. startAnimation replaces any existing animator and takes the repeat count and mode from the
 * subclass. It forwards each frame to onUpdate and each repeat to onRepeat through the forwarder
 * classes, and calls prepare just before starting.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * To use repeating animation we need  to set specific params
 */
public abstract class RepeatingAnimationView extends View {
    // the current animator, if any
    public ValueAnimator animator;

    public RepeatingAnimationView(Context context) {
        this(context, null);
    }

    public RepeatingAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RepeatingAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init runs inside this constructor, before any field initializers of the subclass. Values
        // assigned in init can therefore be overwritten by those initializers.
        init();
    }

    public abstract void init();

    public void startAnimation() {
        // stop any animation currently running
        stopAnimation();

        // allocate and configure the animator
        animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // Each cycle lasts 500 ms at constant speed. With a repeat count of 3, a run has four
        // cycles and lasts 2000 ms in all.
        animator.setDuration(500L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(getRepeatCount());

        // set the appropriate repeat mode
        if (ValueAnimator.RESTART == getRepeatMode()) {
            animator.setRepeatMode(ValueAnimator.RESTART);

        } else if (ValueAnimator.REVERSE == getRepeatMode()) {
            animator.setRepeatMode(ValueAnimator.REVERSE);

        }

        // set the appropriate listeners
        animator.addUpdateListener(new AnimatorUpdateForwarder(this));

        animator.addListener(new AnimatorRepeatForwarder(this));

        // start animating
        if (!animator.isRunning()) {
            prepare();
            animator.start();
        }
    }

    public void stopAnimation() {
        if (animator != null) {

            // clearAnimation clears any View Animation set on this view. The ValueAnimator is then
            // cancelled and ended separately.
            clearAnimation();
            animator.setRepeatCount(0);
            animator.cancel();
            animator.end();

            if (getStopCount() == 0) {
                // ensure the animation is no longer running
                animator.setRepeatCount(0);
                animator.cancel();
                animator.end();
            }
        }
    }

    public abstract void prepare();

    public abstract int getRepeatCount();

    public abstract void onRepeat(Animator animation);

    public abstract int getStopCount();

    public abstract int getRepeatMode();

    public abstract void onUpdate(ValueAnimator animation);

}
