/*
 * Read-only LiveData that merges a list of Boolean MutableLiveData sources. One shared observer is
 * attached forever to each source. On any change it recomputes the AND of all current values and
 * publishes it through dispatchValue. Public setValue and postValue throw, so dispatchValue is the
 * only way to write a value. unobserve detaches the observer from every source, which
 * observeForever would otherwise never do.
 */
package app.livedata;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public abstract class CombinedLiveData<T> extends ObservableValue<T> {
	public final List<MutableLiveData<T>> sources;
	public final Observer<T> mergedObserver;

	public CombinedLiveData(List<? extends MutableLiveData<T>> observedValues) {
		if (observedValues == null) {
			Intrinsics.checkNotNullParameter(null, "observedValues");
			throw null;
		}

		this.sources = (List)observedValues;
		this.mergedObserver = new Observer<T>() {
			@Override
			public final void onChanged(T t) {
				// Starts at true and is ANDed with each source, so [true, true] gives true and
				// [true, false] gives false. The changed value passed in is ignored because all
				// sources are re-read.
				boolean result = true;
				Iterator iterator = sources.iterator();

				// 所有来源都为true时结果才为true，空值按false处理
				while (iterator.hasNext()) {
					MutableLiveData liveData = (MutableLiveData) iterator.next();
					Boolean value = (Boolean) liveData.getValue();
					result &= value != null ? value.booleanValue() : false;
				}

				((BooleanCombinedLiveData) CombinedLiveData.this).dispatchValue(result ? Boolean.TRUE : Boolean.FALSE);
			}
		};
		MutableLiveData liveData;
		// observeForever has no lifecycle, so each source keeps the observer until unobserve; a
		// source that already holds a value fires it at once.
		for (Iterator iterator = this.sources.iterator(); iterator.hasNext(); liveData.observeForever(this.mergedObserver)) {
			liveData = (MutableLiveData) iterator.next();
		}

	}

	@Override
	public void setValue(T value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void postValue(T value) {
		throw new UnsupportedOperationException();
	}

	public final void dispatchValue(T value) {
		// Bypasses the throwing setValue override and inherits LiveData's rule that setValue runs
		// on the main thread.
		super.setValue(value);
	}

	@Override
	public void unobserve() {
		Iterator iterator = this.sources.iterator();

		while (iterator.hasNext()) {
			MutableLiveData liveData = (MutableLiveData) iterator.next();
			liveData.removeObserver(this.mergedObserver);
		}

	}
}
