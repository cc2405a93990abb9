/*
 * Checks that BooleanCombinedLiveData holds true only while every source LiveData holds true. It
 * also checks that the combined value refuses direct writes and stops following its sources after
 * unobserve.
 */
package app.livedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.arch.lifecycle.MutableLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CombinedLiveDataTest {
    @Test
    public void trueOnlyWhileEverySourceIsTrue() {
        MutableLiveData<Boolean> a = new MutableLiveData<>();
        MutableLiveData<Boolean> b = new MutableLiveData<>();
        BooleanCombinedLiveData all = new BooleanCombinedLiveData(Arrays.asList(a, b));
        // Before any source has a value, the combined value stays unset rather than false.
        assertNull(all.getValue());
        a.setValue(true);
        assertEquals(false, all.getValue());                 // b has no value yet
        b.setValue(true);
        assertEquals(true, all.getValue());
        a.setValue(false);
        assertEquals(false, all.getValue());
        try {
            // Writing the combined value directly must throw UnsupportedOperationException, so
            // only the sources can change it.
            all.setValue(true);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        // After unobserve, a later source change must leave the last computed false in place.
        all.unobserve();
        a.setValue(true);
        assertEquals(false, all.getValue());
    }
}
