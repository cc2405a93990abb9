// Stand-in for the virtualization engine's base hook of a content provider: passes each call through.
package com.elrozo.virtual.client.hook.providers;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.elrozo.virtual.client.hook.base.MethodBox;

import java.lang.reflect.InvocationTargetException;

public class ProviderHook {
    public final Object mBase;

    public ProviderHook(Object base) {
        this.mBase = base;
    }

    public Uri insert(MethodBox methodBox, Uri url, ContentValues initialValues) throws InvocationTargetException {
        return (Uri) methodBox.call();
    }

    public Cursor query(MethodBox methodBox, Uri url, String[] projection, String selection, String[] selectionArgs, String sortOrder, Bundle originQueryArgs) throws InvocationTargetException {
        return (Cursor) methodBox.call();
    }
}
