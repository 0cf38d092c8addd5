package com.rensarix.vestbag.http;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * Turns the user's like ("1", 点赞) or favourite ("2", 收藏) of an article on or off
 * ("article/like"). The reply carries the new counts and the user's own state, in the fields of
 * ArticleDetailBean.
 */
public class ArticleLikeApi implements IRequestApi {

    public static final String TYPE_LIKE = "1";
    public static final String TYPE_FAVORITE = "2";

    @HttpHeader
    private String headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();

    private String token = SPUtils.getInstance().getString("ACCESS_TOKEN");

    private String id;
    private String type;

    public ArticleLikeApi(String id, String type) {
        this.id = id;
        this.type = type;
    }

    @NonNull
    @Override
    public String getApi() {
        return "article/like";
    }
}
