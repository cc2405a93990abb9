/*
 * ViewHolder base whose subclasses fill their views for a position passed in by
 * ItemAdapter.onBindViewHolder.
 */
package app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
	public ItemViewHolder(View itemView) {
		super(itemView);
	}

	public abstract void bind(int position);
}
