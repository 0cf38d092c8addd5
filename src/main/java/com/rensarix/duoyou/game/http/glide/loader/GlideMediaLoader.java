package com.rensarix.duoyou.game.http.glide.loader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.rensarix.duoyou.R;

/**
 *    desc   : 图片加载选项
 *
 * Shared Glide options for media images: cropped to fill the view, a plain placeholder while
 * loading and on failure, and both the source and the resized image kept on disk.
 */
public final class GlideMediaLoader {

    private GlideMediaLoader() {
    }

    public static RequestOptions getRequestOptions() {
        return new RequestOptions()
                .centerCrop()
                .placeholder(R.color.image_placeholder)
                .error(R.color.image_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }
}
