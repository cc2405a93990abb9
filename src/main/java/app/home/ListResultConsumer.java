/*
 * Promise done callback that passes the loaded app list to SelectAppFragment.showApps; the view
 * must be that fragment.
 */
package app.home;

import org.jdeferred.DoneCallback;

import java.util.List;

public final class ListResultConsumer implements DoneCallback {
   private final ListView view;

   public ListResultConsumer(ListView view) {
      this.view = view;
   }

   @Override
   public final void onDone(Object result) {
      ((SelectAppFragment) view).showApps((List) result);
   }
}
