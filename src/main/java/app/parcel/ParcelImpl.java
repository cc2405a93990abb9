/*
 * Implements VersionedParcel over a platform Parcel, writing each field as a header of size and id
 * followed by its data, and reading by scanning those headers forward. setOutputField opens a
 * field and closeField patches its size once the data is written, so a field's size is known only
 * when the next field opens or closeField is called. readField advances readPosition past whole
 * fields, so fields must be requested in the order they were written. createSubParcel shares the
 * same Parcel, bounded by the current field.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RestrictTo;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ParcelImpl extends VersionedParcel {
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;

    /**
     * Maps each field id to the parcel position of its header so closeField can return and fill in
     * the size; writing the same id again overwrites its entry.
     */
    public final SparseIntArray indexes = new SparseIntArray();
    /**
     * Id of the field opened last, or -1 before any field is opened, in which case closeField does
     * nothing.
     */
    public int pendingFieldId = -1;
    public int readPosition = 0;
    public final String prefix;

    @Override
    public String readString() { return this.parcel.readString(); }

    @Override
    public void writeByteArray(byte[] b) { this.parcel.writeByteArray(b); }

    @Override
    public void writeByteArray(byte[] b, int offset, int len) { this.parcel.writeByteArray(b, offset, len); }

    @Override
    public void writeInt(int val) { this.parcel.writeInt(val); }

    @Override
    public void writeLong(long val) { this.parcel.writeLong(val); }

    @Override
    public void writeFloat(float val) { this.parcel.writeFloat(val); }

    @Override
    public void writeDouble(double val) { this.parcel.writeDouble(val); }

    @Override
    public void writeString(String val) { this.parcel.writeString(val); }

    @Override
    public void writeStrongBinder(IBinder val) { this.parcel.writeStrongBinder(val); }

    @Override
    public void writeParcelable(Parcelable p) { this.parcel.writeParcelable(p, 0); }

    /**
     * Booleans are stored as an int, 1 or 0; readBoolean treats any nonzero value as true.
     */
    @Override
    public void writeBoolean(boolean val) { this.parcel.writeInt(val ? 1 : 0); }

    @Override
    public void writeStrongInterface(IInterface val) { this.parcel.writeStrongInterface(val); }

    @Override
    public void writeBundle(Bundle val) { this.parcel.writeBundle(val); }

    @Override
    public int readInt() { return this.parcel.readInt(); }

    @Override
    public long readLong() { return this.parcel.readLong(); }

    @Override
    public float readFloat() { return this.parcel.readFloat(); }

    @Override
    public double readDouble() { return this.parcel.readDouble(); }

    @Override
    public IBinder readStrongBinder() { return this.parcel.readStrongBinder(); }

    @Override
    public byte[] readByteArray() { return this.parcel.createByteArray(); }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Parcelable> T readParcelable() { return (T) this.parcel.readParcelable(getClass().getClassLoader()); }

    @Override
    public Bundle readBundle() { return this.parcel.readBundle(getClass().getClassLoader()); }

    @Override
    public boolean readBoolean() { return this.parcel.readInt() != 0; }

    public ParcelImpl(Parcel parcel, int start, int end, String prefix) {
        this.parcel = parcel;
        this.startPosition = start;
        this.endPosition = end;
        this.readPosition = this.startPosition;
        this.prefix = prefix;
    }

    // Each field is stored as [size, id, data]; skip whole fields until the id matches.
    @Override
    public boolean readField(int fieldId) {
        int position = -1;

        while (this.readPosition < this.endPosition) {
            this.parcel.setDataPosition(this.readPosition);
            int size = this.parcel.readInt();
            int id = this.parcel.readInt();
            // The size covers the 8-byte header plus the data, so adding it moves readPosition to
            // the next field's header; on a match it already points past the matched field.
            this.readPosition += size;
            if (id == fieldId) {
                // After reading size and id the data position sits at the start of the matched
                // field's data.
                position = this.parcel.dataPosition();
                break;
            }
        }

        if (position == -1) {
            return false;
        } else {
            this.parcel.setDataPosition(position);
            return true;
        }
    }

    @Override
    public void setOutputField(int fieldId) {
        this.closeField();
        this.pendingFieldId = fieldId;
        // Records where the header begins, then writes a 0 size placeholder and the id; closeField
        // later overwrites the placeholder.
        this.indexes.put(fieldId, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(fieldId);
    }

    @Override
    public VersionedParcel createSubParcel() {
        // The child reads from the current data position up to the end of the field being read, or
        // to this parcel's end if no field has been read yet; its prefix is indented by two
        // spaces.
        return new ParcelImpl(this.parcel, this.parcel.dataPosition(), this.readPosition == this.startPosition ? this.endPosition : this.readPosition, this.prefix + "  ");
    }

    // Writes the final size into the header of the field opened last.
    @Override
    public void closeField() {
        if (this.pendingFieldId >= 0) {
            int index = this.indexes.get(this.pendingFieldId);
            int position = this.parcel.dataPosition();
            this.parcel.setDataPosition(index);
            // Size is measured from the header start: a field opened at 100 with 4 bytes of data
            // ends at 112, so 12 is written.
            this.parcel.writeInt(position - index);
            this.parcel.setDataPosition(position);
        }

    }

}
