/*
 * Describes the request to mjb/convert_log for one page of records, together with the stored
 * token.
 */
package com.rensarix.duoyou.subject.api;

import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.hjq.http.config.IRequestApi;

/**
 * 兑换记录页
 */
public final class API_Convert_Log implements IRequestApi {

    private String token = SPManager.getString("DY_ACCESS_TOKEN");
    private String page;

    /**
     * The page becomes its decimal text, e.g. 1 becomes "1". The token field was already set by
     * its initializer before this body runs.
     */
    public API_Convert_Log(int page) {
        this.page = page + "";
    }

    @Override
    public String getApi() {
        return "mjb/convert_log";
    }
}
