/*
 * Sends an auth code and an Alipay open id to withdraw/alipayinfo, together with the encoded
 * header and the access token read from shared preferences.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class AlipayinfoApi implements IRequestApi {

    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    /**
     * Both values are stored as passed; nothing here checks them for null or empty strings.
     */
    private String authCode,alipayOpenId;

    public AlipayinfoApi(String authCode, String alipayOpenId) {
        this.authCode = authCode;
        this.alipayOpenId = alipayOpenId;
    }

    @NonNull
    @Override
    public String getApi() {
        return "/withdraw/alipayinfo";
    }


    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");
}
