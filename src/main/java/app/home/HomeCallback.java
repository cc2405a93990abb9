/*
 * Activity-bound receiver whose delivered results are HomeView instances; it adds no members.
 */
package app.home;

import app.base2.ActivityAware;

public interface HomeCallback extends ActivityAware<HomeView> {

}
