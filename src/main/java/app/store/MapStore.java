/*
 * Holds a mutable String-keyed HashMap of arbitrary values, created empty per instance.
 */
package app.store;

import java.util.HashMap;
import java.util.Map;

public final class MapStore implements Bindable {
	public final Map<String, Object> values;

	public MapStore() {
		this.values = new HashMap<>();
	}
}
