package app.ui;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

/**
 * The app's string ids, under the names their callers use.
 */
public final class StringIds {
	public static final int dialog_rate_title = R.string.dialog_rate_title;
}
