// Stand-in for Luban (image compression): compresses one image on a background thread and calls back on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A source of at most ignoreBy KB is kept (a Uri source is copied); a larger one is written scaled to at most 1280 px on its
 * long side, JPEG quality 60 (PNG when focusAlpha keeps transparency), into the target dir (if empty: cache/luban_disk_cache).
 */
public class Luban {
    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private String mPath, mTargetDir;
        private Uri mUri;
        private int mIgnoreKb = 100;
        private boolean mFocusAlpha;
        private OnCompressListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        /**
         * Each load replaces the last one, and a path wins over a Uri, so one launch compresses
         * one image; real Luban queues every load.
         */
        public Builder load(String path) {
            mPath = path;
            return this;
        }

        public Builder load(Uri uri) {
            mUri = uri;
            return this;
        }

        public Builder ignoreBy(int kb) {
            mIgnoreKb = kb;
            return this;
        }

        public Builder setFocusAlpha(boolean focusAlpha) {
            mFocusAlpha = focusAlpha;
            return this;
        }

        public Builder setTargetDir(String dir) {
            mTargetDir = dir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            // onStart runs at once on the thread that calls launch; real Luban posts it through
            // its main-thread Handler.
            if (mListener != null) mListener.onStart();
            new Thread(() -> {
                try {
                    File file = compress();
                    if (mListener != null) main.post(() -> mListener.onSuccess(file));
                } catch (Exception e) {
                    if (mListener != null) main.post(() -> mListener.onError(e));
                }
            }, "luban").start();
        }

        private File compress() throws IOException {
            byte[] src;
            try (InputStream in = mPath != null ? new FileInputStream(mPath) : mContext.getContentResolver().openInputStream(mUri)) {
                if (in == null) throw new IOException("cannot open " + mUri);
                src = readAll(in);
            }
            File dir = mTargetDir != null && !mTargetDir.isEmpty() ? new File(mTargetDir) : new File(mContext.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            String name = System.currentTimeMillis() + "" + (int) (Math.random() * 1000);
            if (src.length <= mIgnoreKb * 1024L) {
                if (mPath != null) return new File(mPath);
                File out = new File(dir, name + ".jpg");
                try (OutputStream os = new FileOutputStream(out)) {
                    os.write(src);
                }
                return out;
            }
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(src, 0, src.length, o);
            o.inJustDecodeBounds = false;
            o.inSampleSize = 1;
            while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 1280) o.inSampleSize *= 2;
            Bitmap bitmap = BitmapFactory.decodeByteArray(src, 0, src.length, o);
            if (bitmap == null) throw new IOException("not an image");
            boolean png = mFocusAlpha && bitmap.hasAlpha();
            File out = new File(dir, name + (png ? ".png" : ".jpg"));
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, os);
            }
            bitmap.recycle();
            return out;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            return bytes.toByteArray();
        }
    }
}
