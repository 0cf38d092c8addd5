/*
 * Describes the request to mjb/convert_do for a single id, together with the stored access token.
 */
package com.rensarix.duoyou.subject.api;

import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.hjq.http.config.IRequestApi;

/**
 * 立即兑换_兑换码列表页
 */
public final class API_Convert_Do implements IRequestApi {

    private String id;
    private String token;

    /**
     * The token is read in the constructor rather than in a field initializer, with the same
     * effect: it is fixed when the object is built.
     */
    public API_Convert_Do(String id) {
        this.id = id;
        this.token = SPManager.getString("DY_ACCESS_TOKEN");
    }

    @Override
    public String getApi() {
        return "mjb/convert_do";
    }
}
