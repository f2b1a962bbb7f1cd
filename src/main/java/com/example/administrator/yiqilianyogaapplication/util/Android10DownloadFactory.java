/*
 * Tells an RxHttp download which content Uri to write to: insert creates or reuses an entry in the
 * external Images collection, and query looks one up. On Android 10 and above, entries are matched
 * and created by relative path and display name. Below that, the entry points at an absolute file
 * under external storage through the DATA column. Both methods build their paths from
 * mRelativePath and mFilename.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.example.administrator.yiqilianyogaapplication.common.AppConfig;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

import rxhttp.wrapper.callback.UriFactory;
import rxhttp.wrapper.utils.UriUtil;

public class Android10DownloadFactory extends UriFactory {

    Context mContext;
    String mFilename;
    String mRelativePath;

    public Android10DownloadFactory(Context context, String relativePath, String filename) {
        super(context);
        this.mContext = context;
        this.mFilename = filename;
        this.mRelativePath = relativePath;
    }

    /**
     * Leaves mContext, mFilename and mRelativePath null, and insert and query read all three.
     */
    public Android10DownloadFactory(Context context) {
        super(context);
    }

    @Override
    public Uri insert(Response response) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            // Reusing an entry that already has this name and folder lets a repeated download
            // write to the same Uri instead of adding a second entry.
            Uri uri = UriUtil.query(getInsertUri(), getContext(), mFilename, mRelativePath);
            if (uri != null) {
                return uri;
            }

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, mRelativePath);
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, mFilename);
            // A MIME type is stored only when the response declares a content type.
            if (response.body().contentType() != null) {
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, response.body().contentType().toString());
            }
            // ContentResolver.insert can return null, and that null is passed to the caller
            // unchanged on this path.
            return mContext.getContentResolver().insert(getInsertUri(),contentValues);
        } else {
            //Android10以下版本

            File file = new File(Environment.getExternalStorageDirectory() + "/" + mRelativePath + "/" + mFilename);

            ContentValues values = new ContentValues();
            if (response.body().contentType() != null) {
                values.put(MediaStore.Images.Media.MIME_TYPE, response.body().contentType().toString());
            }
            long currentTimeMillis = System.currentTimeMillis();
            // DATE_ADDED and DATE_MODIFIED are in seconds, so 1,700,000,000,123 ms becomes
            // 1,700,000,000.
            long currentTimeSeconds = currentTimeMillis / 1000;
            values.put(MediaStore.Images.Media.DATE_ADDED, currentTimeSeconds);
            values.put(MediaStore.Images.Media.DATE_MODIFIED, currentTimeSeconds);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            // Before Android 10, the DATA column is what ties the media entry to the absolute file
            // path.
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            Uri download_uri = mContext.getContentResolver().insert(getInsertUri(), values);
            // If the provider rejects the insert, a plain file Uri for the same path is returned
            // instead.
            if (download_uri == null) {
                return Uri.fromFile(file);
            }
            return download_uri;
        }
    }

    /**
     * Returns a FileProvider content Uri on Android 7 and above, with authority
     * "<package>.fileProvider", a file Uri below that, and null for a null file.
     */
    private Uri fileToUri(File file) {
        if (file != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return FileProvider.getUriForFile(mContext, AppConfig.getPackageName() + ".fileProvider", file);
            } else {
                return Uri.fromFile(file);
            }
        }
        return null;
    }

    @Override
    public Uri query() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and above this returns null when no matching entry exists; below, it
            // returns a file Uri whether or not the file exists.
            return UriUtil.query(getInsertUri(), getContext(), mFilename, mRelativePath);
        } else {
            return Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/" + mRelativePath + "/" + mFilename));
        }
    }

    /**
     * All inserts and lookups target the external Images collection.
     */
    public final Uri getInsertUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

}
