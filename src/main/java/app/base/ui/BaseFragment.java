package app.base.ui;

import android.support.v4.app.Fragment;

import app.core.base.Presenter;

/**
 * Adds nothing to Fragment. T only ties the fragment to a Presenter type.
 */
public class BaseFragment<T extends Presenter> extends Fragment {

}
