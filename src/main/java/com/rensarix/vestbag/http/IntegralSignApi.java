package com.rensarix.vestbag.http;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * Today's check-in ("integral/sign"). The reply has the fields of IntegralLogsBean (the new total,
 * the check-in state and the first page of the log).
 */
public class IntegralSignApi implements IRequestApi {

    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");

    @NonNull
    @Override
    public String getApi() {
        return "integral/sign";
    }
}
