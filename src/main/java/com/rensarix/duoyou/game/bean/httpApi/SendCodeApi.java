/*
 * Posts a mobile number and an int type to login/send_code with the encoded header; no token is
 * sent.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class SendCodeApi implements IRequestApi {
    private String mobile;
    /**
     * Any int is accepted here; no range is checked before sending.
     */
    private int type;
    @HttpHeader
    private String headerInfo;


    public SendCodeApi(String mobile, int type) {
        this.mobile = mobile;
        this.type = type;
        headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
    }

    @NonNull
    @Override
    public String getApi() {
        return "login/send_code";
    }

}
