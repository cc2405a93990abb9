/*
 * Cursor wrapper that escapes one column as it is read. The column's index is looked up once at
 * wrapping time. getString passes that column through NativeEngine.getEscapePath, and
 * copyStringToBuffer copies the escaped string, so both read paths agree.
 */
package com.elrozo.virtual.client.hook.providers;

import android.database.CharArrayBuffer;
import android.database.CrossProcessCursorWrapper;
import android.database.Cursor;

import com.elrozo.virtual.client.NativeEngine;

public class QueryRedirectCursor extends CrossProcessCursorWrapper {
    /**
     * Holds -1 when the column is absent, which the >= 0 checks turn into plain pass-through.
     */
    public int dataIndex;

    public QueryRedirectCursor(Cursor cursor, String columnName) {
        super(cursor);
        dataIndex = cursor.getColumnIndex(columnName);
    }

    @Override
    public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
        if (columnIndex >= 0 && columnIndex == dataIndex && buffer != null) {
            // Calls the overridden getString, so the buffer receives the escaped path rather than
            // the raw value.
            String value = getString(columnIndex);
            if (value == null) {
                super.copyStringToBuffer(columnIndex, buffer);
            } else {
                char[] chars = value.toCharArray();
                // A buffer shorter than the path is grown: 40 chars into a 32-char buffer copies 40.
                if (buffer.data.length < chars.length) {
                    buffer.data = new char[chars.length];
                }
                int length = chars.length;
                System.arraycopy(chars, 0, buffer.data, 0, length);
                // sizeCopied marks the real length; a grown array holds exactly that many chars,
                // while a larger reused one keeps older chars past it.
                buffer.sizeCopied = length;
            }
        } else {
            super.copyStringToBuffer(columnIndex, buffer);
        }
    }

    @Override
    public String getString(int columnIndex) {
        String value = super.getString(columnIndex);
        if (columnIndex >= 0 && columnIndex == dataIndex) {
            return NativeEngine.getEscapePath(value);
        } else {
            return value;
        }
    }
}
