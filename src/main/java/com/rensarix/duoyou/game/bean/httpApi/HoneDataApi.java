/*
 * Requests home/index with a token supplied by the caller and the encoded header built at
 * construction.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class HoneDataApi implements IRequestApi {

    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    private String token;

    /**
     * The caller decides which token is sent; nothing is validated here.
     */
    public HoneDataApi(String token) {
        this.token = token;
    }

    @NonNull
    @Override
    public String getApi() {
        return "home/index";
    }

}
