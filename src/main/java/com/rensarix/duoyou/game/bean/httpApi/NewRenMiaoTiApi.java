/*
 * Requests redbag/index with a token passed in by the caller and the encoded header computed when
 * the object is built.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class NewRenMiaoTiApi implements IRequestApi {

    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    private String token;

    public NewRenMiaoTiApi(String token) {
        this.token = token;
    }

    @NonNull
    @Override
    public String getApi() {
        return "redbag/index";
    }

}
