// Stand-in for Crashlytics' CrashlyticsPinningInfoProvider: the trust store and pins for a pinned connection.
package com.crashlytics.android.core;

import java.io.InputStream;

public interface CrashlyticsPinningInfoProvider {
    InputStream getKeyStoreStream();

    String getKeyStorePassword();

    /** Hex SHA-1 hashes of the public keys a server chain must hold one of. */
    String[] getPins();
}
