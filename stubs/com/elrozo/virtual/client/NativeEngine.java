// Stand-in for the virtualization engine's native path redirection: a table of redirected folders.
package com.elrozo.virtual.client;

import com.elrozo.virtual.client.stub.StubManifest;

import java.util.Map;
import java.util.TreeMap;

public class NativeEngine {
    private static final Map<String, String> REDIRECTS = new TreeMap<>();

    public static void redirectDirectory(String origPath, String newPath) {
        synchronized (REDIRECTS) {
            REDIRECTS.put(origPath, newPath);
        }
    }

    // Maps a path through the longest matching redirected folder; unchanged when none matches,
    // when redirection is off, or for null.
    public static String getEscapePath(String path) {
        if (path == null || !StubManifest.ENABLE_IO_REDIRECT) {
            return path;
        }
        String from = null;
        synchronized (REDIRECTS) {
            for (String key : REDIRECTS.keySet()) {
                if ((path.equals(key) || path.startsWith(key.endsWith("/") ? key : key + "/"))
                        && (from == null || key.length() > from.length())) {
                    from = key;
                }
            }
            return from == null ? path : REDIRECTS.get(from) + path.substring(from.length());
        }
    }
}
