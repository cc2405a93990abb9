package app.ads;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

/**
 * The app's drawable ids, under the names their callers use.
 */
public final class DrawableIds {
	public static final int ic_clock = R.drawable.ic_clock;
}
