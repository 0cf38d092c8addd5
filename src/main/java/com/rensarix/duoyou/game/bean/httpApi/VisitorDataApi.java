package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * Posts to "login/visitor_data" with the uid of the account this device is bound to: confirms the
 * switch away from it, so that the refused login can be tried again. Sent before login, so no
 * token.
 */
public class VisitorDataApi implements IRequestApi {

    private String uid;

    @HttpHeader
    private String headerInfo;

    public VisitorDataApi(String uid) {
        this.uid = uid;
        headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
    }

    @NonNull
    @Override
    public String getApi() {
        return "login/visitor_data";
    }
}
