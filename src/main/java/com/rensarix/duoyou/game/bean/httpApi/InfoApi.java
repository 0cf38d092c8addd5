/*
 * Requests user/info with a token supplied by the caller; the constructor sets both that token and
 * the encoded header.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class InfoApi implements IRequestApi {
    private String token;
    @HttpHeader
    private String headerInfo;

    /**
     * The header is computed here rather than at its declaration, so it reflects state at the
     * moment of construction.
     */
    public InfoApi(String token) {
        this.token = token;
        headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
    }

    @NonNull
    @Override
    public String getApi() {
        return "user/info";
    }
}
