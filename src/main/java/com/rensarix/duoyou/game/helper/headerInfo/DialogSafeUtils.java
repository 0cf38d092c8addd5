package com.rensarix.duoyou.game.helper.headerInfo;

import android.app.Activity;
import android.app.Dialog;

/**
 * Shows dialogs only while their activity can still hold a window.
 */
public final class DialogSafeUtils {

    private DialogSafeUtils() {
    }

    /**
     * Shows the dialog unless the activity is gone, finishing or destroyed, or the dialog is
     * already showing; a window error while showing is swallowed.
     */
    public static void showDialogSafely(Activity activity, Dialog dialog) {
        if (activity == null || dialog == null || activity.isFinishing() || activity.isDestroyed()
                || dialog.isShowing()) {
            return;
        }
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
