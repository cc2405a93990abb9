/*
 * Adapts a Kotlin one-argument function into a View click listener, passing the clicked view and
 * ignoring the result.
 */
package app.ad.lucky;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class FunctionClickListener implements View.OnClickListener {
    public final Function1 handler;

    public FunctionClickListener(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        this.handler.invoke(v);
    }
}
