package com.rensarix.duoyou.game.bean.httpApi;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.subject.api.header.HttpHeaderUtil;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * Posts to "user/bind_wx": binds the WeChat account from the sign-in to the logged-in user. The
 * avatar goes out as profile_image_url, as in the WeChat login.
 */
public class WxBingApi implements IRequestApi {

    private String name, openid, unionid, profile_image_url;

    private String token;

    @HttpHeader
    private String headerInfo;

    public WxBingApi(String name, String openid, String unionid, String avatar) {
        this.name = name;
        this.openid = openid;
        this.unionid = unionid;
        this.profile_image_url = avatar;
        token = SPUtils.getInstance().getString("ACCESS_TOKEN");
        headerInfo = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
    }

    @NonNull
    @Override
    public String getApi() {
        return "user/bind_wx";
    }
}
