// Stand-in for the virtualization engine's switches set before startup.
package com.elrozo.virtual.client.stub;

public class StubManifest {
    // When false, NativeEngine.getEscapePath leaves every path as it is.
    public static boolean ENABLE_IO_REDIRECT = false;
    public static boolean ENABLE_INNER_SHORTCUT = true;
}
