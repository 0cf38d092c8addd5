/*
 * Describes the request to mjb/init. It carries the stored token and the Base64 header info, both
 * read when the object is constructed.
 */
package com.rensarix.duoyou.subject.api;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * 初始化
 */
public final class API_Init implements IRequestApi {
    @HttpHeader
    private String dwheaderinfo;

    /**
     * Field initializers run before the constructor body, so the token is read before the header
     * is built. Neither value depends on the other.
     */
    private String token = SPManager.getString("DY_ACCESS_TOKEN");

    public API_Init() {
        dwheaderinfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
    }

    @Override
    public String getApi() {
        return "mjb/init";
    }
}
