/*
 * Requests home/earn_one with a token supplied by the caller and the encoded header string
 * computed when the object is created.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class EarnOneApi implements IRequestApi {

    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    private String token;

    /**
     * The caller chooses where the token comes from; this class never reads shared preferences.
     */
    public EarnOneApi(String token) {
        this.token = token;
    }

    @NonNull
    @Override
    public String getApi() {
        return "home/earn_one";
    }

}
