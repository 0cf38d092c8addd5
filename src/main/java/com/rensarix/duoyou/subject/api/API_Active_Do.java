/*
 * Describes the request to mjb/active_do for one item id. The token is read from SPManager at
 * construction, so build a new instance after the stored token changes.
 */
package com.rensarix.duoyou.subject.api;

import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.hjq.http.config.IRequestApi;

/**
 * 立即领取_方案(活动)列表页
 */
public final class API_Active_Do implements IRequestApi {
    private String token = SPManager.getString("DY_ACCESS_TOKEN");
    private String id;

    public API_Active_Do(String id) {
        this.id = id;
    }

    @Override
    public String getApi() {
        return "mjb/active_do";
    }
}
