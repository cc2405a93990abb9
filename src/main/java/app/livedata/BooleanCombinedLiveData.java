/*
 * Boolean form of CombinedLiveData: after any source changes, its value is the logical AND of
 * every source's current value.
 */
package app.livedata;

import android.arch.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class BooleanCombinedLiveData extends CombinedLiveData<Boolean> {
	public BooleanCombinedLiveData(List<? extends MutableLiveData<Boolean>> observedValues) {
		super(observedValues);
		if (observedValues == null) {
			Intrinsics.checkNotNullParameter(null, "observedValues");
			throw null;
		}
	}
}
