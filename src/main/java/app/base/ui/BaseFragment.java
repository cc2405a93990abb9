package app.base.ui;

import android.support.v4.app.Fragment;

import app.main.base.BaseView;

/**
 * Adds nothing to Fragment. T only ties the fragment to a BaseView type.
 */
public class BaseFragment<T extends BaseView> extends Fragment {

}
