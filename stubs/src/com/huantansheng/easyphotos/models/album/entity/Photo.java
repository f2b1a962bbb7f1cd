// Stand-in for EasyPhotos' Photo: a picked image's file path and content Uri, parcelable as in the album's result Intent.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable {
    public String path;
    public Uri uri;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(path);
        out.writeParcelable(uri, flags);
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            Photo p = new Photo();
            p.path = in.readString();
            p.uri = in.readParcelable(Uri.class.getClassLoader());
            return p;
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
