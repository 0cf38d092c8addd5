package com.rensarix.vestbag.http;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * One page of articles ("article/list"). type is the BagRecommendFragment type: "1" 推荐,
 * "2" 资讯, "3" 新游, "4" the user's favourites, "5" the user's browsing history. page starts at 1.
 */
public class ArticleListApi implements IRequestApi {

    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");

    private String type;
    private int page;

    public ArticleListApi(String type, int page) {
        this.type = type;
        this.page = page;
    }

    @NonNull
    @Override
    public String getApi() {
        return "article/list";
    }
}
