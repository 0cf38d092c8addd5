/*
 * Requests sign/get_double_award_status, sending the encoded header and the access token read from
 * shared preferences.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class GetDoubleAwardStatusApi implements IRequestApi {


    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    @NonNull
    @Override
    public String getApi() {
        return "sign/get_double_award_status";
    }

    /**
     * Field initializers run on construction, so this holds whatever token was stored when the
     * object was built.
     */
    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");
}
