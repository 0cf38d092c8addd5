/*
 * Turns each banner item into a page: a new image view with rounded corners, cropped to fill the
 * page, loaded from the item's image URL. BaseBanner pages through the items and calls
 * onCreateItemView for each page it creates.
 */
package com.rensarix.duoyou.game.helper.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.data.BannerItem;
import com.rensarix.duoyou.game.helper.banner.base.BaseBanner;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 *    desc   : 圆角图片轮播
 *
 * Shows each BannerItem's image with rounded corners, cropped to fill the banner.
 */
public class RadiusImageBanner extends BaseBanner<BannerItem, RadiusImageBanner> {

    /** Corner radius in dp. */
    private static final float RADIUS = 8;

    public RadiusImageBanner(@NonNull Context context) {
        super(context);
    }

    public RadiusImageBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateItemView(BannerItem item, int position) {
        // A fresh view is built on every call, because the base adapter removes a page's view when
        // the page is destroyed.
        RoundedImageView imageView = new RoundedImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The 8 dp radius is turned into pixels for this screen; at density 3 it becomes 24 px.
        imageView.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RADIUS,
                getResources().getDisplayMetrics()));
        // The same placeholder color shows while the image loads and also when it fails, so a bad
        // URL leaves a plain colored page.
        GlideApp.with(getContext())
                .load(item.getImg_url())
                .placeholder(R.color.image_placeholder)
                .error(R.color.image_placeholder)
                .into(imageView);
        return imageView;
    }
}
