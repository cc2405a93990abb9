/*
 * An activity whose behavior is routed to an ActivityProxy set in the constructor. It also keeps a
 * lazily built map from view id to the view found for that id, which the clear method empties.
 */
package x;

import android.app.ProxyActivity;
import android.view.View;

import proxy.ActivityProxy;

import java.util.HashMap;

public final class TheActivity extends ProxyActivity {

    public HashMap viewCache;

    @Override
    public View _$_findCachedViewById(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // A lookup that finds nothing is stored as null, so the same id is searched again on the
        // next call instead of being cached as missing.
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public TheActivity() {
        setProxy(new ActivityProxy(this));
    }

}
