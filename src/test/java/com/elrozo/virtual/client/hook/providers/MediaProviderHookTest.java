/*
 * Tests MediaProviderHook placed in front of a simple Provider. On insert for an audio URI, a
 * string _data path under the redirected directory is rewritten to its escape path before the call
 * reaches the provider. On query, the returned cursor is wrapped in QueryRedirectCursor, which
 * rewrites only the _data column when it is read. The redirect registered once in @BeforeClass
 * maps /media-test to /escaped for every test. Images, video, non-string values and missing
 * columns pass through unchanged.
 */
package com.elrozo.virtual.client.hook.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ContentValues;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.elrozo.virtual.client.NativeEngine;
import com.elrozo.virtual.client.hook.base.MethodBox;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaProviderHookTest {
    /** The provider the hook sits in front of. */
    public static class Provider {
        public ContentValues inserted;
        public MatrixCursor rows;

        public Uri insert(Uri url, ContentValues values) {
            // Copying keeps the values as they were at call time.
            inserted = new ContentValues(values);
            return url;
        }

        public Cursor query() {
            return rows;
        }
    }

    @BeforeClass
    public static void redirect() {
        // Registers the directory mapping in NativeEngine, which the rewritten paths below are
        // expected to follow.
        NativeEngine.redirectDirectory("/media-test", "/escaped");
    }

    /**
     * Calls the hook's insert through a MethodBox and returns what the provider received. The hook
     * must hand back the provider's URI. Data that is neither a string nor an integer leaves the
     * values empty.
     */
    private static ContentValues insert(Uri url, Object data) throws Exception {
        Provider provider = new Provider();
        ContentValues values = new ContentValues();
        if (data instanceof String) values.put("_data", (String) data);
        if (data instanceof Integer) values.put("_data", (Integer) data);
        // The MethodBox carries the real method, its target and its arguments, which the hook uses
        // to reach the provider.
        MethodBox box = new MethodBox(Provider.class.getMethod("insert", Uri.class, ContentValues.class), provider, new Object[]{url, values});
        assertSame(url, new MediaProviderHook(provider).insert(box, url, values));
        return provider.inserted;
    }

    private static Cursor query(String[] columns, Object... row) throws Exception {
        Provider provider = new Provider();
        provider.rows = new MatrixCursor(columns);
        provider.rows.addRow(row);
        MethodBox box = new MethodBox(Provider.class.getMethod("query"), provider, new Object[0]);
        // Only the box's provider query runs, so every other query argument is null.
        Cursor cursor = new MediaProviderHook(provider).query(box, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null, null);
        cursor.moveToFirst();
        return cursor;
    }

    @Test
    public void audioInsertsAndQueriesEscapeDataPath() throws Exception {
        assertEquals("/escaped/a.mp3", insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "/media-test/a.mp3").getAsString("_data"));
        assertEquals("/escaped/b.mp3", insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "/media-test/b.mp3").getAsString("_data"));
        // Image and video URIs are left alone even under the redirected directory.
        assertEquals("/media-test/c.jpg", insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/media-test/c.jpg").getAsString("_data"));
        assertEquals("/media-test/d.mp4", insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/media-test/d.mp4").getAsString("_data"));

        Cursor cursor = query(new String[]{"title", "_data"}, "/media-test/t", "/media-test/e.mp3");
        assertEquals(QueryRedirectCursor.class, cursor.getClass());
        // The title column holds a path under the redirected directory but is not rewritten, since
        // only _data is.
        assertEquals("/media-test/t", cursor.getString(0));
        assertEquals("/escaped/e.mp3", cursor.getString(1));
        CharArrayBuffer buffer = new CharArrayBuffer(64);
        // copyStringToBuffer also yields the rewritten path, not the raw one.
        cursor.copyStringToBuffer(1, buffer);
        assertEquals("/escaped/e.mp3", new String(buffer.data, 0, buffer.sizeCopied));
    }

    @Test
    public void onlyStringDataPathsAreRewritten() throws Exception {
        assertEquals(Integer.valueOf(7), insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 7).getAsInteger("_data"));
        // With no _data value, the provider receives empty values.
        assertEquals(0, insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null).size());

        // No _data column: nothing is rewritten.
        Cursor plain = query(new String[]{"title"}, "/media-test/t");
        assertEquals("/media-test/t", plain.getString(0));

        // A short buffer is grown to the whole path; a null path copies nothing.
        Cursor cursor = query(new String[]{"_data"}, "/media-test/long-name.mp3");
        CharArrayBuffer small = new CharArrayBuffer(8);
        cursor.copyStringToBuffer(0, small);
        // The 8-char buffer is grown to fit the 22-char escaped path.
        assertEquals("/escaped/long-name.mp3", new String(small.data, 0, small.sizeCopied));
        CharArrayBuffer empty = new CharArrayBuffer(8);
        query(new String[]{"_data"}, (Object) null).copyStringToBuffer(0, empty);
        assertEquals(0, empty.sizeCopied);
    }
}
