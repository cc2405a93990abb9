/*
 * Closes a circular reveal after another animator ends. onAnimationEnd calls the helper's
 * finishTransition and applies the helper's enter and exit animations. After a 1000 ms delay it
 * shrinks imageView with a circular reveal centred on centerX and centerY, then removes the image
 * from container.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

public class CircularRevealAnimator extends AnimatorListenerAdapter {

    /**
     * Supplies the activity, view, animations and collapsedRadius read in onAnimationEnd.
     */
    public final TransitionHelper transition;
    public final ImageView imageView;
    public final int centerX;
    public final int centerY;
    public final int radius;
    public final long duration;
    public final ViewGroup container;

    public CircularRevealAnimator(TransitionHelper transition, ImageView imageView, int centerX, int centerY, int radius, long duration, ViewGroup container) {
        super();
        this.transition = transition;
        this.imageView = imageView;
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.duration = duration;
        this.container = container;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        transition.finishTransition();
        transition.activity.overridePendingTransition(transition.enterAnim, transition.exitAnim);
        // The runnable is posted on the helper's view, so it runs on that view's handler 1000 ms
        // after the opening animator ends.
        transition.view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the activity is already finishing, the collapse is skipped and imageView is
                // left in container.
                if (transition.activity.isFinishing()) return;
                try {


                    // The radius animates from radius to the helper's collapsedRadius, which
                    // defaults to 0, so the image shrinks to a point.
                    android.animation.Animator anim =
                            ViewAnimationUtils.createCircularReveal(imageView,
                                    centerX, centerY, radius, transition.collapsedRadius);
                    anim.setDuration(duration);
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            try {
                                // The image is removed only after the collapse ends, so it stays
                                // visible while it shrinks.
                                container.removeView(imageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    anim.start();
                } catch (Exception e) {
                    // If the reveal cannot be created or started, for example on a detached view,
                    // the image is removed at once instead of being left in place.
                    e.printStackTrace();
                    try {
                        container.removeView(imageView);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }

            }
        }, 1000);

    }

}
