package com.zalsafen.pda.common;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands the photo file chosen by PDAMethods.taking to the camera app:
 * content://&lt;package&gt;.photo/&lt;mypath&gt;/&lt;upc&gt;/&lt;name&gt;.jpg maps to that file under
 * PDACommon.path. Not exported; the camera gets access through the intent's URI grant.
 */
public class PhotoProvider extends ContentProvider {

    /**
     * The authority is the package name plus this suffix. taking builds its URIs the same way.
     */
    static final String AUTHORITY_SUFFIX = ".photo";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // uri.getPath() gives "/<mypath>/<upc>/<name>.jpg", which is resolved under
        // PDACommon.path.
        File file = new File(PDACommon.path, uri.getPath());
        // mode comes from the caller, such as "w" from the camera. parseMode throws
        // IllegalArgumentException for an unknown mode.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as JPEG, because taking only produces .jpg names.
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
