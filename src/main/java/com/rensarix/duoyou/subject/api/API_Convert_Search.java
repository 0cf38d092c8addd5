/*
 * Describes the request to mjb/convert_search. It carries a search key, the stored token, and a
 * Base64 header built by HttpHeaderUtil.
 */
package com.rensarix.duoyou.subject.api;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * 兑换记录查询
 */
public final class API_Convert_Search implements IRequestApi {

    @HttpHeader
    private String dwheaderinfo;
    private String key;
    private String token = SPManager.getString("DY_ACCESS_TOKEN");

    /**
     * The key is stored as given, with no check for null or empty text.
     */
    public API_Convert_Search(String key) {
        this.dwheaderinfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
        this.key = key;
    }

    @Override
    public String getApi() {
        return "mjb/convert_search";
    }
}
