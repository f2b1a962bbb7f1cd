// Stand-in for EasyPhotos (a photo album screen): nothing opens here and nothing is picked.
package com.huantansheng.easyphotos;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;

/** start(callback) answers onCancel() at once; start(requestCode) delivers no result. */
public class EasyPhotos {
    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean showCamera, boolean useWidth, ImageEngine engine) {
        return new AlbumBuilder();
    }

    public static AlbumBuilder createAlbum(Fragment fragment, boolean showCamera, boolean useWidth, ImageEngine engine) {
        return new AlbumBuilder();
    }

    /** The album's settings; they change nothing here, as no album opens. */
    public static class AlbumBuilder {
        public AlbumBuilder setFileProviderAuthority(String authority) {
            return this;
        }

        public AlbumBuilder setPuzzleMenu(boolean show) {
            return this;
        }

        public AlbumBuilder setCleanMenu(boolean show) {
            return this;
        }

        public AlbumBuilder setCount(int count) {
            return this;
        }

        public void start(SelectCallback callback) {
            callback.onCancel();
        }

        public void start(int requestCode) {
        }
    }
}
