// Stand-in for hjq BaseActivity: an AppCompatActivity whose startActivityForResult(Intent, OnActivityCallback) routes the result
// to the callback.
package com.hjq.base;

import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Concrete here, where the library's BaseActivity is abstract and builds its screen from
 * getLayoutId, initView and initData.
 */
public class BaseActivity extends AppCompatActivity {
    private final SparseArray<OnActivityCallback> activityCallbacks = new SparseArray<>();
    private int nextRequestCode = 0x7000;

    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        // request codes must fit in 16 bits
        int requestCode = nextRequestCode++ & 0xFFFF;
        activityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityCallback callback = activityCallbacks.get(requestCode);
        if (callback == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        activityCallbacks.remove(requestCode);
        callback.onActivityResult(resultCode, data);
    }

    public interface OnActivityCallback {
        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}
