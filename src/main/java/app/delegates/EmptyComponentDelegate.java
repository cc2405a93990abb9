/*
 * Component delegate whose every hook does nothing: before and after each activity lifecycle step,
 * around application creation and on broadcast send. The virtual core can therefore hold a
 * delegate without any change to component behaviour.
 */
package app.delegates;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.elrozo.virtual.client.hook.delegate.ComponentDelegate;

public class EmptyComponentDelegate implements ComponentDelegate {

    @Override
    public void beforeActivityCreate(Activity activity) {

    }

    @Override
    public void beforeActivityResume(Activity activity) {

    }

    @Override
    public void beforeActivityPause(Activity activity) {

    }

    @Override
    public void beforeActivityDestroy(Activity activity) {

    }

    @Override
    public void afterActivityCreate(Activity activity) {

    }

    @Override
    public void afterActivityResume(Activity activity) {

    }

    @Override
    public void afterActivityPause(Activity activity) {

    }

    @Override
    public void afterActivityDestroy(Activity activity) {

    }

    @Override
    public void beforeApplicationCreate(Application application) {

    }

    @Override
    public void afterApplicationCreate(Application application) {

    }

    /**
     * Broadcast intents pass through untouched; nothing is read or changed.
     */
    @Override
    public void onSendBroadcast(Intent intent) {

    }

}
