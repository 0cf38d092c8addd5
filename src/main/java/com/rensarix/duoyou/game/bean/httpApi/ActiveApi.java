/*
 * Builds the make_money/active request. The encoded header string travels as an HTTP header, and
 * the access token read from shared preferences is sent as a parameter.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class ActiveApi implements IRequestApi {


    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    @NonNull
    @Override
    public String getApi() {
        return "make_money/active";
    }

    /**
     * This is read once when the object is built, so a token saved later needs a new instance.
     */
    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");
}
