/*
 * Hosts a BasePresenter and forwards the activity's lifecycle, menu, result, intent and back
 * events to it, so screen logic lives in the presenter rather than in activity subclasses. Most
 * callbacks run the framework's implementation first and then notify the presenter, while back and
 * menu handling call the presenter first. The proxy field is read without null checks from
 * attachBaseContext onward, so a presenter must be assigned before the framework attaches the
 * context. It also implements ActivityHost, giving presenters access to finishing, the context and
 * window settings, and keeps a lazily built view lookup cache.
 */
package android.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.ui.lifecycle.ActivityHost;
import app.ui.lifecycle.BasePresenter;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ProxyActivity extends AppCompatActivity implements ActivityHost {

    public static final String TAG = "x";
    public static final Companion Companion = new Companion(null);
    /**
     * Every forwarding callback, including attachBaseContext, dereferences this field directly, so
     * a null presenter makes the first callback throw a NullPointerException.
     */
    public BasePresenter proxy;
    /**
     * Maps view ids to found views; created on first lookup and emptied only by
     * _$_clearFindViewByIdCache.
     */
    public HashMap _$_findViewCache;

    @Override
    public void finishSelf() {
        this.finish();
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public Context getComponentContext() {
        return this;
    }

    public final BasePresenter getProxy() {
        return this.proxy;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.proxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The presenter goes first; default back handling runs only when the presenter's
        // onBackPressed returns false.
        if (!this.proxy.onBackPressed()) {
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String checkMessage = "check Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT;
        // Only on Android 8.0 (API 26): a translucent or floating activity that requests a fixed
        // orientation is rejected there, so the orientation is reset before super.onCreate
        // performs that check.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            boolean isTranslucentOrFloating = false;

            try {
                Class styleableRClass = Class.forName("com.android.internal.R$styleable");
                Field windowField = styleableRClass.getField("Window");
                int[] windowStyleable = (int[]) windowField.get(null);
                TypedArray typedArray = this.obtainStyledAttributes(windowStyleable);
                Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                method.setAccessible(true);
                // Asks the framework's hidden static check whether the window theme attributes
                // make this window translucent or floating; any reflection failure leaves the flag
                // false and the orientation untouched.
                isTranslucentOrFloating = (Boolean) method.invoke(null, typedArray);
                typedArray.recycle();
                method.setAccessible(false);
            } catch (Exception e) {
            }

            if (isTranslucentOrFloating) {
                try {
                    Field field = Activity.class.getDeclaredField("mActivityInfo");
                    field.setAccessible(true);
                    ActivityInfo info = (ActivityInfo) field.get(this);
                    // Resetting the requested orientation to unspecified on the activity's own
                    // ActivityInfo lets creation continue instead of failing.
                    info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    field.setAccessible(false);
                } catch (Exception e) {
                }
            }
        }

        // The presenter's onCreate runs after the framework's, so the window and theme are ready
        // when it sets content.
        super.onCreate(savedInstanceState);
        String createMessage = "onCreate() called  with: savedInstanceState = [" + savedInstanceState + "]";
        this.proxy.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The presenter's return value is ignored; whether the menu is shown depends only on the
        // superclass result.
        this.proxy.onCreateOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.proxy.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.proxy.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        this.proxy.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.proxy.onPause();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        this.proxy.onPostResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        this.proxy.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The bundle is not passed on; the presenter only learns that restore or save happened.
        this.proxy.onRestoreInstanceState();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.proxy.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.proxy.onSaveInstanceState();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.proxy.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.proxy.onStop();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        this.proxy.onTrimMemory();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.proxy.onWindowFocusChanged();
    }

    public final void setProxy(BasePresenter proxy) {
        this.proxy = proxy;
    }

    @Override
    public void setWindowBackgroundDrawable(Drawable drawable) {
        this.getWindow().setBackgroundDrawable(drawable);
    }

    public void setWindowFlags(int flags, int mask) {
        this.getWindow().setFlags(flags, mask);
    }

    @Override
    public void attachBaseContext(Context base) {
        // The presenter sees the base context before the superclass stores it, and this runs
        // before onCreate, which is why the presenter must already be set.
        this.proxy.wrapContext(base);
        super.attachBaseContext(base);
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    /**
     * Looks up the id in the cache and falls back to findViewById on a miss; a null result is
     * stored but reads as a miss, so missing views are searched for again on every call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * Holds no state; the marker constructor only delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
