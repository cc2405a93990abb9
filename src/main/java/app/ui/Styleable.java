package app.ui;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

/**
 * The app's styleable attribute arrays, under the names their callers use.
 */
public final class Styleable {
	public static final int[] ShimmerView = R.styleable.ShimmerView;
}
