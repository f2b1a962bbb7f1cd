// Stand-in for hjq's ImageLoader: ImageLoader.with(..).load(url | resId).placeholder/error/centerCrop().into(view), handed on to Glide.
package com.hjq.image;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class ImageLoader {
    private final RequestManager manager;
    private RequestBuilder<Drawable> request;

    private ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    /** Glide sets itself up on first use. */
    public static void init(Application application) {
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public static ImageLoader with(Activity activity) {
        return new ImageLoader(Glide.with(activity));
    }

    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(Glide.with(fragment));
    }

    public ImageLoader load(String url) {
        request = manager.load(url);
        return this;
    }

    public ImageLoader load(int resourceId) {
        request = manager.load(resourceId);
        return this;
    }

    public ImageLoader placeholder(Drawable drawable) {
        request = request.placeholder(drawable);
        return this;
    }

    public ImageLoader error(Drawable drawable) {
        request = request.error(drawable);
        return this;
    }

    public ImageLoader centerCrop() {
        request = request.centerCrop();
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
