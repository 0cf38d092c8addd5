/*
 * Adapts the picture picker's ImageEngine calls to Glide through GlideApp. Each call is a single
 * Glide request with its own size, crop and placeholder. Previews that may be long images load as
 * bitmaps into PreviewTarget, which decides after decoding whether the plain view or the
 * long-image view shows the image, and reports the start and end of loading to the picker's
 * callback. createGlideEngine hands out one lazily built instance.
 */
package com.rensarix.duoyou.game.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.http.glide.GlideApp;

/**
 * The image loader that the picture picker (PictureSelector) uses for its grid, folders and
 * preview, on Glide. One instance serves the whole app.
 */
public final class GlideEngine implements ImageEngine {

    /**
     * volatile makes the double-checked locking in createGlideEngine publish a fully built
     * instance.
     */
    private static volatile GlideEngine sInstance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (sInstance == null) {
            synchronized (GlideEngine.class) {
                if (sInstance == null) {
                    sInstance = new GlideEngine();
                }
            }
        }
        return sInstance;
    }

    /** A preview image. */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Glide sizes the image to the ImageView and ties the request to the lifecycle of the
        // given context.
        GlideApp.with(context).load(url).into(imageView);
    }

    /** A preview image that may be a long one, which is shown in the long-image view instead. */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // asBitmap gives PreviewTarget the pixel width and height it needs to test for a long
        // image; a gif loaded here shows only its first frame.
        GlideApp.with(context).asBitmap().load(url)
                .into(new PreviewTarget(imageView, longImageView, callback));
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView) {
        // The null callback is allowed because PreviewTarget checks it before each use.
        loadImage(context, url, imageView, longImageView, null);
    }

    /** The cover of an album in the folder list. */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // The image is decoded at 180 × 180 and sizeMultiplier(0.5f) halves that to about 90 × 90
        // pixels, which is enough for a small cover; centerCrop fills the square.
        GlideApp.with(context).asBitmap().load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .placeholder(R.drawable.picture_image_placeholder)
                .into(imageView);
    }

    /** A gif, played. */
    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        GlideApp.with(context).asGif().load(url).into(imageView);
    }

    /** A cell of the picker's grid. */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // A fixed 200 × 200 size is loaded instead of waiting for the cell to be measured.
        GlideApp.with(context).load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.picture_image_placeholder)
                .into(imageView);
    }

    /**
     * Puts a loaded bitmap in the long-image view when it is a long image (and there is one), else
     * in the image view, and tells the callback when loading starts and ends.
     */
    private static final class PreviewTarget extends CustomViewTarget<ImageView, Bitmap> {

        /**
         * longImageView may be null; then every bitmap goes to the plain image view.
         */
        private final SubsamplingScaleImageView longImageView;
        private final OnImageCompleteCallback callback;

        PreviewTarget(ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            super(imageView);
            this.longImageView = longImageView;
            this.callback = callback;
        }

        @Override
        protected void onResourceLoading(@Nullable Drawable placeholder) {
            // This fires when the request starts, so the picker can show its loading indicator.
            if (callback != null) {
                callback.onShowLoading();
            }
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            if (callback != null) {
                // Loading is reported as ended before either view changes; onLoadFailed reports it
                // too, so the indicator is hidden on both outcomes.
                callback.onHideLoading();
            }
            // MediaUtils.isLongImg decides from the decoded bitmap's width and height alone.
            boolean isLong = longImageView != null && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
            if (isLong) {
                view.setVisibility(View.GONE);
                longImageView.setVisibility(View.VISIBLE);
                longImageView.setQuickScaleEnabled(true);
                longImageView.setZoomEnabled(true);
                longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                // ImageSource.cachedBitmap lets the view use the bitmap without recycling it,
                // since Glide owns it. The state starts at scale 0 with the centre at the
                // top-left, so the scale is raised to the centre-crop minimum and the image opens
                // at its top.
                longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
            } else {
                if (longImageView != null) {
                    longImageView.setVisibility(View.GONE);
                }
                // Both views are set each time, because the views may be reused after a long image
                // hid the plain one.
                view.setVisibility(View.VISIBLE);
                view.setImageBitmap(resource);
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            if (callback != null) {
                callback.onHideLoading();
            }
        }

        /**
         * Nothing is reset when Glide clears the request; the views keep whatever they last
         * showed.
         */
        @Override
        protected void onResourceCleared(@Nullable Drawable placeholder) {
        }
    }
}
