/*
 * View side of the app selection list, which receives a ListPresenter through ActivityAware.
 */
package app.home;

import app.base2.ActivityAware;

public interface ListView extends ActivityAware<ListPresenter> {

}
