/*
 * Posts to sign/go_sign with the encoded header, the stored access token and a type parameter.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class GoSignApi implements IRequestApi {


    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    @NonNull
    @Override
    public String getApi() {
        return "sign/go_sign";
    }

    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");

    /**
     * The type is always 1, because there is no constructor or setter that changes it.
     */
    private String type = "1";
}
