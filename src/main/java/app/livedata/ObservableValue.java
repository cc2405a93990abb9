/*
 * MutableLiveData base adding an unobserve hook that does nothing here.
 */
package app.livedata;

import android.arch.lifecycle.MutableLiveData;

import app.store.NativeAdExtension;

public class ObservableValue<T> extends MutableLiveData<T> implements NativeAdExtension {
	public void unobserve() {
	}
}
