package app.base;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class TimedValueCache {
	public static ConcurrentHashMap<String, Object> pendingValues = new ConcurrentHashMap<>(32);
	public static final Handler mainHandler = new Handler(Looper.getMainLooper());
	public static final AtomicLong sequence = new AtomicLong();

	public static String storeValue(Object value, long lifetime) {
		// Key is thread id, wall-clock millis and a sequence number, e.g. thread 2 at 5000 gives
		// "2#5000#1", so two values stored in one millisecond keep apart; it also tags the expiry
		// callback.
		final String key = Thread.currentThread().getId() + "#" + System.currentTimeMillis() + "#" + sequence.incrementAndGet();

		pendingValues.put(key, value);

		// Zero or less keeps the value until removeValue; expiry counts uptime, so deep sleep
		// pauses it.
		if (lifetime > 0) {
			mainHandler.postAtTime(new Runnable() {
				@Override
				public void run() {
					removeValue(key);
				}
			}, key, SystemClock.uptimeMillis() + lifetime);
		}

		return key;
	}

	@SuppressWarnings("unchecked")
	public static <T> T removeValue(String key) {
		// Cancels any pending expiry; returns null once the value has expired or been removed.
		mainHandler.removeCallbacksAndMessages(key);
		return (T) pendingValues.remove(key);
	}
}
