/*
 * Home screen view type; it adds nothing to BaseView.
 */
package app.home;

import app.main.base.BaseView;

public interface HomeView extends BaseView {

}
