/*
 * Requests redbag/advert with a token supplied by the caller and the encoded header. Unlike
 * AdvertApi, which uses the same path, it sends no type parameter.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class NewRenHongBaoApi implements IRequestApi {

    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    private String token;

    public NewRenHongBaoApi(String token) {
        this.token = token;
    }

    @NonNull
    @Override
    public String getApi() {
        return "redbag/advert";
    }

}
