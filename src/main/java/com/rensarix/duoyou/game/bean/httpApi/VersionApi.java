package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * Posts to "home/version" with the header only; the header carries the installed version code,
 * against which the server decides whether a newer version exists.
 */
public class VersionApi implements IRequestApi {

    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    @NonNull
    @Override
    public String getApi() {
        return "home/version";
    }
}
