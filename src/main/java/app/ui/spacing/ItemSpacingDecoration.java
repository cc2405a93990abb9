/*
 * Adds the same spacing on all four sides of every RecyclerView item.
 */
package app.ui.spacing;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own offset, so the gap between two items is twice the
        // value; for example, 8 gives 16.
        outRect.set(spacing, spacing, spacing, spacing);
    }

}
