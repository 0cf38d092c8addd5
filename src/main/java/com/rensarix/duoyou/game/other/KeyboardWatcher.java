/*
 * Decides whether the soft keyboard is open by comparing the decor view's root height with the
 * bottom of the window's visible frame on each global layout pass, and tells the listener only
 * when that state flips. with() builds the watcher and registers it with the view tree right away.
 * Layouts that happen before setListener still update the stored state but report nothing.
 */
package com.rensarix.duoyou.game.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 *    desc   : 软键盘状态监听
 *
 * Watches the visible part of the activity's window: when more than a quarter of the window is
 * covered from below, the soft keyboard counts as open.
 */
public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mContentView;
    private final Rect mVisibleRect = new Rect();

    private SoftKeyboardStateListener mListener;
    /**
     * Last state seen. It starts as closed, so if the keyboard is already up at the first layout,
     * one opened call follows.
     */
    private boolean mKeyboardOpened;

    private KeyboardWatcher(Activity activity) {
        mContentView = activity.getWindow().getDecorView();
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    public void setListener(SoftKeyboardStateListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        int rootHeight = mContentView.getRootView().getHeight();
        // A root that has not been measured yet has height 0, and any result from it would mean
        // nothing, so the pass is skipped.
        if (rootHeight <= 0) {
            return;
        }
        mContentView.getWindowVisibleDisplayFrame(mVisibleRect);
        int keyboardHeight = rootHeight - mVisibleRect.bottom;
        // Example: a root of 2000 px with the visible bottom at 1200 gives 800 > 500, so the
        // keyboard counts as open; a 100 px system bar at the bottom gives 100, which counts as
        // closed.
        boolean opened = keyboardHeight > rootHeight / 4;
        // Only changes are reported, so repeated layouts with the keyboard unchanged fire nothing.
        if (opened == mKeyboardOpened) {
            return;
        }
        mKeyboardOpened = opened;
        if (mListener == null) {
            return;
        }
        if (opened) {
            mListener.onSoftKeyboardOpened(keyboardHeight);
        } else {
            mListener.onSoftKeyboardClosed();
        }
    }

    /**
     * 软键盘状态监听器
     */
    public interface SoftKeyboardStateListener {

        /**
         * 软键盘弹出了
         *
         * @param keyboardHeight 软键盘高度
         */
        void onSoftKeyboardOpened(int keyboardHeight);

        /**
         * 软键盘收起了
         */
        void onSoftKeyboardClosed();
    }
}
