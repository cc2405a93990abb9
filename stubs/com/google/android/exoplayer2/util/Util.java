// Stand-in for ExoPlayer's Util: the SDK level, four-character codes and PCM encodings.
package com.google.android.exoplayer2.util;

import android.os.Build;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    /** The big-endian integer of a four-character code such as "RIFF". */
    public static int getIntegerCodeForString(String string) {
        int result = 0;
        // Reads four chars whatever the length; ExoPlayer's accepts shorter codes and rejects
        // longer ones.
        for (int i = 0; i < 4; i++) {
            result = (result << 8) | string.charAt(i);
        }
        return result;
    }

    /** The PCM encoding of a bit depth: 8-bit 3, 16-bit 2, 24-bit 0x80000000, 32-bit 0x40000000, else 0 (invalid). */
    public static int getPcmEncoding(int bitDepth) {
        switch (bitDepth) {
            case 8:
                return 3;
            case 16:
                return 2;
            case 24:
                return 0x80000000;
            case 32:
                return 0x40000000;
            default:
                return 0;
        }
    }
}
