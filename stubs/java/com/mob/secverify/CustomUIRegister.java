/*
 * Stand-in for the Mob SecVerify one-key phone login SDK, which can't be had: registers the app's
 * own views for the authorization page. They are kept only while a page stays open
 * (SecVerify.Outcome.OPEN), so that a tap on one can reach the app's listener; otherwise no page
 * is shown and they are dropped (to hold no Activity).
 */
package com.mob.secverify;

import android.view.View;

import java.util.List;

public final class CustomUIRegister {
    private static List<View> views;
    private static CustomViewClickListener listener;
    private static boolean open;

    private CustomUIRegister() {
    }

    public static void addCustomizedUi(List<View> customViews, CustomViewClickListener clickListener) {
        views = customViews;
        listener = clickListener;
    }

    /** A tap on the app's view with this id on the open page; false when there is none. */
    public static boolean click(int viewId) {
        if (!open || views == null || listener == null) {
            return false;
        }
        for (View v : views) {
            if (v.getId() == viewId) {
                listener.onClick(v);
                return true;
            }
        }
        return false;
    }

    static void pageOpen(boolean isOpen) {
        open = isOpen;
        if (!isOpen) {
            views = null;
            listener = null;
        }
    }
}
