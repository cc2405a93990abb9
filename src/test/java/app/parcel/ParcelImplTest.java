/*
 * Checks ParcelImpl's field-numbered format. A writer marks each field with setOutputField, takes
 * nested regions from createSubParcel and ends each region with closeField. A reader built on the
 * same parcel, from offset 0 to the written end, seeks fields with readField. The reader only
 * moves forward, so a field behind its cursor is not found again, and a nested reader sees only
 * its own region.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelImplTest {
    /** Fields 1 (int), 2 (a nested region with 1 string and 2 long), 3 (boolean); returns the end. */
    private static int write(Parcel parcel) {
        ParcelImpl out = new ParcelImpl(parcel, 0, 0, "");
        out.setOutputField(1);
        out.writeInt(7);
        out.setOutputField(2);
        ParcelImpl nested = (ParcelImpl) out.createSubParcel();
        nested.setOutputField(1);
        nested.writeString("inner");
        nested.setOutputField(2);
        nested.writeLong(42L);
        nested.closeField();
        out.setOutputField(3);
        out.writeBoolean(true);
        out.closeField();
        // The parcel position after the last closeField is the end bound the readers are given.
        return parcel.dataPosition();
    }

    @Test
    public void fieldsAndNestedRegionsReadBackInOrder() {
        Parcel parcel = Parcel.obtain();
        ParcelImpl in = new ParcelImpl(parcel, 0, write(parcel), "");
        assertTrue(in.readField(1));
        assertEquals(7, in.readInt());
        assertTrue(in.readField(2));
        ParcelImpl nested = (ParcelImpl) in.createSubParcel();
        // Seeking field 2 passes over the unread field 1 of the nested region.
        assertTrue(nested.readField(2));
        assertEquals(42L, nested.readLong());
        assertTrue(in.readField(3));
        assertTrue(in.readBoolean());
        parcel.recycle();
    }

    @Test
    public void fieldsBehindTheCursorOrMissingAreNotFound() {
        Parcel parcel = Parcel.obtain();
        int end = write(parcel);
        ParcelImpl in = new ParcelImpl(parcel, 0, end, "");
        assertTrue(in.readField(3));
        // Field 1 lies behind the cursor once field 3 has been read, so it is not found.
        assertFalse(in.readField(1));
        // A fresh reader does not find a field number that was never written.
        assertFalse(new ParcelImpl(parcel, 0, end, "").readField(9));
        ParcelImpl again = new ParcelImpl(parcel, 0, end, "");
        assertTrue(again.readField(2));
        // The nested region ends with field 2: the outer field 3 is not inside it.
        ParcelImpl nested = (ParcelImpl) again.createSubParcel();
        assertTrue(nested.readField(1));
        assertEquals("inner", nested.readString());
        assertFalse(nested.readField(3));
        parcel.recycle();
    }
}
