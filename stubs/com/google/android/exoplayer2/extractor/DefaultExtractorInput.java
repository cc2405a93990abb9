// Stand-in for ExoPlayer's DefaultExtractorInput: an ExtractorInput over bytes in memory.
package com.google.android.exoplayer2.extractor;

import java.io.EOFException;

public class DefaultExtractorInput implements ExtractorInput {
    public final byte[] data;
    public int peekPosition;

    /**
     * Unlike ExoPlayer's, which reads through a DataSource, this one peeks only within the given
     * array.
     */
    public DefaultExtractorInput(byte[] data) {
        this.data = data;
    }

    @Override
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws EOFException {
        if (!advancePeekPosition(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(data, peekPosition - length, target, offset, length);
        return true;
    }

    @Override
    public boolean advancePeekPosition(int length, boolean allowEndOfInput) throws EOFException {
        if (peekPosition + length > data.length) {
            if (allowEndOfInput && peekPosition == data.length) {
                return false;
            }
            throw new EOFException();
        }
        peekPosition += length;
        return true;
    }
}
