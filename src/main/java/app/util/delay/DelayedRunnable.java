/*
 * Runnable adapter that invokes a Kotlin Function0 when run; DelayScheduler posts it to the main
 * handler.
 */
package app.util.delay;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DelayedRunnable implements Runnable {
	public final Function0 callback;

	public DelayedRunnable(Function0 callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		// Throws if invoke returns null; callbacks typed Function0<Unit> return Unit, so they
		// pass.
		Intrinsics.checkNotNullExpressionValue(this.callback.invoke(), "invoke(...)");
	}
}
