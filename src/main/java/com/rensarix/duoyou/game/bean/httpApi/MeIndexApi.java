/*
 * Requests user/index using a token handed in by the caller and the encoded header computed at
 * construction.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class MeIndexApi implements IRequestApi {

    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    private String token;

    /**
     * Unlike the classes that read shared preferences, this one leaves the source of the token to
     * the caller.
     */
    public MeIndexApi(String token) {
        this.token = token;
    }

    @NonNull
    @Override
    public String getApi() {
        return "user/index";
    }

}
