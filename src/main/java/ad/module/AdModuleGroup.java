/*
 * Base for a module made of child modules built from its config's subModules. onActivate clears
 * the children, then handles each sub config in turn: it sets flag bit 1, copies in the parent's
 * priority and weight, builds AdMobModule or DelayedAdModule by type, starts the child and appends
 * it. onDeactivate calls release on each child but keeps them listed until the next onActivate.
 * Each lifecycle callback runs the base class's version first, then forwards to every child in
 * list order. fetchAd only rejects null and leaves the work to subclasses, which must call it.
 */
package ad.module;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.CallSuper;

import app.util.text.builder.StringUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class AdModuleGroup extends AdModule {
	/**
	 * Raw list of AdModule children in subModules order. DelayedAdModule uses the position here as
	 * each child's index, with 0 treated as first choice.
	 */
	public final ArrayList adModules = new ArrayList(4);

	public AdModuleGroup(Context context, AdModuleConfig adModuleConfig) {
		super(context, adModuleConfig);
		if (context == null) {
			Intrinsics.checkNotNullParameter(null, "context");
			throw null;
		}
		if (adModuleConfig == null) {
			Intrinsics.checkNotNullParameter(null, "adModuleConfig");
			throw null;
		}
	}

	@Override
	@CallSuper
	public void fetchAd(TaskContext taskContext) {
		if (taskContext == null) {
			Intrinsics.checkNotNullParameter(null, "taskContext");
			throw null;
		}
	}

	@Override
	public void onDeactivate() {
		// Releases in list order. If one release throws, later children are not released on this
		// call.
		Iterator it = this.adModules.iterator();
		 while (true) {
			 if(!it.hasNext()) {
					 return;
				 }
			 AdModule adModule = (AdModule)it.next();
			 adModule.release();
		 }
}

@Override
public void onActivate() {
	 StringUtils.builder("initModule() called moduleConfig = ").append(this.moduleConfig).toString();
	 // Children released by onDeactivate are dropped before a new set is built.
	 this.adModules.clear();
	 Iterator iterator = this.moduleConfig.subModules.iterator();
	 while (iterator.hasNext()) {
		 AdModuleConfig subModuleConfig = (AdModuleConfig)iterator.next();
		 // The sub config objects are changed in place. A priority or weight set on a child config
		 // is replaced by the parent's on every activation, and bit 1 stays set.
		 subModuleConfig.flags |= 1;
		 subModuleConfig.priority = this.moduleConfig.priority;
		 subModuleConfig.weight = this.moduleConfig.weight;
		AdModule adModule;
		 Context context = this.appContext;
		 if (context == null) {
			 Intrinsics.checkNotNullParameter(null, "context");
			 throw null;
		 }
		 // DelayedAdModule is itself a group, so a sub config of type 1 or 2 activates its own
		 // children in turn. An unsupported type throws after the earlier children were already
		 // started and added.
		 switch (subModuleConfig.type) {
			 case 0:
				 adModule = new AdMobModule(context, subModuleConfig);
				 break;
			 case 1:
			 case 2:
			 	adModule = new DelayedAdModule(context, subModuleConfig);
				 break;
			 default:
				 throw new UnsupportedOperationException();
		 }
		 StringUtils.builder("initModule() built adModule = ").append(adModule).toString();
		 // start runs before add, so a child whose start throws is never listed and gets neither
		 // release nor lifecycle calls.
		 adModule.start();
		 adModules.add(adModule);
	 }

}

@Override
public void onCreate(LifecycleOwner owner) {
	 if (owner == null) {
		 Intrinsics.checkNotNullParameter(null, "owner");
		 throw null;
	 }
	 // The same order, base first and then children, holds in all four lifecycle callbacks.
	 super.onCreate(owner);
	 for (Object o : this.adModules) {
		 ((AdModule)o).onCreate(owner);
	 }
}

@Override
public void onDestroy(LifecycleOwner owner) {
	 if (owner == null) {
		 Intrinsics.checkNotNullParameter(null, "owner");
		 throw null;
	 }

	 super.onDestroy(owner);
	 for (Object o : this.adModules) {
		 ((AdModule)o).onDestroy(owner);
	 }

}

@Override
public void onPause(LifecycleOwner owner) {
	 if (owner == null) {
		 Intrinsics.checkNotNullParameter(null, "owner");
		 throw null;
	 }

	 super.onPause(owner);
	 for (Object o : this.adModules) {
		 ((AdModule)o).onPause(owner);
	 }

}

@Override
public void onResume(LifecycleOwner owner) {
	 if (owner == null) {
		 Intrinsics.checkNotNullParameter(null, "owner");
		 throw null;
	 }
	 super.onResume(owner);
	 for (Object o : this.adModules) {
		 ((AdModule)o).onResume(owner);
	 }
}

}
