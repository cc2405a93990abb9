// Stand-in for the virtualization engine's hook on clones' activity, application and broadcast events.
package com.elrozo.virtual.client.hook.delegate;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public interface ComponentDelegate {
    void beforeActivityCreate(Activity activity);

    void beforeActivityResume(Activity activity);

    void beforeActivityPause(Activity activity);

    void beforeActivityDestroy(Activity activity);

    void afterActivityCreate(Activity activity);

    void afterActivityResume(Activity activity);

    void afterActivityPause(Activity activity);

    void afterActivityDestroy(Activity activity);

    void beforeApplicationCreate(Application application);

    void afterApplicationCreate(Application application);

    void onSendBroadcast(Intent intent);
}
