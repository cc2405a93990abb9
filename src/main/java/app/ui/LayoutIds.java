package app.ui;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

/**
 * The app's layout ids, under the names their callers use.
 */
public final class LayoutIds {
	public static final int dialog_rate = R.layout.dialog_rate;
}
