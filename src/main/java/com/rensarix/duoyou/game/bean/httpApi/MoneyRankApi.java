/*
 * Requests make_money/rank_site with the encoded header and the access token read from shared
 * preferences.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

public class MoneyRankApi implements IRequestApi {

    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    @NonNull
    @Override
    public String getApi() {
        return "make_money/rank_site";
    }

    /**
     * RankSiteApi uses the same path but takes its token as an argument; here the token is fixed
     * at construction.
     */
    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");
}
