/*
 * Describes a request to redbag/advert that carries a type supplied by the caller, the encoded
 * header and the stored access token.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class AdvertApi implements IRequestApi {


    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    private String type;

    /**
     * The type is kept exactly as passed, and nothing here checks it for null.
     */
    public AdvertApi(String type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String getApi() {
        return "redbag/advert";
    }

    /**
     * The token is captured at construction, not at send time.
     */
    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");


}
