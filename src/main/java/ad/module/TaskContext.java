/*
 * Holds the state of one ad request, shared between the module that fetches it and the callbacks
 * that answer it. It keeps the chosen result with the index it came from, a reply count, the time
 * and index of a held ad, finished and cacheWarmed flags, and a lock object used as a scheduling
 * token. equals and hashCode use only taskId and onDeliver, so the hash stays the same while the
 * mutable fields change during the request.
 */
package ad.module;

import app.nativead.NativeAdWrapper;
import app.util.text.builder.StringUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class TaskContext {
  public final long taskId;
  public int bestIndex;
  /**
   * Part of equality, so two contexts with the same id but different callbacks are not equal.
   */
  public Function2<? super NativeAdWrapper, ? super Integer, Unit> onDeliver;
  /**
   * AdMobModule.InternalAdListener sets this to 2 on a failed load.
   */
  public int state;
  public NativeAdWrapper result;
  public boolean finished;
  public int attemptCount;
  /**
   * 0 or less means nothing is held. DelayedAdModule sets it to the current time when it holds an
   * ad, and back to 0 when the held delivery runs.
   */
  public long postponedAt;
  public int postponedIndex;
  public boolean cacheWarmed;
  public final Object lock;

  public TaskContext(long taskId,
      Function2<? super NativeAdWrapper, ? super Integer, Unit> onDeliver) {
    this.taskId = taskId;
    this.onDeliver = onDeliver;
    StringUtils.builder("TaskContext@")
        .append(hashCode())
        .append("() CREATED!")
        .toString();
    // -1 and Integer.MAX_VALUE mean "none yet". Every real index is below MAX_VALUE, so the first
    // ad passes a bestIndex > index test.
    postponedIndex = -1;
    // A new object per context, so timers posted and cancelled with it belong to this task only.
    lock = new Object();
    bestIndex = Integer.MAX_VALUE;
  }

  public final void setPostponedAt(long postponedAt) {
    this.postponedAt = postponedAt;
  }

  @Override public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof TaskContext) {
        TaskContext otherContext = (TaskContext) other;
        if (taskId == otherContext.taskId && Intrinsics.areEqual(onDeliver, otherContext.onDeliver)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override public int hashCode() {
    // Folds the 64-bit id into 32 bits by XORing its halves, then combines it with onDeliver's
    // hash, or 0 when onDeliver is null.
    return (int) (taskId ^ taskId >>> 32) * 31 + (onDeliver != null ? onDeliver.hashCode() : 0);
  }

  @Override public String toString() {
    return "";
  }
}
