/*
 * Describes the request to mjb/questions_do. It submits one answer, made of the round, question id
 * and chosen option, along with the stored token and header info.
 */
package com.rensarix.duoyou.subject.api;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * 提交问答结果
 */
public final class API_Questions_Do implements IRequestApi {

    @HttpHeader
    private String dwheaderinfo;

    /**
     * 答题轮次、题目id、所选选项
     */
    private String round, id, option;

    private String token = SPManager.getString("DY_ACCESS_TOKEN");

    /**
     * Arguments follow the field order: round, then question id, then option. All three are
     * strings, so swapping two of them still compiles.
     */
    public API_Questions_Do(String round, String id, String option) {
        this.dwheaderinfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
        this.round = round;
        this.id = id;
        this.option = option;
    }

    @Override
    public String getApi() {
        return "mjb/questions_do";
    }
}
