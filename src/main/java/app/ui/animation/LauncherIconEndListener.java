package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import io.virtualapp.widgets.LauncherIconView;

public class LauncherIconEndListener extends AnimatorListenerAdapter {

  public final LauncherIconView icon;
  public final int loops;

  public LauncherIconEndListener(LauncherIconView icon, int remainingLoops) {
    this.icon = icon;
    this.loops = remainingLoops;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    super.onAnimationCancel(animation);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);

    // Restarts through LauncherIconView.animateLoop only while loops is above 0. A cancelled animator also
    // calls onAnimationEnd, so cancelling does not stop this restart.
    if (loops > 0) {
      LauncherIconView.animateLoop(icon, 0f, loops);
    }
  }

  @Override
  public void onAnimationStart(Animator animation) {
    super.onAnimationStart(animation);
  }
}
