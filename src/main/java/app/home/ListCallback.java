package app.home;

import org.jdeferred.DoneCallback;

import java.util.List;

public final class ListCallback implements DoneCallback {
    private final HomeCallback view;

    public ListCallback(HomeCallback view) {
        this.view = view;
    }

    @Override
    public final void onDone(Object t) {
        // The value must be a List and the view a HomeView, or the casts throw.
        ((HomeView) view).onAppsLoaded((List) t);
    }
}
