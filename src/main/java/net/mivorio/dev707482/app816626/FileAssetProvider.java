/*
 * Read-only content provider that serves files from the app's assets, taking the URI path without
 * its leading slash as the asset name. openAssetFile and openTypedAssetFile return an asset file
 * descriptor, query describes the file in a one-row cursor, and getType reports image/jpeg for any
 * URI. Insert, update and delete change nothing, and openFile returns null, so reads go through
 * the asset descriptor methods.
 */
package net.mivorio.dev707482.app816626;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    private static String errorMessage(Uri uri) {
        // Builds the localized message from the application singleton's resources; every failure
        // path reuses it.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // A path such as /img/a.jpg names the asset img/a.jpg.
        String filename = uri.getPath().substring(1);
        if (filename == null) {
            throw new FileNotFoundException(errorMessage(uri));
        }
        try {
            // openFd works only on assets stored uncompressed in the package; any IOException is
            // reported as FileNotFoundException.
            return assetManager.openFd(filename);
        } catch (IOException e) {
            throw new FileNotFoundException(errorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mode, Bundle opts) throws FileNotFoundException {
        String filename = uri.getPath().substring(1);
        if (filename == null) {
            throw new FileNotFoundException(errorMessage(uri));
        }
        try {
            return assetManager.openFd(filename);
        } catch (IOException exception) {
            throw new FileNotFoundException(errorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Stays 0 when the asset cannot be opened, which later drops the SIZE column.
        long length = 0;
        String filename = uri.getPath().substring(1);
        if (filename != null) {
            try {
                AssetFileDescriptor afd = assetManager.openFd(filename);
                if (afd != null) {
                    length = afd.getLength();
                    try {
                        afd.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (IOException ignored) {
            }
        }

        String[] columnNames;
        // A known size adds SIZE as the second column. The row always reports image/jpeg and puts
        // the last path segment in both DISPLAY_NAME and DATA, so DATA holds a name rather than a
        // file path.
        if (length == 0) {
            columnNames = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        } else {
            columnNames = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        }
        MatrixCursor cursor = new MatrixCursor(columnNames);

        if (length == 0) {
            cursor.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
        } else {
            cursor.addRow(new Object[] { uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment() });
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
