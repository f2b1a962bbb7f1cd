// Stand-in for RxHttp's UriUtil: finds an existing MediaStore row by display name and relative path.
package rxhttp.wrapper.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class UriUtil {

    public static Uri query(Uri collection, Context context, String displayName, String relativePath) {
        String selection = MediaStore.MediaColumns.DISPLAY_NAME + "=?";
        String[] args = {displayName};
        if (relativePath != null) {
            // MediaStore keeps relative paths with a trailing slash
            String path = relativePath.endsWith("/") ? relativePath : relativePath + "/";
            selection += " AND " + MediaStore.MediaColumns.RELATIVE_PATH + "=?";
            args = new String[]{displayName, path};
        }
        try (Cursor cursor = context.getContentResolver().query(collection,
                new String[]{MediaStore.MediaColumns._ID}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        } catch (RuntimeException e) {
            // no such column or provider: nothing to reuse
        }
        return null;
    }
}
