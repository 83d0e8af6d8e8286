package com.gg.game;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Lends other apps files in this app's private files folder through content:// Uris, as a
 * file:// Uri may not leave the app from API 24: the share target reads the shared image, the
 * camera and the crop screen write their pictures. Only the app that an intent grants the Uri to
 * can open it, and no path outside the files folder is served.
 */
public class AppFileProvider extends ContentProvider {

    /** The Uri of the file at this path, relative to the files folder. */
    public static Uri getUri(Context context, String path) {
        return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".files").path(path).build();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File root = getContext().getFilesDir();
        try {
            File file = new File(root, uri.getPath()).getCanonicalFile();
            if (file.getPath().startsWith(root.getCanonicalPath() + File.separator)) {
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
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
