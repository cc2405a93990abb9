// Stand-in for ExoPlayer's ParsableByteArray: reads numbers from a byte array.
package com.google.android.exoplayer2.util;

public class ParsableByteArray {
    public final byte[] data;
    public int position;
    public int limit;

    public ParsableByteArray(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    public int bytesLeft() {
        return limit - position;
    }

    /**
     * Takes any value without a check, unlike ExoPlayer, which rejects a position below zero or
     * past the limit.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readInt() {
        return readUnsignedByte() << 24 | readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int readLittleEndianUnsignedShort() {
        return readUnsignedByte() | readUnsignedByte() << 8;
    }

    public long readLittleEndianUnsignedInt() {
        return readLittleEndianUnsignedShort() | (long) readLittleEndianUnsignedShort() << 16;
    }

    public int readLittleEndianUnsignedIntToInt() {
        long value = readLittleEndianUnsignedInt();
        if (value > Integer.MAX_VALUE) {
            throw new IllegalStateException("Top bit not zero: " + value);
        }
        return (int) value;
    }
}
