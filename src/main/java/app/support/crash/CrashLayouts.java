package app.support.crash;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

/**
 * The app's layout ids, under the names their callers use.
 */
public final class CrashLayouts {
	public static final int activity_crash = R.layout.activity_crash;
}
