/*
 * Describes the request to mjb/send_code. It carries a mobile number, a usage type, the stored
 * token and the Base64 header info.
 */
package com.rensarix.duoyou.subject.api;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * 获取验证码
 */
public final class API_SendCode implements IRequestApi {
    @HttpHeader
    private String dwheaderinfo;
    private String token;

    private String mobile;
    /**
     * 验证码用途类型
     */
    private int type;

    /**
     * The type is stored as given, with no range check. The token is read after the header is
     * built, which does not matter because neither uses the other.
     */
    public API_SendCode(String mobile, int type) {
        this.mobile = mobile;
        this.type = type;
        this.dwheaderinfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
        this.token = SPManager.getString("DY_ACCESS_TOKEN");
    }

    @Override
    public String getApi() {
        return "mjb/send_code";
    }
}
