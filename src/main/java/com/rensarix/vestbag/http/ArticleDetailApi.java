package com.rensarix.vestbag.http;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * One article by id ("article/detail"); the server also notes it in the user's browsing history.
 */
public class ArticleDetailApi implements IRequestApi {

    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");

    private String id;

    public ArticleDetailApi(String id) {
        this.id = id;
    }

    @NonNull
    @Override
    public String getApi() {
        return "article/detail";
    }
}
