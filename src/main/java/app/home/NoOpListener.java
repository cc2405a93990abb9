package app.home;

import d.c.a.a.k;
import d.c.a.a.l;

import java.util.List;

/**
 * Shared single instance that ignores the response code and list.
 */
public final class NoOpListener implements l {
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public final void a(int responseCode, List<k> list) {
    }
}
