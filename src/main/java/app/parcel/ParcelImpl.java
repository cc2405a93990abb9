package app.parcel;

import android.os.Parcel;
import android.support.annotation.RestrictTo;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

/**
 * Nested regions share one Parcel; each region has its own start, end and read cursor.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ParcelImpl extends VersionedParcel {
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;

    public final SparseIntArray indexes = new SparseIntArray();
    public int pendingFieldId = -1;
    public int readPosition = 0;
    public final String prefix;

    @Override
    public String readString() { return this.parcel.readString(); }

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

        // readPosition carries over between calls, so fields must be requested in the order they
        // were written; an id behind it is never found.
        while (this.readPosition < this.endPosition) {
            this.parcel.setDataPosition(this.readPosition);
            int size = this.parcel.readInt();
            int id = this.parcel.readInt();
            // size includes the 8-byte header, e.g. a header at 100 with 12 data bytes gives size
            // 20 and the next header at 120.
            this.readPosition += size;
            if (id == fieldId) {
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
        this.indexes.put(fieldId, this.parcel.dataPosition());
        // Placeholder size; closeField overwrites it once the field's data is written.
        this.parcel.writeInt(0);
        this.parcel.writeInt(fieldId);
    }

    @Override
    public VersionedParcel createSubParcel() {
        // After a readField the child ends at the current field's end; otherwise it takes the
        // parent's end.
        return new ParcelImpl(this.parcel, this.parcel.dataPosition(), this.readPosition == this.startPosition ? this.endPosition : this.readPosition, this.prefix + "  ");
    }

    // Writes the final size into the header of the field opened last.
    @Override
    public void closeField() {
        if (this.pendingFieldId >= 0) {
            int index = this.indexes.get(this.pendingFieldId);
            int position = this.parcel.dataPosition();
            this.parcel.setDataPosition(index);
            this.parcel.writeInt(position - index);
            this.parcel.setDataPosition(position);
        }

    }

}
