/*
 * Runnable that shows a short clone-failure toast using the activity held by the given
 * AppInstallPresenter.
 */
package app.home;

import android.widget.Toast;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;

public class FailToastTask implements Runnable {
	public final AppInstallPresenter host;

	public FailToastTask(AppInstallPresenter host) {
		this.host = host;
	}

	@Override
	public void run() {
		Toast.makeText(host.activity, R.string.clone_fail, Toast.LENGTH_SHORT).show();
	}
}
