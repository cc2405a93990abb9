// Stand-in for ExoPlayer's AssetDataSource: only its exception type.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public final class AssetDataSource {
    public static final class AssetDataSourceException extends IOException {
    }
}
