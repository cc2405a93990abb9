/*
 * Single entry point a view calls to start its presenter.
 */
package app.core.base;

/**
 * A presenter that its view starts once the view is ready.
 */
public interface Presenter {
    void start();
}
