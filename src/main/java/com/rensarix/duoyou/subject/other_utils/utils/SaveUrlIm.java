/*
 * Loads an image URL as a Bitmap through the app's Glide entry point, writes it into the device's
 * image media store and reports the result in a toast. The method returns at once. The outcome
 * arrives later in the CustomTarget callbacks: onResourceReady inserts the bitmap, and
 * onLoadFailed only shows the failure toast.
 */
package com.rensarix.duoyou.subject.other_utils.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.rensarix.duoyou.subject.other_utils.MyUtils;

/**
 * Saves a picture from the web into the phone's gallery.
 */
public class SaveUrlIm {

    /** Downloads the image with Glide, adds it to the gallery and toasts the outcome. */
    public static void GlideUrlIm(Context context, String url) {
        // The application context is used for both Glide and the content resolver, so the request
        // follows the application's lifecycle rather than the calling screen's.
        final Context appContext = context.getApplicationContext();
        GlideApp.with(appContext)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        String saved = null;
                        try {
                            // insertImage can return null or throw; either way saved stays null
                            // and the failure toast is shown. The title is IMG_ followed by the
                            // current time in milliseconds.
                            saved = MediaStore.Images.Media.insertImage(appContext.getContentResolver(), resource,
                                    "IMG_" + System.currentTimeMillis(), null);
                        } catch (Exception e) {
                            MyUtils.log("SaveUrlIm", e);
                        }
                        MyUtils.toast(saved != null ? "图片已保存到相册" : "图片保存失败");
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        MyUtils.toast("图片保存失败");
                    }

                    // Nothing keeps the bitmap outside onResourceReady, so there is nothing to
                    // release when Glide clears the target.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }
}
