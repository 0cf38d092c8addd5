package com.rensarix.duoyou.game.helper.easyfloat;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.rensarix.duoyou.game.ui.activity.WebPageActivity;

import java.lang.ref.WeakReference;

/**
 *    desc   : 页面悬浮窗管理
 *
 * Three floats, each laid over one activity's content and gone with it:
 * <ul>
 *     <li>the activity float: an image that opens its page in WebPageActivity (init / dismissAppFloat);</li>
 *     <li>the tip shown while a reward video plays (InitToastFloat / hideToastFloat), whose text is
 *     SP "ad_tips" when set;</li>
 *     <li>a back button that closes its page (BackButtonInit / dismissBackButtonFloat).</li>
 * </ul>
 * Showing a float again first removes the one shown before. Call on the main thread.
 */
public final class EasyFloatStackManager {

    /** Tip shown while a reward video plays when SP "ad_tips" is empty. */
    private static final String DEFAULT_AD_TIPS = "看完视频即可领取奖励";

    private static volatile EasyFloatStackManager sInstance;

    private WeakReference<View> mAppFloat;
    private WeakReference<View> mToastFloat;
    private WeakReference<View> mBackButtonFloat;

    private EasyFloatStackManager() {
    }

    public static EasyFloatStackManager getInstance() {
        if (sInstance == null) {
            synchronized (EasyFloatStackManager.class) {
                if (sInstance == null) {
                    sInstance = new EasyFloatStackManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Shows the activity float: the image at imgUrl, near the bottom right; a tap opens url.
     */
    public void init(Activity activity, String imgUrl, String url) {
        dismissAppFloat();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideApp.with(activity).load(imgUrl).into(imageView);
        imageView.setOnClickListener(v -> WebPageActivity.start(v.getContext(), url));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(activity, 70), dp(activity, 70),
                Gravity.END | Gravity.BOTTOM);
        params.rightMargin = dp(activity, 10);
        // Above the bottom navigation.
        params.bottomMargin = dp(activity, 120);
        mAppFloat = show(activity, imageView, params);
    }

    public void dismissAppFloat() {
        remove(mAppFloat);
        mAppFloat = null;
    }

    /**
     * Shows the reward-video tip at the top of the activity.
     */
    public void InitToastFloat(Activity activity) {
        hideToastFloat();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String tips = SPUtils.getInstance().getString("ad_tips");
        TextView textView = new TextView(activity);
        textView.setText(StringUtils.isEmpty(tips) ? DEFAULT_AD_TIPS : tips);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(activity, 14), dp(activity, 6), dp(activity, 14), dp(activity, 6));
        textView.setBackground(roundBackground(activity));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = dp(activity, 40);
        mToastFloat = show(activity, textView, params);
    }

    public void hideToastFloat() {
        remove(mToastFloat);
        mToastFloat = null;
    }

    /**
     * Shows a back button at the top left of the activity; a tap closes the activity.
     */
    public void BackButtonInit(Activity activity) {
        dismissBackButtonFloat();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        TextView textView = new TextView(activity);
        textView.setText("返回");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(activity, 14), dp(activity, 6), dp(activity, 14), dp(activity, 6));
        textView.setBackground(roundBackground(activity));
        textView.setOnClickListener(v -> activity.finish());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        params.leftMargin = dp(activity, 10);
        params.topMargin = dp(activity, 60);
        mBackButtonFloat = show(activity, textView, params);
    }

    public void dismissBackButtonFloat() {
        remove(mBackButtonFloat);
        mBackButtonFloat = null;
    }

    private static WeakReference<View> show(Activity activity, View view, FrameLayout.LayoutParams params) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        content.addView(view, params);
        view.bringToFront();
        return new WeakReference<>(view);
    }

    private static void remove(WeakReference<View> reference) {
        View view = reference != null ? reference.get() : null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static GradientDrawable roundBackground(Activity activity) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#99000000"));
        drawable.setCornerRadius(dp(activity, 16));
        return drawable;
    }

    private static int dp(Activity activity, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
