package com.rensarix.vestbag.http;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * The user's points ("integral/logs"): the total, today's check-in state and one page of the
 * points log, newest first. page starts at 0.
 */
public class IntegralLogsApi implements IRequestApi {

    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");

    private int page;

    public IntegralLogsApi(int page) {
        this.page = page;
    }

    @NonNull
    @Override
    public String getApi() {
        return "integral/logs";
    }
}
