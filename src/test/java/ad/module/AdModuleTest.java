/*
 * Exercises the ad modules on the Robolectric main looper: single AdMob modules, a DelayedAdModule
 * that picks among its children, AdCache validity rules and the deliverable state. That state is
 * tied to lifecycle, outside conditions and the ads switch. Every delivery is logged by record
 * into the shared delivered list, so each test asserts on its contents and order.
 */
package ad.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.ads.ConsentState;
import app.ads.cache.AdCache;
import app.nativead.NativeAdWrapper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Against the AdMob stand-in, whose test ads are headed "Test ad <unit>". */
@RunWith(RobolectricTestRunner.class)
public class AdModuleTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> delivered = new ArrayList<>();

    /**
     * ConsentState is a shared instance, so a test that turns ads off must not leak that into
     * later tests.
     */
    @After
    public void adsBackOn() {
        ConsentState.getInstance().setAdsDisabled(false);
    }

    private Function2<NativeAdWrapper, Integer, Unit> record(String name) {
        return (ad, code) -> {
            // Logs entries as name=headline/code, for example "config=Test ad u/0", or as
            // name=null/code when no ad comes.
            delivered.add(name + "=" + (ad == null ? "null" : ad.nativeAd.getHeadline()) + "/" + code);
            return Unit.INSTANCE;
        };
    }

    /**
     * Builds one AdMob module for a unit, with the given flags ORed into its config.
     */
    private AdModule admob(String unit, int flags, Function2<NativeAdWrapper, Integer, Unit> callback) {
        AdModuleConfig config = new AdModuleConfig("t", 0).setUnitId(unit).addFlags(flags);
        config.callback = callback;
        return new AdMobModule(context, config);
    }

    /**
     * Builds a parent config with flag 1 whose children load one unit each, in the given order. In
     * the tests below an empty unit makes a child that never answers.
     */
    private DelayedAdModule group(String name, String... units) {
        AdModuleConfig config = new AdModuleConfig(name, 1).addFlags(1).setCallback(record(name));
        for (String unit : units) {
            config.addSubModule(new AdModuleConfig(name + unit, 0).setUnitId(unit));
        }
        return new DelayedAdModule(context, config);
    }

    /**
     * Builds a wrapped ad for a unit without loading it, so tests can hand it straight to
     * onAdLoad.
     */
    private static NativeAdWrapper ad(String unit) {
        return NativeAdWrapper.FACTORY.create(new UnifiedNativeAd(unit, null));
    }

    private static void idle() {
        // idle runs only tasks that are already due: posted deliveries happen here, delayed ones
        // do not.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadDeliversToConfigCallbackAndCachedAdComesFirstOnMainThread() {
        admob("u", 1, record("config")).applyConfigCallback();
        idle();
        assertEquals(Arrays.asList("config=Test ad u/0"), delivered);

        // A config without callback keeps its ad cached, as the exit ad does.
        AdModule exit = admob("e", 1 | 8, null);
        exit.applyConfigCallback();
        idle();
        assertEquals(1, exit.adCache.size());
        // loadAd hands out the cached ad through a posted task, so nothing arrives until the
        // looper idles.
        exit.loadAd(record("dialog"));
        assertEquals(1, delivered.size());
        idle();
        assertEquals("dialog=Test ad e/0", delivered.get(1));
        assertEquals(0, exit.adCache.size());
    }

    @Test
    public void loadWhileLoadingIsDroppedOrRedirectedUnderFlag8() {
        AdModule plain = admob("p", 1, null);
        // The second call comes while the first load is still pending and is dropped. Under flag 8
        // the later request takes over instead, and the earlier one gets nothing.
        plain.loadAd(record("first"));
        plain.loadAd(record("second"));
        AdModule redirecting = admob("r", 1 | 8, null);
        redirecting.loadAd(record("third"));
        redirecting.loadAd(record("fourth"));
        idle();
        assertEquals(Arrays.asList("first=Test ad p/0", "fourth=Test ad r/0"), delivered);
    }

    @Test
    public void delayedModulePicksByChildOrder() {
        group("both", "u0", "u1").applyConfigCallback();
        idle();
        // When both children answer, child 0 wins because it is first in order.
        assertEquals(Arrays.asList("both=Test ad u0/0"), delivered);

        // Child 0 never answers: child 1's ad waits the 3 s delay.
        group("late", "", "u1").applyConfigCallback();
        idle();
        // At 2.9 s the 3 s delay has not run out, so nothing new has arrived; 200 ms more passes
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(1, delivered.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("late=Test ad u1/0", delivered.get(1));

        // Once every child has answered, the held ad of a later child goes at once.
        DelayedAdModule all = group("all", "", "");
        all.applyConfigCallback();
        // Answers are fed straight to onAdLoad with child index, ad, code and a task built from
        // the group's current taskSeq.
        TaskContext task = new TaskContext(all.taskSeq, record("all"));
        all.onAdLoad(1, ad("u1"), 0, task);
        // Child 1's ad is held, not sent, while child 0 is still pending.
        assertEquals(2, delivered.size());
        // Child 0 answers with no ad and code 2, which leaves child 1 first in line, so its ad
        // goes at once.
        all.onAdLoad(0, null, 2, task);
        assertEquals("all=Test ad u1/0", delivered.get(2));

        // A postponed ad of child 1 stays, and goes once, when child 2 answers after it.
        DelayedAdModule three = group("three", "", "", "");
        three.applyConfigCallback();
        TaskContext postponed = new TaskContext(three.taskSeq, record("three"));
        three.onAdLoad(1, ad("u1"), 0, postponed);
        three.onAdLoad(2, ad("u2"), 0, postponed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        // After the 3 s delay only child 1's ad is sent, and only once; child 2's ad is never
        // delivered.
        assertEquals(Arrays.asList("three=Test ad u1/0"), delivered.subList(3, delivered.size()));
    }

    @Test
    public void moduleReleasedAtDestroyLoadsAndDeliversAfterANewCreate() {
        ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class).setup();
        AdMobModule module = (AdMobModule) admob("m", 0, record("m"));
        module.attachLifecycle(first.get());
        // Kept to show that destroying the first owner releases the loader and a new one is built
        // for the second owner.
        Object destroyedLoader = module.adLoader;
        first.destroy();
        module.attachLifecycle(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        module.applyConfigCallback();
        idle();
        assertTrue(module.adLoader != destroyedLoader);
        assertEquals(Arrays.asList("m=Test ad m/0"), delivered);
    }

    @Test
    public void cacheRejectsExpiredOverClickedAndOverViewedAds() throws InterruptedException {
        AdCache cache = new AdCache();
        NativeAdWrapper first = ad("a"), clicked = ad("b"), viewed = ad("c"), second = ad("d");
        // Three clicks and 501 ms on screen break the limits the cache checks when an ad is added.
        clicked.bindCount = 3;
        viewed.viewedMillis = 501;
        assertTrue(cache.cacheAd(first));
        assertFalse(cache.cacheAd(clicked));
        assertFalse(cache.cacheAd(viewed));
        assertTrue(cache.cacheAd(second));
        // first turns invalid after it was cached, so nextValidAd skips and drops it, returns
        // second and leaves the cache empty.
        first.bindCount = 3;
        assertSame(second, cache.nextValidAd());
        assertEquals(0, cache.size());

        NativeAdWrapper old = ad("e");
        // With a 1 ms expiry, an ad made at least 5 ms earlier is already too old to cache.
        cache.config.expiryMs = 1;
        Thread.sleep(5);
        assertFalse(cache.cacheAd(old));
    }

    @Test
    public void flag1AndAdsSwitchRuleTheDeliverableState() {
        ActivityController<FragmentActivity> owner = Robolectric.buildActivity(FragmentActivity.class).setup();
        // A flag 0 module: its ad waits in the cache while the deliverable state is false.
        AdModule grid = admob("g", 0, record("grid"));
        MutableLiveData<Boolean> appsLoaded = new MutableLiveData<>();
        grid.setExternalCondition(appsLoaded);
        grid.attachLifecycle(owner.get());
        grid.applyConfigCallback();
        idle();
        // Held in the cache until the condition holds, then handed over.
        assertFalse(grid.getDeliverableState().getValue());
        assertEquals(1, grid.adCache.size());
        // Setting the condition hands the cached ad over at once, without idling.
        appsLoaded.setValue(true);
        assertEquals(Arrays.asList("grid=Test ad g/0"), delivered);
        // The deliverable state also follows the owner's lifecycle: false while paused, true again
        // on resume.
        owner.pause();
        assertFalse(grid.getDeliverableState().getValue());
        owner.resume();
        assertTrue(grid.getDeliverableState().getValue());

        ConsentState.getInstance().setAdsDisabled(true);
        assertFalse(grid.getDeliverableState().getValue());
        // With ads off, reloading grid empties its cache and delivers nothing, while the flag 1
        // module still loads and delivers.
        grid.applyConfigCallback();
        AdModule always = admob("a", 1, record("always"));
        always.applyConfigCallback();
        idle();
        assertEquals(0, grid.adCache.size());
        assertTrue(always.getDeliverableState().getValue());
        assertEquals("always=Test ad a/0", delivered.get(1));
    }
}
