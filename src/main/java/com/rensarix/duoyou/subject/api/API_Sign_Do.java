/*
 * Describes the request to mjb/sign_do. It carries the stored token and the Base64 header info
 * read at construction.
 */
package com.rensarix.duoyou.subject.api;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * 签到领取
 */
public final class API_Sign_Do implements IRequestApi {

    @HttpHeader
    private String dwheaderinfo;

    private String token = SPManager.getString("DY_ACCESS_TOKEN");

    /**
     * The header is computed in the constructor body, which runs after the token initializer has
     * already been evaluated.
     */
    public API_Sign_Do() {
        this.dwheaderinfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
    }

    @Override
    public String getApi() {
        return "mjb/sign_do";
    }
}
