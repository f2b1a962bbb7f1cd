// Stand-in for hjq TitleBar's ITitleBarStyle: the default look TitleBar.setDefaultStyle gives every title bar.
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public interface ITitleBarStyle {

    default Drawable getBackground(Context context) {
        return new ColorDrawable(Color.WHITE);
    }

    default Drawable getBackButtonDrawable(Context context) {
        return AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
    }
}
