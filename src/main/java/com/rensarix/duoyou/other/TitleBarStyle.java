package com.rensarix.duoyou.other;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.rensarix.duoyou.R;
import com.hjq.bar.style.LightBarStyle;

/**
 *    desc   : 标题栏的样式
 *    The light bar, with the title in the app's black.
 */
public final class TitleBarStyle extends LightBarStyle {

    @Override
    public int getTitleColor(Context context) {
        return ContextCompat.getColor(context, R.color.app_color_black);
    }
}
