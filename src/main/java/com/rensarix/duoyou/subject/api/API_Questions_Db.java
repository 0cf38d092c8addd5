/*
 * Describes the request to mjb/questions_db for one answering round. It carries the round, the
 * stored token and the Base64 header info.
 */
package com.rensarix.duoyou.subject.api;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * 答题结果_题目详情页
 */
public final class API_Questions_Db implements IRequestApi {

    @HttpHeader
    private String dwheaderinfo;

    /**
     * 答题轮次
     */
    private String round;

    private String token = SPManager.getString("DY_ACCESS_TOKEN");

    /**
     * The round is passed through unchanged as text, with no check for null or empty values.
     */
    public API_Questions_Db(String round) {
        this.dwheaderinfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
        this.round = round;
    }

    @Override
    public String getApi() {
        return "mjb/questions_db";
    }
}
