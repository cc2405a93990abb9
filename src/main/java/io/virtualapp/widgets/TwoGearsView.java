/*
 * Draws two meshed gears that turn in opposite directions while the inherited repeating animation
 * runs. init sets up the one paint both gears share, prepare resets the angle, and onUpdate turns
 * each animated value into an angle and invalidates, so onDraw repaints both gears through
 * drawGear.
 */
package io.virtualapp.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import app.ui.animation.RepeatingAnimationView;

/**
 * Loading indicator: two gears turning against each other while the apps load.
 */
public class TwoGearsView extends RepeatingAnimationView {
    private static final int TEETH = 8;
    private Paint paint;
    private float angle;

    public TwoGearsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(6f);
    }

    @Override
    public void prepare() {
        angle = 0f;
    }

    @Override
    public int getRepeatCount() {
        return ValueAnimator.INFINITE;
    }

    @Override
    public void onRepeat(Animator animation) {
    }

    @Override
    public int getStopCount() {
        return 1;
    }

    @Override
    public int getRepeatMode() {
        return ValueAnimator.RESTART;
    }

    @Override
    public void onUpdate(ValueAnimator animation) {
        // With 8 teeth one pitch is 45 degrees, so an animated value of 1 turns a gear by exactly
        // one tooth, which draws the same picture as 0 and hides a restart.
        angle = 360f / TEETH * (float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres sit 0.9r either side of the middle, so the pair spans 3.8r and fits inside the
        // shorter side, which is 4r.
        float r = Math.min(getWidth(), getHeight()) / 4f;
        drawGear(canvas, getWidth() / 2f - r * 0.9f, getHeight() / 2f, r, angle);
        // The opposite sign turns this gear the other way, and the extra half pitch of 22.5
        // degrees sets its teeth between the first gear's teeth.
        drawGear(canvas, getWidth() / 2f + r * 0.9f, getHeight() / 2f, r, -angle + 180f / TEETH);
    }

    private void drawGear(Canvas canvas, float cx, float cy, float r, float rotation) {
        canvas.save();
        canvas.rotate(rotation, cx, cy);
        canvas.drawCircle(cx, cy, r * 0.75f, paint);
        for (int i = 0; i < TEETH; i++) {
            canvas.drawLine(cx, cy - r * 0.7f, cx, cy - r, paint);
            canvas.rotate(360f / TEETH, cx, cy);
        }
        canvas.restore();
    }
}
