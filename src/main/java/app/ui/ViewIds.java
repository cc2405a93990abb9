package app.ui;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

/**
 * The app's view ids, under the names their callers use.
 */
public final class ViewIds {
	public static final int rate_hated = R.id.rate_hated;
	public static final int rate_loved = R.id.rate_loved;
}
