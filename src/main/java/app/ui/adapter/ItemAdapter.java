/*
 * RecyclerView adapter base that hands binding to each holder, passing the holder its adapter
 * position.
 */
package app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;

public abstract class ItemAdapter extends RecyclerView.Adapter {
	/**
	 * Overrides must call super so the holder still binds. A holder that is not an ItemViewHolder
	 * throws ClassCastException here.
	 */
	@CallSuper
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((ItemViewHolder) holder).bind(position);
	}
}
