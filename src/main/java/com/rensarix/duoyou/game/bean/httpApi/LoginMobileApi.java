/*
 * Sends a mobile number and a verification code to login/loginmobile with an encoded header; the
 * class has no token field.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 *  手机登录
 */
public class LoginMobileApi implements IRequestApi {
    private String mobile,code;
    @HttpHeader
    private String headerInfo;

    /**
     * The header is built here, at construction.
     */
    public LoginMobileApi( String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
        headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
    }

    @NonNull
    @Override
    public String getApi() {
        return "login/loginmobile";
    }
}
