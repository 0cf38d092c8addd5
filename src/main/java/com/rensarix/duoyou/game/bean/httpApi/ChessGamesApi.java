/*
 * Requests make_money/ranking with the encoded header and a token that the caller passes in,
 * instead of one read from shared preferences.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class ChessGamesApi implements IRequestApi {


    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    private String token;

    /**
     * The token is sent exactly as passed, with no check for null.
     */
    public ChessGamesApi(String token) {
        this.token = token;
    }

    @NonNull
    @Override
    public String getApi() {
        return "make_money/ranking";
    }

}
