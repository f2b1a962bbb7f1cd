/*
 * Lets a lambda that takes ErrorInfo act as an RxJava error consumer by wrapping each throwable
 * first.
 */
package com.example.administrator.yiqilianyogaapplication.parser;

import io.reactivex.functions.Consumer;

/**
 * 请求失败回调
 */
public interface OnError extends Consumer<Throwable> {

    @Override
    default void accept(Throwable throwable) throws Exception {
        onError(new ErrorInfo(throwable));
    }

    void onError(ErrorInfo error) throws Exception;
}
