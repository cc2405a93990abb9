/*
 * Presenter type for the app selection list; it adds nothing to Presenter.
 */
package app.home;

import app.core.base.Presenter;

public interface ListPresenter extends Presenter {

}
