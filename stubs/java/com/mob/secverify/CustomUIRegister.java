/*
 * Stand-in for the Mob SecVerify one-key phone login SDK, which can't be had: registers the app's
 * own views for the authorization page. The stand-in shows no page, so the views are not used
 * (and not kept, to hold no Activity).
 */
package com.mob.secverify;

import android.view.View;

import java.util.List;

public final class CustomUIRegister {
    private CustomUIRegister() {
    }

    public static void addCustomizedUi(List<View> customViews, CustomViewClickListener clickListener) {
        // no authorization page to put them on
    }
}
