// Stand-in for the virtualization engine's hook on clones' recent-task descriptions.
package com.elrozo.virtual.client.hook.delegate;

import android.app.ActivityManager;

public interface TaskDescriptionDelegate {
    ActivityManager.TaskDescription getTaskDescription(ActivityManager.TaskDescription td);
}
