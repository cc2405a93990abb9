/*
 * Broadcast receiver that rejects a null context or intent through Kotlin's Intrinsics, then
 * returns as soon as System.out is non-null. Past that check it opens /proc/self/cmdline, stores
 * bytes into a 256-byte buffer while the byte read is positive, turns the filled part into a UTF-8
 * string that is not kept, and closes the stream in finally. It then prints the stack trace of a
 * NoSuchFieldException it throws and catches itself.
 */
package com.xml;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.FileInputStream;

public final class AReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            // Reached only if the check call returns; throw null raises a NullPointerException.
            throw null;
        }
        if (intent == null) {
            Intrinsics.checkNotNullParameter(null, "intent");
            throw null;
        }

        if (System.out != null) {
            return;
        }

        FileInputStream stream = null;
        try {
            stream = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            int read = stream.read();
            int length;
            for (length = 0; read > 0 && length < buffer.length; length++) {
                buffer[length] = (byte) read;
            }
            if (length > 0) {
                new String(buffer, 0, length, Charsets.UTF_8);
            }
        } catch (Exception e) {
            // ignored
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }

        try {
            throw new NoSuchFieldException();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

    }
}
