package app.redirect;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a one-argument function to a click listener, passing the clicked view as the argument.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Function1 callback;

    @Override
    public final void onClick(View it) {
        // The function's return value is discarded.
        this.callback.invoke(it);
    }

    public ViewClickListener(Function1 callback) {
        this.callback = callback;
    }
}
