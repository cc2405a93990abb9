/*
 * Click listener that calls HomeActivity.playFabReveal on any click, ignoring the clicked view.
 */
package app.home;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    public final HomeActivity owner;

    @Override
    public final void onClick(View it) {
        owner.playFabReveal();
    }

    public RefreshClickListener(HomeActivity owner) {
        this.owner = owner;
    }
}
