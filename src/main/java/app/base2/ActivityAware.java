package app.base2;

import android.app.Activity;

/**
 * Receives results on behalf of a holder that is tied to an Activity.
 */
public interface ActivityAware<T> {

  void deliverResult(T result);

  /**
   * The activity that owns the holder receiving results.
   */
  Activity getActivity();
}
