package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * Posts to "make_money/list": one page (from 1) of the games of one earning tab, picked by type
 * (1, 2, 3, 4, 6, 7), or of the user's reward records (type 5). Both go out as numbers.
 */
public class YouZhuanYouXiApi implements IRequestApi {

    private int page;
    private int type;

    private String token;

    @HttpHeader
    private String headerInfo;

    public YouZhuanYouXiApi(int page, int type) {
        this.page = page;
        this.type = type;
        token = SPUtils.getInstance().getString("ACCESS_TOKEN");
        headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
    }

    @NonNull
    @Override
    public String getApi() {
        return "make_money/list";
    }
}
