/*
 * Requests make_money/rank_site with a token supplied by the caller and the encoded header.
 * MoneyRankApi uses the same path but reads its token from shared preferences.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class RankSiteApi implements IRequestApi {

    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    private String token;

    public RankSiteApi(String token) {
        this.token = token;
    }

    @NonNull
    @Override
    public String getApi() {
        return "make_money/rank_site";
    }

}
