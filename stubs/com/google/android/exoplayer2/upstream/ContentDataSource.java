// Stand-in for ExoPlayer's ContentDataSource: only its exception type.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public final class ContentDataSource {
    public static final class ContentDataSourceException extends IOException {
    }
}
