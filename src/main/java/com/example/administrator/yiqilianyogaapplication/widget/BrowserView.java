/*
 * A WebView with JavaScript and DOM storage turned on that follows a lifecycle owner once
 * setLifecycleOwner registers it. Resume and pause events are forwarded to the WebView. Destroy
 * unregisters the view, stops loading and destroys it. The nested client classes are thin
 * subclasses, and the chrome client keeps a reference to its view.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 网页控件：随宿主生命周期暂停、恢复与销毁
 */
public class BrowserView extends WebView implements LifecycleEventObserver {

    public BrowserView(Context context) {
        // Delegates with null attrs, so both constructors enable the same settings.
        this(context, null);
    }

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        // Without this call, lifecycle events never reach the view, and the caller must pause and
        // destroy it by hand.
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            onPause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // The observer is removed before destroy, so no later event reaches a destroyed
            // WebView.
            source.getLifecycle().removeObserver(this);
            stopLoading();
            destroy();
        }
    }

    /**
     * These typed setters accept only the nested subclasses, not any WebViewClient or
     * WebChromeClient.
     */
    public void setBrowserViewClient(BrowserViewClient client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(BrowserChromeClient client) {
        setWebChromeClient(client);
    }

    public static class BrowserViewClient extends WebViewClient {
    }

    public static class BrowserChromeClient extends WebChromeClient {
        private final BrowserView browserView;

        public BrowserChromeClient(BrowserView view) {
            browserView = view;
        }

        public BrowserView getBrowserView() {
            return browserView;
        }
    }
}
