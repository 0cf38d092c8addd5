/*
 * Posts to redbag/openred with a bag value from the caller, the stored access token and the
 * encoded header.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class OpenRedApi implements IRequestApi {


    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    @NonNull
    @Override
    public String getApi() {
        return "redbag/openred";
    }

    /**
     * Initializers run before the constructor body, so the token is read from shared preferences
     * before bag is assigned.
     */
    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");
    private String bag;

    public OpenRedApi(String bag) {
        this.bag = bag;

    }


}
