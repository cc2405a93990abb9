/*
 * Tests CrashActivity, which reads an error message and a restart activity class name from its
 * intent extras. It shows the message in tv_error, and its restart button starts the named class.
 * A name that cannot be loaded starts nothing and leaves the screen open.
 */
package com.calberio.nocrashlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloner.parallel.space.multiple.accounts.twoface.freefireth2.R;
import io.virtualapp.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class CrashActivityTest {
    /**
     * Builds an intent with the same two extra keys the crash handler sends, then runs the
     * activity through setup.
     */
    private static CrashActivity open(String message, String restartClass) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrashActivity.class)
                .putExtra("com.ommne.EXTRA_ERROR_MESSAGE", message)
                .putExtra("com.ommne.EXTRA_RESTART_ACTIVITY_CLASS", restartClass);
        return Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
    }

    @Test
    public void showsErrorAndRestarts() {
        CrashActivity crash = open("java.lang.IllegalStateException: boom", HomeActivity.class.getName());
        assertEquals("java.lang.IllegalStateException: boom", ((TextView) crash.findViewById(R.id.tv_error)).getText().toString());
        crash.findViewById(R.id.restart_btn).performClick();
        // The restart intent names HomeActivity's class.
        assertEquals(HomeActivity.class.getName(), shadowOf(crash).getNextStartedActivity().getComponent().getClassName());

        // An unknown class starts nothing and the screen stays.
        CrashActivity unknown = open("boom", "no.such.Activity");
        unknown.findViewById(R.id.restart_btn).performClick();
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertFalse(unknown.isFinishing());
    }
}
