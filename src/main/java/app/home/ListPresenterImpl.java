/*
 * Loads the list of selectable apps and hands it to the view. start shows the progress bar and
 * hides the list, then calls the repository's loadApps, passing the file as an extra argument when
 * one is given. ListResultConsumer delivers the result to SelectAppFragment.showApps. The view
 * must be a SelectAppFragment, since start and the consumer cast it.
 */
package app.home;

import android.app.Activity;
import android.view.View;

import app.cache.AppMarker;
import app.cache.AppRepository;
import app.model.apps.AppData;

import org.jdeferred.Promise;

import java.io.File;
import java.util.List;

public class ListPresenterImpl implements ListPresenter {
    public Activity activity;
    public ListView view;
    public AppMarker loader;
    public File file;

    public ListPresenterImpl(Activity activity, ListView view, File file) {
        this.activity = activity;
        this.view = view;
        this.loader = new AppRepository(activity);
        this.view.deliverResult (this);
        this.file = file;
    }

    public void start() {
        ((SelectAppFragment)view).progressBar.setVisibility(View.VISIBLE);
        ((SelectAppFragment)view).recyclerView.setVisibility(View.GONE);
        // A null file selects the one-argument loadApps; otherwise the file-based overload is
        // used.
        if (file == null) {
            Promise<List<AppData>, Throwable, Void> task = ((AppRepository) loader).loadApps(activity);
            task.done(new ListResultConsumer(view));
        } else {
            Promise<List<AppData>, Throwable, Void> task = ((AppRepository) loader).loadApps(activity, file);
            task.done(new ListResultConsumer(view));
        }
    }
}
