// Plain stand-in for the scale SDK (a device SDK, not rebuilt): reads the licence file from a path or
// from the app's assets ("file:///android_asset/..."), and keeps a cached copy in the app's
// files. It reads text only; it does not unpack or check it.
package sdk.core.internal.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ConfigFileUtils {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    public static String getLocalFilePath(Context context) {
        return new File(context.getFilesDir(), "qn_config_file").getAbsolutePath();
    }

    public static boolean writeLocalFile(Context context, String content) {
        try (FileOutputStream out = new FileOutputStream(getLocalFilePath(context))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean hasLocalFile(Context context) {
        return new File(getLocalFilePath(context)).isFile();
    }

    public static boolean exists(Context context, String path) {
        if (path == null) {
            return false;
        }
        if (path.startsWith(ASSET_PREFIX)) {
            try (InputStream in = context.getAssets().open(path.substring(ASSET_PREFIX.length()))) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return new File(path).isFile();
    }

    /** The file's text, or null when it cannot be read. */
    public static String readFile(Context context, String path) {
        try (InputStream in = path.startsWith(ASSET_PREFIX)
                ? context.getAssets().open(path.substring(ASSET_PREFIX.length()))
                : new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
