// Stand-in for ExoPlayer's ExtractorInput: peeks ahead in the input.
package com.google.android.exoplayer2.extractor;

import java.io.EOFException;

/**
 * ExoPlayer's interface also has read, skip and reset methods.
 */
public interface ExtractorInput {
    /** Copies the next length bytes into target; false if the input ended before any byte and that is allowed. */
    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws EOFException;

    /** Moves the peek position on by length bytes; false if the input ended before any byte and that is allowed. */
    boolean advancePeekPosition(int length, boolean allowEndOfInput) throws EOFException;
}
