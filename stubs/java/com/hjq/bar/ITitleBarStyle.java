// Stand-in for the TitleBar library (not served by Maven Central): only the members the app calls.
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** The look of the title bars: sizes are in pixels, colours are ARGB. */
public interface ITitleBarStyle {

    /** Used when the bar has no android:background of its own. */
    Drawable getTitleBarBackground(Context context);

    /** The left icon when the layout names none. */
    Drawable getBackButtonDrawable(Context context);

    int getTitleBarHeight(Context context);

    int getChildHorizontalPadding(Context context);

    int getTitleColor(Context context);

    int getLeftTitleColor(Context context);

    int getRightTitleColor(Context context);

    float getTitleSize(Context context);

    float getLeftTitleSize(Context context);

    float getRightTitleSize(Context context);
}
