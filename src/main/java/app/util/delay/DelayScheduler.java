/*
 * Runs Kotlin callbacks on the main thread after a delay. postDelayed wraps each callback in a
 * DelayedRunnable and posts it with a tag, and cancel removes every pending callback and message
 * posted with that tag.
 */
package app.util.delay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DelayScheduler {
	public final Handler handler;

	public DelayScheduler() {
		this.handler = new Handler(Looper.getMainLooper());
	}

	public final void postDelayed(Function0<Unit> callback, long delay, Object tag) {
		if (callback == null) {
			Intrinsics.checkNotNullParameter(null, "callback");
			throw null;
		}

		// Uses the uptime clock, which stops during deep sleep; for example, a delay of 500 at
		// uptime 10000 runs at uptime 10500.
		this.handler.postAtTime(new DelayedRunnable(callback), tag, SystemClock.uptimeMillis() +  delay);
	}

	public final void cancel(Object tag) {
		if (tag == null) {
			Intrinsics.checkNotNullParameter(null, "tag");
			throw null;
		}

		// A null tag would clear everything on this handler, which is why the null check above
		// rejects it.
		this.handler.removeCallbacksAndMessages(tag);
	}
}
