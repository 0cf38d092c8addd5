/*
 * Describes the request to login/basic. It sends the Base64 header info produced by
 * HttpHeaderUtil.
 */
package com.rensarix.duoyou.subject.api;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * 登录基本信息页
 */
public class API_LoginBasic implements IRequestApi {
    /**
     * Set by a field initializer, so each new instance computes the header at creation time.
     */
    @HttpHeader
    private String dwheaderinfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
    private String token;

    @Override
    public String getApi() {
        return "login/basic";
    }
}
