package com.rensarix.duoyou.subject.webutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView for the H5 pages: JavaScript and DOM storage on, and the app's bridge
 * {@link JavascriptHandler} registered under the name {@value #JS_NAME} (pages call
 * {@code window.android.getToken()} and so on). Given a lifecycle owner it follows that owner's
 * resume, pause and destroy.
 */
public class X5Web extends WebView implements LifecycleEventObserver {

    /** Name the page's scripts reach the bridge by. */
    public static final String JS_NAME = "android";

    public X5Web(Context context) {
        super(context);
        initSettings();
    }

    public X5Web(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        addJavascriptInterface(new JavascriptHandler(this), JS_NAME);
    }

    /** Ties resume, pause and destroy of this view to the owner (an Activity or Fragment). */
    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                onResume();
                break;
            case ON_PAUSE:
                onPause();
                break;
            case ON_DESTROY:
                source.getLifecycle().removeObserver(this);
                stopLoading();
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(this);
                }
                destroy();
                break;
            default:
                break;
        }
    }
}
