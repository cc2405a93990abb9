/*
 * Abstraction over the hosting AppCompatActivity that BasePresenter calls for views, resources,
 * intents, navigation and window setup, so presenter code depends on this interface instead of a
 * concrete activity.
 */
package app.ui.lifecycle;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuInflater;
import android.view.View;

public interface ActivityHost {
	AppCompatActivity getActivity();

	/**
	 * BasePresenter.getContext returns this value, so presenters use it wherever they need a
	 * Context.
	 */
	Context getComponentContext();

	<TView extends View> TView findViewById(int id);

	String getString(int resId);

	Intent getIntent();

	MenuInflater getMenuInflater();

	void startActivity(Intent intent);

	void overridePendingTransition(int enterAnim, int exitAnim);

	Resources getResources();

	void setSupportActionBar(Toolbar toolbar);

	void setTheme(@StyleRes int resid);

	void setContentView(int layoutResID);

	void setTitle(@StringRes int titleId);

	void setWindowBackgroundDrawable(Drawable drawable);

	void finishSelf();
}
