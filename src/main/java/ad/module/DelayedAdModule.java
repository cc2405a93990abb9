/*
 * Asks every child module for an ad at once and settles on one result per TaskContext. fetchAd
 * gives each child a callback carrying its list index, and each reply reaches onAdLoad, which
 * counts it and decides what to do. For the current, unfinished task, an ad from index 0 is
 * delivered at once. An ad from a higher index is held for up to delayMs, and a lower index
 * replaces a held one on the remaining time. The reply that brings the count to the number of
 * children delivers whatever is held. A late index-0 ad after finishing goes to adCache once;
 * other stale replies are dropped.
 */
package ad.module;

import android.content.Context;

import app.ads.SharedHolder;
import app.nativead.NativeAdWrapper;
import app.util.text.builder.StringUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.util.Iterator;

public final class DelayedAdModule extends AdModuleGroup {
  /**
   * Wait in milliseconds before a held ad from a non-first child is delivered. onAdLoad copies it
   * into a local LongRef so that a replacement can shorten it.
   */
  public final long delayMs = 3000;

  public DelayedAdModule(Context context, AdModuleConfig adModuleConfig) {
    super(context, adModuleConfig);
    if (context == null) {
      Intrinsics.checkNotNullParameter(null, "_context");
      throw null;
    }
    if (adModuleConfig == null) {
      Intrinsics.checkNotNullParameter(null, "_adModuleConfig");
      throw null;
    }
  }

  /**
   * subModuleIndex is the child's position in adModules. A null nativeAdWrapper means that child
   * returned no ad, and code only appears in the built message.
   */
  public void onAdLoad(final int subModuleIndex, final NativeAdWrapper nativeAdWrapper,
      int code, final TaskContext taskContext) {
    if (taskContext == null) {
      Intrinsics.checkNotNullParameter(null, "taskContext");
      throw null;
    }
    String message = "onAdLoad() called  with: subModuleIndex = ["
            + subModuleIndex
            + "], nativeAdWrapper = ["
            + nativeAdWrapper
            + "], code = ["
            + code
            + "], taskContext = ["
            + taskContext
            + "]";
    new RuntimeException();

    // Counted before any other check, so every reply moves the task toward the all-replied case,
    // with or without an ad and even for a stale task.
    taskContext.attemptCount++;
    if (nativeAdWrapper != null) {
      // Tags the ad with the index of the child that produced it.
      nativeAdWrapper.callbacks.values.put("k(*238", subModuleIndex);
    }

    // Only a task whose id equals taskSeq and that is not yet finished is acted on here.
    if (taskContext.taskId == taskSeq
        && !taskContext.finished) {
      // Example with three children: the third reply makes attemptCount 3, which is at least the
      // size of 3. If no ad is held (postponedAt at most 0), this ad is taken only if its index is
      // below bestIndex, which starts at Integer.MAX_VALUE. If one is held, the held ad stays.
      // deliverTask runs either way, even if result is still null.
      if (taskContext.attemptCount >= adModules.size()) {
        if (taskContext.postponedAt <= 0) {
          String lastMessage =
              "onAdLoad: last one, we will deliver any way, taskContext = " + taskContext;
          if (nativeAdWrapper != null && taskContext.bestIndex > subModuleIndex) {
            taskContext.bestIndex = subModuleIndex;
            taskContext.result = nativeAdWrapper;
          }
        }
        String deliverMessage = "onAdLoad: delivering, cause all cache returned. subModuleIndex = "
            + subModuleIndex;
        deliverTask(taskContext);
      } else if (subModuleIndex == 0) { //assume the first is the highest priority
        String firstMessage =
            "onAdLoad: first one, we will deliver forced, taskContext = " + taskContext;
        // Index 0 with no ad does nothing here, leaving the task to later replies, a held timer,
        // or the last reply.
        if (nativeAdWrapper != null && !taskContext.finished) {
          String setMessage = "onAdLoad: A1 set nativeAdWaitForCached = " + nativeAdWrapper;
          taskContext.result = nativeAdWrapper;
          taskContext.bestIndex = subModuleIndex;
          String deliverMessage =
              "onAdLoad: delivering, FIRST sub module returned with valid ad. subModuleIndex = "
                  + subModuleIndex;
          deliverTask(taskContext);
        }
      } else {
        // An ad of a higher index than the one already postponed is ignored: the better ad and
        // its timer stay.
        if (nativeAdWrapper != null
            && (taskContext.postponedAt <= 0 || taskContext.postponedIndex > subModuleIndex)) {
          // Boxed so that the local class below can read the delay chosen in this branch.
          final Ref.LongRef delayMs = new Ref.LongRef();
          delayMs.element = this.delayMs;
          if (taskContext.postponedAt > 0
              && taskContext.postponedIndex > subModuleIndex) {
            // Keeps the old deadline. If index 3 was held at t=1000 and index 2 arrives at t=2200,
            // it gets 3000 - 1200 = 1800 ms and fires at t=4000, as the old timer would have. Past
            // the deadline, Math.max gives 0.
            delayMs.element = Math.max(0, this.delayMs - (System.currentTimeMillis() - taskContext.postponedAt));
            StringUtils.builder("onAdLoad: cancel earlier postponed task... OLD-postponedSubIndex = ")
                .append(taskContext.postponedIndex)
                .append(" newDelay = ")
                .append(delayMs.element)
                .toString();
            taskContext.postponedIndex = -1;
            // The old timer is cancelled with the same lock object the new one is posted with
            // below, so one postponed delivery is replaced by the next.
            SharedHolder.instance.getHelper().cancel(taskContext.lock);
          }
          // postponedAt becomes now even on a replacement, so a further lower index measures
          // elapsed time from this reply. Continuing the example above, index 1 at t=3000 gets
          // 3000 - 800 = 2200 ms and fires at t=5200.
          taskContext.setPostponedAt(System.currentTimeMillis());
          taskContext.postponedIndex = subModuleIndex;
          taskContext.result = nativeAdWrapper;
          taskContext.bestIndex = subModuleIndex;
          String scheduleMessage = "onAdLoad: schedule further postponed subModuleIndex = "
              + subModuleIndex
              + ", taskContext = "
              + taskContext;

          final class PostponedDelivery extends Lambda implements Function0 {
            PostponedDelivery() {
              super(0);
            }

            @Override public Object invoke() {
              // Zero makes later postponedAt <= 0 checks treat the task as having nothing held.
              taskContext.setPostponedAt(0);
              String deliverMessage =
                  "onAdLoad: delivering, cause postponed delivery. subModuleIndex = "
                      + subModuleIndex
                      + ", delayMs = "
                      + delayMs.element;
              deliverTask(taskContext);
              return Unit.INSTANCE;
            }
          }

          // lock is the token that the cancel call above passes for this task.
          SharedHolder.instance
              .getHelper()
              .postDelayed(new PostponedDelivery(), delayMs.element, taskContext.lock);
        } else {
          String ignoreMessage =
              "onAdLoad: simpley ignore this onAdLoad() call, because nothing we need to do subModuleIndex = "
                  + subModuleIndex
                  + ", taskContext = "
                  + taskContext;
        }
      }

    } else if (subModuleIndex == 0 && taskContext.finished && nativeAdWrapper != null) {
      // cacheWarmed limits this to one cache attempt per task, and cacheAd may still reject the ad
      // if isAdValid fails.
      if (!taskContext.cacheWarmed) {
        taskContext.cacheWarmed = true;
        adCache.cacheAd(nativeAdWrapper);
      }
    } else {
      StringUtils.builder("onAdLoad() drop! taskId = ")
          .append(taskSeq)
          .append(", taskContext = ")
          .append(taskContext)
          .toString();
    }
  }

  @Override public void fetchAd(final TaskContext taskContext) {
    if (taskContext == null) {
      Intrinsics.checkNotNullParameter(null, "taskContext");
      throw null;
    }
    super.fetchAd(taskContext);

    // subIndex is copied on each iteration so that each callback reports its own child's position,
    // 0 for the first.
    int i = 0;
    Iterator iterator = adModules.iterator();

    while (iterator.hasNext()) {
      AdModule adModule = (AdModule) iterator.next();
      final int subIndex = i++;

      final class SubModuleCallback extends Lambda implements Function2 {
        SubModuleCallback() {
          super(2);
        }

        @Override public Object invoke(Object ad, Object code) {
          // The reply's ad may be null. code arrives boxed and is unboxed through Number.
          onAdLoad(subIndex, (NativeAdWrapper) ad, ((Number) code).intValue(), taskContext);
          return Unit.INSTANCE;
        }
      }

      // All children are asked in list order without waiting. Replies can arrive in any order, and
      // onAdLoad handles each one independently.
      adModule.loadAd(new SubModuleCallback());
    }
  }

}
