/*
 * Describes the request to mjb/bind_mobile. It carries the mobile number, code and change value
 * passed in, the stored access token, and a Base64 header built by HttpHeaderUtil.
 */
package com.rensarix.duoyou.subject.api;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * 绑定手机号
 */
public final class API_BindMobile implements IRequestApi {
    private String mobile;
    private String code;
    private String change;
    /**
     * Read once when the object is created, so an instance built before the token is saved keeps
     * the older value.
     */
    private String token = SPManager.getString("DY_ACCESS_TOKEN");

    @HttpHeader
    private String dwheaderinfo;

    public API_BindMobile(String mobile, String code, String change) {
        this.mobile = mobile;
        this.code = code;
        this.change = change;
        this.dwheaderinfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
    }

    @Override
    public String getApi() {
        return "mjb/bind_mobile";
    }
}
