/*
 * Lets a type that already has getView, such as Fragment, look up views with the result type taken
 * from the caller.
 */
package com.example.administrator.yiqilianyogaapplication.app;

import android.view.View;

/**
 * 查找控件：不随 Fragment 的泛型参数擦除，未写泛型参数的子类也直接得到控件的类型
 */
public interface ViewAction {

    View getView();

    default <V extends View> V findViewById(int id) {
        return getView().findViewById(id);
    }
}
