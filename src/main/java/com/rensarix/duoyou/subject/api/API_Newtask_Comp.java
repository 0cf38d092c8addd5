/*
 * Describes the request to mjb/newtask_comp for one task id, with the token and header info
 * attached.
 */
package com.rensarix.duoyou.subject.api;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * 任务完成
 */
public final class API_Newtask_Comp implements IRequestApi {

    @HttpHeader
    private String dwheaderinfo;

    private String id;

    private String token;

    /**
     * The int id is sent as text, e.g. 12 becomes "12". The token and header are read here, so
     * they hold their values from construction time.
     */
    public API_Newtask_Comp(int id) {
        this.id = id + "";
        this.token = SPManager.getString("DY_ACCESS_TOKEN");
        this.dwheaderinfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
    }

    @Override
    public String getApi() {
        return "mjb/newtask_comp";
    }
}
