/*
 * Shows and hides the soft keyboard for an EditText through the system InputMethodManager.
 */
package com.rensarix.duoyou.subject.other_utils.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {
    public static void openKeyboard(Context context, EditText etInput) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etInput, InputMethodManager.SHOW_FORCED);
        // After requesting input for the field, the keyboard is also toggled with the forced flag.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
    public static void closeKeyboard(Context context,EditText etInput) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so the EditText must be attached to a window; flag 0 sets
        // no hide conditions.
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
    }
}
