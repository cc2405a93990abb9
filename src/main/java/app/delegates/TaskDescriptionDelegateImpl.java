/*
 * Prefixes a task description's label with the current virtual user's name in brackets, keeping
 * its icon and primary color.
 */
package app.delegates;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build;

import com.elrozo.virtual.client.hook.delegate.TaskDescriptionDelegate;
import com.elrozo.virtual.os.VUserManager;

@TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
public class TaskDescriptionDelegateImpl implements TaskDescriptionDelegate {

    @Override
    public ActivityManager.TaskDescription getTaskDescription(ActivityManager.TaskDescription td) {
        String userName = new StringBuilder("[")
                .append(VUserManager.get().getUserName()).append("] ").toString();
        // Example: for user name u and label Chat the prefix is "[u] " and the result is "[u]
        // Chat"; an already prefixed label is returned as is, so repeated calls don't stack
        // prefixes.
        if (!td.getLabel().startsWith(userName)) {
            return new ActivityManager.TaskDescription(new StringBuilder(userName)
                    .append(td.getLabel()).toString(), td.getIcon(), td.getPrimaryColor());
        }
        return td;
    }

}
