/*
 * Drives the home screen through an ActivityHost proxy: a toolbar with navigation drawer, a
 * three-column staggered grid of app items held by HomeAdapter, drag-and-drop onto a bottom bar
 * for shortcut creation or deletion, a floating button that plays a circular reveal, and several
 * ad modules. onCreate wires all of this and starts app loading, whose result returns through
 * onAppsLoaded or onLoadError. The adapter's items list is shared state: loading, ads, drag moves,
 * additions, removals and premium cleanup all edit it in place, each followed by the matching
 * notify call. Billing is checked on connection, on menu creation and on restart, and a premium
 * purchase strips ads. Resume either forwards a shortcut payload or counts towards a rating
 * prompt.
 */
package app.home

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.support.v7.widget.Toolbar
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

import com.base.DebugException
import com.base.widget.ScreenStateLinearLayout

import app.ads.ConsentState
import app.home.ConsentListener
import app.ads.ConsentManager
import app.interstitial.PromoCard
import app.interstitial.InterstitialAdSelector
import ad.module.AdModule
import ad.module.AdModuleConfig
import ad.module.AdMobModule
import ad.module.DelayedAdModule
import app.nativead.NativeAdWrapper
import com.tracking.Tracker
import com.tracking.EventAction
import com.tracking.TrackEvent
import app.base.TimedValueCache
import app.ui.lifecycle.ActivityHost
import app.ui.lifecycle.BasePresenter
import app.util.random.RandomHolder
import lib.base.widget.OnScreenStateListener
import app.ui.dialog.RateDialog

import app.support.SupportUtils

import app.home.adapter.HomeAdapter
import app.ui.spacing.ItemSpacingDecoration
import app.ui.exitad.ExitDialog
import app.model.apps.AdItem
import app.model.apps.AppItem
import app.model.apps.AppParcel
import app.model.apps.EmptyAppItem
import app.model.apps.FillerItem
import app.ui.animation.TransitionHelper
import app.ui.animation.CircularRevealAnimator
import app.ui.animation.RevealListener

import jonathanfinerty.once.Amount
import jonathanfinerty.once.Once

import io.virtualapp.home.ContainerActivity1
import io.virtualapp.home.ListAppActivity
import io.virtualapp.home.PremiumActivity
import io.virtualapp.widgets.TwoGearsView

import x.TheActivity

/**
 * Receives the host's lifecycle, menu, result and back-press calls as overrides and does its view
 * work through proxy, so most fields below are only valid after onCreate has run.
 */
class HomeActivity(val proxy: ActivityHost) : BasePresenter(proxy), HomeView, DrawerLayout.DrawerListener,
        NavigationView.OnNavigationItemSelectedListener, OnScreenStateListener {

    // Drawer

    lateinit var toolbar: Toolbar
    /**
     * Assigned in onCreate; hidePremiumItems dereferences it with !!, so a premium check must not
     * complete before onCreate.
     */
    var navigationView: NavigationView? = null
    /**
     * Bound to the main looper so the delayed bottom-bar hide posted from DragCallback.clearView
     * runs on the UI thread.
     */
    var handler: Handler? = null
    /**
     * Built and connected in onCreate and ended in onDestroy; checkPremiumPurchase dereferences it
     * with !! and returns early until the connection reports ready.
     */
    var billingClient: BillingClient? = null

    //---

    var shouldShowExitAd = true
    /**
     * Built near the end of onCreate, so a consent change or restart before then reaches it only
     * through ?.; shouldShowExitAd turns false once onBackPressed has shown it, and later back
     * presses go to the exit dialog instead.
     */
    var exitAd: InterstitialAdSelector? = null

    //
    var gridCellAd: AdModule? = null
    /**
     * The grid cell and header modules both take adLoadedState as their external condition and
     * report through onCellAdLoad and onBannerAdLoad respectively.
     */
    var gridHeaderAd: AdModule? = null
    /**
     * Has no external condition and no callback; onPostResume polls its ad cache instead.
     */
    @JvmField var bottomAd: AdModule? = null

    /**
     * Given to the grid ad modules as their external condition; onAppsLoaded sets it to true once
     * the app list has arrived, and a load error leaves it unset.
     */
    val adLoadedState = MutableLiveData<Boolean>()

    // For anti-blink on click
    var lastClickTime: Long = 0

    /**
     * Inflating the menu here is what lets hidePremiumItems find menu_premium; before this runs
     * that lookup finds nothing and its ?. chain skips the icon change.
     */
    override fun onCreateOptionsMenu(menu: Menu?) {
        proxy.menuInflater.inflate(R.menu.menu_main, menu)
        super.onCreateOptionsMenu(menu)
        // Billing may have answered before the menu existed.
        checkPremiumPurchase()
    }

    /**
     * Set by parseIntent for shortcut intents and consumed by the next onPostResume, which then
     * only refreshes the bottom ad config; the shortcut payload is acted on at the resume after
     * that.
     */
    var skipNextResume = false
    /**
     * Callback of gridCellAd; a null ad is ignored and code is not read.
     */
    fun onCellAdLoad(nativeAd: NativeAdWrapper?, code: Int) {
        RuntimeException()
        if (nativeAd != null) {
            adapter!!.addAd(nativeAd)
        }
    }

    /**
     * Payload from a shortcut intent; every resume that is not skipped clears it, whether or not
     * it was used.
     */
    @JvmField var shortcutData: PromoCard? = null
    /**
     * A null intent, or one without a true KEY_SHORTCUT extra, changes nothing; a shortcut intent
     * with no payload still sets skipNextResume while leaving shortcutData null.
     */
    fun parseIntent(intent: Intent?) {
        DebugException()
        intent ?: return
        val isShortcut = intent.getBooleanExtra("KEY_SHORTCUT", false)
        if (isShortcut) {
            // The extras must be unmarshalled with PromoCard's class loader, or reading the
            // parcelable extra fails to find the class.
            intent.setExtrasClassLoader(PromoCard::class.java.classLoader)
            val option = intent.getParcelableExtra<PromoCard>("k34734792497")
            shortcutData = option
            skipNextResume = true
        }
    }

    override fun onDestroy() {
        // The screen's end closes the billing connection and removes all consent listeners.
        billingClient!!.endConnection()
        // clear() empties the whole shared listener list of the ConsentManager singleton, not only
        // the listener added in onCreate.
        ConsentManager.getInstance().listeners.clear()
    }

    /**
     * A skipped resume only refreshes the bottom ad config. Otherwise a deliverable cached bottom
     * ad plus shortcut data start TheActivity; when that pair is missing, the resume counts
     * towards the rating prompt instead.
     */
    override fun onPostResume() {
        super.onPostResume()
        if (skipNextResume) {
            skipNextResume = false
            bottomAd?.applyConfigCallback()
        } else {

            var result : NativeAdWrapper? = null
            // Copied into a local val because the property is a var and cannot be smart-cast after
            // the null check.
            val bottomAd = this.bottomAd
            if (bottomAd != null) {
                // Take the cached ad only while the module reports it as deliverable
                result = if (bottomAd.deliverableState?.value!!) bottomAd.adCache.pollFirst() else null
                DebugException()
            }

            var triedShow = false
            // Both a polled ad and shortcut data are needed. The payload is dropped either way, so
            // a later resume cannot pair it with an unrelated ad.
            if (result != null && shortcutData != null) {

                val activity = activity
                val intent = Intent(activity, TheActivity::class.java)
                // The ad object goes through TimedValueCache.storeValue with 20000L instead of
                // into the intent; the value it returns is what the extra carries.
                intent.putExtra("k34734792496", TimedValueCache.storeValue(result, 20000L))
                SupportUtils.putPayloadExtra(intent, shortcutData!!)

                // A failed start is swallowed; triedShow is still set and the payload is still
                // dropped, so the rating count is skipped for this resume.
                try {
                    activity.startActivity(intent)
                } catch (e: Exception) {
                }

                if (activity is Activity) {
                    // (0, 0) turns off the window animations for the start just made.
                    activity.overridePendingTransition(0, 0)
                }
                triedShow = true
                shortcutData = null

            } else {
                shortcutData = null
            }
            if (!triedShow) {
                // Ask for a rating on the 8th, 88th and 188th counted resume
                Once.markDone("ui_rate_interval")
                // markDone adds one to the count on each resume that reaches here; exactly(n)
                // matches only when the count equals n, so the 9th or 89th resume shows nothing.
                // Skipped resumes and resumes that started TheActivity are not counted.
                if (Once.beenDone("ui_rate_interval", Amount.exactly(8))
                        || Once.beenDone("ui_rate_interval", Amount.exactly(88))
                        || Once.beenDone("ui_rate_interval", Amount.exactly(188))) {
                    showRateDialog()
                }
            }
        }
    }

    /**
     * Only narrows the return type to a non-null AppCompatActivity for the code in this class.
     */
    override fun getActivity(): AppCompatActivity {
        return super.getActivity()
    }

    /**
     * Re-checks premium status, then, only while first_open is not marked done, consent is
     * enabled, the exit ad has not yet been shown and a coin flip comes up true (about one restart
     * in two), preloads the exit interstitial.
     */
    override fun onRestart() {
        checkPremiumPurchase()
        if (!Once.beenDone("first_open")) {
            if (ConsentState.getInstance().isEnabled && shouldShowExitAd && RandomHolder.random.nextBoolean()) {
                exitAd?.run {
                    if (ConsentState.getInstance().isEnabled) {
                        // Load only when nothing is loaded or showing yet
                        if (!isAvailable() && !this.adapter.isShown()) {
                            this.adapter.load()
                        }
                    }
                }
            }

        }
        // Runs on every restart regardless of the checks above; these are the AdManager modules,
        // separate from the exitAd field.
        AdManager.exitAd?.applyConfigCallback()
        AdManager.loadingAd?.applyConfigCallback()
    }


    var loadingView: TwoGearsView? = null
    var launcherList: RecyclerView? = null
    /**
     * This field and the views around it are found in onCreate and dereferenced with !!
     * afterwards.
     */
    @JvmField var fab: FloatingActionButton? = null

    /**
     * The bar holding the shortcut and delete zones; it is GONE except while an item is dragged.
     */
    @JvmField var bottomArea: View? = null
    /**
     * Left zone of the bottom bar; DragCallback treats any point left of deleteAppArea's left edge
     * as over this zone.
     */
    var createShortcutArea: View? = null
    var deleteAppArea: View? = null

    /**
     * Its items list is edited directly by this class, so each edit must be paired with the
     * matching notify call to keep positions in sync.
     */
    @JvmField var adapter: HomeAdapter? = null

    /**
     * Set through setPresenter; createShortcut and installApp cast it to AppInstallPresenter,
     * which fails for any other HomePresenter.
     */
    @JvmField var presenter: HomePresenter? = null

    /**
     * Order matters: views and listeners are set up before the app load starts, the billing
     * connection before parseIntent, and the ad modules after the grid so their callbacks find a
     * non-null adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // (0, 0) suppresses the window animation for this screen's entrance.
        proxy.overridePendingTransition(0, 0)
        proxy.setContentView(R.layout.activity_home)
        //-
        toolbar = findView(R.id.toolbar)
        proxy.setSupportActionBar(toolbar)
        val homeContainer = findView<View>(R.id.home_container) as ScreenStateLinearLayout
        homeContainer.setOnScreenStateListener(this)

        //-- Initialize Drawer

        val drawer = findView<DrawerLayout>(R.id.drawer_layout)
        // The toggle is added as a drawer listener so the toolbar icon follows the slide, and
        // syncState matches it to the current open or closed state; this class is added second to
        // track drawer openings.
        val toggle = ActionBarDrawerToggle(
                activity, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer.addDrawerListener(toggle)
        toggle.syncState()
        drawer.addDrawerListener(this)
        navigationView = findView(R.id.nav_view)
        navigationView!!.setNavigationItemSelectedListener(this)

        //--

        handler = Handler(Looper.getMainLooper())
        // The listener added next is never removed here; onDestroy clears the whole list instead.
        ConsentManager.getInstance().requestConsent(activity)
        ConsentManager.getInstance().listeners.add(object : ConsentListener(this@HomeActivity) {
            override fun onConsentChange(oldState: Boolean, showForm: Boolean) {
                // Only a change away from a false previous state reloads the exit interstitial;
                // the remaining callbacks ignore their input.
                if (!oldState) {
                    exitAd?.adapter?.load()
                }
            }

            override fun onConsentError(message: CharSequence) {
            }

            override fun onDataRequestCancel() {
            }

            override fun onDataRequestSuccess(exportLink: String?) {
            }
        })

        loadingView = findView(R.id.pb_loading_app)
        launcherList = findView(R.id.home_launcher)
        fab = findView(R.id.home_fab)
        bottomArea = findView(R.id.bottom_area)
        createShortcutArea= findView(R.id.create_shortcut_area)
        deleteAppArea = findView(R.id.delete_app_area)


        // Fixed size lets the RecyclerView skip measuring itself again when the adapter contents
        // change, since its own size does not depend on them.
        launcherList!!.setHasFixedSize(true)
        // Three columns, scrolling vertically; the staggered layout lets items of different
        // heights, such as ad cells, sit in the grid.
        val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        launcherList!!.layoutManager = layoutManager
        adapter = HomeAdapter(context)
        launcherList!!.adapter = adapter

        val padding = activity.resources.getDimensionPixelSize(R.dimen.desktop_divider)
        launcherList!!.addItemDecoration(ItemSpacingDecoration(padding))


        // Long-press drag with the bottom-bar zones is handled by DragCallback.
        ItemTouchHelper(DragCallback())
                .attachToRecyclerView(launcherList)

        // Empty and filler slots open the app list through the 500 ms tap guard, app items launch
        // their app, and any other item, such as an ad, does nothing on click.
        adapter!!.itemClickListener = object : HomeAdapter.OnItemClickListener() {
            override fun onItemClick(v: View, position: Int) {
                val data = adapter!!.items[position]
                if (data is EmptyAppItem || data is FillerItem) {
                    openAppListGuarded()
                } else if (data is AppItem) {
                    ItemClickListener(this@HomeActivity).onItemClick(position, data)
                    presenter!!.launchApp(data)
                }
            }

            override fun onItemLongClick(v: View, position: Int) {
            }
        }
        fab!!.setOnClickListener {
            playFabReveal()
        }

        // The view is cast back to HomeActivity, so the presenter must hold this instance as its
        // view; the fab stays hidden and the gears spin until hideLoading runs.
        val installPresenter = AppInstallPresenter(this)
        // Show the loading state until the installed apps are delivered
        val homeView = installPresenter.view as HomeActivity
        homeView.fab!!.hide()
        homeView.loadingView!!.visibility = View.VISIBLE
        homeView.loadingView!!.startAnimation()
        // done routes the loaded list to onAppsLoaded and fail routes the error to onLoadError;
        // both paths end in hideLoading.
        val appsPromise = installPresenter.installer.loadApps()
        appsPromise.done { installPresenter.view.onAppsLoaded(it) }
        appsPromise.fail { installPresenter.view.onLoadError(it) }
        // The guide runs once per install; showAddAppGuide has an empty body in this class, so
        // here only the mark is stored.
        if (!Once.beenDone("Should show add app guide")) {
            (installPresenter.view as HomeActivity).showAddAppGuide()
            Once.markDone("Should show add app guide")
        }
        //---
        billingClient = BillingClient.newBuilder(context)
                .setListener(PurchasesUpdatedListener { _, _ -> })
                .build()
        // Setup is asynchronous; onBillingSetupFinished checks purchases whatever the response
        // code, and a disconnection is not retried.
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(responseCode: Int) {
                checkPremiumPurchase()
            }

            override fun onBillingServiceDisconnected() {
            }
        })

        // Only records a shortcut payload; it is acted on at a later resume, after the skipped
        // one.
        parseIntent(intent)


        // The exit interstitial is created after the consent listener above, which is why that
        // listener uses ?. on it.
        exitAd = InterstitialAdSelector(context, getString(R.string.admob_exit_full_ad_unit), null)

        // config.type selects the module: 0 gives AdMobModule, 1 or 2 DelayedAdModule, and any
        // other value throws UnsupportedOperationException; attachLifecycle ties the module to the
        // host activity.
        fun createGridCellAd() {
            val config = AdModuleConfig("h_c", 0).apply {
                unitId = getString(R.string.admob_plid_launcher_grid_cell)
                callback = this@HomeActivity::onCellAdLoad
                setPriority(2)
            }
            gridCellAd = when (config.type) {
                0 -> AdMobModule(context, config)
                1, 2 -> DelayedAdModule(context, config)
                else -> throw UnsupportedOperationException()
            }
            gridCellAd?.setExternalCondition(adLoadedState)
            gridCellAd?.attachLifecycle(activity)
        }

        createGridCellAd()

        // Same selection as the cell ad, but loaded ads go to onBannerAdLoad, which puts them at
        // the head of the grid.
        fun createGridHeaderAd() {
            val config = AdModuleConfig("h_b", 0).apply {
                unitId = getString(R.string.admob_plid_launcher_grid_header)
                setPriority(2)
                callback = this@HomeActivity::onBannerAdLoad
            }
            gridHeaderAd = when (config.type) {
                0 -> AdMobModule(context, config)
                1, 2 -> DelayedAdModule(context, config)
                else -> throw UnsupportedOperationException()
            }
            gridHeaderAd?.setExternalCondition(adLoadedState)
            gridHeaderAd?.attachLifecycle(activity)
        }

        createGridHeaderAd()

        // A composite config with two sub-module configs, each carrying its own unit id, priority
        // 4 and flags 3; unlike the grid ads it gets no external condition, and onPostResume reads
        // its cache.
        fun createBottomAd() {
            val config = AdModuleConfig("h_ae", 1).apply {
                setPriority(4)
                addFlags(3)
                // run returning this behaves like apply: it sets unitId and hands the same config
                // to addSubModule.
                addSubModule(AdModuleConfig("h_aeh", 0).run {
                    unitId = getString(R.string.admob_cae_h_ad_unit)
                    this
                })
                addSubModule(AdModuleConfig("h_ael", 0).run {
                    unitId = getString(R.string.admob_cae_l_ad_unit)
                    this
                })
            }
            bottomAd = when (config.type) {
                0 -> AdMobModule(context, config)
                1, 2 -> DelayedAdModule(context, config)
                else -> throw UnsupportedOperationException()
            }
            bottomAd?.attachLifecycle(activity)
        }
        createBottomAd()

        Tracker.getInstance().track(TrackEvent("ui_home", EventAction.SHOW))

        // AdManager's shared modules are initialised last, after this screen's own modules exist.
        AdManager.instance.initAds(activity)
    }

    override fun showAddAppGuide() {
    }

    /**
     * Premium and lucky open their screens; every item, handled or not, is passed on to super.
     */
    override fun onOptionsItemSelected(item: MenuItem?) {
        when(item?.itemId) {
            R.id.menu_premium -> {
                startActivity(Intent(context, PremiumActivity::class.java))
            }
            R.id.menu_lucky -> {
                startActivity(Intent(context, ContainerActivity1::class.java))
            }
        }
        super.onOptionsItemSelected(item)
    }

    /**
     * A new shortcut intent replaces any payload still waiting and arms the resume skip again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        parseIntent(intent)
    }

    /**
     * lastClickTime moves only when isExpired lets the call through, so repeated taps are measured
     * from the last accepted tap, not the last attempt; an accepted tap also refreshes both grid
     * ad configs.
     */
    fun openAppListGuarded() {
        if (SupportUtils.isExpired(lastClickTime, 500L)) {
            lastClickTime = System.currentTimeMillis()
            ListAppActivity.launch(activity)
            gridCellAd?.applyConfigCallback()
            gridHeaderAd?.applyConfigCallback()
        }
    }

    /**
     * Allows drags in every direction and no swipes. onChildDraw decides which bottom-bar zone the
     * dragged item is over, canDropOver reads that to block reordering there, and clearView acts
     * on it when the drag ends.
     */
    inner class DragCallback : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                    or ItemTouchHelper.START or ItemTouchHelper.END, 0) {

        /**
         * The holder whose drag is in progress; it ensures the bottom bar is shown once per drag
         * and that clearView acts only for that holder.
         */
        var selectAlphaDraggedHolder: RecyclerView.ViewHolder? = null
        /**
         * One buffer is reused for all getLocationInWindow calls, so each call overwrites the
         * previous position.
         */
        var outLocationInWindow = IntArray(2)

        var overCreateShortcutArea = false
        var overDeleteApp = false

        override fun isLongPressDragEnabled(): Boolean {
            return true
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return false
        }

        /**
         * Remove-then-insert matches notifyItemMoved: moving 1 to 4 in [A,B,C,D,E,F] gives
         * [A,C,D,E,B,F].
         */
        override fun onMove(
                recyclerView: RecyclerView,
                source: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder): Boolean {
            val sourcePosition = source.adapterPosition
            val targetPosition = target.adapterPosition
            val adapter = adapter!!
            val sourceData = adapter.items.removeAt(sourcePosition)
            adapter.items.add(targetPosition, sourceData)
            adapter.notifyItemMoved(sourcePosition, targetPosition)
            return true
        }

        /**
         * While over either zone no drop target is accepted, so the grid does not reorder under
         * the bar; otherwise only visible items accept a drop, and a position outside the list
         * counts as not visible.
         */
        override fun canDropOver(
                recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            if(overDeleteApp || overCreateShortcutArea) {
                return false
            }
            return try {
                adapter!!.items[target.adapterPosition].isVisible()
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
                false
            }
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }

        /**
         * Invisible items cannot be dragged; if the lookup throws, for example for a holder with
         * no adapter position (-1), the default flags from the constructor apply.
         */
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            try {
                if (!adapter!!.items[viewHolder.adapterPosition].isVisible()) {
                    return makeMovementFlags(0, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return super.getMovementFlags(recyclerView, viewHolder)
        }

        /**
         * Returning 0 stops any auto-scroll when the dragged item nears the list edges.
         */
        override fun interpolateOutOfBoundsScroll(recyclerView: RecyclerView, viewSize: Int, viewSizeOutOfBounds: Int, totalSize: Int, msSinceStartScroll: Long): Int {
            return 0
        }

        /**
         * Only the start of a drag on a HomeAdapter.ViewHolder counts; the item grows to 1.2 times
         * its size, and a hidden bar is placed one bar-height below its spot, made visible and
         * slid to 0 over 500 ms while the fab hides.
         */
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (viewHolder is HomeAdapter.ViewHolder
                    && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                if (selectAlphaDraggedHolder !== viewHolder) {
                    selectAlphaDraggedHolder = viewHolder
                    viewHolder.itemView.scaleX = 1.2f
                    viewHolder.itemView.scaleY = 1.2f
                    if (bottomArea!!.visibility == View.GONE) {
                        fab!!.hide()
                        bottomArea!!.translationY = bottomArea!!.height.toFloat()
                        bottomArea!!.visibility = View.VISIBLE
                        bottomArea!!.animate().translationY(0f).setDuration(500).start()
                    }
                }
            }

            super.onSelectedChanged(viewHolder, actionState)
        }

        /**
         * The item's window position plus the drag offsets is compared with the bar. Rows from one
         * bar-height above the bar's top count as over it: a bar at y 1800 with height 200 reacts
         * from y 1600. Left of deleteAppArea's left edge selects the shortcut zone, otherwise
         * delete, and the chosen zone is highlighted at 0.7 alpha.
         */
        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
                viewHolder.itemView.getLocationInWindow(outLocationInWindow)
                val middleX = (outLocationInWindow[0] + dX).toInt()
                val middleY = (outLocationInWindow[1] + dY).toInt()
                bottomArea!!.getLocationInWindow(outLocationInWindow)
                if (middleY >= outLocationInWindow[1] - bottomArea!!.height) {
                    deleteAppArea!!.getLocationInWindow(outLocationInWindow)
                    if (middleX < outLocationInWindow[0]) {
                        overCreateShortcutArea = true
                        overDeleteApp =false
                        createShortcutArea!!.setBackgroundColor( Color.parseColor("#0099cc"));
                        deleteAppArea!!.setBackgroundColor(Color.TRANSPARENT)
                        createShortcutArea!!.alpha = 0.7f
                        deleteAppArea!!.alpha = 1f
                    } else {
                        overDeleteApp = true
                        overCreateShortcutArea = false
                        deleteAppArea!!.setBackgroundColor(Color.RED)
                        createShortcutArea!!.setBackgroundColor(Color.TRANSPARENT)
                        deleteAppArea!!.alpha = 0.7f
                        createShortcutArea!!.alpha = 1f
                    }
                } else {
                    overDeleteApp = false
                    overCreateShortcutArea = false
                    createShortcutArea!!.setBackgroundColor(Color.TRANSPARENT)
                    deleteAppArea!!.setBackgroundColor(Color.TRANSPARENT)
                    createShortcutArea!!.alpha = 1f
                    deleteAppArea!!.alpha = 1f
                }
            }
        }

        /**
         * Restores the item's scale and background. For the holder that started the drag, a
         * visible bar slides away after 200 ms, and the zone flags as last set by onChildDraw
         * decide whether a shortcut is made or deletion is offered.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            if (viewHolder is HomeAdapter.ViewHolder) {
                viewHolder.itemView.scaleX = 1.0f
                viewHolder.itemView.scaleY = 1.0f
                viewHolder.itemView.setBackgroundColor(viewHolder.backgroundColor)
            }
            super.clearView(recyclerView, viewHolder)

            if (selectAlphaDraggedHolder === viewHolder) {

                if (bottomArea!!.visibility == View.VISIBLE) {
                    handler!!.postDelayed({
                        // Reset so the slide always starts with the bar fully shown, whatever
                        // offset an earlier animation left.
                        bottomArea!!.translationY = 0f
                        ObjectAnimator.ofFloat(bottomArea!!, View.TRANSLATION_Y, 0f, bottomArea!!.height.toFloat()).apply {
                            addListener(HideAnimatorListener())
                            duration = 500
                            start()
                        }
                    }, 200)

                    if(overCreateShortcutArea) {
                        val position = viewHolder.adapterPosition
                        val data = adapter!!.items[position]
                        if(data is AppItem) {
                            (presenter!! as AppInstallPresenter).createShortcut(data)
                        }
                    } else if (overDeleteApp) {
                        // Any item type reaches the confirmation; deleteApp runs only on the
                        // positive button, and a failure to build or show the dialog is swallowed.
                        val position = viewHolder.adapterPosition
                        val data = adapter!!.items[position]
                        try {
                            AlertDialog.Builder(activity)
                                    .setTitle("Delete app")
                                    .setMessage("Do you want to delete ${data.name}?")
                                    .setPositiveButton(android.R.string.yes, DialogInterface.OnClickListener { dialog, which ->
                                        presenter!!.deleteApp(data)
                                    })
                                    .setNegativeButton(android.R.string.no, null)
                                    .show()
                        } catch(e: Exception) {

                        }

                    }
                }

                // Cleared so the next drag's onSelectedChanged treats its holder as new and shows
                // the bar again.
                selectAlphaDraggedHolder = null
            }
        }

    }

    /**
     * Covers the window with an image that grows as a circle from the fab's centre. The end radius
     * reaches the farthest corner: for a 1080 by 1920 decor and a centre at (540, 1700), sqrt(540²
     * + 1700²) is about 1783.7, giving 1783 + 1 = 1784.
     */
    fun playFabReveal() {
        RuntimeException()
        val transition = TransitionHelper(activity, fab)
        transition.duration = 400L
        transition.backgroundRes = R.color.colorPrimaryRavel
        transition.callback = RevealHandler()

        // Reveal a full-screen image from the center of the anchor view
        val location = IntArray(2)
        transition.view.getLocationInWindow(location)
        val centerX = transition.view.width / 2 + location[0]
        val centerY = transition.view.height / 2 + location[1]
        val revealView = ImageView(transition.activity)
        revealView.scaleType = ImageView.ScaleType.CENTER_CROP
        revealView.setImageResource(transition.backgroundRes)
        val decorView = transition.activity.window.decorView as ViewGroup
        val width = decorView.width
        val height = decorView.height
        decorView.addView(revealView, width, height)
        val maxX = Math.max(centerX, width - centerX)
        val maxY = Math.max(centerY, height - centerY)
        val endRadius = Math.sqrt((maxY * maxY + maxX * maxX).toDouble()).toInt() + 1
        try {
            val animator = ViewAnimationUtils.createCircularReveal(
                    revealView, centerX, centerY, transition.collapsedRadius, endRadius.toFloat())
            val fullRadius = Math.sqrt((height * height + width * width).toDouble()).toInt() + 1
            if (transition.duration == null) {
                val defaultDuration = SupportUtils.defaultRevealDuration
                transition.duration = ((defaultDuration ?: 618L) * Math.sqrt(endRadius * 1.0 / fullRadius)).toLong()
            }
            val duration = transition.duration!!
            // The circle uses 90% of the duration, 360 ms for the 400 ms set above, while
            // CircularRevealAnimator receives the full duration.
            animator.duration = (duration * 0.9).toLong()
            animator.addListener(CircularRevealAnimator(transition, revealView, centerX, centerY, endRadius, duration, decorView))
            animator.start()
        } catch (e: Exception) {
            // If the reveal cannot be created, the transition is finished at once without
            // animation.
            e.printStackTrace()
            transition.finishTransition()
        }

        // nav_clone reaches this through performClick, so that path tracks both sub_fab and
        // sub_clone.
        Tracker.getInstance().track(TrackEvent("ui_home", EventAction.CLICK).apply {
            target = "sub_fab"
        })
    }

    /**
     * The tracked app_count is taken before fillers are added. Fillers pad the grid to 6 cells: 0
     * apps gives one EmptyAppItem and five fillers, 4 apps two fillers, and 7 apps none.
     */
    override fun onAppsLoaded(appList: MutableList<AppItem>) {
        val event = TrackEvent("ui_home", EventAction.ADD)
        event.target = "sub_item"
        event.params.putInt("app_count", appList.size)
        Tracker.getInstance().track(event)

        fun createFillers() {
            if (appList.size == 0) {
                appList.add(EmptyAppItem())
            }
            // Set even when the list is empty, so the grid ads can proceed after any successful
            // load.
            adLoadedState.value = true
            while (appList.size < 6) {
                appList.add(FillerItem())
            }
        }
        createFillers()

        adapter!!.run {
            // The adapter takes this same list object, so later edits through adapter.items also
            // change appList.
            items = appList
            notifyDataSetChanged()
        }
        hideLoading()
    }

    /**
     * The grid keeps whatever it held before, and adLoadedState stays unset.
     */
    override fun onLoadError(t: Throwable) {
        t.printStackTrace()
        hideLoading()
    }

    override fun setPresenter(presenter: HomePresenter) {
        this.presenter = presenter
    }

    override fun hideLoading() {
        fab!!.show()
        loadingView!!.visibility = View.GONE
        loadingView!!.stopAnimation()
    }

    /**
     * Both indices are found before any change. The first filler or empty slot is replaced in
     * place; failing that, the app goes just before the first open ad; otherwise it is appended
     * and the list scrolls to it. [App, Ad, Filler] becomes [App, Ad, New], while [App, Ad]
     * becomes [App, New, Ad].
     */
    override fun addAppToLauncher(chosenAppData: AppItem) {
        DebugException()
        var inserted = false
        adapter!!.run {
            val slot = items.indexOfFirst { it is FillerItem || it is EmptyAppItem }
            val ad = items.indexOfFirst { it is AdItem && !it.isClosed }
            if (slot >= 0) {
                // modify
                items[slot] = chosenAppData
                notifyItemChanged(slot)
                inserted = true
            } else if (ad >= 0) {
                // insert
                items.add(ad, chosenAppData)
                notifyItemInserted(ad)
                updateTimestamp()
                inserted = true
            }
            if (!inserted) {
                items.add(chosenAppData)
                notifyItemInserted(items.size - 1)
                updateTimestamp()
                launcherList!!.smoothScrollToPosition(itemCount - 1)
            }
        }
    }

    /**
     * Any request code is accepted; with RESULT_OK, each AppParcel in a non-empty list is
     * installed in turn through the presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val appInfos = data.getParcelableArrayListExtra<AppParcel>("va.extra.APP_INFO_LIST")
            if (appInfos != null && appInfos.isNotEmpty()) {
                for (appInfo in appInfos) {
                    (presenter!! as AppInstallPresenter).installApp(appInfo)
                }
            }
        }
    }

    //---------------------------------------------------------------
    // Ads
    //---------------------------------------------------------------


    fun onBannerAdLoad(nativeAd: NativeAdWrapper?, code: Int) {
        RuntimeException()
        // A null ad is ignored, and an empty grid gets no header because the block below needs at
        // least one item.
        nativeAd ?: return
        adapter!!.run {
            if (items.size >= 1) {
                val headerAd = AdItem(0, nativeAd)
                headerAd.setHeader(true)
                val first = items[0]
                // A closed ad at the head is replaced in place; anything else is pushed down:
                // [App, Filler] becomes [Header, App, Filler].
                if (first is AdItem && first.isClosed) {
                    items[0] = headerAd
                    notifyItemChanged(0)
                } else {
                    items.add(0, headerAd)
                    notifyItemInserted(0)
                    updateTimestamp()
                }
            }
        }
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerStateChanged(newState: Int) {
    }

    override fun onDrawerClosed(drawerView: View) {
    }

    /**
     * Tracked on every opening; the other drawer callbacks do nothing.
     */
    override fun onDrawerOpened(drawerView: View) {
        val event = TrackEvent("ui_home", EventAction.SHOW)
        event.target = "sub_drawer"
        Tracker.getInstance().track(event)
    }

    /**
     * Each branch tracks the shared event with its own target; the drawer closes whichever item
     * was picked, and true marks the item as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val event = TrackEvent("ui_home", EventAction.CLICK)
        when (item.itemId) {
            R.id.nav_clone -> {
                fab!!.performClick()
                Tracker.getInstance().track(event.apply {
                    target = "sub_clone"
                })
            }
            R.id.nav_feedback -> {
                SupportUtils.sendFeedbackEmail(context, "support@app.example")
                Tracker.getInstance().track(event.apply {
                    target = "sub_feedback"
                })
            }
            R.id.nav_rate -> {
                showRateDialog()
                Tracker.getInstance().track(event.apply {
                    target = "sub_rate"
                })
            }
            R.id.nav_premium -> {
                startActivity(Intent(activity, PremiumActivity::class.java))
                Tracker.getInstance().track(event.apply {
                    target = "sub_premium"
                })
            }
            R.id.nav_share -> {
                val context = context
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=cloner.parallel.space.multiple.accounts.twoface.freefireth2")
                SupportUtils.startIntentWithNewTask(context, intent)
                Tracker.getInstance().track(event.apply {
                    target = "sub_share"
                })
            }
        }

        findView<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * One event object is reused: it is tracked as SHOW right after the dialog opens, then changed
     * to CLICK with the button's target. The positive button opens the store app page when
     * something handles market: URIs, otherwise the web page; any other button sends feedback
     * mail.
     */
    fun showRateDialog() {
        val event = TrackEvent("ui_rate_dialog")
        event.source = "ui_home"
        val rateBuilder = RateDialog(context)
        rateBuilder.clickListener = DialogInterface.OnClickListener { dialog, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                val context = context
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("market://details?id=cloner.parallel.space.multiple.accounts.twoface.freefireth2")
                if(intent.resolveActivity(context.packageManager) != null) {
                    SupportUtils.startIntentWithNewTask(context, intent)
                } else {
                    intent.data = Uri.parse("https://play.google.com/store/apps/details?id=cloner.parallel.space.multiple.accounts.twoface.freefireth2")
                    SupportUtils.startIntentWithNewTask(context, intent)
                }
                Toast.makeText(this.context, R.string.rate_guide_toast, Toast.LENGTH_LONG).show()
                event.action = EventAction.CLICK
                event.target = "sub_button_positive"
                Tracker.getInstance().track(event)
            } else {
                SupportUtils.sendFeedbackEmail(context, "support@app.example")
                Toast.makeText(context, R.string.feedback_guide_toast, Toast.LENGTH_LONG).show()
                event.action = EventAction.CLICK
                event.target = "sub_button_negative"
                Tracker.getInstance().track(event)
            }

        }
        rateBuilder.show()
        event.action = EventAction.SHOW
        Tracker.getInstance().track(event)
    }

    /**
     * Subscriptions are queried first and in-app purchases only when none matched; either match
     * hides premium items. A client that is not ready yet returns without change, and the later
     * setup callback repeats the check.
     */
    fun checkPremiumPurchase() {

        val activity = activity ?: return

        // Wait for the client to connect.
        if (!billingClient!!.isReady) {
            return
        }
        val result = billingClient!!.queryPurchases(BillingClient.SkuType.SUBS)
        var skuFound = hasPremiumPurchase(result)

        fun searchInApp() {
            if (skuFound) return
            skuFound = hasPremiumPurchase(billingClient!!.queryPurchases(BillingClient.SkuType.INAPP))
        }

        searchInApp()
        if(skuFound) {
            hidePremiumItems()
        }
    }

    /**
     * Turns ads off in ConsentState, marks the toolbar item as pro and disables it, hides the
     * drawer entry, and removes every AdItem from the grid, refreshing it only when something was
     * removed.
     */
    fun hidePremiumItems() {
        ConsentState.getInstance().setAdsDisabled(true)
        toolbar.menu.findItem(R.id.menu_premium)?.setIcon(R.drawable.ic_menu_pro)?.apply {
            isEnabled = false
        }
        navigationView!!.menu.findItem(R.id.nav_premium).apply{
            isVisible = false
        }
        adapter!!.run {
            if(items.removeAll { it is AdItem }) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * True only for an OK response whose purchase list contains one of the two premium SKUs; a
     * null result or list gives false.
     */
    fun hasPremiumPurchase(result: Purchase.PurchasesResult?): Boolean {
        if (result != null) {
            val purchases = result.purchasesList
            if (purchases != null && result.responseCode == BillingClient.BillingResponse.OK) {
                for (purchase in purchases) {
                    if ("premium_upgrade_pro" == purchase.sku || "premium_upgrade" == purchase.sku) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * With consent enabled, the first back press that finds the exit interstitial available shows
     * it and returns false. Later presses open the exit dialog, which finishes the host on a true
     * answer and otherwise refreshes AdManager's exit ad config. With consent disabled the press
     * goes to super.
     */
    override fun onBackPressed(): Boolean {
        if (ConsentState.getInstance().isEnabled) {
            if (shouldShowExitAd && exitAd != null && exitAd!!.isAvailable()) {
                exitAd?.run {
                    if (ConsentState.getInstance().isEnabled && isAvailable()) {
                        this.adapter.show()
                    }
                }
                shouldShowExitAd = false
                return false
            }
            ExitDialog(activity, AdManager.exitAd) {
                if (it) {
                    proxy.finishSelf()
                } else {
                    AdManager.exitAd?.applyConfigCallback()
                }
            }.dialog.show()
            return true
        }
        super.onBackPressed()
        return false
    }

    /**
     * Finds the item by equality and removes that slot; an item not in the list changes nothing.
     */
    fun removeItem(item: AppItem) {
        val position = adapter!!.items.indexOf(item)
        if (position >= 0) {
            adapter!!.items.removeAt(position)
            adapter!!.notifyItemRemoved(position)
        }
    }

    /**
     * Only redraws the matching slot; the list itself is left unchanged.
     */
    fun updateItem(item: AppItem) {
        val position = adapter!!.items.indexOf(item)
        if (position >= 0) {
            adapter!!.notifyItemChanged(position)
        }
    }

    /**
     * The reveal's callback: when the reveal ends, TransitionHelper opens the app list of outer.
     */
    inner class RevealHandler : RevealListener() {
        @JvmField
        val outer = this@HomeActivity
    }

    /**
     * The end of the slide hides the bar and shows the fab again; a cancelled slide hides the bar
     * but leaves the fab hidden.
     */
    inner class HideAnimatorListener : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            fab!!.show()
            bottomArea!!.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator) {
            bottomArea!!.visibility = View.GONE
        }

        override fun onAnimationRepeat(animation: Animator) {}
    }

}
