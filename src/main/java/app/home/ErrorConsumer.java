/*
 * Promise fail callback that casts the failure to Throwable and hands it to
 * HomeActivity.onLoadError; the view must be a HomeActivity.
 */
package app.home;

import org.jdeferred.FailCallback;

public final class ErrorConsumer implements FailCallback {
   private final HomeView view;

   public ErrorConsumer(HomeView view) {
      this.view = view;
   }

   @Override
   public final void onFail(Object result) {
      ((HomeActivity) view).onLoadError((Throwable) result);
   }
}
