/*
 * Finishes a hide animation on HomeActivity. When the animation ends or is cancelled, the bottom
 * area is set to GONE and the floating action button is shown. Start and repeat only check their
 * argument. A null animator or a missing view is reported through Kotlin's Intrinsics rather than
 * skipped.
 */
package app.home;

import android.animation.Animator;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class HideAnimatorListener implements Animator.AnimatorListener {

    public final HomeActivity homeView;


    @Override
    public void onAnimationStart(Animator animator) {
        if (animator == null) {
            Intrinsics.checkNotNullParameter(null, "animator");
        }

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (animator == null) {
            Intrinsics.checkNotNullParameter(null, "animator");
        }
        // The bottom area is hidden before the button appears, so the two are never both on screen
        // at the end.
        View bottomArea = this.homeView.bottomArea;
        if (bottomArea == null) {
            Intrinsics.throwNpe();
        }
        bottomArea.setVisibility(View.GONE);
        FloatingActionButton fab = this.homeView.fab;
        if (fab == null) {
            Intrinsics.throwNpe();
        }
        fab.show();
    }

    /**
     * Cancel does the same as end, so an interrupted hide still leaves the bottom area gone and
     * the button visible.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        if (animator == null) {
            Intrinsics.checkNotNullParameter(null, "animator");
        }
        View bottomArea = this.homeView.bottomArea;
        if (bottomArea == null) {
            Intrinsics.throwNpe();
        }
        bottomArea.setVisibility(View.GONE);
        FloatingActionButton fab = this.homeView.fab;
        if (fab == null) {
            Intrinsics.throwNpe();
        }
        fab.show();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        if (animator == null) {
            Intrinsics.checkNotNullParameter(null, "animator");
        }

    }

    public HideAnimatorListener(HomeActivity homeView) {
        this.homeView = homeView;
    }
}
