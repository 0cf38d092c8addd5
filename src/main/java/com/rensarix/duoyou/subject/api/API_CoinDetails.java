/*
 * Describes the request to mjb/gold_log for one page of coin records, together with the stored
 * token.
 */
package com.rensarix.duoyou.subject.api;

import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.hjq.http.config.IRequestApi;

/**
 * 金币明细页
 */
public final class API_CoinDetails implements IRequestApi {
    private String page;

    private String token = SPManager.getString("DY_ACCESS_TOKEN");

    /**
     * The page number becomes its decimal text, e.g. 3 becomes "3". No range check is made, so 0
     * or a negative number passes through.
     */
    public API_CoinDetails(int page) {
        this.page = page + "";
    }

    @Override
    public String getApi() {
        return "mjb/gold_log";
    }
}
