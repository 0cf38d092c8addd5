/*
 * Follows download redirects by reusing the original request parameters.
 */
package com.rensarix.duoyou.game.helper.download;

import android.text.TextUtils;

import org.xutils.http.RequestParams;
import org.xutils.http.app.RedirectHandler;
import org.xutils.http.request.UriRequest;

/**
 * Description: 下载url重定向处理
 *
 */

public class RedirectHandlerImpl implements RedirectHandler {
    @Override
    public RequestParams getRedirectParams(UriRequest request) {
        RequestParams params = request.getParams();
        String newUrl = request.getResponseHeader("Location");
        // Without a Location header the original URI is kept; either way, the redirected request
        // may retry up to three times.
        if (!TextUtils.isEmpty(newUrl)) {
            params.setUri(newUrl);
        }
        params.setMaxRetryCount(3);
        return params;
    }
}
