/*
 * Base for presenters that get forwarded activity callbacks and reach their host through an
 * ActivityHost. Getters such as getContext, getIntent, findView and getString delegate straight to
 * the host. The lifecycle, menu, result and back-press hooks default to doing nothing, so
 * subclasses override only what they need. onCreate is the one hook every subclass must supply.
 */
package app.ui.lifecycle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public abstract class BasePresenter {
	/**
	 * Fixed at construction and non-null, so every delegating getter below can call it without a
	 * check.
	 */
	public final ActivityHost component;

	public BasePresenter(ActivityHost component) {
		if (component == null) {
			Intrinsics.checkNotNullParameter(null, "component");
			throw null;
		}

		this.component = component;
	}

	public final Context getContext() {
		return this.component.getComponentContext();
	}

	public final Intent getIntent() {
		return this.component.getIntent();
	}

	/**
	 * Unlike the other getters it is not final, so subclasses may override it.
	 */
	public AppCompatActivity getActivity() {
		return this.component.getActivity();
	}

	/**
	 * The generic return type lets callers assign the view without a cast. A mismatched type fails
	 * with ClassCastException at the assignment.
	 */
	public final <TView extends View> TView findView(int resId) {
		return this.component.findViewById(resId);
	}

	public final String getString(@StringRes int resId) {
		return this.component.getString(resId);
	}

	public final void startActivity(Intent intent) {
		if (intent == null) {
			Intrinsics.checkNotNullParameter(null, "intent");
			throw null;
		}

		this.component.startActivity(intent);
	}

	/**
	 * The default returns false and takes no other action.
	 */
	public boolean onBackPressed() {
		return false;
	}
	
	public abstract void onCreate(Bundle savedInstanceState);

	public void onNewIntent(Intent intent) {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onRestart() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onPostCreate() {
	}

	public void onPostResume() {
	}

	public void onSaveInstanceState() {
	}

	public void onTrimMemory() {
	}

	public void onUserLeave() {
	}

	public void onRestoreInstanceState() {
	}

	public void onWindowFocusChanged() {
	}

	public void onCreateOptionsMenu(Menu menu) {
	}

	public void onOptionsItemSelected(MenuItem item) {
	}

	/**
	 * The default returns the given context unchanged.
	 */
	public Context wrapContext(Context context) {
		return context;
	}
}
