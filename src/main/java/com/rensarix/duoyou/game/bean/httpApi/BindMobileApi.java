/*
 * Sends a mobile number and a verification code to user/bind_mobile, along with the stored access
 * token and an encoded header, both of which the constructor fills in.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class BindMobileApi implements IRequestApi {
    private String mobile,token,code;
    @HttpHeader
    private String headerInfo;

    /**
     * The token and header are captured here, so build a new instance for each attempt to get
     * current values.
     */
    public BindMobileApi( String mobile, String code) {
        this.token = SPUtils.getInstance().getString("ACCESS_TOKEN");
        this.mobile = mobile;
        this.code = code;
        headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
    }

    @NonNull
    @Override
    public String getApi() {
        return "user/bind_mobile";
    }
}
