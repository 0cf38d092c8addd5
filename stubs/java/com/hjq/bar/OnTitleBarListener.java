// Stand-in for the TitleBar library (not served by Maven Central): only the members the app calls.
package com.hjq.bar;

import android.view.View;

/** Clicks on the parts of a TitleBar. */
public interface OnTitleBarListener {

    void onLeftClick(View view);

    default void onTitleClick(View view) {
    }

    default void onRightClick(View view) {
    }
}
