package app.support.crash;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

/**
 * The app's view ids, under the names their callers use.
 */
public final class CrashIds {
	public static final int restart_btn = R.id.restart_btn;
	public static final int tv_error = R.id.tv_error;
}
