/*
 * Sends an opToken, an operator and the caller's token to login/second_verification, with the
 * encoded header set in the constructor.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class SecVerifyApi implements IRequestApi {
    private String opToken,operator,token;
    @HttpHeader
    private String headerInfo;

    /**
     * The values are stored as given, in the same order as the parameters, and none of them is
     * checked.
     */
    public SecVerifyApi( String opToken, String operator,String token) {
        this.opToken = opToken;
        this.operator = operator;
        this.token = token;
        headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
    }

    @NonNull
    @Override
    public String getApi() {
        return "login/second_verification";
    }
}
