/*
 * Presenter that, when its start Intent carries a nested Intent under the extra "AAA", passes that
 * Intent to PluginDataHandler.handleHostMessage and then finishes its host on the next pause.
 * Without the extra it does nothing and the host stays open.
 */
package app.redirect;

import android.content.Intent;
import android.os.Bundle;

import app.ui.lifecycle.ActivityHost;
import app.ui.lifecycle.BasePresenter;

import plugin.virtual.PluginDataHandler;

public final class LaunchCheckDelegate extends BasePresenter {
    public boolean launched;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        Intent parcelableExtra = intent!=null ? intent.getParcelableExtra("AAA") :null;
        String createMessage = "onCreate() called  with: parcelableExtra = [" + parcelableExtra + "]";
        if (parcelableExtra != null) {
            // Uses the application context so the handler is not tied to this activity's lifetime.
            PluginDataHandler.handleHostMessage(this.getActivity().getApplicationContext(), parcelableExtra);
            this.launched = true;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.launched) {
            // Closes the host once it is paused after handing off, so it does not stay in the back
            // stack.
            this.component.finishSelf();
        }

    }

    public LaunchCheckDelegate(ActivityHost component) {
        super(component);
    }
}
