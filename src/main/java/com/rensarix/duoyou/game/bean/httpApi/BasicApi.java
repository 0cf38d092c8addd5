/*
 * Describes the login/basic request, which sends only the encoded header string, so it needs no
 * token and no constructor arguments.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class BasicApi implements IRequestApi {

    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    @NonNull
    @Override
    public String getApi() {
        return "login/basic";
    }
}
