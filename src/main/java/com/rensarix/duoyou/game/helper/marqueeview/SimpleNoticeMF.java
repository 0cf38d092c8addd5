package com.rensarix.duoyou.game.helper.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

/**
 *    desc   : 文字公告跑马灯
 *
 * One line of text per item. The text is read as HTML, so inline markup such as
 * {@code <font color='#FF6519'>} colours part of a line.
 */
public class SimpleNoticeMF extends MarqueeFactory<TextView, String> {

    public SimpleNoticeMF(Context context) {
        super(context);
    }

    @Override
    protected TextView generateMarqueeItemView(String data) {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setText(HtmlCompat.fromHtml(data == null ? "" : data, HtmlCompat.FROM_HTML_MODE_LEGACY));
        return textView;
    }
}
