/*
 * animateLoop gives this view to the update and end listeners of a ValueAnimator that runs from
 * the start value to 1. onDraw reads progress and paints the shade as a pie wedge over the part
 * not yet reached. The shade is semi-opaque black, set once in the constructor.
 */
package io.virtualapp.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ui.animation.LauncherIconEndListener;
import app.ui.animation.LauncherIconUpdater;

/**
 * The icon of the app being opened, under a shade that sweeps away as the progress goes from 0 to
 * 1.
 */
public class LauncherIconView extends ImageView {
    private static final long LOOP_DURATION = 1000L;
    // Progress of the current loop, 0 to 1.
    public float progress;
    private final Paint shade = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public LauncherIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(Color.argb(0x99, 0, 0, 0));
    }

    /**
     * Runs one loop from the given progress to 1; the end listener starts the next while loops
     * remain.
     */
    public static void animateLoop(LauncherIconView view, float from, int loops) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, 1f);
        animator.setDuration(LOOP_DURATION);
        animator.addUpdateListener(new LauncherIconUpdater(view));
        // The end listener gets the loops still left, so animateLoop(view, 0f, 1) passes it 0.
        animator.addListener(new LauncherIconEndListener(view, loops - 1));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is reused and reset on every draw, so it follows size changes without a
        // new allocation in onDraw.
        bounds.set(0, 0, getWidth(), getHeight());
        // At progress 0.25 the wedge starts at 0° (three o'clock) and sweeps 270°, leaving only
        // the quarter from twelve to three uncovered. Progress 0 covers the whole circle, and
        // progress 1 covers none.
        canvas.drawArc(bounds, -90f + 360f * progress, 360f * (1f - progress), true, shade);
    }
}
