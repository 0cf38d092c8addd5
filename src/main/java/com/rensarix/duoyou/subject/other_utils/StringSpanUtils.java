/*
 * Styles TextView text with spans. One method colors a range, one bolds a range, and spanProtocol
 * makes two colored, clickable phrases for the user agreement and the privacy policy that open
 * their pages through getClickableSpan. Each method builds a fresh SpannableString, so spans
 * already on the TextView are replaced, not merged.
 */
package com.rensarix.duoyou.subject.other_utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.subject.data.SPConfig;

public class StringSpanUtils {


    public static void ImageSpan(TextView tv, String tvString, Drawable drawableLeft) {
    }

    /**
     * 对TextView设置不同字符的样式
     */
    public static void spanColorOperate(TextView tv, String tvString, int color, int start, int end) {
        // start is inclusive and end exclusive, as in setSpan, and color is a color resource id;
        // for "abcdef" with start 1 and end 3, only "bc" is colored.
        SpannableString spannableString = new SpannableString(tvString);
        spannableString.setSpan(
                new ForegroundColorSpan(Utils.getApp().getResources().getColor(color)),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(spannableString);
    }

    /**
     * 对TextView设置不同字符的样式
     */
    public static void spanBoldOperate(TextView tv, String tvString, int start, int end) {
        SpannableString spannableString = new SpannableString(tvString);
        spannableString.setSpan(
                new StyleSpan(Typeface.BOLD),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(spannableString);
    }


    public static void spanProtocol(TextView textView, String s) {
        // Both bracketed phrases must appear in s, because indexOf returns -1 for a missing one
        // and setSpan then rejects the negative start. Each phrase is six characters long: in
        // "我已阅读并同意《用户协议》和《隐私政策》" the agreement spans 7 to 13 and the privacy phrase spans 14 to
        // 20.
        int agreementStart = s.indexOf("《用户协议》");
        int agreementEnd = agreementStart + "《用户协议》".length();
        int privacyStart = s.indexOf("《隐私政策》");
        int privacyEnd = privacyStart + "《隐私政策》".length();

        SpannableString spannableString = new SpannableString(s);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);//加粗

        // Two color span objects are needed because a span instance can be attached to a Spannable
        // only once; setting it again would move it to the second range.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(Utils.getApp(), R.color.theme_color_light));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(Utils.getApp(), R.color.theme_color_light));
        ClickableSpan span = getClickableSpan(textView.getContext(), SPConfig.HOME_AGREEMENT);
        spannableString.setSpan(span, agreementStart, agreementEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ClickableSpan span2 = getClickableSpan(textView.getContext(), SPConfig.HOME_PRIVACY);
        spannableString.setSpan(span2, privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Bolds the first eight characters whatever they contain, so s must be at least eight
        // characters long.
        spannableString.setSpan(boldSpan, 0, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, agreementStart, agreementEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if (textView != null) {
            // A transparent highlight hides the background flash on tap, and LinkMovementMethod
            // routes touches to the ClickableSpans; without it the links do not respond.
            textView.setHighlightColor(Utils.getApp().getResources().getColor(android.R.color.transparent));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString);
            textView.setText(spannableString);
        }
    }

    public static ClickableSpan getClickableSpan(final Context context, final String url) {
        // The empty URL given to URLSpan is never opened, because onClick is overridden to open
        // the captured url instead.
        return new URLSpan("") {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                /** 如果不添加 Intent.FLAG_ACTIVITY_NEW_TASK
                 * android.util.AndroidRuntimeException: Calling startActivity() from outside of an Activity context requires the FLAG_ACTIVITY_NEW_TASK flag. Is this really what you want?
                 */
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri contentUrl = Uri.parse(url);
                intent.setData(contentUrl);
                // When no app can handle the view intent, the tap does nothing instead of
                // throwing; otherwise a chooser asking the user to pick a browser is shown.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                }
            }
        };
    }


}
