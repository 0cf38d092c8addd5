/*
 * Posts a code to inviter/bind with the stored access token and the encoded header.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class ShiFuBindApi implements IRequestApi {

    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
    @NonNull
    @Override
    public String getApi() {
        return "inviter/bind";
    }

    /**
     * Read when the object is built, before the constructor body assigns code.
     */
    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");

    private String code;

    public ShiFuBindApi(String code) {
        this.code = code;

    }


}
