/*
 * Base class for an ad slot that loads one ad at a time and passes it to a callback only while
 * deliverableState is true. loadAd starts the module if needed and opens a TaskContext. It then
 * either posts deliverTask to the UI thread when ads are cached, or asks the subclass's fetchAd.
 * deliverTask caches the result, calls back or drops the call, and returns the module to idle.
 * deliverableState joins moduleActive (driven by onResume and onPause), an optional external
 * condition and the consent state. Whenever it turns true, a cached ad goes to the config
 * callback.
 */
package ad.module

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.content.Context
import android.support.annotation.CallSuper

import bolts.Task

import com.base.DebugException

import app.ads.ConsentState
import app.ads.SharedHolder
import app.ads.cache.AdCache
import app.nativead.NativeAdWrapper
import app.store.Bindable
import app.ui.lifecycle.LifecycleListener
import app.livedata.BooleanCombinedLiveData
import app.livedata.ObservableValue

import app.support.SupportUtils.hasFlag

import java.util.concurrent.Callable

// Flags: 1 = always active and enabled, 2 = load on every resume, 8 = redirect the pending task's callback.
abstract class AdModule(@JvmField val appContext: Context, @JvmField val moduleConfig: AdModuleConfig) : Bindable, LifecycleListener {

    /**
     * Checked at the start of loadAd. With flag 1 it is a constant true; otherwise it is combined
     * from the consent state's enabled data and moduleConfig.enabled.
     */
    val adEnabled: LiveData<Boolean>
    /**
     * Without flag 1 this holds no value until the first onResume, then follows resume (true) and
     * pause (false). With flag 1 it is set true in init and lifecycle calls leave it alone.
     */
    private val moduleActive = MutableLiveData<Boolean>()
    private val deliverObserver: Observer<Boolean> = object : Observer<Boolean> {
        override fun onChanged(it: Boolean?) {
            // A null value counts as false, so only a true value tries to deliver a cached ad.
            val value = it ?: false
            if (value) {
                tryDeliverResult()
            }
        }
    }
    var deliverableState: ObservableValue<Boolean>? = null
    private var currentTaskContext: TaskContext? = null
    private var lifecycleObserver: ModuleLifecycleObserver? = null
    private var externalCondition: MutableLiveData<Boolean>? = null
    private var started = false
    /**
     * Bumped before each new TaskContext is made, so the first task gets 1, the second 2, and so
     * on.
     */
    @JvmField var taskSeq: Long = 0

    init {
        adEnabled = if (hasFlag(moduleConfig.flags, 1)) {
            MutableLiveData<Boolean>().also {
                it.value = true
            }    // always true.
        } else {
            val data = MutableLiveData<Boolean>().also {
                it.value = moduleConfig.enabled
            }
            BooleanCombinedLiveData(
                listOf(
                    ConsentState.getInstance().enabledLiveData,
                    data))
        }
        if (hasFlag(moduleConfig.flags, 1)) {
            moduleActive.value = true
        }
        "AdModule() called [${moduleConfig.name}], adEnabled = ${adEnabled.value}"
        refreshDeliverable()
    }

    // Declared after init, so deliveries triggered while constructing find no idle state and are skipped.
    @JvmField val adCache = AdCache()
    // 20001: idle, 20002: loading.
    private var state = 20001

    fun setExternalCondition(externalCondition: MutableLiveData<Boolean>?) {
        "set::externalCondition() called value = ${externalCondition?.value}, OLD = ${this.externalCondition}"
        this.externalCondition = externalCondition
        // Rebuilt at once, so the new condition takes part in deliverableState, or drops out when
        // null. The old combination's observer is detached first.
        refreshDeliverable()
    }

    /**
     * started is cleared here, so a later start() runs onActivate again.
     */
    fun release() {
        onDeactivate()
        detachObserver()
        started = false
    }

    fun getAdCache(): AdCache {
        return adCache
    }

    fun start() {
        if (started) {
            return
        }
        started = true
        // Rebuilt, so a module that release() detached follows its sources again.
        refreshDeliverable()
        onActivate()
    }

    /**
     * Hook run by release() before the deliverable observer is detached; overrides must call
     * super.
     */
    @CallSuper
    protected open fun onDeactivate() {
    }

    /**
     * Hook run by start() once per start/release cycle, after deliverableState has been rebuilt;
     * overrides must call super.
     */
    @CallSuper
    protected open fun onActivate() {
    }

    // deliverableState != null
    private fun refreshDeliverable() {
        if (hasFlag(moduleConfig.flags, 1)) {
            // Attach deliverable observer.
            if (deliverableState == null) {
                deliverableState = ObservableValue<Boolean>().also {
                    it.value = true
                }
                deliverableState!!.observeForever(deliverObserver)
            }
        } else {
            // The old combination loses the observer and is unobserved before a new one replaces
            // it, so only one combination calls deliverObserver at a time.
            detachObserver()
            val externalCondition = externalCondition
            deliverableState = if (externalCondition != null) {
                BooleanCombinedLiveData(
                    listOf(
                        moduleActive,
                        externalCondition,
                        ConsentState.getInstance().enabledLiveData))
            } else {
                BooleanCombinedLiveData(
                    listOf(
                        moduleActive,
                        ConsentState.getInstance().enabledLiveData))
            }
            deliverableState!!.observeForever(deliverObserver)
        }
    }

    /**
     * Only deliverTask returns state to idle, so until it runs for this task every later loadAd
     * returns early.
     */
    protected abstract fun fetchAd(taskContext: TaskContext)

    private fun detachObserver() {
        deliverableState?.apply {
            removeObserver(deliverObserver)
            unobserve()
        }
    }

    private fun tryDeliverResult() {
        "tryDeliverResult() called state = $state, this=$this, currentTaskContext = $currentTaskContext"
        // Acts only when idle with no task in flight; a running task delivers through deliverTask
        // instead.
        if (state == 20001 && currentTaskContext == null) {
            val callback = moduleConfig.callback
            if (deliverableState?.value!! && callback != null) {
                // A valid cached ad goes to moduleConfig.callback with code 0; with none, nothing
                // is called.
                val cachedAd = adCache.nextValidAd()
                "tryDeliverResult: trying to deliver, cached ad = $cachedAd"
                if (cachedAd != null) {
                    invokeCallback(cachedAd, callback, 0)
                }
            }
        }
    }

    fun attachLifecycle(owner: LifecycleOwner) {
        if (lifecycleObserver == null) {
            lifecycleObserver = ModuleLifecycleObserver(this)
        }
        owner.getLifecycle().addObserver(lifecycleObserver!!)
    }

    fun applyConfigCallback() {
        loadAd(moduleConfig.callback)
    }

    fun loadAd(callback: ((NativeAdWrapper?, Int) -> Unit)?) {
        if (!started) {
            start()
        }
        "loadAd() called this = $this, adCache.size = ${adCache.size()}, state = $state, enabled=${adEnabled.value}"
        DebugException()

        // Without flag 1, a false adEnabled ends the call before any task or callback changes.
        if (!hasFlag(moduleConfig.flags, 1) && !adEnabled.value!!) {
            return
        }

        // With flag 8, a caller's callback replaces the pending task's onDeliver when the config
        // has no callback of its own. The pending result then goes to the latest caller instead of
        // the first.
        if (hasFlag(moduleConfig.flags, 8) && callback != null && moduleConfig.callback == null) {
            val current = currentTaskContext
            if (current != null && current.onDeliver != callback) {
                "loadAd: trying to redirect callback to $callback"
                currentTaskContext!!.onDeliver = callback
            }
        }

        // While a task is loading, further calls start nothing; the pending task alone will call
        // back.
        if (state != 20001) {
            "loadAd: still loading... state = $state"
            return
        }
        state = 20002
        taskSeq++
        val taskContext = TaskContext(taskSeq, callback)
        "loadAd: CREATED new this=$this, taskContext = $taskContext"
        currentTaskContext = taskContext

        // With ads already cached, delivery is handed to the Bolts UI-thread executor and no fetch
        // happens; otherwise the subclass fetches.
        if (adCache.size() > 0) {
            val callable = Callable<Any?> {
                "onAdLoad: delivering, cause cached ad exists. ${getAdCache().cachedAds.firstOrNull()}"
                deliverTask(taskContext)
                null
            }
            Task.call(callable, Task.UI_THREAD_EXECUTOR)
        } else {
            fetchAd(taskContext)
        }
    }

    fun deliverTask(taskContext: TaskContext) {
        "deliverTask() called this = $this, taskContext = $taskContext, adCache.size = ${adCache.size()}, isModuleActive = ${moduleActive.value}, externalCondition = ${externalCondition?.value}, deliverableState.value = ${deliverableState?.value}, moduleConfig= $moduleConfig"
        val incoming = taskContext.result
        // cacheWarmed keeps a result from entering the cache twice if deliverTask runs again for
        // the same task.
        if (incoming != null && !taskContext.cacheWarmed) {
            taskContext.cacheWarmed = true
            adCache.cacheAd(incoming)
        }
        // When not deliverable the callback is skipped, but the result stays cached.
        // deliverObserver can then hand it to moduleConfig.callback once deliverableState turns
        // true.
        if (deliverableState!!.value!!) {
            val callback = taskContext.onDeliver
            // An ad is taken only when there is a callback and the task state is 0. A nonzero
            // state, say 3, yields callback(null, 3); state 0 with an empty cache yields
            // callback(null, 0).
            val nativeAd = if (callback != null && taskContext.state == 0) adCache.nextValidAd() else null
            taskContext.finished = true
            "deliverTask: mark task delivered! taskContext = $taskContext"

            // cancel the postponed task.
            if (taskContext.postponedAt > 0 && taskContext.postponedIndex >= 0) {
                "deliverTask: cancel postponed task. postponedSubIndex = ${taskContext.postponedIndex}"
                val lock = taskContext.lock
                SharedHolder.instance.getHelper().cancel(lock)
            }
            invokeCallback(nativeAd, callback, taskContext.state)
        } else {
            "deliverTask() not active, drop this call., isModuleActive = ${moduleActive.value}, externalCondition = ${externalCondition?.value}, deliverableState.value = ${deliverableState?.value}"
        }
        // Runs on both branches, so a dropped delivery also frees the module for the next loadAd.
        state = 20001
        currentTaskContext = null
        "deliverTask() state RESTORED. cachedSize = ${adCache.size()} this = $this"
    }

    @CallSuper
    override fun onCreate(owner: LifecycleOwner) {
        "onCreate() called this = $this, with: owner = [$owner]"
        // Flag-1 modules ignore create and destroy, so they are started by loadAd or start() and
        // never released here.
        if (!hasFlag(moduleConfig.flags, 1)) {
            start()
        }
    }

    @CallSuper
    override fun onDestroy(owner: LifecycleOwner) {
        "onDestroy() called this = $this, with: owner = [$owner]"
        if (!hasFlag(moduleConfig.flags, 1)) {
            release()
        }
    }

    @CallSuper
    override fun onPause(owner: LifecycleOwner) {
        "onPause() called this = $this, with: owner = [$owner]"
        if (!hasFlag(moduleConfig.flags, 1)) {
            moduleActive.value = false
        }
    }

    @CallSuper
    override fun onResume(owner: LifecycleOwner) {
        "onResume() called this = $this, with: flags = ${moduleConfig.flags}, owner = [$owner]"
        if (!hasFlag(moduleConfig.flags, 1)) {
            // Turning this input on can make deliverableState true and so deliver a cached ad
            // through deliverObserver.
            moduleActive.value = true
        }

        if (hasFlag(moduleConfig.flags, 2)) {
            loadAd(moduleConfig.callback)
        }
    }

    protected fun invokeCallback(nativeAd: NativeAdWrapper?, callback: ((NativeAdWrapper?, Int) -> Unit)?, status: Int): Boolean {
        "invokeCallback() called  with: nativeAd = [$nativeAd], callback = [$callback], code = $status"
        DebugException()
        // Returns whether an ad was passed. An ad is always reported with code 0; only a missing
        // ad carries the status.
        return if (nativeAd != null) {
            callback?.invoke(nativeAd, 0)
            true
        } else {
            callback?.invoke(null, status)
            false
        }
    }

    override fun toString(): String {
        return "AdModule@" + hashCode().toString(16) +
            "(name=${moduleConfig.name})"
    }

}
