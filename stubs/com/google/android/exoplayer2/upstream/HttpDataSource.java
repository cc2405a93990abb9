// Stand-in for ExoPlayer's HttpDataSource: only its exception type.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface HttpDataSource {
    class HttpDataSourceException extends IOException {
    }
}
