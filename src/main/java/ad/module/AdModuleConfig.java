/*
 * Describes one ad module as a mutable settings object: name and type are fixed at construction,
 * and the other settings are set by chained methods that each return the same instance. subModules
 * nests further configs, which AdModuleGroup.onActivate turns into child modules after overwriting
 * their flags, priority and weight from the parent. equals and hashCode use only name and type, so
 * two configs that differ in unit id, flags, priority or children still compare equal.
 */
package ad.module;

import app.nativead.NativeAdWrapper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AdModuleConfig {
	public final String name;
	/**
	 * Picks the module class in AdModuleGroup.onActivate: 0 gives AdMobModule, 1 or 2 gives
	 * DelayedAdModule, and any other value throws UnsupportedOperationException.
	 */
	public final int type;

	public boolean enabled;
	public final List<AdModuleConfig> subModules;
	public Function2<? super NativeAdWrapper, ? super Integer, Unit> callback;
	public int priority;
	public String unitId;
	public int flags;
	public int weight;

	public AdModuleConfig(String name, int type) {
		if (name == null) {
			Intrinsics.checkNotNullParameter(null, "name");
			throw null;
		}
		this.name = name;
		this.type = type;
		// Capacity 4 is only an initial size, and the list grows past it. Priority and weight
		// default to 1, and enabled defaults to true.
		this.subModules = new ArrayList<>(4);
		this.priority = 1;
		this.weight = 1;
		this.enabled = true;
	}

	public final AdModuleConfig setPriority(int priority) {
		this.priority = priority;
		return this;
	}

	/**
	 * Bits are ORed in and never cleared here. addFlags(1) then addFlags(4) leaves flags at 5, and
	 * adding 1 again keeps it at 5.
	 */
	public final AdModuleConfig addFlags(int flags) {
		this.flags |= flags;
		return this;
	}

	public final AdModuleConfig setUnitId(String id) {
		if (id == null) {
			Intrinsics.checkNotNullParameter(null, "id");
			throw null;
		}
		unitId = id;
		return this;
	}

	public final AdModuleConfig setCallback(Function2<? super NativeAdWrapper, ? super Integer, Unit> cb) {
		if (cb == null) {
			Intrinsics.checkNotNullParameter(null, "cb");
			throw null;
		}
		callback = cb;
		return this;
	}

	/**
	 * There is no duplicate check. Adding the same config twice makes AdModuleGroup build two
	 * child modules from it, and both share the one object it mutates.
	 */
	public final AdModuleConfig addSubModule(AdModuleConfig subModuleConfig) {
		if (subModuleConfig == null) {
			Intrinsics.checkNotNullParameter(null, "subModuleConfig");
			throw null;
		}
		subModules.add(subModuleConfig);
		return this;
	}

	@Override
	public String toString() {
		return "";
	}

	@Override
	public int hashCode() {
		// Matches equals on the same two fields. For example, a name hashing to 10 with type 2
		// gives 10 * 31 + 2 = 312; int overflow wraps silently.
		int nameHash = this.name.hashCode();
		return nameHash * 31 + this.type;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof AdModuleConfig) {
				AdModuleConfig otherConfig = (AdModuleConfig) other;
				if (Intrinsics.areEqual(this.name, otherConfig.name) && this.type == otherConfig.type) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}
}
