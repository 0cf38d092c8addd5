/*
 * Requests user/msg_read with a token supplied by the caller and the encoded header; unlike the
 * paged message request, it takes no page number.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class MessageApi implements IRequestApi {

    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    private String token;

    public MessageApi(String token) {
        this.token = token;
    }

    @NonNull
    @Override
    public String getApi() {
        return "user/msg_read";
    }

}
