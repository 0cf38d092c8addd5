package com.rensarix.duoyou.game.helper.banner.nine;

import android.content.Context;
import android.widget.ImageView;

/**
 *    desc   : 九宫格图片适配器
 *
 * Tells a NineGridImageView how to make a cell and how to show an item in it.
 *
 * @param <T> the item type, e.g. an image URL
 */
public abstract class NineGridImageViewAdapter<T> {

    /**
     * Shows the item in the cell, e.g. by loading its image.
     */
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /**
     * Makes an empty cell; by default an image cropped to fill it.
     */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
