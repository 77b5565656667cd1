/*
 * A content provider that stands in for the device's media store in tests. Every query returns one
 * row per path held in the static IMAGES list, whatever the uri, selection or sort order, and
 * every write is refused.
 */
package cn.vallarix.piecework.shop.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store for the picker tests: the images on the "device" are the files listed
 * in IMAGES.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * This list is shared by all instances and all tests, and nothing here resets it. Tests fill
     * it before a query runs.
     */
    static final List<String> IMAGES = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The columns come from the caller's projection, but each row carries only the path. The
        // projection must therefore have exactly one column, because MatrixCursor.addRow rejects a
        // row whose length differs from the column count.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String path : IMAGES) {
            cursor.addRow(new Object[]{path});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
