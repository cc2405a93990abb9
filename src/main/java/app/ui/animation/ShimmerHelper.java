/*
 * Builds a horizontal gradient shader for a view's paint that fades from maskColor to shimmerColor
 * and back. The constructor reads shimmerColor from the ShimmerView styled attributes and falls
 * back to white. applyShimmer installs the gradient on the shared paint, sized from the view's
 * current width.
 */
package app.ui.animation;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

public class ShimmerHelper {

    public float gradientOffset;
    public Matrix matrix;
    public View view;
    public Paint paint;
    public LinearGradient gradient;
    public boolean animating;
    public boolean running;
    public int maskColor;
    public int shimmerColor;

    public ShimmerHelper(View v, Paint p, AttributeSet attrs) {
        this.view = v;
        this.paint = p;
        this.shimmerColor = Color.WHITE;

        if (attrs != null) {
            TypedArray colors = view
                    .getContext()
                    .obtainStyledAttributes(attrs, R.styleable.ShimmerView, 0, 0);

            if (colors != null) {
                try {
                    // Index 0 is the first attribute of R.styleable.ShimmerView.
                    shimmerColor = colors
                            .getColor(
                                    0,
                                    shimmerColor);

                } catch (Exception e) {
                    // ignoring errors from styling
                } finally {
                    // Recycling in finally returns the TypedArray even when reading the color
                    // throws.
                    colors.recycle();
                }
            }
        }

        this.matrix = new Matrix();
    }


    /**
     * Reads getWidth at call time, so before layout the gradient has zero length.
     */
    public final void applyShimmer() {
        // For a width of 200, the gradient runs from x=-200 to 0 and shimmerColor peaks at -100.
        // CLAMP paints every pixel right of 0 in maskColor until the shader is moved.
        gradient = new LinearGradient(
                -view.getWidth(),
                0,
                0,
                0,
                new int[]{maskColor, shimmerColor, maskColor},
                new float[]{0, 0.5f, 1},
                Shader.TileMode.CLAMP);

        paint.setShader(gradient);
    }


    public void setShimmerListener(ShimmerListener listener) {
    }

    public interface ShimmerListener {
    }
}
