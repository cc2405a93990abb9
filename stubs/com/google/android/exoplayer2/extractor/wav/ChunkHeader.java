// Stand-in for ExoPlayer's WAV chunk header: a RIFF chunk's id and size.
package com.google.android.exoplayer2.extractor.wav;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.EOFException;

public final class ChunkHeader {
    public static final int SIZE_IN_BYTES = 8;

    public final int id;
    public final long size;

    public ChunkHeader(int id, long size) {
        this.id = id;
        this.size = size;
    }

    /** Peeks the chunk header at the input's peek position, using scratch for the bytes. */
    public static ChunkHeader peek(ExtractorInput input, ParsableByteArray scratch) throws EOFException {
        input.peekFully(scratch.data, 0, SIZE_IN_BYTES, false);
        scratch.setPosition(0);
        int id = scratch.readInt();
        long size = scratch.readLittleEndianUnsignedInt();
        return new ChunkHeader(id, size);
    }
}
