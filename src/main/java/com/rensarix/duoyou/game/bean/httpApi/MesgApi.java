/*
 * Requests one page of user/msg, sending the caller's token, a page number and the encoded header.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class MesgApi implements IRequestApi {

    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    private String token;
    /**
     * The page number is sent as given; this class sets no lower bound and no default.
     */
    private int page;

    public MesgApi(String token, int page) {
        this.token = token;
        this.page = page;
    }

    @NonNull
    @Override
    public String getApi() {
        return "user/msg";
    }

}
