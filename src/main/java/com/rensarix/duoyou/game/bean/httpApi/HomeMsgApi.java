/*
 * Describes a request to the "home/msg" endpoint that sends encoded header info as a header and
 * the stored access token as a field.
 */
package com.rensarix.duoyou.game.bean.httpApi;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * 获取首页消息
 */
public class HomeMsgApi implements IRequestApi {

    @Override
    public String getApi() {
        return "home/msg";
    }
    @HttpHeader
    private String headerInfo= HttpHeaderUtil.getHeaderInfoJsonStringBase64();
    /**
     * Both field initializers run once, when the object is built. A new instance must be created
     * after login to pick up the current token.
     */
    private String token= SPUtils.getInstance().getString("ACCESS_TOKEN");

}
