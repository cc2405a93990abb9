package app.ui.animation;

import android.animation.ValueAnimator;

import io.virtualapp.widgets.LauncherIconView;

/**
 *  Applies the animated value to the icon and redraws it.
 */
public class LauncherIconUpdater implements ValueAnimator.AnimatorUpdateListener {

  public final LauncherIconView icon;

  public LauncherIconUpdater(LauncherIconView icon) {
    this.icon = icon;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The cast needs an ofFloat animator, because getAnimatedValue then returns a Float.
    // Invalidating redraws the icon each frame.
    icon.progress = (float) animation.getAnimatedValue();
    icon.invalidate();
  }
}
