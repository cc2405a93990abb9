// Stand-in for ExoPlayer's FileDataSource: only its exception type.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public final class FileDataSource {
    public static final class FileDataSourceException extends IOException {
    }
}
