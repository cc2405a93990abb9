package app.home;

import h.a.e_2;

import java.util.List;

public final class ListCallback implements e_2 {
    private final HomeCallback view;

    public ListCallback(HomeCallback view) {
        this.view = view;
    }

    @Override
    public final void a(Object t) {
        // The value must be a List and the view a HomeActivity, or the casts throw.
        List apps = (List) t;
        ((HomeActivity) view).onAppsLoaded(apps);
    }
}
