/*
 * Wraps a media content provider so file paths in its "_data" column pass through
 * NativeEngine.getEscapePath. Inserts rewrite the path before delegating to ProviderHook, and
 * every query result is wrapped in a QueryRedirectCursor that rewrites the same column as it is
 * read.
 */
package com.elrozo.virtual.client.hook.providers;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.elrozo.virtual.client.NativeEngine;
import com.elrozo.virtual.client.hook.base.MethodBox;

import java.lang.reflect.InvocationTargetException;

public class MediaProviderHook extends ProviderHook {

    public static final String COLUMN_NAME = "_data";

    public MediaProviderHook(Object base) {
        super(base);
    }

    @Override
    public Uri insert(MethodBox methodBox, Uri url, ContentValues initialValues) throws InvocationTargetException {
        // only audio inserts get their data path escaped
        if (!(MediaStore.Audio.Media.INTERNAL_CONTENT_URI.equals(url)
                || MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.equals(url))
                || MediaStore.Video.Media.INTERNAL_CONTENT_URI.equals(url)
                || MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(url)
                || MediaStore.Images.Media.INTERNAL_CONTENT_URI.equals(url)
                || MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(url)) {
            // Video, image and all other URIs reach the provider with initialValues untouched.
            return super.insert(methodBox, url, initialValues);
        }
        // A missing or non-string path is passed on as is; a string is replaced in place, so the
        // caller's ContentValues object changes too.
        Object value = initialValues.get(COLUMN_NAME);
        if (value instanceof String) {
            initialValues.put(COLUMN_NAME, NativeEngine.getEscapePath((String) value));
        }
        return super.insert(methodBox, url, initialValues);
    }


    @Override
    public Cursor query(MethodBox methodBox, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, Bundle cancellationSignal) throws InvocationTargetException {
        Cursor cursor = super.query(methodBox, uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
        // Wrapped for every URI, not only audio; a result without a "_data" column gets dataIndex
        // -1 and reads through unchanged.
        return new QueryRedirectCursor(cursor, COLUMN_NAME);
    }

}
