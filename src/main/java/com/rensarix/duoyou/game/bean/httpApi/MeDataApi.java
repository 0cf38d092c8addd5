/*
 * Requests home/info with the encoded header and the access token read from shared preferences
 * when the object is created.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class MeDataApi implements IRequestApi {

    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    @NonNull
    @Override
    public String getApi() {
        return "home/info";
    }

    /**
     * A new instance is needed to pick up a token that was stored after this one was built.
     */
    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");
}
