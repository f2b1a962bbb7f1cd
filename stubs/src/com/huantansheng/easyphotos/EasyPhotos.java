// Stand-in for EasyPhotos (the phone's photo album, a device feature): no album screen here. The album "picks" the
// image file that the system property album.photo names, and nothing (a cancel) when it is unset.
package com.huantansheng.easyphotos;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.io.File;
import java.util.ArrayList;

/** start(callback) answers the pick at once; start(requestCode) brings it back through EasyPhotosActivity's result. */
public class EasyPhotos {
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean showCamera, boolean useWidth, ImageEngine engine) {
        return new AlbumBuilder(activity, null);
    }

    public static AlbumBuilder createAlbum(Fragment fragment, boolean showCamera, boolean useWidth, ImageEngine engine) {
        return new AlbumBuilder(fragment.getActivity(), fragment);
    }

    /** The photos the album picks: the file album.photo names, or null when there is none. */
    public static ArrayList<Photo> picked() {
        String path = System.getProperty("album.photo");
        if (path == null || !new File(path).isFile()) return null;
        Photo photo = new Photo();
        photo.path = new File(path).getAbsolutePath();
        photo.uri = Uri.fromFile(new File(path));
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);
        return photos;
    }

    /** The album's settings; the count, menus and file provider change nothing here, as one file is picked. */
    public static class AlbumBuilder {
        private final FragmentActivity mActivity;
        private final Fragment mFragment;

        AlbumBuilder(FragmentActivity activity, Fragment fragment) {
            mActivity = activity;
            mFragment = fragment;
        }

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
            ArrayList<Photo> photos = picked();
            if (photos == null) {
                callback.onCancel();
            } else {
                callback.onResult(photos, false);
            }
        }

        public void start(int requestCode) {
            Intent intent = new Intent(mActivity, EasyPhotosActivity.class);
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, requestCode);
            } else {
                mActivity.startActivityForResult(intent, requestCode);
            }
        }
    }
}
